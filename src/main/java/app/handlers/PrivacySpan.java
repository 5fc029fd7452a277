/*
 * Clickable span in the login text that opens the web page screen with argument 1, using the
 * activity's context field. UserAgreementSpan passes 0 instead.
 */
package app.handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.hh.wallpaper.activity.WebViewActivity;

public class PrivacySpan extends ClickableSpan {
    public final LoginMobileAfterActivity activity;

    public PrivacySpan(LoginMobileAfterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        WebViewActivity.start(activity.context, 1);
    }
}
