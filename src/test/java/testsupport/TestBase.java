/*
 * Base class for the app screen tests. Before each test it makes sure StubServer is running and
 * replaces the default EventBus. It provides waits built on TestSupport.idleUntil, a blocking
 * wrapper around ApiService callbacks, and a sign-in that stores the authorisation, user info and
 * server config the app reads. It also has helpers to start activities and to reach RecyclerView
 * rows.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.ApiService;
import app.api.AppConfig;
import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;

public abstract class TestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws ReflectiveOperationException {
        TestSupport.server();
        // Robolectric never destroys an earlier test's activities: a fresh EventBus drops their subscriptions
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // EventBus.getDefault creates a new bus when this static field is null.
        bus.set(null, null);
    }

    /**
     * Fails the test if the condition does not hold within idleUntil's 250 rounds.
     */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue(TestSupport.idleUntil(condition));
    }

    public static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The callbacks write into a one-element array. A null success result is stored as "" so that
     * non-null always means finished. An error is returned as an Exception carrying its code
     * rather than thrown, so a caller that casts the result fails there.
     */
    public static Object call(Consumer<RequestCallback> request) {
        Object[] box = {null};
        request.accept(new RequestCallback() {
            public void onSuccess(Object result) { box[0] = result == null ? "" : result; }
            public void onError(String code, String message, String detail) { box[0] = new Exception(code); }
        });
        waitFor(() -> box[0] != null);
        return box[0];
    }

    public static String file(String name) {
        return TestSupport.server() + "files/" + name;
    }

    public static String phone() {
        // The prefix 139 is followed by the last eight digits of the microsecond clock,
        // zero-padded. For example, nanoTime 1234567890123456 gives 1234567890123, whose last
        // eight digits give 13967890123, so calls at different microseconds get different numbers.
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
    }

    /** Signs in by phone, or as a new visitor for null. */
    public String login(String phone) {
        LoginNewBean bean = (LoginNewBean) call(cb -> {
            // A visitor login is passed a fresh number of the same form.
            if (phone == null) ApiService.visitorLogin(phone(), cb);
            else ApiService.login(2, phone, cb);
        });
        // The authorisation is stored before the user and the server config are loaded and saved.
        AdConfigManager.saveAuthorization(app, bean.getAuthorization());
        AppConfig.instance.clear();
        MyApplication.saveUserInfo((UserInfo) call(cb -> ApiService.getUserInfo(bean.getAuthorization(), cb)));
        AdConfigManager.saveServerConfig(app, (MyAppServerConfigInfo) call(cb -> ApiService.getServerConfig("", cb)));
        return bean.getAuthorization();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until the context has started an activity, takes that intent off the queue and checks
     * its target class.
     */
    public static Intent started(Class<?> cls, ContextWrapper context) {
        waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
        Intent next = shadowOf(context).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** View id (0: the row itself) of the row at position. */
    public static View child(RecyclerView list, int position, int id) {
        // Lays the list out at 800 by 800 pixels so that row holders exist. A position that does
        // not fit in that area has no holder, and the call fails with a NullPointerException.
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 800, 800);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }
}
