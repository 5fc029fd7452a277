/*
 * Holds login and session state in static fields that live for the whole process. onCreate first
 * clears these fields. It then takes the user id from AdConfigManager and the token from the
 * stored user, and creates the wxApi object that both WeChat screens use. The user is stored as
 * JSON under "user" in the "user_info" preferences and is only parsed when getUserInfo first needs
 * it. saveUserInfo updates memory, storage, userId and token in one call. Every storage step
 * depends on the inherited app field and is skipped while app is null.
 */
package com.hh.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.UserInfo;
import com.hhjz.adlib.base.BaseAdApp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import app.api.AppConfig;
import app.utils.AdConfigManager;
import app.utils.AppUtils;

public class MyApplication extends BaseAdApp {
    public static String userId;
    public static String token;
    public static String oaid;
    /** The media action that waits for a login. */
    public static EB_FunFromVip pendingLogin;
    public static IWXAPI wxApi;
    /** Activities (by local class name) that show no interstitial. */
    public static HashMap<String, String> skipActivities = new HashMap<>();
    public static String currentMediaId;
    public static int currentMediaType;

    private static UserInfo userInfo;
    private static PreloadManager preloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // a new process: nothing is in memory yet, the stored user is read back when asked for
        userInfo = null;
        oaid = null;
        pendingLogin = null;
        currentMediaId = null;
        currentMediaType = 0;
        preloadManager = null;
        AppConfig.instance.clear();
        // userInfo was just set to null, so this call parses the stored JSON again. The token
        // comes from that stored user, while userId comes from AdConfigManager, so the two values
        // are read from different stores.
        UserInfo stored = getUserInfo();
        userId = AdConfigManager.getUserId(this);
        token = stored == null ? null : stored.getToken();
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * Returns the cached user if there is one, otherwise parses the stored JSON. If nothing is
     * stored, or app is null, it returns null and tries again on the next call.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null && app != null) {
            String json = prefs().getString("user", null);
            if (json != null) userInfo = AppUtils.fromJson(json, UserInfo.class);
        }
        return userInfo;
    }

    /**
     * Memory is updated first, and apply writes to disk later. Passing null puts a null string,
     * which removes the "user" key, so a later getUserInfo finds nothing.
     */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        if (app != null) prefs().edit().putString("user", info == null ? null : AppUtils.toJson(info)).apply();
    }

    /**
     * A null info clears the stored user but leaves userId and token as they were.
     */
    public static void saveUserInfo(UserInfo info) {
        setUserInfo(info);
        if (info != null) {
            setUserId(info.getUserId());
            token = info.getToken();
        }
    }

    public static void setUserId(String id) {
        userId = id;
        if (app != null) AdConfigManager.saveUserId(app, id);
    }

    public static String getChannel() {
        return app == null ? null : app.getString(R.string.channel);
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static PreloadManager getPreloadManager(Context context) {
        if (preloadManager == null) preloadManager = new PreloadManager();
        return preloadManager;
    }
}
