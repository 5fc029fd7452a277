/*
 * Click listener for the image-details share control that forwards each tap to performAction on
 * the host's activity. It passes no view or item of its own.
 */
package app.handlers;

import android.view.View;

import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;

public class ImageDetailsShareListener implements View.OnClickListener {
    public final ImageDetailsActivity.Host host;
    public final MediaDetailsInfo info;

    public ImageDetailsShareListener(ImageDetailsActivity.Host host, MediaDetailsInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        host.activity.performAction();
    }
}
