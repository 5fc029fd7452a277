/*
 * Receives a page of media for the full-screen media pager and appends it to the fragment's
 * mediaList, which the adapter then points at. It clears the loading flag that MediaPageCallback
 * sets, so later load-more requests can fire, and on failure it steps pageIndex back. A reload
 * started by pull-to-refresh also clears the adapter's fragment and item caches before the new
 * items arrive.
 */
package app.fragment.callback;

import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.fragment.MediaFragment;

import app.api.callback.RequestCallback;

import java.util.ArrayList;

public class MediaLoadCallback implements RequestCallback {
    public final MediaFragment fragment;

    public MediaLoadCallback(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String failCode, String failMsg, String functionName) {
        fragment.loading = false;
        // Page 1 is never decremented, so a failed first load retries page 1.
        if (fragment.pageIndex > 1) fragment.pageIndex--;
        fragment.swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onSuccess(Object value) {
        fragment.loading = false;
        // The spinner is showing only during a pull-to-refresh reload, whose list
        // MediaRefreshListener has already emptied, so cached pages built from the old list are
        // dropped.
        if (fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.adapter.fragmentCache.clear();
            fragment.adapter.itemCache.clear();
        }
        ArrayList<MediaDetailsInfo> mData = new ArrayList<>();
        if (fragment.mediaType == 0) {
            VideoListBean bean = (VideoListBean) value;
            if (bean != null) {
                fragment.isLastPage = bean.isLastPage();
                mData = bean.getVideoList();
            }
        } else {
            ImageListBean bean = (ImageListBean) value;
            if (bean != null) {
                fragment.isLastPage = bean.isLastPage();
                mData = bean.getPhotoList();
            }
        }
        // A null or empty page changes nothing except the spinner, although isLastPage is still
        // taken from a non-null bean.
        if (mData != null && mData.size() > 0) {
            fragment.mediaList.addAll(mData);
            if (fragment.mediaList != null) {
                fragment.adapter.mediaList = fragment.mediaList;
            }

            fragment.adapter.notifyDataSetChanged();
        }


        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
