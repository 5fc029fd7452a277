/*
 * Shows a full-screen dialog holding a WebView that loads a payment page for a phone number and
 * listens for the page's JavaScript calls. The constructor builds, sizes and shows the dialog,
 * then configures the WebView and loads the URL. The page calls closePage or notifyPayResult
 * through the object registered as android. Each call dismisses the dialog and forwards to the
 * optional PayDialogCallback, and a result call also shows a toast and posts an EB_UpdateUserInfo
 * event.
 */
package app.webview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;

import app.utils.AppUtils;
import org.greenrobot.eventbus.EventBus;

public class WebPayDialog {
    public String url;
    public Dialog dialog;
    public View contentView;

    public Context context;

    /**
     * This stays null until the caller assigns it after construction, and every bridge method
     * checks it before use.
     */
    public PayDialogCallback callback = null;

    public WebPayDialog(Context context, String phoneNum) {
        // Without stored user info the constructor returns before building anything, so dialog,
        // context and url remain null.
        if (MyApplication.getUserInfo() == null) {
            return;
        }

        // phoneNum and the package name are appended as query parameters to a fixed page address.
        url = "https://pay.h5-vendor.example/h5/test.html?" + "telNum=" + phoneNum + "&packageName=" + "com.hh.wallpaper.a";

        this.context = context;

        dialog = new Dialog(context, R.style.dialog);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_web, null);
        WebView mWebView = contentView.findViewById(com.umeng.R.id.webView);

        // The decor padding is removed and the window is set to MATCH_PARENT in both directions so
        // the dialog fills the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);

        dialog.setContentView(contentView);

        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(true);

        // The dialog is shown before the WebView is configured, but the page starts loading only
        // at loadUrl.
        dialog.show();

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);//允许缩放
        mWebView.getSettings().setUseWideViewPort(true);
        //开启本地DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);// 允许加载网络图片
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // JsBridge is registered under the name android, so page scripts call
        // window.android.closePage() and window.android.notifyPayResult(n).
        mWebView.addJavascriptInterface(new JsBridge(), "android");
        mWebView.setWebViewClient(new PayWebViewClient(this));
        mWebView.loadUrl(url);
    }

    /**
     * JsBridge is an inner class so its methods can reach the dialog, callback and context of the
     * enclosing WebPayDialog.
     */
    public class JsBridge {

        @JavascriptInterface
        public void closePage() {
            System.out.println("webview调用 closePage");
            if (dialog != null) {
                dialog.dismiss();
            }

            if (callback != null) {
                callback.closePage();
            }
        }

        /**
         * A type of 0 means success, 1 failure and 2 already opened, and each is forwarded to the
         * matching callback method. Any other value calls no callback but still shows the toast,
         * dismisses the dialog and posts the event.
         */
        @JavascriptInterface
        public void notifyPayResult(int type) {

            System.out.println("webview调用 notifyPayResult");

            String result = null;
            switch (type) {
                case 0:
                    if (callback != null) {
                        callback.notifySuccess();
                    }
                    result = "开通成功！";
                    break;
                case 1:
                    if (callback != null) {
                        callback.notifyFailure();
                    }
                    result = "开通失败！";
                    break;
                case 2:
                    if (callback != null) {
                        callback.userIsOpen();
                    }
                    result = "用户已开通";
                    break;
            }
            AppUtils.showToast(context, result + "");
            if (dialog != null) {
                dialog.dismiss();
            }
            // The event is posted for every type, so subscribers can reload user info after any
            // payment outcome.
            EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        }
    }

    /**
     * The page's calls are forwarded here: closePage when the page closes itself, and one of the
     * three result methods for notifyPayResult types 0, 1 and 2.
     */
    public interface PayDialogCallback {
        void closePage();

        void notifySuccess();

        void notifyFailure();

        void userIsOpen();
    }

}
