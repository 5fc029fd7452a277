/*
 * Requests an interstitial ad each time the ringtone pager settles on a page, and ignores scroll
 * progress and scroll-state changes.
 */
package app.fragment.callback;

import androidx.viewpager.widget.ViewPager;

import com.hh.wallpaper.fragment.RingFragment;

import app.feed.ads.AdGatedActionHandler;

public class RingPageListener implements ViewPager.OnPageChangeListener {
    public final RingFragment fragment;

    public RingPageListener(RingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection builds a new handler from the fragment's activity and passes 12 and the
        // label through unchanged.
        new AdGatedActionHandler(fragment.getActivity()).loadInterstitialAd(12, "铃声页面滚动插屏");
    }
}
