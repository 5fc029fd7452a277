/*
 * Runs the UMVerify one-key login as a chain of callbacks. start() registers one token listener
 * and asks for the environment check; each SDK answer code then decides the next step. Code 600024
 * requests the login token. Code 600000 closes the login page and sends the token to
 * ApiService.login, whose authorization feeds loadUser. A failure at any step ends in fail(),
 * except failure code 700000, which goes to cancelLogin. Other success codes match neither branch,
 * so the chain stops without calling the callback.
 */
package app.utils;

import android.content.Context;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.UserInfo;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import app.api.ApiService;
import app.api.callback.RequestCallback;

/**
 * One-key login: checks the environment, gets the login token, logs in with it on the server
 * (type 2), stores the authorization and the user, and reports the outcome to its callback.
 */
public class LoginHelper {

    public interface LoginCallback {
        void cancelLogin();

        void loginError();

        void loginSuccess();

        void preGetType(int loginType);
    }

    /**
     * The login token request passes this as its timeout in milliseconds.
     */
    private static final int TOKEN_TIMEOUT_MS = 5000;

    private final Context context;
    private final boolean showTips;
    private final LoginCallback callback;
    private UMVerifyHelper verifyHelper;

    /** showTips: tell the user the outcome with a toast. */
    public LoginHelper(Context context, boolean showTips, LoginCallback callback) {
        this.context = context;
        this.showTips = showTips;
        this.callback = callback;
    }

    public void start() {
        verifyHelper = UMVerifyHelper.getInstance(context, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String json) {
                UMTokenRet ret = UMTokenRet.fromJson(json);
                if ("600024".equals(ret.getCode())) {
                    // The caller hears the type before the token request; the same type 2 is later
                    // sent to the server.
                    callback.preGetType(2);
                    verifyHelper.getLoginToken(context, TOKEN_TIMEOUT_MS);
                } else if ("600000".equals(ret.getCode())) {
                    verifyHelper.quitLoginPage();
                    // The page is closed first, so it is gone whether the server login succeeds or
                    // fails.
                    ApiService.login(2, ret.getToken(), new RequestCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            loadUser(((LoginNewBean) result).getAuthorization());
                        }

                        @Override
                        public void onError(String code, String message, String detail) {
                            fail();
                        }
                    });
                }
            }

            @Override
            public void onTokenFailed(String json) {
                verifyHelper.quitLoginPage();
                // Each failure yields exactly one of cancelLogin or loginError, never both.
                if ("700000".equals(UMTokenRet.fromJson(json).getCode())) {
                    callback.cancelLogin();
                } else {
                    fail();
                }
            }
        });
        // Nothing further happens until the SDK answers this check through the listener above.
        verifyHelper.checkEnvAvailable(2);
    }

    private void loadUser(String authorization) {
        // Saved before the user-info request, so ApiService's interceptor attaches it to that
        // request and to later ones.
        AdConfigManager.saveAuthorization(context, authorization);
        ApiService.getUserInfo(authorization, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The user is stored before the toast and loginSuccess, so loginSuccess handlers
                // can already read it from MyApplication.
                MyApplication.saveUserInfo((UserInfo) result);
                if (showTips) AppUtils.showToast(context, "登录成功");
                callback.loginSuccess();
            }

            @Override
            public void onError(String code, String message, String detail) {
                fail();
            }
        });
    }

    private void fail() {
        // Every failing step funnels here, so the toast and loginError stay in one place.
        if (showTips) AppUtils.showToast(context, "登录失败");
        callback.loginError();
    }
}
