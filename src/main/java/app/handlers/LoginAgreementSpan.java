/*
 * A clickable text span on the login screen; when tapped, it opens WebViewActivity with argument 1
 * through the activity's context.
 */
package app.handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.WebViewActivity;

public class LoginAgreementSpan extends ClickableSpan {
    public final LoginByWxActivity activity;

    public LoginAgreementSpan(LoginByWxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebViewActivity.start(activity.context, 1);
    }
}
