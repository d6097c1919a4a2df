/*
 * Stand-in for the Alipay SDK (alipaysdk-android 15.x): com.alipay.sdk.app.PayTask. A payment
 * never succeeds through it: there is no Alipay cashier here, so every payment answers
 * resultStatus 6001, the SDK's code for a payment the user cancelled.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String RESULT_CANCELLED = "6001";
    private static final String MEMO = "no Alipay cashier in this build";

    public PayTask(Activity activity) {
    }

    /** The result as the SDK's "resultStatus={..};memo={..};result={..}" string. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + RESULT_CANCELLED + "};memo={" + MEMO + "};result={}";
    }

    /** The result as a map with the keys resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("memo", MEMO);
        result.put("result", "");
        return result;
    }
}
