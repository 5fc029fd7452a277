package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;

import java.util.UUID;

import app.api.ApiService;
import app.handlers.GoNextPageCallback;
import app.handlers.VisitorLoginCallback;
import app.handlers.OaidListener;
import app.handlers.SplashConfigCallback;
import app.utils.AdConfigManager;

/** The launcher: device id, then the server config, then the stored signed-in user or the visitor login, then the next screen. */
public class HomeSplashActivity extends FragmentActivity {
    public int oaidRetryCount = 3;
    /** A config that overrides the server's values; none is preset. */
    public MyAppServerConfigInfo presetConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_splash);
        DeviceID.getOAID(this, new OaidListener(this));
    }

    public static void onOaidReady(HomeSplashActivity activity) {
        ApiService.getServerConfig(MyApplication.getChannel(), new SplashConfigCallback(activity));
    }

    public static void onConfigLoaded(HomeSplashActivity activity) {
        UserInfo user = MyApplication.getUserInfo();
        String authorization = AdConfigManager.getAuthorization(activity);
        if (user != null && !user.isVisitor() && authorization != null) {
            // a signed-in user stays signed in until a logout clears it
            ApiService.getUserInfo(authorization, new GoNextPageCallback(activity));
            return;
        }
        String deviceId = MyApplication.oaid;
        if (TextUtils.isEmpty(deviceId)) {
            // no OAID: a random id kept on this install
            SharedPreferences sp = activity.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
            deviceId = sp.getString("deviceId", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                sp.edit().putString("deviceId", deviceId).apply();
            }
        }
        ApiService.visitorLogin(deviceId, new VisitorLoginCallback(activity));
    }
}
