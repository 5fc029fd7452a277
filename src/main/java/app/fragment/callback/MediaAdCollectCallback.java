/*
 * Reports the result of a collect request on the media ad page with a toast. On success it flips
 * the item's like flag and sets the collect icon's selected state to match.
 */
package app.fragment.callback;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.fragment.MediaChildAdFragment;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class MediaAdCollectCallback implements RequestCallback {
    public final MediaChildAdFragment fragment;

    public MediaAdCollectCallback(MediaChildAdFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onError(String failCode, String failMsg, String functionName) {
        AppUtils.showToast(fragment.getActivity(), "操作失败！");
    }

    @Override
    public void onSuccess(Object response) {
        AppUtils.showToast(fragment.getActivity(), "操作成功！");

        // The flag is toggled locally rather than read from the response, so it must still hold
        // the state that the request changed.
        fragment.mediaInfo.setLike(!fragment.mediaInfo.isLike());
        fragment.rootView.findViewById(R.id.img_collect).setSelected(fragment.mediaInfo.isLike());
    }
}
