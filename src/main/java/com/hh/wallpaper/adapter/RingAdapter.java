/*
 * Binds each ring's title, singer and like state. It registers the like icon and the set-ring text
 * as child click targets.
 */
package com.hh.wallpaper.adapter;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MusicBean;

import java.util.List;

public class RingAdapter extends BaseQuickAdapter<MusicBean> {

    public RingAdapter(List<MusicBean> data) {
        super(R.layout.item_ring, data);
    }

    @Override
    protected void convert(ViewHolder holder, MusicBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_singer, item.getSinger());
        holder.getView(R.id.iv_like).setSelected(item.isLike());
        holder.addOnClickListener(R.id.iv_like).addOnClickListener(R.id.tv_set_ring);
    }
}
