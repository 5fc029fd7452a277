package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.RingAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MusicBean;

import app.api.ApiService;
import app.feed.ads.AdGatedActionHandler;
import app.fragment.callback.MyCollectRingCallback;
import app.fragment.callback.MyCollectRingLikeCallback;

/**
 * The user's liked rings, page by page; unlike one, or set it as the ringtone.
 */
public class MyCollectRingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.b {
    public SwipeRefreshLayout refreshLayout;
    public RingAdapter adapter;
    public int pageIndex = 1;
    public boolean isLastPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_child, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RingAdapter(null);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        adapter.setNewData(null);
        ApiService.loadCollectMusicList(pageIndex, new MyCollectRingCallback(this));
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        ApiService.loadCollectMusicList(pageIndex, new MyCollectRingCallback(this));
    }

    @Override
    public boolean a(BaseQuickAdapter a, View view, int position) {
        MusicBean ring = adapter.data.get(position);
        if (view.getId() == R.id.iv_like) {
            ApiService.setLike(ring.getId(), !ring.isLike(), 2, new MyCollectRingLikeCallback(this, position));
        } else {
            new AdGatedActionHandler(getActivity(), ((MainActivity) requireActivity()).loginEventPoster)
                    .gateAction(ring.getId(), ring.getAudioUrl(), 7, 0);
        }
        return true;
    }
}
