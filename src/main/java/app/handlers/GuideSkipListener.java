/*
 * Click handler that records in private preferences that the guide was shown, then opens the
 * splash screen and closes the guide activity.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.hh.wallpaper.activity.GuideActivity;
import com.hh.wallpaper.activity.HomeSplashActivity;

public class GuideSkipListener implements View.OnClickListener {
    public final GuideActivity.GuideActivityHost host;

    public GuideSkipListener(GuideActivity.GuideActivityHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = host.activity.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE).edit();
        editor.putBoolean("showGuide", true);
        // commit saves synchronously, so the flag is written before the splash screen starts.
        editor.commit();
        host.activity.startActivity(new Intent(host.activity, HomeSplashActivity.class));
        // Finishing drops the guide from the back stack, so Back from the splash screen does not
        // return here.
        host.activity.finish();
    }
}
