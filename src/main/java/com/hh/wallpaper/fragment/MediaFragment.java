/*
 * Shows a vertical, swipeable feed of full-screen media. The pager adapter shares mediaList with
 * this fragment, so the load and refresh callbacks fill the same list the pages are built from.
 * MediaPageCallback tracks page changes. The lock-screen and desktop buttons pass the current item
 * to AdGatedActionHandler.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.MediaPagerAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.api.ApiService;
import app.feed.ads.AdGatedActionHandler;
import app.fragment.callback.MediaLoadCallback;
import app.fragment.callback.MediaPageCallback;
import app.fragment.callback.MediaRefreshListener;

public class MediaFragment extends Fragment implements View.OnClickListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewPager2 viewPager;
    public MediaPagerAdapter adapter;
    /**
     * Shared with the adapter by reference, so it must only be changed in place, never replaced.
     */
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    public int mediaType;
    public int actType;
    /** -1: a fixed list, no paging */
    public int pageIndex = 1;
    public int currentPosition;
    public int scrollCount;
    public boolean isLastPage;
    /** a next page is being loaded */
    public boolean loading;
    public View rl_setLock;
    public View rl_setDesktop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new MediaRefreshListener(this));
        rl_setLock = view.findViewById(R.id.rl_setLock);
        rl_setDesktop = view.findViewById(R.id.rl_setDesktop);
        rl_setLock.setOnClickListener(this);
        rl_setDesktop.setOnClickListener(this);
        adapter = new MediaPagerAdapter(this, mediaType);
        // The same list object, not a copy: items the callbacks add are visible to the adapter
        // once it is notified.
        adapter.mediaList = mediaList;
        viewPager = view.findViewById(R.id.view_pager2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new MediaPageCallback(this));
        // The first page requested is the current pageIndex, which starts at 1.
        ApiService.loadMediaList(mediaType, pageIndex, actType, new MediaLoadCallback(this));
        return view;
    }

    /** Sets the current item as the desktop (2) or lock screen (3) wallpaper: image 1, video 0. */
    @Override
    public void onClick(View v) {
        // A tap before the first page has arrived does nothing, instead of reading from an empty
        // list.
        if (mediaList.isEmpty()) return;
        // currentPosition is the page that MediaPageCallback last recorded.
        MediaDetailsInfo info = mediaList.get(currentPosition);
        // For example, a video item with the desktop button gives (id, video URL, 2, 0), and an
        // image item with the lock button gives (id, image URL, 3, 1). The cast requires the host
        // activity to be MainActivity.
        new AdGatedActionHandler(getActivity(), ((MainActivity) requireActivity()).loginEventPoster)
                .gateAction(info.getId(), mediaType == 0 ? info.getMovUrl() : info.getImgUrl(),
                        v.getId() == R.id.rl_setDesktop ? 2 : 3, mediaType == 0 ? 0 : 1);
    }
}
