/*
 * Walks the app from its splash screen to MainActivity by following each started activity. open
 * builds and fully sets up a screen and prints its name. next waits until a screen has started
 * another, then opens that class with the same intent. After the server and ANDROID_ID are set,
 * the splash leads to the guide, and skipping the guide leads through one more screen to the main
 * one.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.HomeSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

/** Starts the app from its launcher against the server stand-in and prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Activity open(Class<? extends Activity> screen, Intent intent) {
        System.out.println("screen: " + screen.getSimpleName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Activity next(Activity from) throws ClassNotFoundException {
        assertTrue(TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class name is loaded by reflection, so any started screen works as long as it
        // extends Activity, and asSubclass throws otherwise.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @Test
    public void launcherReachesGuideThenMain() throws Exception {
        TestSupport.server();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Activity guide = next(open(HomeSplashActivity.class, null));
        guide.findViewById(R.id.tv_skip).performClick();
        Activity main = next(next(guide));
        assertEquals(MainActivity.class, main.getClass());
    }
}
