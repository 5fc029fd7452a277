/*
 * Wraps an AlertDialog built once in the constructor; show() may be called any time afterwards,
 * and each button forwards to the listener when one was given.
 */
package app.dialog.confirm;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain confirm dialog: the positive button calls onConfirm, the negative one onCancel.
 */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Context ctx, String message, ConfirmListener listener) {
        dialog = new AlertDialog.Builder(ctx)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // With a null listener, both buttons simply dismiss the dialog.
                    if (listener != null) listener.onConfirm();
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
