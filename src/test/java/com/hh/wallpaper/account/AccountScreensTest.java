/*
 * Exercises the login, phone binding, logout and VIP payment screens through real clicks and
 * started intents under Robolectric. It then checks MyApplication's user, the saved config,
 * dialogs and toasts. Server replies come from StubServer. The TestBase helpers login, phone,
 * open, started, call, waitFor and waitToast set up users and wait for async results.
 */
package com.hh.wallpaper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.a.wxapi.WXEntryActivity;
import com.hh.wallpaper.activity.BecomeVipActivity;
import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.activity.GuideActivity;
import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.activity.LoginActivity;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.hh.wallpaper.activity.PayActivity;
import com.hh.wallpaper.activity.SettingActivity;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.api.ApiService;
import app.utils.AdConfigManager;
import app.webview.WebPayDialog;
import stubserver.StubServer;
import testsupport.TestBase;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends TestBase {
    @After
    public void tearDown() {
        // Clears any Alipay result a test set, so the next test starts unpaid.
        PayTask.setTestResult(null);
    }

    /**
     * Returns the index-th clickable span of the view's text, and throws when there are fewer
     * spans or the text is not Spanned.
     */
    private static ClickableSpan span(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class)[index];
    }

    @Test
    public void noOneKeyEnvironmentThenWeChatLogin() {
        ActivityController<LoginByWxActivity> c = Robolectric.buildActivity(LoginByWxActivity.class).setup();
        LoginByWxActivity a = c.get();
        // Waits until the screen has found no one-key environment before its button is clicked.
        waitFor(() -> !a.envAvailable);
        a.findViewById(R.id.btn_one_key).performClick();
        waitToast(a.getString(R.string.account_one_key_unavailable));

        a.findViewById(R.id.btn_wx).performClick();
        waitToast(a.getString(R.string.account_wx_not_installed));
        TextView agreement = a.findViewById(R.id.tv_agreement);
        // The second span of the agreement text opens a screen with type 1.
        span(agreement, 1).onClick(agreement);
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));

        // Simulates the WeChat reply. A unique code built from nanoTime goes to WXEntryActivity,
        // and the intent it starts is handed back to the login screen as a new intent.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-" + System.nanoTime();
        entry.onResp(resp);
        c.newIntent(shadowOf(entry).getNextStartedActivity());
        waitFor(a::isFinishing);
        // The logged-in user's id must match the one saved in the config.
        assertEquals(AdConfigManager.getUserId(app), MyApplication.getUserInfo().getUserId());
    }

    @Test
    public void oneKeyLoginThenThePendingAction() {
        String phone = phone();
        // Phone-state permission, a ready SIM and a line number let one-key login find its
        // environment.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number(phone);
        // The pending action is action 5 with target 1 on an image, which ends in the download
        // toast checked below.
        EB_FunFromVip fun = new EB_FunFromVip("p1", file("blue.png"), 5, 1);
        LoginByWxActivity a = open(LoginByWxActivity.class, new Intent().putExtra("fun", fun));
        waitFor(() -> a.envAvailable);
        a.findViewById(R.id.btn_one_key).performClick();
        waitFor(a::isFinishing);
        // The progress dialog must be gone once the screen finishes, and pendingLogin is cleared
        // after the action has run.
        assertFalse(a.progressDialog.isShowing());
        assertEquals(phone, MyApplication.getUserInfo().getPhoneNum());
        waitToast("下载成功！");
        assertNull(MyApplication.pendingLogin);
    }

    @Test
    public void bindPhone() {
        login(null);
        LoginMobileAfterActivity a = open(LoginMobileAfterActivity.class, null);
        TextView register = a.findViewById(R.id.tv_register);
        // Seven digits are rejected with a toast, and no screen is started.
        a.et_phone.setText("1380000");
        span(register, 0).onClick(register);
        waitToast("手机号码有误！");
        assertNull(shadowOf(a).getNextStartedActivity());

        String phone = phone();
        a.et_phone.setText(phone);
        a.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> phone.equals(MyApplication.getUserInfo().getPhoneNum()));
    }

    @Test
    public void liveDataLoginThenPayPage() {
        login(null);
        MainActivity m = open(MainActivity.class, null);
        // showPage(4) must create page 4, because its view is used right away.
        m.showPage(4);
        m.pages[4].getView().findViewById(R.id.tv_vip).performClick();
        // Each hop opens the intent the previous screen started: main, WeChat login, phone login,
        // and then pay from LoginActivity.
        LoginByWxActivity w = open(LoginByWxActivity.class, started(LoginByWxActivity.class, m));
        w.findViewById(R.id.tv_phone_login).performClick();
        LoginActivity a = open(LoginActivity.class, started(LoginActivity.class, w));
        String phone = phone();
        ((TextView) a.findViewById(R.id.et_phone)).setText(phone);
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        waitFor(w::isFinishing);
        assertEquals(phone, MyApplication.getUserInfo().getPhoneNum());
        PayActivity p = open(PayActivity.class, started(PayActivity.class, a));
        // The pay screen must list three packages before its button is clicked.
        waitFor(() -> p.vipPackageAdapter.getItemCount() == 3);
        p.findViewById(R.id.btn_vip).performClick();
        started(BecomeVipActivity.class, p);
    }

    @Test
    public void logoutThroughTheServerAndLocally() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-w17");
        String phone = phone();
        String auth = login(phone);
        started(GuideActivity.class, open(HomeSplashActivity.class, null));
        assertEquals(phone, MyApplication.getUserInfo().getPhoneNum());
        Intent login = null;
        // The loop logs out twice. After each pass the user and authorization are null and the
        // login screen is started, so logout also works from an already logged-out state.
        for (int i = 0; i < 2; i++) {
            SettingActivity a = open(SettingActivity.class, null);
            a.findViewById(R.id.tv_logout).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(a::isFinishing);
            assertNull(MyApplication.getUserInfo());
            assertNull(AdConfigManager.getAuthorization(app));
            login = started(LoginByWxActivity.class, a);
        }
        // The token from before logout must now fail at the server.
        assertTrue(call(cb -> ApiService.getUserInfo(auth, cb)) instanceof Exception);
        LoginByWxActivity w = open(LoginByWxActivity.class, login);
        w.finish();
        // Finishing that login screen restarts the splash with CLEAR_TASK, which then signs in a
        // fresh visitor.
        Intent restart = started(HomeSplashActivity.class, w);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        open(HomeSplashActivity.class, restart);
        waitFor(() -> MyApplication.getUserInfo() != null && MyApplication.getUserInfo().isVisitor());
    }

    @Test
    public void vipPackagesAndAlipayUnpaidThenPaid() {
        login(null);
        BecomeVipActivity b = open(BecomeVipActivity.class, null);
        waitFor(() -> b.vipPackageAdapter.getItemCount() == 3);
        // Row 2 here becomes package id 3 on the next screen, and row 1 there gives id 2 and a
        // price of 68.00.
        b.vipPackageAdapter.mOnItemClickListener.onItemClick(b.vipPackageAdapter, null, 2);
        b.findViewById(R.id.btn_open).performClick();
        BecomeVipNewActivity a = open(BecomeVipNewActivity.class, started(BecomeVipNewActivity.class, b));
        waitFor(() -> a.vipPackageInfoList.size() == 3 && a.myBarrageView.getChildCount() == 3);
        assertEquals(3, a.selectedId);
        a.vipPackageAdapter.mOnItemClickListener.onItemClick(a.vipPackageAdapter, null, 1);
        assertEquals(2, a.selectedId);
        assertEquals("实付 ¥68.00", ((TextView) a.findViewById(R.id.tv_pay_price)).getText().toString());
        // When playback completes, the video starts again.
        shadowOf(a.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadowOf(a.videoView).getCurrentVideoState());

        // Without a test result Alipay fails and the screen stays. With "9000" it finishes, the
        // server counts vip_pay_2, and member status becomes "0".
        a.findViewById(R.id.btn_ali_pay).performClick();
        waitToast(a.getString(R.string.account_pay_failed));
        assertFalse(a.isFinishing());

        PayTask.setTestResult("9000");
        a.findViewById(R.id.btn_ali_pay).performClick();
        waitFor(a::isFinishing);
        waitFor(() -> StubServer.counts.containsKey("vip_pay_2"));
        assertEquals("0", MyApplication.getUserInfo().getMemberStatus());
    }

    @Test
    public void phoneBillPayDialog() {
        String phone = phone();
        login(phone);
        open(BecomeVipNewActivity.class, null).findViewById(R.id.btn_phone_pay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        WebView web = d.findViewById(R.id.webView);
        // The bill-pay URL carries the user's phone number. Result 1 from the JS bridge gives the
        // failure toast and closes the dialog.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("telNum=" + phone));
        ((WebPayDialog.JsBridge) shadowOf(web).getJavascriptInterface("android")).notifyPayResult(1);
        assertEquals("开通失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }
}
