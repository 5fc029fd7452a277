package app.handlers;

import android.view.View;

import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;

public class VideoDetailsClickListenerAlt implements View.OnClickListener {
    public final VideoDetailsActivity activity;

    public VideoDetailsClickListenerAlt(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaDetailsInfo data = activity.mediaList.get(activity.currentPosition);
        // mediaList.get needs currentPosition to be a valid index even though performAction does
        // not receive the item.
        activity.performAction();
    }
}
