/*
 * Plays only the video of the page a snapping RecyclerView settles on. When scrolling stops it
 * finds the snapped view. If that view's adapter position differs from the activity's
 * currentPosition, it stops every Jzvd player and starts the new page's player when its holder is
 * a VideoViewHolder.
 */
package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.hh.wallpaper.activity.VideoDetailsActivity;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final VideoDetailsActivity activity;

    public VideoScrollListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView,
                                     int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //找到屏幕当前View的余量最大view对应的position
            View itemView = activity.snapHelper.findSnapView(activity.layoutManager);
            int position = recyclerView.getChildAdapterPosition(itemView);
            if (activity.currentPosition != position) {
                // the snapped item changed
                Jzvd.releaseAllVideos();
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                // Holders of other types get no playback, so a non-video page stays silent.
                if (viewHolder instanceof VideoDetailsActivity.VideoViewHolder) ((VideoDetailsActivity.VideoViewHolder) viewHolder).videoPlayer.startVideo();
            }
            // Stored even when unchanged. Settling back on the same page, such as 4 to 4, keeps
            // its video playing without a restart.
            activity.currentPosition = position;
        }
    }
}
