// Stand-in for the ByteDance ad SDK's TTAdSdk (not served): only isSdkReady(), true once the app has started.
package com.bytedance.sdk.openadsdk;

import com.hhjz.adlib.base.BaseAdApp;

public class TTAdSdk {
    public static boolean isSdkReady() {
        return BaseAdApp.app != null;
    }
}
