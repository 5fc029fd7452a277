/*
 * LiveData observer for the pay screen that feeds the VIP package list into the adapter. It casts
 * the raw Object to a Resource of ApiResult, and that result's data to a List of VipPackageInfo.
 */
package app.handlers;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.hh.wallpaper.activity.PayActivity;
import com.hh.wallpaper.bean.VipPackageInfo;

import java.util.List;

import app.network.livedata.Resource;
import app.api.ApiResult;

public class PayObserver implements Observer {
    public final PayActivity activity;

    public PayObserver(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Resource<ApiResult> resource = (Resource<ApiResult>) o;
        // A null resource or a null result leaves the adapter's current list as it was.
        if (resource != null) {
            ApiResult data = resource.data;
            if (data != null) {
                activity.vipPackageAdapter.setNewData((List<VipPackageInfo>) data.data);
            }
        }
    }
}
