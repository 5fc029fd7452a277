/*
 * Click listener that makes an on-screen back control on the video details screen behave like the
 * system Back key.
 */
package app.handlers;

import android.view.View;

import com.hh.wallpaper.activity.VideoDetailsActivity;

public class VideoDetailsBackListener implements View.OnClickListener {
    public final VideoDetailsActivity.Host host;

    public VideoDetailsBackListener(VideoDetailsActivity.Host host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        host.activity.onBackPressed();
    }
}
