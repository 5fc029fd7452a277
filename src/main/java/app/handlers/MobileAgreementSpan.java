/*
 * Clickable span for the mobile login screen whose click does nothing; the activity argument is
 * not kept.
 */
package app.handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import com.hh.wallpaper.activity.LoginMobileAfterActivity;

public class MobileAgreementSpan extends ClickableSpan {
    public MobileAgreementSpan(LoginMobileAfterActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
