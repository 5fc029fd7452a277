/*
 * Request callback for MainActivity: success constructs an AuthDialog with an empty listener and
 * ignores the result value; failure toasts the which argument.
 */
package app.ui.callback;

import com.hh.wallpaper.MainActivity;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;
import app.webview.AuthDialog;

public class AuthCallback implements RequestCallback {
    public final MainActivity activity;

    public AuthCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String type, String which, String message) {
        AppUtils.showToast(this.activity, "" + which);
    }

    @Override
    public void onSuccess(Object result) {
        new AuthDialog(this.activity, new AuthDialog.Listener() {});
    }
}
