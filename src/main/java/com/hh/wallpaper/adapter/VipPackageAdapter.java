/*
 * Binds one membership package per row. Each row shows the package name, its price and its
 * original price, both formatted with the same string resource, and the original price is struck
 * through. The row whose position equals selectedPosition is marked as selected.
 */
package com.hh.wallpaper.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.VipPackageInfo;

import java.util.List;

public class VipPackageAdapter extends BaseQuickAdapter<VipPackageInfo> {
    /**
     * Starts at 0, so the first row is selected until the caller changes it. After a change, the
     * caller must notify the old and new rows so they bind again and redraw.
     */
    public int selectedPosition;

    public VipPackageAdapter(List<VipPackageInfo> data) {
        super(R.layout.item_vip_package, data);
    }

    @Override
    protected void convert(ViewHolder holder, VipPackageInfo item, int position) {
        String price = holder.rootView.getContext().getString(R.string.account_price, item.getPrice());
        String original = holder.rootView.getContext().getString(R.string.account_price, item.getOriginalPrice());
        holder.setText(R.id.tv_name, item.getName()).setText(R.id.tv_price, price).setText(R.id.tv_original_price, original);
        TextView originalView = holder.getView(R.id.tv_original_price);
        // OR-ing adds the strike-through flag and keeps the view's other paint flags. Applying it
        // again on a recycled row has no further effect.
        originalView.setPaintFlags(originalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Selection is recomputed on every bind, so a recycled row never keeps the selection of
        // the item it showed before.
        holder.rootView.setSelected(position == selectedPosition);
    }
}
