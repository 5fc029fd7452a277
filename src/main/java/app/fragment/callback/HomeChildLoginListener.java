package app.fragment.callback;

import com.hh.wallpaper.fragment.HomeChildFragment;

import app.wallpaper.core.dialog.listener.ConfirmListener;
import app.wallpaper.core.util.AppUtils;

public class HomeChildLoginListener implements ConfirmListener {
    public final HomeChildFragment fragment;

    public HomeChildLoginListener(HomeChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginRequired() {
        AppUtils.startLoginActivity(fragment.getActivity(), 1001);
    }

    @Override
    public void onCancel() {
    }
}
