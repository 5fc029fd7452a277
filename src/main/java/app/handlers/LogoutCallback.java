/*
 * Handles a successful server logout from settings. It clears AppConfig, the in-memory user info
 * and id and the saved authorization, then opens the login screen and closes settings. On error,
 * local session data is left untouched.
 */
package app.handlers;

import android.content.Intent;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.SettingActivity;

import app.api.AppConfig;
import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;

public class LogoutCallback implements RequestCallback {
    public final SettingActivity activity;

    public LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // Every piece of local session state is cleared before navigating, so the login screen
        // starts from an empty session.
        AppConfig.instance.clear();
        MyApplication.setUserInfo(null);
        MyApplication.setUserId(null);
        AdConfigManager.saveAuthorization(activity, null);
        activity.startActivity(new Intent(activity, LoginByWxActivity.class));
        activity.finish();
    }

    @Override
    public void onError(String errCode, String errMsg, String network) {

    }
}
