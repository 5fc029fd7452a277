/*
 * Request callback for the VIP purchase screen that stores the logged-in user, sends two reports
 * and closes the activity; errors are ignored.
 */
package app.handlers;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.bean.UserInfo;

import app.api.ApiService;
import app.api.AppConfig;
import app.api.callback.RequestCallback;

public class LoginSuccessCallback implements RequestCallback {
    public final BecomeVipNewActivity activity;

    public LoginSuccessCallback(BecomeVipNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        MyApplication.saveUserInfo((UserInfo) result);
        // The first report uses the configuration entry looked up by the activity's selectedId,
        // with the other two arguments null; the second uses MyApplication's static user id and
        // token.
        ApiService.report(AppConfig.getInstance().getById(activity.selectedId), null, null);
        ApiService.report(MyApplication.userId, MyApplication.token, 6);
        activity.finish();
    }

    @Override
    public void onError(String type, String which, String message) {
    }
}
