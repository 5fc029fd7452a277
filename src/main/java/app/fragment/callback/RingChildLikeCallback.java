/*
 * Handles a like or unlike request for one ringtone row in a ring list. It shows a success or
 * failure toast and, on success, flips that row's like flag and redraws only that row.
 */
package app.fragment.callback;

import com.hh.wallpaper.fragment.RingChildFragment;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class RingChildLikeCallback implements RequestCallback {
    public final RingChildFragment fragment;
    /**
     * This is the row index fixed when the request was sent, and the item at this index is flipped
     * when the reply arrives.
     */
    public final int position;

    public RingChildLikeCallback(RingChildFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(String failCode, String failMsg, String functionName) {
        AppUtils.showToast(fragment.getActivity(), "操作失败！");
    }

    @Override
    public void onSuccess(Object response) {
        AppUtils.showToast(fragment.getActivity(), "操作成功！");
        fragment.adapter.data.get(position).setLike(!fragment.adapter.data.get(position).isLike());
        fragment.adapter.notifyItemChanged(position);
    }

}
