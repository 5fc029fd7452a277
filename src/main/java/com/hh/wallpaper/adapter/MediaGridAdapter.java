/*
 * Binds each media item's title and loads its image with Glide into the row's iv_image view.
 * Glide's load is tied to the row view.
 */
package com.hh.wallpaper.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.List;

public class MediaGridAdapter extends BaseQuickAdapter<MediaDetailsInfo> {

    public MediaGridAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.item_media, data);
    }

    @Override
    protected void convert(ViewHolder holder, MediaDetailsInfo item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        Glide.with(holder.rootView).load(item.getImgUrl()).into((ImageView) holder.getView(R.id.iv_image));
    }
}
