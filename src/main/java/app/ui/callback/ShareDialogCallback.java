/*
 * On success casts the result to a String and builds a ShareDialog for MainActivity with it and an
 * empty listener; errors are ignored. A non-String result throws ClassCastException.
 */
package app.ui.callback;

import com.hh.wallpaper.MainActivity;

import app.api.callback.RequestCallback;
import app.webview.ShareDialog;

public class ShareDialogCallback implements RequestCallback {
    public final MainActivity activity;

    public ShareDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String content = (String)result;
        new ShareDialog(this.activity, content, new ShareDialog.Listener() {});
    }

    @Override
    public void onError(String type, String which, String message) {
    }
}
