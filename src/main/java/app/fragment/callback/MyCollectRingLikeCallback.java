/*
 * Handles a like or unlike request for one ringtone row. It shows a success or failure toast and,
 * on success, flips that row's like flag and redraws only that row.
 */
package app.fragment.callback;

import com.hh.wallpaper.fragment.MyCollectRingFragment;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class MyCollectRingLikeCallback implements RequestCallback {
    public final MyCollectRingFragment fragment;
    /**
     * This is the adapter index captured when the request was sent, and the item at this index is
     * flipped when the reply arrives.
     */
    public final int position;

    public MyCollectRingLikeCallback(MyCollectRingFragment fragment, int position) {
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
