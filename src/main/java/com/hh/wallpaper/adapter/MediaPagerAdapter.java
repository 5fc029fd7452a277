/*
 * Supplies MediaChildAdFragment pages from mediaList. Item ids are identity hash codes of the item
 * objects, recorded in itemCache so containsItem can check whether that object is still listed. A
 * list refilled with new objects therefore gets new fragments, even when the content is equal.
 * fragmentCache maps each position to the last fragment created there, and setCurrentItem releases
 * videos when the page changes.
 */
package com.hh.wallpaper.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.fragment.MediaChildAdFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jzvd.Jzvd;

/** MediaFragment's pages. A page's id is its item's identity, so a refresh's items get new pages. */
public class MediaPagerAdapter extends FragmentStateAdapter {
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    public final HashMap<Integer, MediaChildAdFragment> fragmentCache = new HashMap<>();
    public final HashMap<Long, MediaDetailsInfo> itemCache = new HashMap<>();
    public final int mediaType;
    public int currentItem;

    public MediaPagerAdapter(Fragment fragment, int mediaType) {
        super(fragment);
        this.mediaType = mediaType;
    }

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
        // An identity hash ignores equals, so two equal items get different ids. Entries are never
        // removed from itemCache here.
        long id = System.identityHashCode(mediaList.get(position));
        itemCache.put(id, mediaList.get(position));
        return id;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Both checks are needed: the id must be known, and its object must still be in the list.
        // contains compares using the item's equals.
        return itemCache.containsKey(itemId) && mediaList.contains(itemCache.get(itemId));
    }

    /** FragmentStateAdapter rejects rebinding the page still on screen: it keeps its fragment. */
    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position, List<Object> payloads) {
        // A non-null parent means the page's view is still inside the pager, so its current
        // fragment stays in place.
        if (holder.itemView.getParent() != null) return;
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setCurrentItem(int position) {
        if (position != currentItem) Jzvd.releaseAllVideos(); // the video of the page left stops
        currentItem = position;
    }
}
