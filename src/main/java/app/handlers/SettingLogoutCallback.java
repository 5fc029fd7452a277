/*
 * Confirm listener for the settings logout dialog. Confirming sends a logout request with the
 * current token, and LogoutCallback clears local state on success. Cancelling does nothing.
 */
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
        ApiService.logout(AppConfig.getInstance().getToken(), new LogoutCallback(activity), null);
    }

    @Override
    public void onCancel() { }
}
