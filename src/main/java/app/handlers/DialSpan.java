/*
 * Clickable text span on the mobile login screen that opens the phone dialer prefilled with the
 * given number; the dialer only shows the number and the user places the call.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hh.wallpaper.activity.LoginMobileAfterActivity;

public class DialSpan extends ClickableSpan {
    public final LoginMobileAfterActivity activity;
    public final String phoneNumber;

    public DialSpan(LoginMobileAfterActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent("android.intent.action.DIAL");
        // The number is appended to "tel:" exactly as given, with no formatting or checks.
        intent.setData(Uri.parse("tel:" + this.phoneNumber));
        activity.startActivity(intent);
    }
}
