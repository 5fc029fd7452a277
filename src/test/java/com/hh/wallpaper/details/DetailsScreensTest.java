/*
 * Tests the wallpaper, image and video detail screens, the local image list and music search. It
 * covers paging, likes, setting the wallpaper, lock screen and ringtone, and downloads. media
 * builds an item from test files, start opens a screen on a list of items, and frames advances the
 * main looper. Loads and server calls finish later, so checks poll through waitFor and waitToast.
 */
package com.hh.wallpaper.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.activity.LocalImageListActivity;
import com.hh.wallpaper.activity.SearchMusicActivity;
import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.activity.WallpaperDetailsActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.api.ApiService;
import cn.jzvd.Jzvd;
import testsupport.TestBase;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreensTest extends TestBase {

    private static MediaDetailsInfo media(String id, String img, String mov) {
        MediaDetailsInfo m = new MediaDetailsInfo();
        m.setId(id);
        m.setImgUrl(file(img));
        // A null video file stays null, so image items carry no video URL.
        m.setMovUrl(mov == null ? null : file(mov));
        return m;
    }

    /**
     * The items go in the "videos" extra with position 0, and frames runs so the first page is
     * laid out before the test goes on.
     */
    private static <T extends Activity> T start(Class<T> cls, MediaDetailsInfo... items) {
        ArrayList<MediaDetailsInfo> list = new ArrayList<>(Arrays.asList(items));
        T activity = open(cls, new Intent().putExtra("videos", list).putExtra("position", 0));
        frames();
        return activity;
    }

    private static void frames() {
        // Advances the main looper by two seconds, running posted and delayed work due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void wallpaperDetailsPagesAndLike() {
        login(phone());
        WallpaperDetailsActivity a = open(WallpaperDetailsActivity.class, new Intent().putExtra("mediaType", 1));
        // Four items arrive first. Jumping to index 3, the last one, loads three more and sets
        // lastPage.
        waitFor(() -> a.adapter.getItemCount() == 4);
        a.viewPager.setCurrentItem(3, false);
        waitFor(() -> a.adapter.getItemCount() == 7 && a.lastPage);
        frames();
        // The like is toggled on, checked as a selected icon, then toggled off. frames runs before
        // the icon is looked up again.
        waitFor(() -> ((ImageView) a.adapter.currentHolder.rootView.findViewById(R.id.iv_image)).getDrawable() != null);
        a.adapter.currentHolder.rootView.findViewById(R.id.img_collect).performClick();
        waitFor(() -> a.mediaList.get(3).isLike());
        frames();
        View like = a.adapter.currentHolder.rootView.findViewById(R.id.img_collect);
        assertTrue(like.isSelected());
        like.performClick();
        waitFor(() -> !a.mediaList.get(3).isLike());
    }

    @Test
    public void imageDetailsSnapActionBack() {
        login(phone());
        ImageDetailsActivity a = start(ImageDetailsActivity.class, media("p1", "blue.png", null), media("p2", "green.png", null));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Scrolling to item 1 makes it current, and choosing item 1 in the action dialog then sets
        // the lock-screen wallpaper.
        rv.smoothScrollToPosition(1);
        frames();
        assertEquals(1, a.currentPosition);
        View page = rv.findViewHolderForAdapterPosition(1).itemView;
        waitFor(() -> ((ImageView) page.findViewById(R.id.iv_image)).getDrawable() != null);
        page.findViewById(R.id.tv_action).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitToast("设置锁屏成功！");
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_LOCK));
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoDetailsPlaybackRefreshAction() {
        login(phone());
        // v2 is liked on the server first, so pressing refresh on its page brings back the like
        // and the server's title.
        call(cb -> ApiService.setLike("v2", true, 0, cb));
        VideoDetailsActivity a = start(VideoDetailsActivity.class, media("v1", "orange.png", "clip.mp4"), media("v2", "green.png", "clip.mp4"));
        // The first page's player is the current Jzvd, and scrolling hands that role to the second
        // page's player.
        assertSame(((VideoDetailsActivity.VideoViewHolder) a.recyclerView.findViewHolderForAdapterPosition(0)).videoPlayer, Jzvd.CURRENT_JZVD);
        a.recyclerView.smoothScrollToPosition(1);
        frames();
        VideoDetailsActivity.VideoViewHolder page = (VideoDetailsActivity.VideoViewHolder) a.recyclerView.findViewHolderForAdapterPosition(1);
        assertSame(page.videoPlayer, Jzvd.CURRENT_JZVD);
        waitFor(() -> page.videoPlayer.posterImageView.getDrawable() != null);
        page.itemView.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> a.mediaList.get(1).isLike());
        assertEquals("山间云雾", a.mediaList.get(1).getTitle());
        assertTrue(page.itemView.findViewById(R.id.img_collect).isSelected());
        a.findViewById(R.id.tv_action).performClick();
        // Item 0 of the action dialog asks the system to change the live wallpaper.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void localImagesOpenInDetails() {
        // A 1x1 bitmap titled blue is inserted into MediaStore, so the list shows one item whose
        // path contains /Pictures/blue.
        MediaStore.Images.Media.insertImage(app.getContentResolver(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "blue", null);
        LocalImageListActivity a = open(LocalImageListActivity.class, null);
        waitFor(() -> a.adapter != null);
        assertEquals(1, a.adapter.getItemCount());
        child(a.recyclerView, 0, 0).performClick();
        ImageDetailsActivity details = open(ImageDetailsActivity.class, started(ImageDetailsActivity.class, a));
        assertTrue(details.mediaList.get(0).getImgUrl().contains("/Pictures/blue"));
    }

    @Test
    public void searchMusicRowActions() {
        login(phone());
        SearchMusicActivity a = open(SearchMusicActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> a.musicAdapter.data.size() >= 4);
        // After row 3 is requested, the list must grow from at least four items to exactly six.
        child(rv, 3, 0);
        waitFor(() -> a.musicAdapter.data.size() == 6);
        ((EditText) a.findViewById(R.id.et_search)).setText("林小雨");
        a.findViewById(R.id.tv_search).performClick();
        // The search for that name must give two rows.
        waitFor(() -> a.musicAdapter.data.size() == 2);
        // Clicking row 0 shows its actions. Collect, set ringtone and download then each run
        // against that row.
        child(rv, 0, 0).performClick();
        assertEquals(View.VISIBLE, child(rv, 0, R.id.ll_actions).getVisibility());
        child(rv, 0, R.id.ll_collection).performClick();
        waitFor(() -> a.musicAdapter.data.get(0).isLike());
        assertTrue(child(rv, 0, R.id.img_collect).isSelected());
        child(rv, 0, R.id.ll_set).performClick();
        waitToast("设置铃声成功！");
        // Setting the ringtone leaves a default ringtone URI in place.
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));
        child(rv, 0, R.id.ll_download).performClick();
        waitToast("下载成功！");
    }
}
