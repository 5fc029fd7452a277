/*
 * Shows videos full screen in a vertical RecyclerView with a PagerSnapHelper, starting at the
 * intent's position, and starts that page's player after the first layout. currentPosition is the
 * index into mediaList that the action dialog and the refresh read. The scroll listener and the
 * click listeners receive the activity itself. Playback is released on pause, and back is offered
 * to the player first. A refresh searches the server's list page by page for the current item's id
 * and swaps in the fresh item.
 */
package com.hh.wallpaper.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;

import java.util.ArrayList;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.feed.ads.AdGatedActionHandler;
import app.handlers.VideoDetailsBackListener;
import app.handlers.VideoDetailsClickListener;
import app.handlers.VideoDetailsRefreshListener;
import app.handlers.VideoScrollListener;
import app.utils.AppUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** Videos one per page, swiped up and down; the snapped page plays. Extras: "videos" and "position". */
public class VideoDetailsActivity extends FragmentActivity {
    public ArrayList<MediaDetailsInfo> mediaList;
    public int currentPosition;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // The cast from the serializable extra is unchecked. A missing extra becomes an empty
        // list, so getItemCount returns 0 instead of failing on null.
        mediaList = (ArrayList<MediaDetailsInfo>) getIntent().getSerializableExtra("videos");
        if (mediaList == null) mediaList = new ArrayList<>();
        // Defaults to 0 and is not range-checked here.
        currentPosition = getIntent().getIntExtra("position", 0);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each fling settle on a single page, so one video fills the screen.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new PageAdapter());
        // This jumps before any layout has run, so no holder exists yet; that is why playback
        // starts in the posted task below.
        recyclerView.scrollToPosition(currentPosition);
        recyclerView.addOnScrollListener(new VideoScrollListener(this));
        // Posted so it runs after the first layout pass, when the holder for currentPosition
        // exists. Before that, findViewHolderForAdapterPosition returns null, and the instanceof
        // test also rejects null.
        recyclerView.post(() -> {
            RecyclerView.ViewHolder first = recyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (first instanceof VideoViewHolder) ((VideoViewHolder) first).videoPlayer.startVideo();
        });
        findViewById(R.id.iv_back).setOnClickListener(new VideoDetailsBackListener(new Host(this)));
        findViewById(R.id.tv_action).setOnClickListener(new VideoDetailsClickListener(this));
        findViewById(R.id.iv_more).setOnClickListener(new VideoDetailsClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player so sound stops when the screen is left or covered.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press, for example to leave full
        // screen; only otherwise does the activity handle back.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    /**
     * The item is read when the button is tapped and captured by the lambda, so scrolling while
     * the dialog is open doesn't change which video the action applies to.
     */
    public void performAction() {
        MediaDetailsInfo item = mediaList.get(currentPosition);
        // The list's order follows the handler's actionType: 2 desktop, 3 lock screen, 4 float window, 5 save.
        new AlertDialog.Builder(this).setItems(R.array.details_actions,
                (dialog, which) -> new AdGatedActionHandler(this).gateAction(item.getId(), item.getMovUrl(), which + 2, 0)).show();
    }

    /** Reads the video on screen again from the server (page by page) and shows its title and like. */
    public void refreshDetails() {
        refreshDetails(currentPosition, 1);
    }

    /**
     * Requests the media list page by page with fixed arguments 0 and 0, and stops at the first
     * item whose id matches the one at index. That item is stored in mediaList so later binds show
     * fresh data. If this page has no match and more pages exist, it recurses with page + 1; an
     * item on page 3, for example, costs three requests. If even the last page has no match,
     * nothing changes and no message is shown.
     */
    private void refreshDetails(int index, int page) {
        // The id is read once, before the request, so the match targets the video that was at
        // index when the refresh began.
        String id = mediaList.get(index).getId();
        ApiService.loadMediaList(0, page, 0, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                VideoListBean bean = (VideoListBean) result;
                if (bean == null || bean.getVideoList() == null) return;
                for (MediaDetailsInfo item : bean.getVideoList()) {
                    if (!id.equals(item.getId())) continue;
                    mediaList.set(index, item);
                    // The holder is null when that page is off screen. In that case only the list
                    // is updated, and the next bind shows the new data.
                    DetailsHolder holder = (DetailsHolder) recyclerView.findViewHolderForAdapterPosition(index);
                    if (holder != null) holder.showDetails(item);
                    return;
                }
                if (!bean.isLastPage()) refreshDetails(index, page + 1);
            }

            @Override
            public void onError(String code, String message, String detail) {
                AppUtils.showToast(VideoDetailsActivity.this, message);
            }
        });
    }

    /**
     * Wraps the activity in one final field; this is the form VideoDetailsBackListener takes.
     */
    public static class Host {
        public final VideoDetailsActivity activity;

        public Host(VideoDetailsActivity activity) {
            this.activity = activity;
        }
    }

    public static class DetailsHolder extends RecyclerView.ViewHolder {
        public final VideoDetailsActivity activity;

        public DetailsHolder(View itemView, VideoDetailsActivity activity) {
            super(itemView);
            this.activity = activity;
        }

        /**
         * Called on every bind and after a refresh. It re-creates the refresh listener with the
         * given info, so the listener always carries the latest item for this holder.
         */
        void showDetails(MediaDetailsInfo info) {
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(info.getTitle());
            itemView.findViewById(R.id.img_collect).setSelected(info.isLike());
            itemView.findViewById(R.id.iv_refresh).setOnClickListener(new VideoDetailsRefreshListener(this, info));
        }
    }

    public static class VideoViewHolder extends DetailsHolder {
        public final JzvdStd videoPlayer;

        public VideoViewHolder(View itemView, VideoDetailsActivity activity) {
            super(itemView, activity);
            videoPlayer = itemView.findViewById(R.id.video_player);
        }
    }

    /**
     * Only VideoViewHolder is ever created. Every holder in this list is therefore both a
     * DetailsHolder and a VideoViewHolder, which the cast in refreshDetails and the posted start
     * rely on.
     */
    private class PageAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_details, parent, false),
                    VideoDetailsActivity.this);
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            MediaDetailsInfo info = mediaList.get(position);
            // Recycled holders are set up again on each bind, so a player always gets the URL and
            // title of its current position. Glide then loads the cover into the player's poster
            // view.
            holder.videoPlayer.setUp(info.getMovUrl(), info.getTitle());
            Glide.with(holder.itemView).load(info.getImgUrl()).into(holder.videoPlayer.posterImageView);
            holder.showDetails(info);
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }
}
