package app.handlers;

import com.hh.wallpaper.activity.SearchMusicActivity;
import com.hh.wallpaper.bean.MusicBean;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class SearchMusicLikeCallback implements RequestCallback {
    public final int position;
    public final MusicBean item;
    public final SearchMusicActivity activity;

    public SearchMusicLikeCallback(SearchMusicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        this.item = activity.musicAdapter.data.get(position);
    }

    @Override
    public void onSuccess(Object data) {
        AppUtils.showToast(activity, "操作成功！");
        // Flips the local flag instead of reading the response, only while the liked item is still
        // at the position captured when the request was made (a new search replaces the list).
        if (position < activity.musicAdapter.data.size() && activity.musicAdapter.data.get(position) == item) {
            item.setLike(!item.isLike());
            activity.musicAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onError(String errCode, String errMsg, String network) {
        AppUtils.showToast(activity, "操作失败！");
    }
}
