/*
 * Confirm listener that logs out locally without calling the server. On confirm it clears
 * AppConfig, the user info, the user id and the saved authorization, then opens the login screen
 * and finishes settings. These are the same steps LogoutCallback runs after a server logout.
 */
package app.handlers;

import android.content.Intent;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.SettingActivity;

import app.dialog.confirm.ConfirmListener;
import app.api.AppConfig;
import app.utils.AdConfigManager;

public class SettingLogoutListener implements ConfirmListener {
    public final SettingActivity activity;

    public SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AppConfig.instance.clear();
        MyApplication.setUserInfo(null);
        MyApplication.setUserId(null);
        AdConfigManager.saveAuthorization(activity, null);
        activity.startActivity(new Intent(activity, LoginByWxActivity.class));
        // Finishing settings keeps Back on the login screen from returning to the signed-in
        // settings page.
        activity.finish();
    }

    @Override
    public void onCancel() { }
}
