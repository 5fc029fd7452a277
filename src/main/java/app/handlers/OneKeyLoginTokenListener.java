/*
 * Handles token results from the one-key phone login SDK for the login activity, dismissing its
 * progress dialog first on both paths. Failures close the login page and may go back, depending on
 * the error code and configured province status; code 600000 stores the token and runs
 * WxLoginRunnable on the shared thread pool.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.util.Log;

import com.hh.wallpaper.activity.LoginByWxActivity;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import app.utils.AdConfigManager;
import app.utils.AppUtils;
import app.utils.ThreadPool;

public class OneKeyLoginTokenListener implements UMTokenResultListener {
    public final LoginByWxActivity activity;

    public OneKeyLoginTokenListener(LoginByWxActivity activity) {
        this.activity = activity;
    }

    public void onTokenFailed(String msg) {
        Log.e(LoginByWxActivity.TAG, "一键登录获取token失败：" + msg);
        ProgressDialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            // If parsing or reading the code throws, the trace is printed and control falls
            // through to the quitLoginPage call below.
            UMTokenRet tokenRet = UMTokenRet.fromJson(msg);
            System.out.println("phoneTokenCode==================" + tokenRet.getCode());
            if (!"700000".equals(tokenRet.getCode())) {
                // Nonzero province status: toast, go back and return early; status 0 closes the
                // page and continues below.
                if (AdConfigManager.getConfig(activity).getProvinceStatus() != 0) {
                    AppUtils.showToast(activity, "暂时只支持手机号一键登录");
                    activity.onBackPressed();
                    return;
                } else {
                    activity.phoneNumberAuthHelper.quitLoginPage();
                }

            }
        } catch (Exception local) {
            local.printStackTrace();
        }

        // Reached for code 700000, for any code when status is 0, or after a parse error; a
        // nonzero status then also goes back.
        activity.phoneNumberAuthHelper.quitLoginPage();
        if (AdConfigManager.getConfig(activity).getProvinceStatus() != 0) {
            activity.onBackPressed();
        }
    }

    public void onTokenSuccess(String msg) {
        ProgressDialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            UMTokenRet tokenRet = UMTokenRet.fromJson(msg);
            if ("600001".equals(tokenRet.getCode())) {
                Log.i(LoginByWxActivity.TAG, "唤起授权页成功：" + msg);
            }
            if ("600000".equals(tokenRet.getCode())) {
                // the response carries the login token, so only its code is logged
                Log.i(LoginByWxActivity.TAG, "获取token成功：" + tokenRet.getCode());
                // The token is kept on the activity, then login runs on the shared pool rather
                // than inside this callback.
                activity.token = tokenRet.getToken();
                WxLoginRunnable loginRunnable = new WxLoginRunnable(activity, activity.token);
                ThreadPool.executor.execute(loginRunnable);

            }
        } catch (Exception local) {
            local.printStackTrace();

        }
    }
}
