// Stand-in for Alipay's AuthTask (not served): no authorisation can be made, so authV2 answers
// "6001" (cancelled, not authorised).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
