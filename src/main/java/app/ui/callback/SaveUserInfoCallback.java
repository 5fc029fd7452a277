/*
 * Stores the user returned by a request through MyApplication.saveUserInfo; errors are ignored and
 * the MainActivity argument is not kept.
 */
package app.ui.callback;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.UserInfo;

import app.api.callback.RequestCallback;

public class SaveUserInfoCallback  implements RequestCallback {
    public SaveUserInfoCallback(MainActivity owner) {
    }

    @Override
    public void onSuccess(Object result) {
        MyApplication.saveUserInfo((UserInfo) result);
    }

    @Override
    public void onError(String type, String which, String message) {

    }
}
