package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pay page's web links in the dialog; other schemes (a pay app, tel:) go to the app that
 * handles them.
 */
public class PayWebViewClient extends WebViewClient {
    public final WebPayDialog payDialog;

    public PayWebViewClient(WebPayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        try {
            payDialog.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
