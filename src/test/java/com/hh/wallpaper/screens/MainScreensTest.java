/*
 * Robolectric tests that drive the launch screens and each bottom page of MainActivity against
 * StubServer, using the waiting, sign-in and activity helpers from TestBase. Most tests sign in
 * first, by phone or as a visitor, and then show one page. They wait on the asynchronous loads
 * with waitFor, then check adapter contents, the activity each click starts, dialogs, toasts and
 * the request keys StubServer counts. A test that calls show keeps the activity controller in
 * main, and endMain tears it down after the test. Two tests read TrackManager's interstitial
 * counter to check that changing to certain tabs shows exactly one more interstitial.
 */
package com.hh.wallpaper.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.GuideActivity;
import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.WallpaperDetailsActivity;
import com.hh.wallpaper.activity.WebViewActivity;
import com.hh.wallpaper.fragment.CategoryChildFragment;
import com.hh.wallpaper.fragment.CategoryFragment;
import com.hh.wallpaper.fragment.HomeChildFragment;
import com.hh.wallpaper.fragment.HomeFragment;
import com.hh.wallpaper.fragment.MediaChildAdFragment;
import com.hh.wallpaper.fragment.MediaFragment;
import com.hh.wallpaper.fragment.MineFragment;
import com.hh.wallpaper.fragment.MyCollectRingFragment;
import com.hh.wallpaper.fragment.RingChildFragment;
import com.hh.wallpaper.fragment.RingFragment;
import com.svkj.lib_restart.base.RestartModuleActivityRestart;
import com.svkj.lib_trackz.TrackManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.achievement.LifeManager;
import app.api.ApiService;
import app.fragment.callback.MediaRefreshListener;
import app.utils.AdConfigManager;
import stubserver.StubServer;
import testsupport.TestBase;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends TestBase {
    /**
     * Controller of the MainActivity built by show. Each test calls show at most once, and JUnit
     * makes a new instance per test, so the field stays null in tests that never show a page.
     */
    private ActivityController<MainActivity> main;

    /**
     * Builds MainActivity through create, start and resume, switches to the page at the given
     * index, and returns that entry of its pages array. The cast is unchecked, so a wrong target
     * type fails with a ClassCastException at the caller's assignment. The tests use 0 for home, 1
     * for categories, 2 for media, 3 for rings and 4 for the mine page.
     */
    private <T extends Fragment> T show(int page) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().showPage(page);
        return (T) main.get().pages[page];
    }

    @After
    public void endMain() {
        // Runs the rest of the lifecycle, so this test's activity does not keep running once the
        // next test starts.
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * The list a page hosts in R.id.fl_list of its child fragment manager. It is null until that
     * child is attached, so callers check for null before reading its adapter.
     */
    private static CategoryChildFragment list(Fragment page) {
        return (CategoryChildFragment) page.getChildFragmentManager().findFragmentById(R.id.fl_list);
    }

    /**
     * TrackManager exposes no getter for innerShows, so the singleton's private int field is read
     * by reflection. Callers compare the value before and after a tab change.
     */
    private static int interstitials() throws Exception {
        java.lang.reflect.Field f = TrackManager.class.getDeclaredField("innerShows");
        f.setAccessible(true);
        return f.getInt(TrackManager.getInstance());
    }

    @Test
    public void splashGuideMainAndServerError() {
        // DeviceID.getOAID reads ANDROID_ID as the device id, so this value is expected to come
        // back as MyApplication.oaid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-w1");
        started(GuideActivity.class, open(HomeSplashActivity.class, null));
        assertEquals("dev-w1", MyApplication.oaid);
        assertEquals("1", AdConfigManager.getConfig(app).getValue());
        assertTrue(MyApplication.getUserInfo().isVisitor());

        // Marks the guide as already seen, the same flag the skip button writes. The next splash
        // therefore goes to MainActivity instead of GuideActivity.
        app.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", 0).edit().putBoolean("showGuide", true).commit();
        HomeSplashActivity returning = open(HomeSplashActivity.class, null);
        started(MainActivity.class, returning);
        assertTrue(returning.isFinishing());

        String base = TestSupport.server();
        // An empty ANDROID_ID makes DeviceID report an error instead of an id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // Sends requests to a path below the server base that the test expects to fail. The
        // finally block puts the normal base back so later tests in the same JVM reach the server.
        System.setProperty("wallpaper.server", base + "missing/");
        try {
            HomeSplashActivity splash = open(HomeSplashActivity.class, null);
            // Runs the main-looper tasks scheduled within the next second, so anything the splash
            // posts with a delay gets a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitToast("请先检查网络");
            // With both the device id and the server failing, the splash shows the network toast,
            // makes no retry, leaves the config value at 0, and starts nothing.
            assertEquals(0, splash.oaidRetryCount);
            assertEquals("0", AdConfigManager.getConfig(app).getValue());
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            System.setProperty("wallpaper.server", base);
        }
    }

    @Test
    public void guideSkipStoresTheFlag() {
        GuideActivity guide = open(GuideActivity.class, null);
        guide.findViewById(R.id.tv_skip).performClick();
        assertTrue(app.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", 0).getBoolean("showGuide", false));
        started(HomeSplashActivity.class, guide);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void homePagesFoldBannerAndVisitorLoginPrompt() {
        login(null);
        HomeFragment home = show(0);
        ((ViewPager) home.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        HomeChildFragment images = (HomeChildFragment) home.adapter.fragments.get(1);
        // The child list appears only after the tab's fragment has attached it, so the wait tests
        // for null before reading the item count.
        waitFor(() -> list(images) != null && list(images).adapter.getItemCount() > 0);

        images.getView().findViewById(R.id.iv_fold).performClick();
        Animation anim = images.banner.getAnimation();
        // The first call starts the fold animation at time 0. The second asks for a time 2^40 ms
        // later, about 1.1e12 ms, far past any duration, so the animation ends and its end
        // handling sets isToggled.
        anim.getTransformation(0, new Transformation());
        anim.getTransformation(1L << 40, new Transformation());
        assertTrue(images.isToggled);

        images.getView().findViewById(R.id.tv_login).performClick();
        // Accepting the visitor prompt should open the WeChat login screen from the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(LoginByWxActivity.class, main.get());
        login(phone());
        // Signs in by phone, then pauses and resumes so the page re-reads the user. A non-visitor
        // no longer sees the banner or the fold button.
        main.pause().resume();
        assertEquals(View.GONE, images.banner.getVisibility());
        assertEquals(View.GONE, images.getView().findViewById(R.id.iv_fold).getVisibility());
        View login = images.getView().findViewById(R.id.tv_login);
        // The tap point is the centre of tv_login. Its top offset is added to the banner's top,
        // which treats tv_login's position as relative to the banner, to get coordinates in the
        // fragment root.
        float x = login.getLeft() + login.getWidth() / 2f, y = images.banner.getTop() + login.getTop() + login.getHeight() / 2f;
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. A down and an
        // up at the same point make a tap on whatever view still lies there.
        images.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        images.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // With the banner gone, the tap must not open a new prompt, so the latest dialog is still
        // the one from before.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void categoriesPageWithInterstitialRefreshAndLoadMore() throws Exception {
        login(phone());
        CategoryFragment categories = show(1);
        CategoryChildFragment all = (CategoryChildFragment) categories.adapter.fragments.get(0);
        // The first category tab is expected to show seven items from StubServer.
        waitFor(() -> all.adapter.getItemCount() == 7);
        // The refresh must start again from the first page. The count stays at seven instead of
        // growing, and the list is then marked as the last page.
        all.onRefresh();
        waitFor(() -> all.adapter.getItemCount() == 7 && all.isLastPage);
        RecyclerView grid = all.getView().findViewById(R.id.recycler_view);
        // child measures and lays out the grid so that row holders exist. A non-null drawable
        // means the image load for the first row has finished.
        waitFor(() -> ((ImageView) child(grid, 0, R.id.iv_image)).getDrawable() != null);
        child(grid, 0, 0).performClick();
        started(WallpaperDetailsActivity.class, main.get());

        int shown = interstitials();
        // Switching to the third category tab is expected to show one interstitial.
        categories.viewPager.setCurrentItem(2);
        assertEquals(shown + 1, interstitials());
        CategoryChildFragment city = (CategoryChildFragment) categories.adapter.fragments.get(2);
        waitFor(() -> city.adapter.getItemCount() == 2);
        // The third tab loads its own two items, and p3 comes first.
        assertEquals("p3", city.adapter.data.get(0).getId());
    }

    @Test
    public void mediaFeedPagesReportsCollectsAndSetsDesktop() {
        login(phone());
        MediaFragment media = show(2);
        // The first page holds four items, and the pager must have built the fragment for position
        // 0 before it can be moved.
        waitFor(() -> media.mediaList.size() == 4 && media.adapter.fragmentCache.containsKey(0));
        // Without smooth scrolling the pager lands on item 3, the last of the first page, at once.
        // Reaching that item loads the next page, up to seven items in all.
        media.viewPager.setCurrentItem(3, false);
        waitFor(() -> media.mediaList.size() == 7 && media.isLastPage);
        // StubServer records a view:0:v4 key once the app has reported a view of item v4.
        waitFor(() -> StubServer.counts.containsKey("view:0:v4"));

        assertTrue(media.rl_setDesktop.getWidth() > 0);
        View collect = media.adapter.fragmentCache.get(3).rootView.findViewById(R.id.img_collect);
        // Toggling the visitor flag on the stored user covers both sides of the collect click
        // without another login. As a visitor the click only shows a dialog. As a signed-in user
        // it selects the button once the server answers.
        MyApplication.getUserInfo().setVisitor(true);
        collect.performClick();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        MyApplication.getUserInfo().setVisitor(false);
        collect.performClick();
        waitFor(collect::isSelected);

        // Setting the desktop wallpaper downloads item v4, which StubServer counts under this key.
        media.rl_setDesktop.performClick();
        waitFor(() -> StubServer.counts.containsKey("download:v4:2:0"));
        media.viewPager.setCurrentItem(6, false);
        waitFor(() -> media.adapter.fragmentCache.containsKey(6));
        // Position 6 is expected to be an ad slot. HHADSDK.loadFeed puts a TextView placeholder
        // into fl_ad before it reports no fill, so that text is the first child.
        ViewGroup ad = media.adapter.fragmentCache.get(6).rootView.findViewById(R.id.fl_ad);
        assertEquals("广告", ((TextView) ad.getChildAt(0)).getText().toString());

        // Refreshing is set first so the wait can see the listener turn it off. The list then
        // holds only the four items of the first page again.
        media.swipeRefreshLayout.setRefreshing(true);
        new MediaRefreshListener(media).onRefresh();
        waitFor(() -> !media.swipeRefreshLayout.isRefreshing());
        assertEquals(4, media.mediaList.size());
    }

    @Test
    public void ringTabsAndLike() throws Exception {
        login(phone());
        RingFragment rings = show(3);
        RingChildFragment nature = (RingChildFragment) rings.adapter.fragments.get(0);
        // The first ring tab is expected to load three items.
        waitFor(() -> nature.adapter.getItemCount() == 3);
        // Tapping the like icon in the first row is expected to set isLike on that row's data once
        // the server answers.
        child(nature.getView().findViewById(R.id.recycler_view), 0, R.id.iv_like).performClick();
        waitFor(() -> nature.adapter.data.get(0).isLike());

        int shown = interstitials();
        // As on the category page, moving to the next ring tab is expected to show exactly one
        // interstitial.
        rings.viewPager.setCurrentItem(1);
        assertEquals(shown + 1, interstitials());
        RingChildFragment music = (RingChildFragment) rings.adapter.fragments.get(1);
        waitFor(() -> music.adapter.getItemCount() == 3);
    }

    @Test
    public void mineShowsUserCollectionsUnlikeAndGame() {
        login(phone());
        // Likes one ring (r4, type 2) and one video (v2, type 0) beforehand, so each collection
        // list on the mine page is expected to have one entry.
        call(cb -> ApiService.setLike("r4", true, 2, cb));
        call(cb -> ApiService.setLike("v2", true, 0, cb));
        MineFragment mine;
        synchronized (StubServer.class) { // the server answers the lists' first loads after the tab is shown
            mine = show(4);
        }
        call(cb -> ApiService.loadCollectMusicList(1, cb)); // answered after the held loads
        CategoryChildFragment videos = (CategoryChildFragment) mine.getChildFragmentManager().findFragmentById(R.id.fl_collect_video);
        waitFor(() -> videos.adapter.getItemCount() == 1);
        TextView name = mine.getView().findViewById(R.id.tv_name);
        // The name view may still be empty when the page appears, so the test waits until it shows
        // the stored user's nickname.
        waitFor(() -> MyApplication.getUserInfo().getNickName().equals(name.getText().toString()));
        MyCollectRingFragment myRings = (MyCollectRingFragment) mine.getChildFragmentManager().findFragmentById(R.id.fl_collect_ring);
        waitFor(() -> myRings.adapter.getItemCount() == 1);
        // Tapping like on a collected ring unlikes it, which clears isLike in the row's data.
        child(myRings.getView().findViewById(R.id.recycler_view), 0, R.id.iv_like).performClick();
        waitFor(() -> !myRings.adapter.data.get(0).isLike());
        assertEquals(1, videos.adapter.getItemCount()); // a second answer to the held loads would have come by now

        mine.getView().findViewById(R.id.tv_game).performClick();
        // The game entry starts the restart module with a module_name extra and sets LifeManager's
        // restart state.
        assertNotNull(started(RestartModuleActivityRestart.class, main.get()).getStringExtra("module_name"));
        assertNotNull(LifeManager.Companion.getInstance().getRestartState());
    }

    @Test
    public void authShareUploadAndUserRefresh() throws Exception {
        login(phone());
        MineFragment mine = show(4);
        MainActivity activity = main.get();
        // AuthTask.authV2 always answers resultStatus 6001, so the Alipay authorisation path is
        // expected to end in a failure toast.
        mine.getView().findViewById(R.id.tv_alipay_auth).performClick();
        waitToast("授权失败");

        mine.getView().findViewById(R.id.tv_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // The picked file holds three bytes of arbitrary content. Only the upload path and its
        // success toast are checked.
        File picked = File.createTempFile("pick", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        mine.getView().findViewById(R.id.tv_upload).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the picker result back to the activity, as if the user had picked the temporary
        // file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitToast("上传成功！");

        // Clears the stored user and posts a login event. The activity is expected to fetch the
        // user again in response.
        MyApplication.setUserInfo(null);
        activity.loginEventPoster.postLoginEvent();
        waitFor(() -> MyApplication.getUserInfo() != null);
    }

    @Test
    public void agreementPage() throws Exception {
        WebViewActivity.start(app, 1);
        // WebViewActivity.start launches from the application context, so its intent is taken from
        // the application's started activities.
        WebView web = open(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ApiService.baseUrl() + "files/privacy.html", url);
        // Fetches the loaded URL with a plain HTTP connection, read as UTF-8, to check that the
        // server really serves the privacy text there.
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("隐私政策"));
    }
}
