/*
 * Loads pages of collected ringtones into the fragment's list adapter. A failure steps pageIndex
 * back to retry the same page. A success appends items and enables load-more unless the last page
 * was reached. Both paths stop the refresh spinner.
 */
package app.fragment.callback;

import com.hh.wallpaper.bean.MusicBean;
import com.hh.wallpaper.bean.MusicListBean;
import com.hh.wallpaper.fragment.MyCollectRingFragment;

import app.api.callback.RequestCallback;

import java.util.ArrayList;

public class MyCollectRingCallback implements RequestCallback {
    public final MyCollectRingFragment fragment;

    public MyCollectRingCallback(MyCollectRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String failCode, String failMsg, String functionName) {
        // Page 1 is never decremented.
        if (fragment.pageIndex > 1) fragment.pageIndex--;
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.loadMoreComplete();
    }

    @Override
    public void onSuccess(Object value) {
        ArrayList<MusicBean> mData = new ArrayList<>();
        MusicListBean bean = (MusicListBean) value;
        if (bean != null) {
            fragment.isLastPage = bean.isLastPage();
            mData = bean.getMusicList();
        }
        if (mData != null && mData.size() > 0) {
            fragment.adapter.loadMoreComplete();
            fragment.adapter.addData(mData);
            fragment.adapter.setEnableLoadMore(!fragment.isLastPage);
        } else {
            // An empty first page passes null to setNewData, which clears the list shown after a
            // refresh, while a later empty page only turns load-more off.
            if (fragment.pageIndex == 1) {
                fragment.adapter.setNewData(null);
            }
            fragment.adapter.loadMoreComplete();
            fragment.adapter.setEnableLoadMore(false);
        }

        fragment.refreshLayout.setRefreshing(false);
    }

}
