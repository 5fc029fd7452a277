/*
 * Receives the server ad configuration during splash, saves it through AdConfigManager, then tells
 * the splash activity via onConfigLoaded. On success, a presetConfig held by the activity
 * overrides nine fields of the server reply. On error, a minimal config is built and saved so that
 * startup still proceeds.
 */
package app.handlers;

import android.util.Log;

import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;

import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;
import app.utils.AppUtils;

public class SplashConfigCallback implements RequestCallback {
    public final HomeSplashActivity activity;

    public SplashConfigCallback(HomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        MyAppServerConfigInfo info = (MyAppServerConfigInfo) data;
        // Without a preset, the server reply is saved exactly as received.
        if (activity.presetConfig != null) {
            // Concatenating with "" turns each preset value into text: an int 1 becomes "1", and a
            // getter returning null would store "null".
            info.setValue("" + activity.presetConfig.getValue());
            info.setSplashStatus("" + activity.presetConfig.getSplashStatus());
            info.setInfoStreamAd("" + activity.presetConfig.getInfoStreamAd());
            info.setOpenScreenAd("" + activity.presetConfig.getOpenScreenAd());
            info.setInsertScreenAd("" + activity.presetConfig.getInsertScreenAd());
            info.setVideoAd("" + activity.presetConfig.getVideoAd());
            info.setRiskSplashStatus("" + activity.presetConfig.getRiskSplashStatus());
            info.setVivoSdkInit("" + activity.presetConfig.getVivoSdkInit());
            // XxId is copied as is, without the string conversion the other fields get.
            info.setXxId(activity.presetConfig.getXxId());
        }
        AdConfigManager.saveServerConfig(activity, info);
        Log.d("CSJSplashActivity", "设置值: " + AppUtils.toJson(info));
        // onConfigLoaded runs only after saving, so the stored config is in place when the splash
        // continues.
        HomeSplashActivity.onConfigLoaded(activity);
    }

    @Override
    public void onError(String errCode, String errMsg, String network) {
        // Every field other than value and XxId keeps the default of a freshly constructed
        // MyAppServerConfigInfo.
        MyAppServerConfigInfo info = new MyAppServerConfigInfo();
        info.setValue("0");
        info.setXxId("qmbz");
        AdConfigManager.saveServerConfig(activity, info);
        HomeSplashActivity.onConfigLoaded(activity);
    }
}
