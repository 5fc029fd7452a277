/*
 * Handles the result of the one-click login environment check. A success with code "600024"
 * accelerates the login page; any other code or a failure shows a toast, and a failure also marks
 * the environment unavailable.
 */
package app.handlers;

import android.util.Log;

import com.hh.wallpaper.activity.LoginByWxActivity;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import app.utils.AppUtils;

public class LoginTokenListener implements UMTokenResultListener {
    public final LoginByWxActivity activity;

    public LoginTokenListener(LoginByWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenSuccess(String tokenString) {
        try {
            Log.i(LoginByWxActivity.TAG, "checkEnvAvailable：" + tokenString);
            // A parse error is caught below and only printed, so a malformed token string produces
            // no toast.
            UMTokenRet tokenRet = UMTokenRet.fromJson(tokenString);
            if ("600024".equals(tokenRet.getCode())) {
                activity.phoneNumberAuthHelper.accelerateLoginPage(5000, 
                    new PreLoginResultListener(activity));
            } else {
                AppUtils.showToast(activity.context, "检测到网络环境不支持一键登录" + tokenString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onTokenFailed(String msg) {
        // Only ever cleared here; a later success does not set it back to true.
        activity.envAvailable = false;
        Log.e(LoginByWxActivity.TAG, "checkEnvAvailable：" + msg);
        AppUtils.showToast(activity.context, "请检查手机移动网络数据是否打开");
    }
}
