package com.hh.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.adapter.MediaGridAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;

import java.util.ArrayList;

import app.api.ApiService;
import app.fragment.callback.MyCollectWallpaperCallback;

/**
 * The user's liked wallpapers of one media type, page by page.
 */
public class MyCollectWallpaperFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public SwipeRefreshLayout refreshLayout;
    public MediaGridAdapter adapter;
    public int mediaType;
    public int pageIndex = 1;
    public boolean isLastPage;

    public static MyCollectWallpaperFragment newInstance(int mediaType) {
        MyCollectWallpaperFragment f = new MyCollectWallpaperFragment();
        Bundle args = new Bundle();
        args.putInt("mediaType", mediaType);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mediaType = requireArguments().getInt("mediaType");
        View view = inflater.inflate(R.layout.fragment_category_child, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MediaGridAdapter(null);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(getContext(),
                mediaType == 0 ? VideoDetailsActivity.class : ImageDetailsActivity.class)
                .putExtra("videos", new ArrayList<>(adapter.data)).putExtra("position", position)));
        recyclerView.setAdapter(adapter);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        adapter.setNewData(null);
        ApiService.loadCollectList(mediaType, pageIndex, new MyCollectWallpaperCallback(this));
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        ApiService.loadCollectList(mediaType, pageIndex, new MyCollectWallpaperCallback(this));
    }
}
