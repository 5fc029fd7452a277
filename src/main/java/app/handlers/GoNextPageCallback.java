/*
 * Request callback the splash screen uses once user info arrives. It stores the user in
 * MyApplication, then replaces the splash with either the guide or the main screen, chosen by a
 * boolean in a private preferences file. The error callback has an empty body.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.GuideActivity;
import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.bean.UserInfo;

import app.api.callback.RequestCallback;

public class GoNextPageCallback implements RequestCallback {

    public final HomeSplashActivity activity;

    public GoNextPageCallback(HomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes the request delivers a UserInfo. Any other type throws
        // ClassCastException here, before any navigation.
        MyApplication.setUserInfo((UserInfo) data);
        System.out.println("ADSDK=================goNextPage");
        // the guide is shown until its flag has been stored
        if (!activity.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).getBoolean("showGuide", false)) {
            activity.startActivity(new Intent(activity, GuideActivity.class));
            // finish() takes the splash off the back stack, so Back from the next screen does not
            // return to it.
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onError(String errCode, String errMsg, String network) { }
}
