package app.feed.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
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
import com.hh.wallpaper.service.VideoLiveWallpaper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.achievement.RefreshEvent;
import app.ui.callback.LoginEventPoster;
import app.utils.AdConfigManager;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdGatedActionHandlerTest {
    private FragmentActivity activity;
    private ShadowApplication app;
    private String image, video;

    @Before
    public void setUp() {
        String base = TestSupport.server();
        image = base + "files/blue.png";
        video = base + "files/clip.mp4";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app = shadowOf(activity.getApplication());
        MyApplication.setUserInfo(user(false));
    }

    private static UserInfo user(boolean visitor) {
        UserInfo u = new UserInfo();
        u.setUserId("u1");
        u.setVisitor(visitor);
        return u;
    }

    private void config(String videoAd, int provinceStatus) {
        MyAppServerConfigInfo c = new MyAppServerConfigInfo();
        c.setVideoAd(videoAd);
        c.setProvinceStatus(provinceStatus);
        AdConfigManager.saveServerConfig(activity, c);
    }

    private boolean toastIs(String text) {
        return TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private WallpaperManager wallpaper() {
        return WallpaperManager.getInstance(activity);
    }

    /** W13: an image from the server set as the desktop wallpaper. */
    @Test
    public void imageBecomesDesktopWallpaper() {
        new AdGatedActionHandler(activity).gateAction("p1", image, 2, 1);
        assertTrue(toastIs("设置壁纸成功！"));
        assertNotNull(shadowOf(wallpaper()).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void videoDesktopAndLockScreen() {
        new AdGatedActionHandler(activity).gateAction("v1", video, 2, 0);
        assertTrue(TestSupport.idleUntil(() -> app.peekNextStartedActivity() != null));
        Intent chooser = app.getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, VideoLiveWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        new AdGatedActionHandler(activity).gateAction("v1", video, 3, 0);
        assertTrue(TestSupport.idleUntil(() -> app.peekNextStartedService() != null));
        Intent lock = app.getNextStartedService();
        assertEquals(LockScreenWindowService.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getStringExtra("path").endsWith("clip.mp4"));

        new AdGatedActionHandler(activity).gateAction("p1", image, 3, 1);
        assertTrue(TestSupport.idleUntil(() -> shadowOf(wallpaper()).getBitmap(WallpaperManager.FLAG_LOCK) != null));
    }

    /** Float window: the service shows the image over other apps, the setting screen sets its transparency. */
    @Test
    public void floatWindowWithTransparency() {
        new AdGatedActionHandler(activity).gateAction("p1", image, 4, 1);
        assertTrue(TestSupport.idleUntil(() -> app.peekNextStartedService() != null));
        Intent show = app.getNextStartedService();
        assertEquals(1, show.getIntExtra("mediaType", 0));
        assertEquals(TransparentSettingActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, show).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        View window = windows.getViews().stream().filter(v -> v instanceof ImageView).findFirst().get();

        FragmentActivity setting = Robolectric.buildActivity(TransparentSettingActivity.class).setup().get();
        ((SeekBar) setting.findViewById(R.id.sb_transparency)).setProgress(30);
        service.withIntent(app.getNextStartedService()).startCommand(0, 2);
        assertEquals(0.3f, ((WindowManager.LayoutParams) window.getLayoutParams()).alpha, 0.001f);
    }

    @Test
    public void saveAndRingtone() {
        new AdGatedActionHandler(activity).gateAction("p1", image, 5, 1);
        assertTrue(toastIs("下载成功！"));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());

        new AdGatedActionHandler(activity).gateAction("v1", video, 5, 0);
        assertTrue(TestSupport.idleUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty()));

        new AdGatedActionHandler(activity).gateAction("r1", TestSupport.server() + "files/ring.mp3", 7, 2);
        assertTrue(toastIs("设置铃声成功！"));
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void emptyUrlIsRejected() {
        AdGatedActionHandler handler = new AdGatedActionHandler(activity);
        handler.gateAction("p1", "", 2, 1);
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

    /** The reward ad stand-in fills no ad: the login event is posted and the action still runs. */
    @Test
    public void rewardAdWithoutFillStillRunsAction() {
        config("1", 0);
        RefreshCounter counter = new RefreshCounter();
        EventBus.getDefault().register(counter);
        try {
            new AdGatedActionHandler(activity, new LoginEventPoster(null)).gateAction("p1", image, 2, 1);
            assertTrue(toastIs("设置壁纸成功！"));
            assertEquals(1, counter.count);
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void visitorGoesToLoginScreenWithTheAction() {
        MyApplication.setUserInfo(user(true));
        new AdGatedActionHandler(activity).gateAction("p1", image, 2, 1);
        Intent login = app.getNextStartedActivity();
        assertEquals(LoginByWxActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(image, ((EB_FunFromVip) login.getSerializableExtra("fun")).getUrl());
    }

    /** provinceStatus != 0: one-key login from the SIM's number, then the action. */
    @Test
    public void visitorOneKeyLoginThenAction() {
        MyApplication.setUserInfo(user(true));
        config(null, 1);
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number("13800000001");
        new AdGatedActionHandler(activity).gateAction("p1", image, 2, 1);
        assertTrue(toastIs("设置壁纸成功！"));
        assertTrue(!MyApplication.getUserInfo().isVisitor());
    }

    @Test
    public void visitorWithoutSimStillGetsTheAction() {
        MyApplication.setUserInfo(user(true));
        config(null, 1);
        new AdGatedActionHandler(activity).gateAction("p1", image, 2, 1);
        assertTrue(toastIs("设置壁纸成功！"));
        assertTrue(MyApplication.getUserInfo().isVisitor());
    }
}
