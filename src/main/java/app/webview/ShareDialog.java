/*
 * Builds and shows the dialog inside the constructor, so creating a ShareDialog is its whole use;
 * the same content string is displayed and, on share, sent as plain text.
 */
package app.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.hh.wallpaper.a.R;

/**
 * Shows the share text from the server; "share" hands it to the system's share sheet.
 */
public class ShareDialog {

    public interface Listener {
    }

    public ShareDialog(Activity activity, String content, Listener listener) {
        // The chooser gets a null title, so the system uses its default one; cancel just dismisses
        // the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_dialog_title)
                .setMessage(content)
                .setPositiveButton(R.string.share_dialog_share, (d, w) -> activity.startActivity(Intent.createChooser(
                        new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content), null)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
