// Stand-in for the ad library's HHADSDK (not served): it has no ads to fill, so every load ends in
// listener.error(...) on the main thread; a feed container gets a plain placeholder with the word 广告.
package com.hhjz.adlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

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
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告");
        placeholder.setTextSize(24);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setGravity(Gravity.CENTER);
        container.addView(placeholder, FrameLayout.LayoutParams.MATCH_PARENT, (int) (200 * activity.getResources().getDisplayMetrics().density));
        noFill(slot, listener);
    }

    private static void noFill(String slot, ADSDKListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.error(NO_FILL, "no ad for " + slot));
    }
}
