// Stand-in for the ad library's application base class (not served): keeps the running application in `app`.
package com.hhjz.adlib.base;

import android.app.Application;

public class BaseAdApp extends Application {
    public static BaseAdApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
