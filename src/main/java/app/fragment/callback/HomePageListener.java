/*
 * Keeps the home fragment in step with its ViewPager. Each selection records the new index,
 * releases all video players when index 1 is chosen, and calls onShow on the child fragment at
 * that index.
 */
package app.fragment.callback;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.hh.wallpaper.fragment.HomeChildFragment;
import com.hh.wallpaper.fragment.HomeFragment;

public class HomePageListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment fragment;

    public HomePageListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        System.out.println("viewPager onPageScrollStateChanged"+state);
    }

    @Override
    public void onPageSelected(int position) {

        fragment.currentPosition = position;

        // Only index 1 releases players, so other pages leave any playing video running.
        if (position==1){
             //关闭视频播放
            Jzvd.releaseAllVideos();

        }

        // The cast requires every entry in the adapter's fragment list to be a HomeChildFragment,
        // and a null entry is skipped.
        HomeChildFragment f = (HomeChildFragment) fragment.adapter.fragments.get(position);
        if (f != null) {
            f.onShow();
        }
    }
}
