/*
 * Parses a JSON array of VIP packages, appends each to the activity's package list, shows the list
 * in the adapter and applies the initial selection; errors are ignored.
 */
package app.handlers;

import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.bean.VipPackageInfo;

import org.json.JSONArray;
import org.json.JSONException;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class VipPackageLoadCallback implements RequestCallback {
    public final BecomeVipNewActivity activity;

    public VipPackageLoadCallback(BecomeVipNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        JSONArray jsonArray = (JSONArray) result;
        // A null array leaves the list and the selection as they were.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    VipPackageInfo obj = AppUtils.fromJson(jsonArray.getJSONObject(i).toString(), VipPackageInfo.class);
                    // Items are appended, so a second successful load adds to the entries already
                    // in the list.
                    activity.vipPackageInfoList.add(obj);
                } catch (JSONException local) {
                    // An element that is not a JSON object is skipped and later entries shift up,
                    // so an intent position of 2 may then point at a different package.
                    local.printStackTrace();
                }
            }
            activity.vipPackageAdapter.setNewData(activity.vipPackageInfoList);
            // Selection starts on the package chosen before opening (the "selectedPosition" extra),
            // else on the first. updateSelection runs after the adapter is updated.
            activity.vipPackageAdapter.selectedPosition = activity.getIntent().getIntExtra("selectedPosition", 0);
            activity.vipPackageAdapter.notifyDataSetChanged();
            activity.updateSelection();
        }
    }

    @Override
    public void onError(String type, String which, String message) {
    }
}
