/*
 * Handles the reply to a paged media-list request for a category tab by writing paging state back
 * into the fragment and feeding its list adapter. A success adds the page's video or photo items
 * and turns load-more on or off from the last-page flag. A failure steps the page index back so
 * that the same page is requested again. Both paths stop the pull-to-refresh spinner.
 */
package app.fragment.callback;

import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.fragment.CategoryChildFragment;

import app.api.callback.RequestCallback;

import java.util.ArrayList;

public class CategoryChildCallback implements RequestCallback {
    public final CategoryChildFragment fragment;

    public CategoryChildCallback(CategoryChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String failCode, String failMsg, String functionName) {
        // Undoes the increment made before the request, never going below page 1, so the next
        // load-more retries this page.
        if (fragment.pageIndex > 1) fragment.pageIndex--;
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreComplete();
    }

    @Override
    public void onSuccess(Object value) {
        ArrayList<MediaDetailsInfo> mData = new ArrayList<>();
        // A mediaType of 0 means the response is a VideoListBean, and any other value is cast to
        // ImageListBean.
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
        if (mData != null && mData.size() > 0) {
            fragment.adapter.loadMoreComplete();
            fragment.adapter.addData(mData);
            fragment.adapter.setEnableLoadMore(!fragment.isLastPage);
        } else {
            fragment.adapter.loadMoreComplete();
            fragment.adapter.setEnableLoadMore(false);
        }

        fragment.refreshLayout.setRefreshing(false);
    }
}
