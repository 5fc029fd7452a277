package app.handlers;

import com.hh.wallpaper.activity.SearchMusicActivity;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class SearchMusicLikeCallback implements RequestCallback {
    public final int position;
    public final SearchMusicActivity activity;

    public SearchMusicLikeCallback(SearchMusicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        AppUtils.showToast(activity, "操作成功！");
        // Flips the local flag instead of reading the response. The position was captured when the
        // request was made.
        activity.musicAdapter.data.get(position).setLike(!activity.musicAdapter.data.get(position).isLike());
        activity.musicAdapter.notifyItemChanged(position);
    }

    @Override
    public void onError(String errCode, String errMsg, String network) {
        AppUtils.showToast(activity, "操作失败！");
    }
}
