package app.webview;

import android.app.Activity;
import android.app.AlertDialog;

import com.hh.wallpaper.a.R;

/**
 * Tells the user the Alipay authorisation information is ready (a plain dialog).
 */
public class AuthDialog {

    public interface Listener {
    }

    public AuthDialog(Activity activity, Listener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.auth_dialog_title)
                .setMessage(R.string.auth_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
