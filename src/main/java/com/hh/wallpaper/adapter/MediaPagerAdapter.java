package com.hh.wallpaper.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.fragment.MediaChildAdFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jzvd.Jzvd;

/**
 * MediaFragment's pages, one MediaChildAdFragment per item. A page's id is its item's identity,
 * so the items of a refresh get new pages once the caches are cleared.
 */
public class MediaPagerAdapter extends FragmentStateAdapter {
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    /** position -> page made for it */
    public final HashMap<Integer, MediaChildAdFragment> fragmentCache = new HashMap<>();
    /** page id -> item */
    public final HashMap<Long, MediaDetailsInfo> itemCache = new HashMap<>();
    public final int mediaType;
    public int currentItem;

    public MediaPagerAdapter(Fragment fragment, int mediaType) {
        super(fragment);
        this.mediaType = mediaType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        MediaChildAdFragment f = MediaChildAdFragment.newInstance(mediaList.get(position), mediaType);
        fragmentCache.put(position, f);
        return f;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public long getItemId(int position) {
        long id = System.identityHashCode(mediaList.get(position));
        itemCache.put(id, mediaList.get(position));
        return id;
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemCache.containsKey(itemId) && mediaList.contains(itemCache.get(itemId));
    }

    /**
     * notifyDataSetChanged rebinds the page still on screen (still in the pager, same item id), which
     * FragmentStateAdapter rejects: that page keeps its fragment.
     */
    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder.itemView.getParent() != null) return;
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setCurrentItem(int position) {
        if (position != currentItem) Jzvd.releaseAllVideos(); // the video of the page left stops
        currentItem = position;
    }
}
