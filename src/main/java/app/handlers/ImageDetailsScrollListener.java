/*
 * Keeps the image-details activity's currentPosition in step with the page the snap helper settles
 * on. It reads the activity's shared snapHelper and layoutManager and ignores per-pixel scroll
 * events.
 */
package app.handlers;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.activity.ImageDetailsActivity;

public class ImageDetailsScrollListener extends RecyclerView.OnScrollListener {
    public final ImageDetailsActivity activity;

    public ImageDetailsScrollListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the idle state updates the position, so pages passed during a fling are never
        // recorded.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //找到屏幕当前View的余量最大view对应的position
            int position = recyclerView.getChildAdapterPosition(activity.snapHelper.findSnapView(activity.layoutManager));
            // Other code on the activity reads this field to know which image is on screen.
            activity.currentPosition = position;
        }
    }
}
