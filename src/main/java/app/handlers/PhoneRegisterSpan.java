/*
 * Clickable span that checks the phone field, then opens WebViewActivity with type 2 on a partner
 * web page whose URL carries the entered number and a fixed package name.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.hh.wallpaper.activity.WebViewActivity;

import app.utils.AppUtils;

public class PhoneRegisterSpan extends ClickableSpan {
    public final LoginMobileAfterActivity activity;

    public PhoneRegisterSpan(LoginMobileAfterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Checks run in order: an empty field gets one toast, any length other than 11 characters
        // another; a 10-digit entry is rejected, while any 11-character entry opens the page.
        if (TextUtils.isEmpty(activity.et_phone.getText().toString())) {
            AppUtils.showToast(activity, "请填写手机号！");
        } else if (activity.et_phone.getText().toString().length() != 11) {
            AppUtils.showToast(activity, "手机号码有误！");
        } else {
            Context c = activity.context;
            String str = "https://m.partner.example/LDXDRZL/#/?phone="
                    + activity.et_phone.getText().toString()
                    + "&packageName=" + "com.hh.wallpaper.a";
            c.startActivity(new Intent(c, WebViewActivity.class).putExtra("type", 2).putExtra("url", str));
        }
    }
}
