/*
 * Receives the result of the OAID lookup started for the splash screen. On success it stores the
 * id in MyApplication.oaid and signals the splash. On error it counts down the activity's
 * oaidRetryCount and either schedules another lookup with a fresh listener or signals the splash
 * without an id.
 */
package app.handlers;

import android.os.Handler;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.HomeSplashActivity;

public class OaidListener implements IGetter {
    public final HomeSplashActivity activity;

    public OaidListener(HomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOAIDGetComplete(String s) {
        MyApplication.oaid = s;
        HomeSplashActivity.onOaidReady(activity);
    }

    @Override
    public void onOAIDGetError(Exception e) {
        // retry after a short delay while attempts remain, otherwise continue without an OAID
        if (--activity.oaidRetryCount > 0) {
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // such a thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceID.getOAID(activity, new OaidListener(activity));
                }
            }, 300);
        } else HomeSplashActivity.onOaidReady(activity);
    }
}
