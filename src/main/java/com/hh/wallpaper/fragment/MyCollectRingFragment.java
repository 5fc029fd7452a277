/*
 * Reuses the ring list for the user's liked rings. The parent builds the list and calls load(),
 * which here fetches liked-ring pages, and like taps get this screen's own callback.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.fragment.callback.MyCollectRingCallback;
import app.fragment.callback.MyCollectRingLikeCallback;

/** The user's liked rings: the ring list over another source, with pull-to-refresh. */
public class MyCollectRingFragment extends RingChildFragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout refreshLayout;
    public boolean isLastPage;
    final LatestRequest requests = new LatestRequest();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This cast works only if the parent's list view is a SwipeRefreshLayout. The parent has
        // just disabled it, so it is switched back on here.
        refreshLayout = (SwipeRefreshLayout) super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        return refreshLayout;
    }

    @Override
    public void onRefresh() {
        // Goes back to page one and drops the old rows, so the reload is not appended after them.
        pageIndex = 1;
        adapter.setNewData(null);
        load();
    }

    @Override
    void load() {
        ApiService.loadCollectMusicList(pageIndex, requests.wrap(new MyCollectRingCallback(this)));
    }

    @Override
    RequestCallback likeCallback(int position) {
        return new MyCollectRingLikeCallback(this, position);
    }
}
