/*
 * Runnable that builds the local image grid. It creates an adapter over the activity's imageList,
 * lays it out three columns wide, and opens the details screen when an item is tapped. It writes
 * the activity's adapter field, so code that uses that field must run after it.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.activity.LocalImageListActivity;
import com.hh.wallpaper.adapter.LocalImageListAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;

public class LocalImageListRunnable implements Runnable {
    public final LocalImageListActivity activity;

    public LocalImageListRunnable(LocalImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Touching the RecyclerView requires the main thread, so this runnable must execute there.
        activity.adapter = new LocalImageListAdapter(activity.imageList);
        // With 3 columns, zero-based item 7 lands in row 2, column 1.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        activity.recyclerView.setLayoutManager(layoutManager);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.adapter.mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The details screen receives the whole list under "videos" plus the tapped index
                // under "position", so it gets both the items and the starting point.
                activity.startActivity(new Intent(activity, ImageDetailsActivity.class).putExtra("videos", activity.imageList).putExtra("position", position));
            }
        };
    }
}
