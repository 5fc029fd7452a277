/*
 * Listener for the one-key login pre-fetch step that only logs the outcome, both at error level;
 * it changes no activity state.
 */
package app.handlers;

import android.util.Log;

import com.hh.wallpaper.activity.LoginByWxActivity;
import com.umeng.umverify.listener.UMPreLoginResultListener;

public class PreLoginResultListener implements UMPreLoginResultListener {
    public final LoginByWxActivity activity;

    public PreLoginResultListener(LoginByWxActivity activity) {
        this.activity = activity;
    }

    public void onTokenFailed(String code, String msg) {
        // The code argument is not logged.
        Log.e(LoginByWxActivity.TAG, "预取号失败：, " + msg);
    }

    public void onTokenSuccess(String token) {
        Log.e(LoginByWxActivity.TAG, "预取号成功: " + token);
    }
}
