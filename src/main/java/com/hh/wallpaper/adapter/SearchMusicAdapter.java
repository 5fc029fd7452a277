/*
 * Shows search results with at most one expanded row, whose actions bar is visible. selectItem
 * moves the selection and redraws both the old and the new row. New data resets the selection so
 * an index from the old list cannot expand a row in the new one.
 */
package com.hh.wallpaper.adapter;

import android.view.View;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MusicBean;

import java.util.List;

public class SearchMusicAdapter extends BaseQuickAdapter<MusicBean> {
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public SearchMusicAdapter(List<MusicBean> data) {
        super(R.layout.item_search_music, data);
    }

    @Override
    public void setNewData(List<MusicBean> newData) {
        selectedPosition = -1;
        super.setNewData(newData);
    }

    public void selectItem(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // The old row is redrawn only if one was selected. Selecting the same row again redraws it
        // and keeps it open.
        if (old >= 0) notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(ViewHolder holder, MusicBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_singer, item.getSinger());
        holder.getView(R.id.ll_actions).setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.getView(R.id.img_collect).setSelected(item.isLike());
        // Each of the three action areas is registered as a child click target on every bind.
        holder.addOnClickListener(R.id.ll_set).addOnClickListener(R.id.ll_collection).addOnClickListener(R.id.ll_download);
    }
}
