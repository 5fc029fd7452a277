/*
 * Clickable span in the login text that opens the web page screen with argument 0 via the
 * activity's context field. PrivacySpan uses 1.
 */
package app.handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.hh.wallpaper.activity.WebViewActivity;

public class UserAgreementSpan extends ClickableSpan {
    public final LoginMobileAfterActivity activity;

    public UserAgreementSpan(LoginMobileAfterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        WebViewActivity.start(activity.context, 0);
    }
}
