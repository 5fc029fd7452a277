/*
 * Shows a paged three-column grid of media for one mediaType and actType. The first page loads
 * when the view is created. A pull-to-refresh clears the grid and reloads page 1, and each
 * last-row bind asks for the next page. Every request is wrapped by LatestRequest, so only the
 * newest answer reaches CategoryChildCallback. Tapping an item opens the details screen with a
 * copy of the loaded list, the tapped position and the current page.
 */
package com.hh.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * The argument keys "mediaType" and "actType" are written in newInstance and read back in
 * onCreateView.
 */
public class CategoryChildFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public SwipeRefreshLayout refreshLayout;
    public MediaGridAdapter adapter;
    public int mediaType;
    public int actType;
    public int pageIndex = 1;
    public boolean isLastPage;
    /**
     * Each wrap increases the counter, so a refresh made while a page is loading makes the older
     * answer be dropped.
     */
    final LatestRequest requests = new LatestRequest();

    public static CategoryChildFragment newInstance(int mediaType, int actType) {
        CategoryChildFragment f = new CategoryChildFragment();
        Bundle args = new Bundle();
        args.putInt("mediaType", mediaType);
        args.putInt("actType", actType);
        f.setArguments(args);
        return f;
    }

    /** The list fragments' layout: adapter in a grid of columns, load-more by owner. */
    static SwipeRefreshLayout listView(LayoutInflater inflater, ViewGroup container, BaseQuickAdapter<?> adapter, int columns,
                                       BaseQuickAdapter.RequestLoadMoreListener owner) {
        // The cast requires the root of fragment_category_child to be a SwipeRefreshLayout.
        SwipeRefreshLayout view = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_category_child, container, false);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), columns));
        list.setAdapter(adapter);
        // setOnLoadMoreListener also enables load-more, so every list built here starts paging as
        // soon as its last row binds.
        adapter.setOnLoadMoreListener(owner);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mediaType = requireArguments().getInt("mediaType");
        actType = requireArguments().getInt("actType");
        adapter = new MediaGridAdapter(null);
        adapter.setOnItemClickListener((a, v, position) -> open(position));
        refreshLayout = listView(inflater, container, adapter, 3, this);
        refreshLayout.setOnRefreshListener(this);
        // The fragment object can outlive its view, so a recreated view starts again from page 1.
        pageIndex = 1;
        load();
        return refreshLayout;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The old rows are cleared before the request, which also resets the adapter's loading
        // flag.
        adapter.setNewData(null);
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with page 1 shown, binding its last row requests page 2.
        pageIndex++;
        load();
    }

    void open(int position) {
        // The list is copied into an ArrayList so the activity gets a snapshot. The page number
        // lets it carry on paging from the same point.
        startActivity(new Intent(getContext(), WallpaperDetailsActivity.class).putExtra("mediaType", mediaType)
                .putExtra("actType", actType).putExtra("videos", new ArrayList<>(adapter.data))
                .putExtra("position", position).putExtra("page", pageIndex));
    }

    void load() {
        ApiService.loadMediaList(mediaType, pageIndex, actType, requests.wrap(new CategoryChildCallback(this)));
    }
}
