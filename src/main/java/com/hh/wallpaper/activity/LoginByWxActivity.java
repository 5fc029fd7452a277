/*
 * Login hub with one-key phone login, WeChat login and a link to LoginActivity. The media action
 * passed as "fun" is parked in MyApplication.pendingLogin. When a login posts EB_UpdateUserInfo,
 * this screen runs that action through AdGatedActionHandler and closes. WeChat login sends an auth
 * request, and the returned code arrives through onNewIntent, which passes it to ApiService.login
 * with WxLoginCallback. EventBus registration is made in onCreate and released in onDestroy.
 */
package com.hh.wallpaper.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.umverify.UMVerifyHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.ApiService;
import app.feed.ads.AdGatedActionHandler;
import app.handlers.LoginAgreementSpan;
import app.handlers.LoginTokenListener;
import app.handlers.OneKeyLoginCustomViewListener;
import app.handlers.OneKeyLoginTokenListener;
import app.handlers.WxLoginCallback;
import app.handlers.WxUserAgreementSpan;
import app.utils.AppUtils;

/** One-key or WeChat login (the code comes back from WXEntryActivity); then the "fun" extra's media action runs. */
public class LoginByWxActivity extends FragmentActivity {
    public static final String TAG = "LoginByWxActivity";
    public static final String EXTRA_WX_CODE = "wx_code";

    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Starts true, so oneKeyLogin goes ahead unless something sets it to false.
     */
    public boolean envAvailable = true;
    public String token;
    public UMVerifyHelper phoneNumberAuthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_wx);
        context = this;
        // A missing extra stores null here, which drops any action left pending by an earlier
        // screen.
        MyApplication.pendingLogin = (EB_FunFromVip) getIntent().getSerializableExtra("fun");
        // Registered before any login can start, so the update event cannot arrive before this
        // screen listens for it.
        EventBus.getDefault().register(this);

        phoneNumberAuthHelper = UMVerifyHelper.getInstance(this, new LoginTokenListener(this));
        phoneNumberAuthHelper.checkEnvAvailable(2);

        findViewById(R.id.btn_one_key).setOnClickListener(v -> oneKeyLogin());
        findViewById(R.id.btn_wx).setOnClickListener(v -> wxLogin());
        findViewById(R.id.tv_phone_login).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)
                .putExtra("jumpToPay", getIntent().getBooleanExtra("jumpToPay", false))));

        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.account_login_agree));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text appended after it, so
        // the "and" text and the privacy text stay outside the agreement link.
        text.append(getString(R.string.account_user_agreement), new WxUserAgreementSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(getString(R.string.account_and));
        text.append(getString(R.string.account_privacy), new LoginAgreementSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView agreement = findViewById(R.id.tv_agreement);
        agreement.setText(text);
        // Without LinkMovementMethod the spans in this text would receive no taps.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void oneKeyLogin() {
        if (!envAvailable) {
            AppUtils.showToast(this, getString(R.string.account_one_key_unavailable));
            return;
        }
        TextView other = new TextView(this);
        other.setText(R.string.account_other_login);
        // The extra view is added to the auth page again on every tap, and taps on it go to
        // OneKeyLoginCustomViewListener.
        phoneNumberAuthHelper.addAuthRegistViewConfig("other_login", other, new OneKeyLoginCustomViewListener(this));
        phoneNumberAuthHelper.setAuthListener(new OneKeyLoginTokenListener(this));
        // The progress dialog opens before the token request, and onDestroy dismisses it if it is
        // still showing.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.account_logging_in));
        phoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wallpaper_login";
        // If there is no wxApi, or sendReq returns false, the user sees the "not installed" toast,
        // whatever the actual cause.
        if (MyApplication.wxApi == null || !MyApplication.wxApi.sendReq(req)) {
            AppUtils.showToast(this, getString(R.string.account_wx_not_installed));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra(EXTRA_WX_CODE);
        // Only intents that carry a code start the WeChat login, and other new intents are
        // ignored.
        if (code != null) {
            ApiService.login(1, code, new WxLoginCallback(this));
        }
    }

    /** Posted once the logged-in user is stored: runs the action that waited for the login, then closes. */
    @Subscribe
    public void onUserInfoUpdated(EB_UpdateUserInfo event) {
        EB_FunFromVip fun = MyApplication.pendingLogin;
        // The pending action is read and cleared before it runs, so a second update event cannot
        // run it again.
        MyApplication.pendingLogin = null;
        if (fun != null) {
            new AdGatedActionHandler(this).gateAction(fun.getId(), fun.getUrl(), fun.getType(), fun.getExtra());
        }
        // Closes after the action, and also when no action was pending.
        finish();
    }

    /** Left with no user stored (after a logout): the app starts again, which signs the device in as its visitor. */
    @Override
    public void finish() {
        // Every close goes through here, including the one in onUserInfoUpdated. NEW_TASK together
        // with CLEAR_TASK drops the existing screens, so the splash screen starts in a fresh task.
        if (MyApplication.getUserInfo() == null) {
            startActivity(new Intent(this, HomeSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismisses the dialog if the screen goes away while a one-key login is still running.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
