/*
 * Keeps a few values in one private SharedPreferences file, each under a fixed key: the server
 * config as Gson JSON, the authorization and user id as strings, and a counter. Every writer uses
 * apply(). A read right after a save in the same process therefore already sees the new value,
 * while the disk write finishes later.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hh.wallpaper.bean.MyAppServerConfigInfo;

/**
 * The server config, the login authorization and the user id, kept in SharedPreferences.
 */
public class AdConfigManager {
    private static final String PREFS = "ad_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static MyAppServerConfigInfo getConfig(Context context) {
        String json = prefs(context).getString("server_config", null);
        MyAppServerConfigInfo info = json == null ? null : AppUtils.fromJson(json, MyAppServerConfigInfo.class);
        // A missing or JSON-null config yields an empty MyAppServerConfigInfo instead of null, so
        // callers need no null check.
        return info != null ? info : new MyAppServerConfigInfo();
    }

    public static void saveServerConfig(Context context, MyAppServerConfigInfo info) {
        // Saving null puts a null string, which the SharedPreferences editor treats as removing
        // the key.
        prefs(context).edit().putString("server_config", info == null ? null : AppUtils.toJson(info)).apply();
    }

    public static void saveAuthorization(Context context, String authorization) {
        // Cleared the same way by passing null; ApiService's interceptor then stops sending the
        // header.
        prefs(context).edit().putString("authorization", authorization).apply();
    }

    public static String getAuthorization(Context context) {
        return prefs(context).getString("authorization", null);
    }

    public static void saveUserId(Context context, String userId) {
        prefs(context).edit().putString("user_id", userId).apply();
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", null);
    }

    /**
     * Counts the wallpapers the user has set.
     */
    public static void onWallpaperSet(Context context) {
        SharedPreferences p = prefs(context);
        // A missing count starts at 0, so the first call stores 1.
        p.edit().putInt("wallpaper_set_count", p.getInt("wallpaper_set_count", 0) + 1).apply();
    }
}
