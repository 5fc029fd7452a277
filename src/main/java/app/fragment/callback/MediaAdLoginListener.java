/*
 * Listens to a confirm dialog for the media ad page: confirming calls AppUtils.startLoginActivity
 * with the fragment's activity and request code 1001, and cancelling does nothing.
 */
package app.fragment.callback;

import com.hh.wallpaper.fragment.MediaChildAdFragment;

import app.dialog.confirm.ConfirmListener;
import app.utils.AppUtils;

public class MediaAdLoginListener implements ConfirmListener {
    public final MediaChildAdFragment fragment;

    public MediaAdLoginListener(MediaChildAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        AppUtils.startLoginActivity(fragment.getActivity(), 1001);
    }

    @Override
    public void onCancel() {
    }
}
