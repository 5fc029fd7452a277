/*
 * Lets the user bind a phone number to the account. The field starts with the stored user's number
 * when there is one, and the bind button sends the typed number to the server only after a length
 * check. Three text views are built from string resources with clickable spans, and each span is
 * handled by its own handler class. Each view gets a link movement method so its spans react to
 * taps.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.UserInfo;

import app.api.ApiService;
import app.handlers.DialSpan;
import app.handlers.EmptyClickSpan;
import app.handlers.MobileAgreementSpan;
import app.handlers.MobileLoginCallback;
import app.handlers.PhoneRegisterSpan;
import app.handlers.PrivacySpan;
import app.handlers.UserAgreementSpan;
import app.utils.AppUtils;

public class LoginMobileAfterActivity extends FragmentActivity {
    public EditText et_phone;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobile_after);
        context = this;
        et_phone = findViewById(R.id.et_phone);
        UserInfo user = MyApplication.getUserInfo();
        // When getUserInfo returns null, the field is left empty for the user to type.
        if (user != null) et_phone.setText(user.getPhoneNum());
        findViewById(R.id.btn_bind).setOnClickListener(v -> bind());

        SpannableStringBuilder agreement = new SpannableStringBuilder();
        // Each append attaches its span only to the text it appends. SPAN_EXCLUSIVE_EXCLUSIVE
        // stops later appends from widening the previous span, so the four pieces stay separately
        // clickable.
        agreement.append(getString(R.string.account_login_agree), new EmptyClickSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.append(getString(R.string.account_user_agreement), new UserAgreementSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.append(getString(R.string.account_privacy), new PrivacySpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.append(getString(R.string.account_mobile_agreement), new MobileAgreementSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        link(R.id.tv_agreement, agreement);

        // The prefix is plain text with no span; only the appended register text is clickable.
        SpannableStringBuilder register = new SpannableStringBuilder(getString(R.string.account_register_prefix));
        register.append(getString(R.string.account_register), new PhoneRegisterSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        link(R.id.tv_register, register);

        // The same resource string is both shown and handed to DialSpan, so the number dialled
        // matches the number on screen.
        String phone = getString(R.string.account_service_phone);
        SpannableStringBuilder service = new SpannableStringBuilder(getString(R.string.account_service_prefix));
        service.append(phone, new DialSpan(this, phone), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        link(R.id.tv_service, service);
    }

    /**
     * Without LinkMovementMethod the TextView would draw the spans but never pass taps to them.
     */
    private void link(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only the length is checked here. For example, a 10-character entry shows the error toast and
     * returns, while any 11 characters are sent; the text itself is not otherwise checked. The
     * callback receives this activity.
     */
    void bind() {
        String phone = et_phone.getText().toString();
        if (phone.length() != 11) {
            AppUtils.showToast(this, getString(R.string.account_phone_wrong));
            return;
        }
        ApiService.bindPhone(phone, new MobileLoginCallback(this));
    }
}
