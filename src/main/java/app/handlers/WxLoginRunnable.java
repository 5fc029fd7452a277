/*
 * Runnable that holds a login code. When run, it switches to the UI thread, closes the
 * phone-number auth page and sends the code to ApiService.login with 2, handing the reply to
 * WxLoginCallback.
 */
package app.handlers;

import com.hh.wallpaper.activity.LoginByWxActivity;

import app.api.ApiService;

public class WxLoginRunnable implements Runnable {
    public final String code;
    public final LoginByWxActivity activity;

    public WxLoginRunnable(LoginByWxActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.phoneNumberAuthHelper.quitLoginPage();
                ApiService.login(2, code, new WxLoginCallback(activity));
            }
        });
    }
}
