/*
 * Listens to a confirm dialog: confirming calls AppUtils.startLoginActivity with the fragment's
 * activity and request code 1001, and cancelling does nothing.
 */
package app.fragment.callback;

import com.hh.wallpaper.fragment.HomeChildFragment;

import app.dialog.confirm.ConfirmListener;
import app.utils.AppUtils;

public class HomeChildLoginListener implements ConfirmListener {
    public final HomeChildFragment fragment;

    public HomeChildLoginListener(HomeChildFragment fragment) {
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
