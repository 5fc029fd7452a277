/*
 * Clickable span in the login screen's text that opens the web page screen with argument 0 through
 * the activity's context, the same call UserAgreementSpan makes.
 */
package app.handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.WebViewActivity;

public class WxUserAgreementSpan extends ClickableSpan {
    public final LoginByWxActivity activity;

    public WxUserAgreementSpan(LoginByWxActivity activity) { this.activity = activity; }

    @Override
    public void onClick(@NonNull final View widget) {
        WebViewActivity.start(activity.context, 0);
    }
}
