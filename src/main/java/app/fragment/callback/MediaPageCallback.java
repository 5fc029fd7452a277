/*
 * Drives the media pager on each page change. It counts real page moves, asks for the next page
 * when the last item is reached, requests an interstitial every few moves, preloads the next
 * video's URL, and updates view reporting and the wallpaper buttons. Paging shares pageIndex,
 * loading and isLastPage with MediaLoadCallback and MediaRefreshListener. The loading flag stays
 * true until MediaLoadCallback answers, so repeated selections of the last item send only one
 * request.
 */
package app.fragment.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.fragment.MediaFragment;

import app.api.ApiService;
import app.feed.ads.AdGatedActionHandler;
import app.utils.AdConfigManager;

public class MediaPageCallback extends ViewPager2.OnPageChangeCallback {
    public final MediaFragment fragment;

    public MediaPageCallback(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Selecting the same index again does not count toward the ad interval.
        if (fragment.currentPosition != position) {
            fragment.scrollCount++;
        }
        fragment.currentPosition = position;
        fragment.adapter.setCurrentItem(position);
        System.out.println("onPageSelected===" + position);


        if (fragment.currentPosition == fragment.mediaList.size() - 1) {
            //加载下一页数据！
            //滑到了最后一个的时候！
            if (!fragment.isLastPage) {
                // A pageIndex of -1 turns off further loading, and MediaRefreshListener checks the
                // same value.
                if (fragment.pageIndex != -1 && !fragment.loading) {
                    fragment.loading = true;
                    fragment.pageIndex++;
                    ApiService.loadMediaList(fragment.mediaType, fragment.pageIndex, fragment.actType, new MediaLoadCallback(fragment));
                }
            }
        }


        int requestAdCount = AdConfigManager.getConfig(fragment.getActivity()).getForceAdICount();
        // With an interval of 3 from the ad config, ads are requested when scrollCount reaches 3,
        // 6, 9 and so on.
        if (fragment.scrollCount % requestAdCount == 0) {
            new AdGatedActionHandler(fragment.getActivity()).loadInterstitialAd(11, "壁纸二级页面中滚动第几个插屏");
        }

        //下一个是视频时，预加载它的链接
        if ((position + 1 < fragment.mediaList.size()) && (fragment.mediaList.get(position + 1).getLayoutType() == 0)) {
            // The next item is queued for preloading only if it is a layoutType 0 item with a
            // non-empty URL starting with http, and 10 is passed to the preload manager unchanged.
            if (!TextUtils.isEmpty(fragment.mediaList.get(position + 1).getMovUrl())) {
                if (fragment.mediaList.get(position + 1).getMovUrl().startsWith("http")) {
                    MyApplication.getPreloadManager(fragment.getActivity()).addPreloadTask(fragment.mediaList.get(position + 1).getMovUrl(), 10);
                }
            }
        }

        // A layoutType 0 item is reported as viewed and recorded as the app's current media id and
        // type; any other item stops every player.
        if (fragment.mediaList.get(position).getLayoutType() == 0) {
            ApiService.reportMediaView(fragment.mediaType + "", fragment.mediaList.get(position).getId());
            MyApplication.currentMediaId = fragment.mediaList.get(position).getId();
            MyApplication.currentMediaType = fragment.mediaType;
        } else {
            //停止播放所有视频
            Jzvd.releaseAllVideos();
        }
        //进行动态壁纸的显示控制！
        fragment.rl_setLock.setVisibility(View.GONE);
        // rl_setLock is hidden on every selection, while rl_setDesktop is shown only for
        // layoutType 0 items.
        fragment.rl_setDesktop.setVisibility(fragment.mediaList.get(position).getLayoutType() == 0 ? View.VISIBLE : View.GONE);
    }
}
