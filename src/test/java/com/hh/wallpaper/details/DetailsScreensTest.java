package com.hh.wallpaper.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.activity.LocalImageListActivity;
import com.hh.wallpaper.activity.SearchMusicActivity;
import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.activity.WallpaperDetailsActivity;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;
import app.webview.FileDownloader;
import cn.jzvd.Jzvd;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreensTest {

    private static Object call(Consumer<RequestCallback> request) {
        Object[] box = {null};
        request.accept(new RequestCallback() {
            public void onSuccess(Object result) { box[0] = result == null ? "" : result; }
            public void onError(String code, String message, String detail) { box[0] = new AssertionError(message); }
        });
        assertTrue(TestSupport.idleUntil(() -> box[0] != null));
        if (box[0] instanceof AssertionError) throw (AssertionError) box[0];
        return box[0];
    }

    private static void login(String phone) {
        TestSupport.server();
        LoginNewBean bean = (LoginNewBean) call(cb -> ApiService.login(2, phone, cb));
        AdConfigManager.saveAuthorization(RuntimeEnvironment.getApplication(), bean.getAuthorization());
        MyApplication.saveUserInfo((UserInfo) call(cb -> ApiService.getUserInfo(bean.getAuthorization(), cb)));
    }

    private static MediaDetailsInfo media(String id, String img, String mov) {
        MediaDetailsInfo m = new MediaDetailsInfo();
        m.setId(id);
        m.setTitle(id);
        m.setImgUrl(TestSupport.server() + "files/" + img);
        m.setMovUrl(mov == null ? null : TestSupport.server() + "files/" + mov);
        return m;
    }

    private static <T extends Activity> T start(Class<T> cls, ArrayList<MediaDetailsInfo> list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("videos", list).putExtra("position", 0);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        frames();
        return activity;
    }

    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static boolean toastIs(String text) {
        return TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View child(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** W6: pages of images into the pager, the next page at the last one, like and unlike. */
    @Test
    public void w6_wallpaperDetailsPagesAndLike() {
        login("13900000006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailsActivity.class).putExtra("mediaType", 1);
        WallpaperDetailsActivity a = Robolectric.buildActivity(WallpaperDetailsActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> a.adapter.getItemCount() == 4));
        a.viewPager.setCurrentItem(3, false);
        assertTrue(TestSupport.idleUntil(() -> a.adapter.getItemCount() == 7 && a.lastPage));
        frames();
        View like = a.adapter.currentHolder.rootView.findViewById(R.id.img_collect);
        like.performClick();
        assertTrue(TestSupport.idleUntil(() -> a.mediaList.get(3).isLike()));
        frames();
        assertTrue(a.adapter.currentHolder.rootView.findViewById(R.id.img_collect).isSelected());
        assertEquals("p4", a.mediaList.get(3).getId());
        a.adapter.currentHolder.rootView.findViewById(R.id.img_collect).performClick();
        assertTrue(TestSupport.idleUntil(() -> !a.mediaList.get(3).isLike()));
        assertFalse(a.swipeRefreshLayout.isRefreshing());
    }

    /** W7: swipe to the second image, set it as the wallpaper, back. */
    @Test
    public void w7_imageDetailsSnapActionBack() {
        login("13900000007");
        ArrayList<MediaDetailsInfo> list = new ArrayList<>();
        list.add(media("p1", "blue.png", null));
        list.add(media("p2", "green.png", null));
        ImageDetailsActivity a = start(ImageDetailsActivity.class, list);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.smoothScrollToPosition(1);
        frames();
        assertEquals(1, a.currentPosition);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_action).performClick();
        assertTrue(toastIs("设置壁纸成功！"));
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** W8: the snapped video plays, its details re-read from the server, set as live wallpaper, back. */
    @Test
    public void w8_videoDetailsPlaybackRefreshAction() {
        login("13900000008");
        call(cb -> ApiService.setLike("v2", true, 0, cb));
        ArrayList<MediaDetailsInfo> list = new ArrayList<>();
        list.add(media("v1", "orange.png", "clip.mp4"));
        list.add(media("v2", "green.png", "clip.mp4"));
        VideoDetailsActivity a = start(VideoDetailsActivity.class, list);
        assertSame(((VideoDetailsActivity.VideoViewHolder) a.recyclerView.findViewHolderForAdapterPosition(0)).videoPlayer, Jzvd.CURRENT_JZVD);
        a.recyclerView.smoothScrollToPosition(1);
        frames();
        assertEquals(1, a.currentPosition);
        VideoDetailsActivity.VideoViewHolder page = (VideoDetailsActivity.VideoViewHolder) a.recyclerView.findViewHolderForAdapterPosition(1);
        assertSame(page.videoPlayer, Jzvd.CURRENT_JZVD);
        page.itemView.findViewById(R.id.iv_refresh).performClick();
        assertTrue(TestSupport.idleUntil(() -> a.mediaList.get(1).isLike()));
        assertEquals("山间云雾", a.mediaList.get(1).getTitle());
        assertTrue(page.itemView.findViewById(R.id.img_collect).isSelected());
        a.findViewById(R.id.tv_action).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** W9: a downloaded image (not the ring beside it) in the grid; a tap opens it in image details. */
    @Test
    public void w9_localImagesOpenInDetails() {
        String base = TestSupport.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int[] done = {0};
        FileDownloader.DownloadListener count = new FileDownloader.DownloadListener() {
            public void onDownloadSuccess(String path) { done[0]++; }
            public void error(String error) { throw new AssertionError(error); }
        };
        new FileDownloader(host, base + "files/blue.png", count);
        new FileDownloader(host, base + "files/ring.mp3", count);
        assertTrue(TestSupport.idleUntil(() -> done[0] == 2));
        LocalImageListActivity a = Robolectric.buildActivity(LocalImageListActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> a.adapter != null));
        assertEquals(1, a.adapter.getItemCount());
        child(a.recyclerView, 0, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), next.getComponent().getClassName());
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, next).setup().get();
        assertTrue(details.mediaList.get(0).getImgUrl().endsWith("blue.png"));
    }

    /** W11: search, select a row, like it, set it as the ringtone, download it. */
    @Test
    public void w11_searchMusicRowActions() {
        login("13900000011");
        SearchMusicActivity a = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> a.musicAdapter.data.size() == 4));
        ((EditText) a.findViewById(R.id.et_search)).setText("林小雨");
        a.findViewById(R.id.tv_search).performClick();
        assertTrue(TestSupport.idleUntil(() -> a.musicAdapter.data.size() == 2));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        child(rv, 0, 0).performClick();
        assertEquals(View.VISIBLE, child(rv, 0, R.id.ll_actions).getVisibility());
        child(rv, 0, R.id.ll_collection).performClick();
        assertTrue(TestSupport.idleUntil(() -> a.musicAdapter.data.get(0).isLike()));
        assertTrue(child(rv, 0, R.id.img_collect).isSelected());
        child(rv, 0, R.id.ll_set).performClick();
        assertTrue(toastIs("设置铃声成功！"));
        child(rv, 0, R.id.ll_download).performClick();
        assertTrue(toastIs("下载成功！"));
    }
}
