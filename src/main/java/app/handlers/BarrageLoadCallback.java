/*
 * Turns a JSON array response into a list of barrage entries and hands it to the VIP activity's
 * barrage view; an error response is ignored.
 */
package app.handlers;

import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.bean.BarrageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class BarrageLoadCallback implements RequestCallback {
    public final BecomeVipNewActivity activity;

    public BarrageLoadCallback(BecomeVipNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        JSONArray jsonArray = (JSONArray) result;
        ArrayList<BarrageInfo> barrageList = new ArrayList<BarrageInfo>();
        // A null array leaves the view untouched, while an empty array still replaces its entries
        // with an empty list.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                // An element that is not a JSON object is skipped after printing the trace, so the
                // list can be shorter than the array.
                try {
                    BarrageInfo barrageInfo = AppUtils.fromJson(jsonArray.getJSONObject(i).toString(), BarrageInfo.class);
                    barrageList.add(barrageInfo);//添加弹幕对象
                } catch (JSONException local) {
                    local.printStackTrace();
                }
            }
            activity.myBarrageView.setBarrageInfos(barrageList);
        }
    }

    @Override
    public void onError(String type, String which, String message) {
    }
}
