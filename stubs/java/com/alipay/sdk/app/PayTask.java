// Stand-in for Alipay's PayTask (not served): no payment can be made, so payV2 answers "6001"
// (cancelled, unpaid) unless a test has set the result itself through setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 calls answer (e.g. "9000" paid); null resets. */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return Collections.singletonMap("resultStatus", testResultStatus != null ? testResultStatus : "6001");
    }
}
