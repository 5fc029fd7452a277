/*
 * Item click handler for the older VIP screen's package list: records the tapped position as the
 * adapter's selection and refreshes the list.
 */
package app.handlers;

import android.view.View;

import com.hh.wallpaper.activity.BecomeVipActivity;
import com.hh.wallpaper.adapter.VipPackageAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;

public class VipActivityItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BecomeVipActivity activity;

    public VipActivityItemClickListener(BecomeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VipPackageAdapter adapter = this.activity.vipPackageAdapter;
        adapter.selectedPosition = position;
        // A full refresh rebinds every row, so both the old and the new selected rows update.
        adapter.notifyDataSetChanged();
    }
}
