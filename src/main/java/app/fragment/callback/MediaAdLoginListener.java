package app.fragment.callback;

import com.hh.wallpaper.fragment.MediaChildAdFragment;

import app.wallpaper.core.dialog.listener.ConfirmListener;
import app.wallpaper.core.util.AppUtils;

public class MediaAdLoginListener implements ConfirmListener {
    public final MediaChildAdFragment fragment;

    public MediaAdLoginListener(MediaChildAdFragment fragment) {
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
