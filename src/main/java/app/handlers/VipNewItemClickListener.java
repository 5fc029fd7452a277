/*
 * Package-list click handler for the new VIP screen: stores the tapped position in the adapter,
 * refreshes all rows, then calls the activity's updateSelection.
 */
package app.handlers;

import android.view.View;

import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.adapter.VipPackageAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;

public class VipNewItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BecomeVipNewActivity activity;

    public VipNewItemClickListener(BecomeVipNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VipPackageAdapter adapter = this.activity.vipPackageAdapter;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // Runs last so updateSelection sees the new selectedPosition.
        this.activity.updateSelection();
    }
}
