/*
 * Handles the visitor login reply on the splash screen. On the UI thread it wipes AppConfig and
 * LocalDataCleaner data, stores the returned authorization and user id, then requests user info
 * with GoNextPageCallback, which stores the user and leaves the splash. On failure only a toast
 * asking the user to check the network is shown.
 */
package app.handlers;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hhjz.adlib.base.BaseAdApp;

import app.api.ApiService;
import app.api.AppConfig;
import app.api.LocalDataCleaner;
import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;
import app.utils.AppUtils;

public class VisitorLoginCallback implements RequestCallback {
    public final HomeSplashActivity activity;

    public VisitorLoginCallback(HomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // runOnUiThread keeps the clearing and the follow-up request on the main thread, whichever
        // thread delivers onSuccess.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginNewBean loginNewBean = (LoginNewBean) data;
                AppConfig.instance.clear();
                LocalDataCleaner.instance.clear();
                // With a null bean the old data is still cleared, but no follow-up request is
                // made.
                if (loginNewBean != null) {
                    // Saved through the application context from BaseAdApp.app, then read back
                    // through the activity for the user info call.
                    AdConfigManager.saveAuthorization(BaseAdApp.app, loginNewBean.getAuthorization());
                    MyApplication.setUserId(loginNewBean.getUserId());
                    System.out.println("bean:" + loginNewBean.getUserId());
                    ApiService.getUserInfo(AdConfigManager.getAuthorization(activity), new GoNextPageCallback(activity));
                }
            }
        });
    }

    @Override
    public void onError(String errCode, String errMsg, String network) {
        AppUtils.showToast(activity, "请先检查网络");
    }
}
