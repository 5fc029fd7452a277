/*
 * Finishes mobile login: saves the fetched user, fills the phone field, and when member status is
 * "1" posts an update event and closes the activity; errors are ignored.
 */
package app.handlers;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;

import app.api.callback.RequestCallback;
import org.greenrobot.eventbus.EventBus;

public class UserInfoCallback implements RequestCallback {
    public final LoginMobileAfterActivity activity;

    public UserInfoCallback(LoginMobileAfterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        UserInfo userInfo = (UserInfo) result;
        MyApplication.saveUserInfo(userInfo);
        // The number comes from MyApplication.getUserInfo(), read after saveUserInfo has run, not
        // directly from the result.
        activity.et_phone.setText(MyApplication.getUserInfo().getPhoneNum());
        // Any other status, including null, leaves the activity open.
        if ("1".equals(userInfo.getMemberStatus())) {
            EventBus.getDefault().post(new EB_UpdateUserInfo(true));
            activity.finish();
        }
    }

    @Override
    public void onError(String type, String which, String message) {

    }
}
