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
        // Packages are appended to vipPackageInfoList without clearing it, so a repeated success
        // adds every package again.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    VipPackageInfo obj = AppUtils.fromJson(jsonArray.getJSONObject(i).toString(), VipPackageInfo.class);
                    activity.vipPackageInfoList.add(obj);
                } catch (JSONException local) {
                    local.printStackTrace();
                }
            }
            activity.vipPackageAdapter.setNewData(activity.vipPackageInfoList);
            // Selection resets to the first package on every load, even when the array was empty.
            // updateSelection runs after the adapter is updated.
            activity.vipPackageAdapter.selectedPosition = 0;
            activity.vipPackageAdapter.notifyDataSetChanged();
            activity.updateSelection();
        }
    }

    @Override
    public void onError(String type, String which, String message) {
    }
}
