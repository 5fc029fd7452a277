/*
 * Click listener that makes an on-screen back control behave like the system Back key by calling
 * onBackPressed on the host's image-details activity.
 */
package app.handlers;

import android.view.View;

import com.hh.wallpaper.activity.ImageDetailsActivity;

public class ImageDetailsBackListener implements View.OnClickListener {
    public final ImageDetailsActivity.Host host;

    public ImageDetailsBackListener(ImageDetailsActivity.Host host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) { host.activity.onBackPressed(); }
}
