/*
 * Receives the outcome of a ConfirmDialog's positive or negative button.
 */
package app.dialog.confirm;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
