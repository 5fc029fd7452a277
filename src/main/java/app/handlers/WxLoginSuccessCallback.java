package app.handlers;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

import app.api.callback.RequestCallback;

/**
 * Final step of the login chain. It stores the fetched UserInfo, posts EB_UpdateUserInfo(true) on
 * the default EventBus for any subscribers, and closes the login screen. On error the screen stays
 * open.
 */
public class WxLoginSuccessCallback implements RequestCallback {
    public final LoginByWxActivity activity;

    public WxLoginSuccessCallback(LoginByWxActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(Object o) {
        MyApplication.setUserInfo((UserInfo) o);
        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        activity.finish();
    }

    @Override
    public void onError(String errCode, String errMsg, String network) {

    }
}
