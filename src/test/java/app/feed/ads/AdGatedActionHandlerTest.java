/*
 * Runs AdGatedActionHandler.gateAction with a media file, an action number and a target. It checks
 * each result through Robolectric shadows: started services, the lock-screen bitmap, media
 * inserts, toasts and login screens. setUp opens a plain FragmentActivity and uses user() to save
 * a non-visitor user with no video-ad value and province status 0. Tests call user() again for
 * other cases. Most results arrive asynchronously, so checks poll with waitFor and waitToast from
 * TestBase.
 */
package app.feed.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.TransparentSettingActivity;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.service.FloatWindowService;
import com.hh.wallpaper.service.LockScreenWindowService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.achievement.RefreshEvent;
import app.ui.callback.LoginEventPoster;
import app.utils.AdConfigManager;
import testsupport.TestBase;

@RunWith(RobolectricTestRunner.class)
public class AdGatedActionHandlerTest extends TestBase {
    private FragmentActivity activity;
    private final String image = file("blue.png");
    private final String video = file("clip.mp4");

    @Before
    public void setUp() {
        activity = open(FragmentActivity.class, null);
        user(false, null, 0);
    }

    /**
     * Replaces the current user and saves a new server config holding only the video-ad value and
     * province status, so each call sets both from scratch.
     */
    private void user(boolean visitor, String videoAd, int provinceStatus) {
        UserInfo u = new UserInfo();
        u.setVisitor(visitor);
        MyApplication.setUserInfo(u);
        MyAppServerConfigInfo c = new MyAppServerConfigInfo();
        c.setVideoAd(videoAd);
        c.setProvinceStatus(provinceStatus);
        AdConfigManager.saveServerConfig(activity, c);
    }

    /**
     * Each gate uses a fresh handler and content id m1, and the URL, action and target go straight
     * to gateAction.
     */
    private void gate(String url, int action, int target) {
        new AdGatedActionHandler(activity).gateAction("m1", url, action, target);
    }

    @Test
    public void lockScreenVideoAndImage() {
        // Action 3 with a video starts LockScreenWindowService carrying the path. With an image
        // and target 1 it sets the lock-screen wallpaper instead.
        gate(video, 3, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent lock = shadowOf(activity).getNextStartedService();
        assertEquals(LockScreenWindowService.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getStringExtra("path").endsWith("clip.mp4"));

        gate(image, 3, 1);
        waitFor(() -> shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_LOCK) != null);
    }

    @Test
    public void floatWindowWithTransparency() {
        // Action 4 starts a service and TransparentSettingActivity. Robolectric records the
        // service intent without running it, so the test builds FloatWindowService from that
        // intent itself.
        gate(image, 4, 1);
        waitFor(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent show = shadowOf(activity).getNextStartedService();
        started(TransparentSettingActivity.class, activity);

        // Overlay permission is granted before the service is created. The float window is then
        // found as the first ImageView the service added, and get() throws if there is none.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, show).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        View window = windows.getViews().stream().filter(v -> v instanceof ImageView).findFirst().get();

        ((SeekBar) open(TransparentSettingActivity.class, null).findViewById(R.id.sb_transparency)).setProgress(30);
        service.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 2);
        assertEquals(0.3f, ((WindowManager.LayoutParams) window.getLayoutParams()).alpha, 0.001f);
    }

    @Test
    public void saveImageAndVideo() {
        // Action 5 saves an image through a MediaStore images insert and a video through the media
        // scanner.
        gate(image, 5, 1);
        waitToast("下载成功！");
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        gate(video, 5, 0);
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void emptyUrlIsRejected() {
        AdGatedActionHandler handler = new AdGatedActionHandler(activity);
        // An empty URL is refused with a toast before anything is kept as pending.
        handler.gateAction("m1", "", 2, 1);
        assertEquals("资源有误", ShadowToast.getTextOfLatestToast());
        assertNull(handler.pendingUrl);
    }

    public static class RefreshCounter {
        int count;

        @Subscribe
        public void on(RefreshEvent e) {
            count++;
        }
    }

    @Test
    public void rewardAdWithoutFillStillRunsAction() {
        // With a video-ad value of "1" the wallpaper is still set, and exactly one RefreshEvent is
        // posted on the default bus.
        user(false, "1", 0);
        RefreshCounter counter = new RefreshCounter();
        EventBus.getDefault().register(counter);
        new AdGatedActionHandler(activity, new LoginEventPoster(null)).gateAction("m1", image, 2, 1);
        waitToast("设置壁纸成功！");
        // The counter is unregistered before the assert because the default bus outlives this
        // test.
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.count);

        // With no user and an interstitial value set, loading an interstitial must not stop a
        // later video save.
        MyApplication.setUserInfo(null);
        MyAppServerConfigInfo c = AdConfigManager.getConfig(activity);
        c.setInsertScreenAd("1");
        AdConfigManager.saveServerConfig(activity, c);
        new AdGatedActionHandler(activity).loadInterstitialAd(11, "插屏");
        gate(video, 5, 0);
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void visitorLogsInBeforeTheAction() {
        // A visitor, and then no user at all, is sent to LoginByWxActivity with the pending URL in
        // its fun extra.
        user(true, null, 0);
        gate(image, 2, 1);
        assertEquals(image, ((EB_FunFromVip) started(LoginByWxActivity.class, activity).getSerializableExtra("fun")).getUrl());
        MyApplication.setUserInfo(null);
        gate(video, 2, 0);
        assertEquals(video, ((EB_FunFromVip) started(LoginByWxActivity.class, activity).getSerializableExtra("fun")).getUrl());

        // With province status 1, a ready SIM and a line number, the visitor is logged in by
        // phone, and the action then runs.
        user(true, null, 1);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number(phone());
        gate(image, 2, 1);
        waitToast("设置壁纸成功！");
        assertFalse(MyApplication.getUserInfo().isVisitor());
    }
}
