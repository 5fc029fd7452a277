/*
 * Custom-view click listener for the one-key login page whose onClick does nothing; the activity
 * argument is not stored.
 */
package app.handlers;

import android.content.Context;

import com.hh.wallpaper.activity.LoginByWxActivity;
import com.umeng.umverify.listener.UMCustomInterface;

public class OneKeyLoginCustomViewListener implements UMCustomInterface {
    public OneKeyLoginCustomViewListener(LoginByWxActivity activity) {
    }

    @Override
    public void onClick(Context context) {

    }
}
