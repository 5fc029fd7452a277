// Stand-in for the OAID library's DeviceID (not served): the device id is Settings.Secure.ANDROID_ID;
// an empty one is an error. Either answer reaches the getter on the main thread.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(id)) getter.onOAIDGetError(new IllegalStateException("no device id"));
            else getter.onOAIDGetComplete(id);
        });
    }
}
