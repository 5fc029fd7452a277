/*
 * Shows an upload result toast in MainActivity, one fixed text for failure and one for success,
 * ignoring the result value.
 */
package app.ui.callback;

import com.hh.wallpaper.MainActivity;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class UploadCallback implements RequestCallback {
    public final MainActivity activity;

    public UploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String type, String which, String message) {
        // The error arguments are not shown, so every failure looks the same to the user.
        AppUtils.showToast(this.activity, "上传失败！");
    }

    @Override
    public void onSuccess(Object result) {
        AppUtils.showToast(this.activity, "上传成功！");
    }

}
