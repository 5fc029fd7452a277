/*
 * Second step of mobile login: on success it fetches the user profile for the stored user id and
 * hands the result to UserInfoCallback; on failure it toasts the error's which argument.
 */
package app.handlers;

import com.hh.wallpaper.activity.LoginMobileAfterActivity;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;
import app.utils.AppUtils;

public class MobileLoginCallback implements RequestCallback {
    public final LoginMobileAfterActivity activity;

    public MobileLoginCallback(LoginMobileAfterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String type, String which, String message) {
       // Concatenating with "" turns a null which into the text "null" instead of throwing.
       AppUtils.showToast(this.activity, "" + which);
    }

    @Override
    public void onSuccess(Object result) {
        ApiService.getUserInfo(AdConfigManager.getUserId(activity), new UserInfoCallback(activity));
    }
}
