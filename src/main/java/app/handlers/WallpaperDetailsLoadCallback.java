/*
 * Receives one page of media for the details screen, appends it to the activity's list and copies
 * that full list into the adapter. The refresh spinner is stopped on both success and error.
 */
package app.handlers;

import com.hh.wallpaper.activity.WallpaperDetailsActivity;
import com.hh.wallpaper.adapter.HomeViewPager2Adapter;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;

import java.util.ArrayList;

import app.api.callback.RequestCallback;

public class WallpaperDetailsLoadCallback implements RequestCallback {
    public final WallpaperDetailsActivity activity;

    public WallpaperDetailsLoadCallback(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMessage, String exception) {
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(Object response) {
        ArrayList<MediaDetailsInfo> mediaDetailsInfoList = new ArrayList<>();
        
        // mediaType 0 means the response must be a VideoListBean; any other value casts it to
        // ImageListBean. A mismatch throws ClassCastException.
        if (activity.mediaType == 0) {
            VideoListBean videoListBean = (VideoListBean) response;
            if (videoListBean != null) {
                // lastPage changes only when the response is non-null.
                activity.lastPage = videoListBean.isLastPage();
                mediaDetailsInfoList = videoListBean.getVideoList();
            }
        } else {
            ImageListBean imageListBean = (ImageListBean) response;
            if (imageListBean != null) {
                activity.lastPage = imageListBean.isLastPage();
                mediaDetailsInfoList = imageListBean.getPhotoList();
            }
        }

        // An empty or null page leaves both lists unchanged, so the adapter is not notified.
        if (mediaDetailsInfoList != null && mediaDetailsInfoList.size() > 0) {
            activity.mediaList.addAll(mediaDetailsInfoList);
            HomeViewPager2Adapter adapter = activity.adapter;
            ArrayList<MediaDetailsInfo> mediaList = activity.mediaList;
            // Replace the adapter's data with the activity's full list
            if (mediaList != null) {
                // Clearing and re-adding keeps the adapter's own list instance while making it
                // match activity.mediaList after every page.
                adapter.mediaList.clear();
                adapter.mediaList.addAll(mediaList);
                adapter.notifyDataSetChanged();
            }
        }

        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
