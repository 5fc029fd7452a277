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
import com.hh.wallpaper.activity.WallpaperDetailsActivity;
import com.hh.wallpaper.adapter.MediaGridAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;

import java.util.ArrayList;

import app.api.ApiService;
import app.fragment.callback.CategoryChildCallback;

/**
 * One category's media list, with pull-to-refresh and load-more.
 */
public class CategoryChildFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public SwipeRefreshLayout refreshLayout;
    public MediaGridAdapter adapter;
    public int mediaType;
    public int actType;
    public int pageIndex = 1;
    public boolean isLastPage;

    public static CategoryChildFragment newInstance(int mediaType, int actType) {
        CategoryChildFragment f = new CategoryChildFragment();
        Bundle args = new Bundle();
        args.putInt("mediaType", mediaType);
        args.putInt("actType", actType);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mediaType = requireArguments().getInt("mediaType");
        actType = requireArguments().getInt("actType");
        View view = inflater.inflate(R.layout.fragment_category_child, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MediaGridAdapter(null);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(getContext(), WallpaperDetailsActivity.class)
                .putExtra("mediaType", mediaType).putExtra("actType", actType).putExtra("videos", new ArrayList<>(adapter.data))
                .putExtra("position", position).putExtra("page", pageIndex)));
        recyclerView.setAdapter(adapter);
        pageIndex = 1;
        load();
        return view;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        adapter.setNewData(null);
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        load();
    }

    private void load() {
        ApiService.loadMediaList(mediaType, pageIndex, actType, new CategoryChildCallback(this));
    }
}
