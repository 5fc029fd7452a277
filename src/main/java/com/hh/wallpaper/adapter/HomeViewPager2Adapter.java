/*
 * Binds wallpapers into ViewPager2 pages with title, image and like state, and forwards like taps
 * to the owning WallpaperDetailsActivity. It also tracks the holder of the activity's
 * currentPosition. That holder is set here when its page binds, and by the activity when a page is
 * selected.
 */
package com.hh.wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.WallpaperDetailsActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;

public class HomeViewPager2Adapter extends RecyclerView.Adapter<HomeViewPager2Adapter.Holder> {
    public final ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    /** The holder of the page on screen (null until that page is bound). */
    public Holder currentHolder;
    private final WallpaperDetailsActivity activity;

    public HomeViewPager2Adapter(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_view_pager2, parent, false));
        // The listener is set once per holder. getBindingAdapterPosition is read at tap time, so a
        // recycled holder reports its current item, or NO_POSITION if it is unbound.
        holder.rootView.findViewById(R.id.img_collect).setOnClickListener(v -> activity.toggleLike(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MediaDetailsInfo item = mediaList.get(position);
        ((TextView) holder.rootView.findViewById(R.id.tv_title)).setText(item.getTitle());
        Glide.with(holder.rootView).load(item.getImgUrl()).into((ImageView) holder.rootView.findViewById(R.id.iv_image));
        // The selected state drives the like icon. It is set on every bind so a recycled page
        // doesn't keep the previous item's state.
        holder.rootView.findViewById(R.id.img_collect).setSelected(item.isLike());
        // This covers the first page shown after setCurrentItem, whose holder may not exist yet
        // when onPageSelected runs.
        if (position == activity.currentPosition) currentHolder = holder;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final View rootView;

        public Holder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
