// Stand-in for the ad library's ad result listener (not served).
package com.hhjz.adlib.adUtils.interceptors;

public interface ADSDKListener {
    void show();

    void skip();

    void success();

    void error(int code, String message);
}
