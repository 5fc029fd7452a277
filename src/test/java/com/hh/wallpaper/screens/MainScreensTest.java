package com.hh.wallpaper.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.WallpaperDetailsActivity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.achievement.LifeManager;
import app.api.ApiService;
import app.fragment.callback.MediaRefreshListener;
import stubserver.StubServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends MainTestBase {

    private static CategoryChildFragment list(androidx.fragment.app.Fragment page) {
        return (CategoryChildFragment) page.getChildFragmentManager().findFragmentById(R.id.fl_list);
    }

    private static int interstitials() throws Exception {
        java.lang.reflect.Field f = TrackManager.class.getDeclaredField("innerShows");
        f.setAccessible(true);
        return f.getInt(TrackManager.getInstance());
    }

    private static void click(RecyclerView rv, int position, int viewId) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void w3_homePagesFoldBannerAndVisitorLoginPrompt() {
        login("dev-w3", true);
        MainActivity main = startMain();
        HomeFragment home = (HomeFragment) main.pages[0];
        HomeChildFragment videos = (HomeChildFragment) home.adapter.fragments.get(0);
        assertTrue(TestSupport.idleUntil(() -> list(videos) != null && list(videos).adapter.getItemCount() > 0));
        ((androidx.viewpager.widget.ViewPager) home.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        HomeChildFragment images = (HomeChildFragment) home.adapter.fragments.get(1);
        assertTrue(TestSupport.idleUntil(() -> list(images) != null && list(images).adapter.getItemCount() > 0));
        assertEquals(1, home.currentPosition);

        images.getView().findViewById(R.id.iv_fold).performClick();
        Animation anim = images.banner.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        anim.getTransformation(now, new Transformation());
        anim.getTransformation(now + 1000, new Transformation());
        assertTrue(images.isToggled);

        images.getView().findViewById(R.id.tv_login).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(LoginByWxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void w4_categoriesPageWithInterstitialRefreshAndLoadMore() throws Exception {
        login("13800000004", false);
        MainActivity main = startMain();
        main.showPage(1);
        CategoryFragment categories = (CategoryFragment) main.pages[1];
        CategoryChildFragment all = (CategoryChildFragment) categories.adapter.fragments.get(0);
        // 7 images, 4 a page: the second page follows when the last row shows
        assertTrue(TestSupport.idleUntil(() -> all.adapter.getItemCount() == 7));
        all.onRefresh();
        assertEquals(0, all.adapter.getItemCount());
        assertTrue(TestSupport.idleUntil(() -> all.adapter.getItemCount() == 7 && all.isLastPage));
        click(all.getView().findViewById(R.id.recycler_view), 0, R.id.tv_title);
        assertEquals(WallpaperDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        int shown = interstitials();
        categories.viewPager.setCurrentItem(2);
        assertEquals(shown + 1, interstitials());
        CategoryChildFragment city = (CategoryChildFragment) categories.adapter.fragments.get(2);
        assertTrue(TestSupport.idleUntil(() -> city.adapter.getItemCount() == 2));
        assertEquals("p3", city.adapter.data.get(0).getId());
    }

    @Test
    public void w5_mediaFeedPagesReportsCollectsAndSetsDesktop() {
        login("13800000005", false);
        MainActivity main = startMain();
        main.showPage(2);
        MediaFragment media = (MediaFragment) main.pages[2];
        assertTrue(TestSupport.idleUntil(() -> media.mediaList.size() == 4 && media.adapter.fragmentCache.containsKey(0)));
        media.viewPager.setCurrentItem(3, false);
        assertTrue(TestSupport.idleUntil(() -> media.mediaList.size() == 6 && media.isLastPage));
        assertEquals("v4", MyApplication.currentMediaId);
        assertTrue(TestSupport.idleUntil(() -> StubServer.counts.containsKey("view:0:v4")));
        assertEquals(View.VISIBLE, media.rl_setDesktop.getVisibility());

        MediaChildAdFragment page = media.adapter.fragmentCache.get(3);
        MyApplication.getUserInfo().setVisitor(true);
        page.rootView.findViewById(R.id.img_collect).performClick();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        MyApplication.getUserInfo().setVisitor(false);
        page.rootView.findViewById(R.id.img_collect).performClick();
        assertTrue(TestSupport.idleUntil(() -> page.rootView.findViewById(R.id.img_collect).isSelected()));

        media.rl_setDesktop.performClick();
        assertTrue(TestSupport.idleUntil(() -> StubServer.counts.containsKey("download:v4:2:0")));

        media.swipeRefreshLayout.setRefreshing(true);
        new MediaRefreshListener(media).onRefresh();
        assertTrue(TestSupport.idleUntil(() -> !media.swipeRefreshLayout.isRefreshing()));
        assertEquals(4, media.mediaList.size());
        assertFalse(media.isLastPage);
    }

    @Test
    public void w10_ringTabsAndLike() throws Exception {
        login("13800000010", false);
        MainActivity main = startMain();
        main.showPage(3);
        RingFragment rings = (RingFragment) main.pages[3];
        RingChildFragment nature = (RingChildFragment) rings.adapter.fragments.get(0);
        assertTrue(TestSupport.idleUntil(() -> nature.adapter.getItemCount() == 3));
        click(nature.getView().findViewById(R.id.recycler_view), 0, R.id.iv_like);
        assertTrue(TestSupport.idleUntil(() -> nature.adapter.data.get(0).isLike()));

        int shown = interstitials();
        rings.viewPager.setCurrentItem(1);
        assertEquals(shown + 1, interstitials());
        RingChildFragment music = (RingChildFragment) rings.adapter.fragments.get(1);
        assertTrue(TestSupport.idleUntil(() -> music.adapter.getItemCount() == 3));
    }

    @Test
    public void w12_mineShowsUserCollectionsUnlikeAndGame() {
        login("13800000012", false);
        call(cb -> ApiService.setLike("r4", true, 2, cb));
        MainActivity main = startMain();
        main.showPage(4);
        MineFragment mine = (MineFragment) main.pages[4];
        TextView name = mine.getView().findViewById(R.id.tv_name);
        assertTrue(TestSupport.idleUntil(() -> MyApplication.getUserInfo().getNickName().equals(name.getText().toString())));
        MyCollectRingFragment myRings = (MyCollectRingFragment) mine.getChildFragmentManager().findFragmentById(R.id.fl_collect_ring);
        assertTrue(TestSupport.idleUntil(() -> myRings.adapter.getItemCount() == 1));
        assertEquals("r4", myRings.adapter.data.get(0).getId());
        click(myRings.getView().findViewById(R.id.recycler_view), 0, R.id.iv_like);
        assertTrue(TestSupport.idleUntil(() -> !myRings.adapter.data.get(0).isLike()));

        mine.getView().findViewById(R.id.tv_game).performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(RestartModuleActivityRestart.class.getName(), game.getComponent().getClassName());
        assertNotNull(game.getStringExtra("module_name"));
        assertNotNull(LifeManager.Companion.getInstance().getRestartState());
    }
}
