package app.handlers;

import com.hh.wallpaper.activity.SettingActivity;

import app.api.ApiService;
import app.dialog.confirm.ConfirmListener;
import app.api.AppConfig;

public class SettingLogoutCallback implements ConfirmListener {
    public final SettingActivity activity;

    public SettingLogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        int requestCode = SettingActivity.requestCode;
        LogoutCallback logoutCallback = new LogoutCallback(activity);
        // Local state is cleared only in LogoutCallback.onSuccess, so a failed request leaves it
        // unchanged.
        ApiService.logout(AppConfig.getInstance().getToken(), logoutCallback, null);
    }

    @Override
    public void onCancel() { }
}
