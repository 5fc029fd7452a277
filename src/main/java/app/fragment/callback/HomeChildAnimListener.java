/*
 * Flips the fragment's isToggled flag each time an animation using this listener finishes, so the
 * flag alternates with every completed run.
 */
package app.fragment.callback;

import android.view.animation.Animation;

import com.hh.wallpaper.fragment.HomeChildFragment;

public class HomeChildAnimListener implements Animation.AnimationListener {
    public final HomeChildFragment fragment;

    public HomeChildAnimListener(HomeChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This has the same effect as negating the flag, and start and repeat events leave it
        // unchanged.
        if (fragment.isToggled) {
            fragment.isToggled = false;
        } else {
            fragment.isToggled = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
