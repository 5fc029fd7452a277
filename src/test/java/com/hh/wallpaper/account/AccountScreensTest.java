package com.hh.wallpaper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.a.wxapi.WXEntryActivity;
import com.hh.wallpaper.activity.BecomeVipActivity;
import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.activity.LoginActivity;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.hh.wallpaper.activity.PayActivity;
import com.hh.wallpaper.activity.SettingActivity;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.function.Consumer;

import app.api.ApiService;
import app.api.AppConfig;
import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;
import app.webview.WebPayDialog;
import stubserver.StubServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private Application app;
    private String base;

    @Before
    public void setUp() {
        base = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        PayTask.setTestResult(null);
    }

    /** A new phone number for each use (the server keeps its users between tests). */
    private static String phone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    private static Object call(Consumer<RequestCallback> request) {
        Object[] box = {null};
        request.accept(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                box[0] = result == null ? "" : result;
            }

            @Override
            public void onError(String code, String message, String detail) {
                box[0] = new Exception(code);
            }
        });
        assertTrue(TestSupport.idleUntil(() -> box[0] != null));
        return box[0];
    }

    /** Logs in at the server (type 2 with a phone, or a visitor) and stores the user as the app does. */
    private String login(String phone) {
        LoginNewBean bean = (LoginNewBean) call(cb -> {
            if (phone == null) ApiService.visitorLogin("dev-" + System.nanoTime(), cb);
            else ApiService.login(2, phone, cb);
        });
        AdConfigManager.saveAuthorization(app, bean.getAuthorization());
        AppConfig.instance.clear();
        MyApplication.saveUserInfo((UserInfo) call(cb -> ApiService.getUserInfo(bean.getAuthorization(), cb)));
        return bean.getAuthorization();
    }

    private static boolean toastIs(String text) {
        return TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ClickableSpan span(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class)[index];
    }

    @Test
    public void w14_oneKeyLoginWithoutSimIsRefused() {
        LoginByWxActivity a = Robolectric.buildActivity(LoginByWxActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> !a.envAvailable));
        a.findViewById(R.id.btn_one_key).performClick();
        assertTrue(toastIs(a.getString(R.string.account_one_key_unavailable)));
        assertNull(a.progressDialog);
        assertFalse(a.isFinishing());
    }

    @Test
    public void w14_oneKeyLoginThenThePendingAction() {
        String phone = phone();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number(phone);
        Intent intent = new Intent(app, LoginByWxActivity.class)
                .putExtra("fun", new EB_FunFromVip("p1", base + "files/blue.png", 5, 1));
        LoginByWxActivity a = Robolectric.buildActivity(LoginByWxActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> true);
        a.findViewById(R.id.btn_one_key).performClick();
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        assertFalse(a.progressDialog.isShowing());
        assertEquals(phone, a.token);
        assertEquals(phone, MyApplication.getUserInfo().getPhoneNum());
        assertTrue(toastIs("下载成功！"));
        assertNull(MyApplication.pendingLogin);
    }

    @Test
    public void w14_weChatLoginAndAgreements() {
        ActivityController<LoginByWxActivity> c = Robolectric.buildActivity(LoginByWxActivity.class).setup();
        LoginByWxActivity a = c.get();
        a.findViewById(R.id.btn_wx).performClick();
        assertTrue(toastIs(a.getString(R.string.account_wx_not_installed)));
        TextView agreement = a.findViewById(R.id.tv_agreement);
        span(agreement, 1).onClick(agreement);
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-" + System.nanoTime();
        entry.onResp(resp);
        c.newIntent(shadowOf(entry).getNextStartedActivity());
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        assertFalse(MyApplication.getUserInfo().isVisitor());
        assertEquals(AdConfigManager.getUserId(app), MyApplication.getUserInfo().getUserId());
    }

    @Test
    public void w15_bindPhone() {
        login(null);
        LoginMobileAfterActivity a = Robolectric.buildActivity(LoginMobileAfterActivity.class).setup().get();
        TextView register = a.findViewById(R.id.tv_register);
        a.et_phone.setText("1380000");
        span(register, 0).onClick(register);
        assertTrue(toastIs("手机号码有误！"));
        assertNull(shadowOf(a).getNextStartedActivity());
        TextView service = a.findViewById(R.id.tv_service);
        span(service, 0).onClick(service);
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());

        String phone = phone();
        a.et_phone.setText(phone);
        a.findViewById(R.id.btn_bind).performClick();
        assertTrue(TestSupport.idleUntil(() -> phone.equals(MyApplication.getUserInfo().getPhoneNum())));
        assertFalse(MyApplication.getUserInfo().isVisitor());
        assertFalse(a.isFinishing()); // not a member: the page stays
    }

    @Test
    public void w16_liveDataLoginThenPayPage() {
        Intent intent = new Intent(app, LoginActivity.class).putExtra("jumpToPay", true);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        String phone = phone();
        ((TextView) a.findViewById(R.id.et_phone)).setText(phone);
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.idleUntil(() -> MyApplication.getUserInfo() != null
                && phone.equals(MyApplication.getUserInfo().getPhoneNum())));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayActivity p = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        p.findViewById(R.id.btn_vip).performClick();
        assertEquals(BecomeVipActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void w17_logoutThroughTheServerAndLocally() {
        String auth = login(phone());
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        assertNull(MyApplication.getUserInfo());
        assertNull(AdConfigManager.getAuthorization(app));
        assertEquals(LoginByWxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(call(cb -> ApiService.getUserInfo(auth, cb)) instanceof Exception); // the session is gone

        SettingActivity b = Robolectric.buildActivity(SettingActivity.class).setup().get();
        b.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(b::isFinishing));
        assertEquals(LoginByWxActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void w18_vipPackagesAndAlipayUnpaidThenPaid() {
        login(null);
        BecomeVipNewActivity a = Robolectric.buildActivity(BecomeVipNewActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> a.vipPackageInfoList.size() == 3 && a.myBarrageView.getChildCount() == 3));
        assertEquals(1, a.selectedId);
        a.vipPackageAdapter.mOnItemClickListener.onItemClick(a.vipPackageAdapter, null, 1);
        assertEquals(2, a.selectedId);
        assertEquals("实付 ¥68.00", ((TextView) a.findViewById(R.id.tv_pay_price)).getText().toString());
        shadowOf(a.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadowOf(a.videoView).getCurrentVideoState());

        a.findViewById(R.id.btn_ali_pay).performClick();
        assertTrue(toastIs(a.getString(R.string.account_pay_failed)));
        assertFalse(a.isFinishing());

        PayTask.setTestResult("9000");
        a.findViewById(R.id.btn_ali_pay).performClick();
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        assertTrue(TestSupport.idleUntil(() -> StubServer.counts.containsKey("vip_pay_2")));
        assertEquals("0", MyApplication.getUserInfo().getMemberStatus()); // the server decides membership

        BecomeVipActivity b = Robolectric.buildActivity(BecomeVipActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> b.vipPackageAdapter.getItemCount() == 3));
        b.vipPackageAdapter.mOnItemClickListener.onItemClick(b.vipPackageAdapter, null, 2);
        assertEquals(2, b.vipPackageAdapter.selectedPosition);
    }

    @Test
    public void w19_phoneBillPayDialog() {
        BecomeVipNewActivity a = Robolectric.buildActivity(BecomeVipNewActivity.class).setup().get();
        a.findViewById(R.id.btn_phone_pay).performClick(); // no phone yet: bind one first
        assertEquals(LoginMobileAfterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        String phone = phone();
        login(phone);
        a.findViewById(R.id.btn_phone_pay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        WebView web = d.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("telNum=" + phone));
        WebPayDialog.JsBridge bridge = (WebPayDialog.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.notifyPayResult(1);
        assertEquals("开通失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }
}
