/*
 * A click listener on a video details page that asks the owning activity, reached through the
 * holder, to reload its details.
 */
package app.handlers;

import android.view.View;

import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;

public class VideoDetailsRefreshListener implements View.OnClickListener {
    public final VideoDetailsActivity.DetailsHolder holder;
    public final MediaDetailsInfo info;

    public VideoDetailsRefreshListener(VideoDetailsActivity.DetailsHolder holder, MediaDetailsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.activity.refreshDetails();
    }
}
