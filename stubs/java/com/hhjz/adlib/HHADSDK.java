// Stand-in for the ad library's HHADSDK (not served): it has no ads to fill, so every load ends in
// listener.error(...) on the main thread and a feed container stays empty.
package com.hhjz.adlib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.hhjz.adlib.adUtils.interceptors.ADSDKListener;

public class HHADSDK {
    public static final int NO_FILL = 20001;

    public static void loadReward(Context context, String slot, String desc, ADSDKListener listener) {
        noFill(slot, listener);
    }

    public static void loadInner(Context context, String slot, String desc, ADSDKListener listener) {
        noFill(slot, listener);
    }

    public static void loadFeed(Activity activity, FrameLayout container, String slot, String desc, ADSDKListener listener) {
        noFill(slot, listener);
    }

    private static void noFill(String slot, ADSDKListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.error(NO_FILL, "no ad for " + slot));
    }
}
