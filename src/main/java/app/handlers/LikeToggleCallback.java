/*
 * After the server accepts a like toggle, flips the local like flag for one position, updates the
 * collect icon and refreshes that row.
 */
package app.handlers;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.WallpaperDetailsActivity;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class LikeToggleCallback implements RequestCallback {
    public final WallpaperDetailsActivity activity;
    public final int position;

    public LikeToggleCallback(WallpaperDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        AppUtils.showToast(activity, "操作成功！");
        
        // The flag is inverted rather than read from the response, so each success must correspond
        // to exactly one toggle of this item.
        activity.adapter.mediaList.get(position).setLike(
                !activity.adapter.mediaList.get(position).isLike());
        
        // currentHolder may be null, and notifyItemChanged below rebinds the row either way.
        if (activity.adapter.currentHolder != null) {
            activity.adapter.currentHolder.rootView
                    .findViewById(R.id.img_collect)
                    .setSelected(activity.adapter.mediaList.get(position).isLike());
        }
        
        activity.adapter.notifyItemChanged(position);
    }

    @Override
    public void onError(String errorCode, String errorMsg, String exception) {
        AppUtils.showToast(activity, "操作失败！");
    }
}
