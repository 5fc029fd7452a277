/*
 * Requests an interstitial ad each time the category pager settles on a page, and ignores scroll
 * progress and scroll-state changes.
 */
package app.fragment.callback;

import androidx.viewpager.widget.ViewPager;

import com.hh.wallpaper.fragment.CategoryFragment;

import app.feed.ads.AdGatedActionHandler;

public class CategoryPageListener implements ViewPager.OnPageChangeListener {
    public final CategoryFragment fragment;

    public CategoryPageListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection builds a new handler from the fragment's activity and passes 8 and the
        // label through unchanged.
        new AdGatedActionHandler(fragment.getActivity()).loadInterstitialAd(8, "分类切换插屏");
    }
}
