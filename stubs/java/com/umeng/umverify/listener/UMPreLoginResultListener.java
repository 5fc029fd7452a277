// Stand-in for the one-key login SDK's pre-login (number pre-fetch) listener (not served).
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String code, String message);
}
