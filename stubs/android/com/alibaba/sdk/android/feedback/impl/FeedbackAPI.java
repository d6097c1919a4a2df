/*
 * Stand-in for Alibaba's feedback SDK (Baichuan feedback): com.alibaba.sdk.android.feedback.impl.FeedbackAPI.
 * The feedback service and its screen are not rebuilt: nothing is sent and no screen opens.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class FeedbackAPI {

    public static void initAnnoy(Application application, String appKey) {
    }

    public static void setUICustomInfo(Map<String, String> customInfo) {
    }

    public static void openFeedbackActivity(Context context) {
    }
}
