// Stand-in for the one-key login SDK's token result listener (not served).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
