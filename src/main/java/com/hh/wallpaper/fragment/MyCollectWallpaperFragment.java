/*
 * Shows the user's liked wallpapers of one media type. It swaps the parent's data source in load()
 * and opens the matching details screen when an item is tapped.
 */
package com.hh.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.activity.VideoDetailsActivity;

import java.util.ArrayList;

import app.api.ApiService;
import app.fragment.callback.MyCollectWallpaperCallback;

/** The user's liked wallpapers of one media type: the category list over another source. */
public class MyCollectWallpaperFragment extends CategoryChildFragment {

    public static MyCollectWallpaperFragment newInstance(int mediaType) {
        MyCollectWallpaperFragment f = new MyCollectWallpaperFragment();
        Bundle args = new Bundle();
        args.putInt("mediaType", mediaType);
        f.setArguments(args);
        return f;
    }

    @Override
    void open(int position) {
        // Media type 0 opens the video details and any other value opens the image details. Both
        // get a copy of every loaded item under "videos", plus the tapped position.
        startActivity(new Intent(getContext(), mediaType == 0 ? VideoDetailsActivity.class : ImageDetailsActivity.class)
                .putExtra("videos", new ArrayList<>(adapter.data)).putExtra("position", position));
    }

    @Override
    void load() {
        ApiService.loadCollectList(mediaType, pageIndex, requests.wrap(new MyCollectWallpaperCallback(this)));
    }
}
