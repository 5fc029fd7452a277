/*
 * Observer for the login API result. On a result it clears the application's pending login, shows
 * a success toast, opens the pay screen if requested and closes the login screen.
 */
package app.handlers;

import android.content.Intent;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginActivity;
import com.hh.wallpaper.activity.PayActivity;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.net.ApiObserver;

import app.api.ApiResult;
import app.utils.AppUtils;

public class LoginResultObserver extends ApiObserver<LoginBean> {
    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResult<LoginBean> apiResult) {
        MyApplication.pendingLogin = null;
        AppUtils.showToast(activity, "登录成功！");
        // jumpToPay only decides whether the pay screen opens. The login activity finishes in both
        // cases, so the pay screen, when started, takes its place.
        if (activity.jumpToPay) activity.startActivity(new Intent(activity, PayActivity.class));
        activity.finish();
    }
}
