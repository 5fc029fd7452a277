package app.handlers;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.bean.LoginNewBean;

import app.api.ApiService;
import app.api.AppConfig;
import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;

public class WxLoginCallbackAlt implements RequestCallback {
    public final LoginByWxActivity activity;

    public WxLoginCallbackAlt(LoginByWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        LoginNewBean bean = (LoginNewBean) o;
        // The old config is cleared before the new login is stored. A null bean throws here.
        AppConfig.instance.clear();
        // Authorization is saved before the user-info request because that request reads it back
        // from AdConfigManager.
        AdConfigManager.saveAuthorization(activity, bean.getAuthorization());
        MyApplication.setUserId(bean.getUserId());
        ApiService.getUserInfo(AdConfigManager.getAuthorization(activity), new WxLoginSuccessCallback(activity));
    }

    @Override
    public void onError(String errCode, String errMsg, String network) {

    }
}
