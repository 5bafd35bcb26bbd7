// Stand-in for Alipay's PayTask (the billing SDK, not served here): always answers unpaid; only a test's own
// setPaid(true) makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (com.alipay.sdk, the billing SDK), which is not served here. It
 * bills nothing: payV2 answers resultStatus "6001" (not paid). Only a test's own call to
 * setPaid(true) makes it answer "9000" (paid).
 */
public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
