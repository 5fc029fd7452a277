// Stand-in for the one-key login SDK's UMVerifyHelper (not served). It answers from the device's own
// state: one-key login is possible when the SIM is ready and has a line number, and the token it hands
// out is that line number. Results reach the listeners on the main thread.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;

    private UMVerifyHelper(Context context, UMTokenResultListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(context, listener);
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        boolean ok = lineNumber() != null;
        post(ok, ok ? "600024" : "600008", null);
    }

    public void accelerateLoginPage(int timeoutMs, UMPreLoginResultListener l) {
        String number = lineNumber();
        String vendor = telephony().getSimOperatorName();
        main.post(() -> {
            if (number != null) l.onTokenSuccess(vendor);
            else l.onTokenFailed("600008", "no SIM line number");
        });
    }

    public void getLoginToken(Context context, int timeoutMs) {
        String number = lineNumber();
        if (number == null) {
            post(false, "600011", null);
            return;
        }
        post(true, "600001", null);
        post(true, "600000", number);
    }

    public void quitLoginPage() {
    }

    public void addAuthRegistViewConfig(String id, View view, UMCustomInterface l) {
        view.setOnClickListener(v -> l.onClick(v.getContext()));
    }

    /** The SIM's line number when the SIM is ready and has one, else null. */
    private String lineNumber() {
        TelephonyManager tm = telephony();
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) return null;
        try {
            String number = tm.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void post(boolean ok, String code, String token) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        if (token != null) json.addProperty("token", token);
        String result = json.toString();
        main.post(() -> {
            UMTokenResultListener current = listener;
            if (current == null) return;
            if (ok) current.onTokenSuccess(result);
            else current.onTokenFailed(result);
        });
    }
}
