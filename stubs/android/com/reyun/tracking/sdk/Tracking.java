/*
 * Stand-in for Reyun TrackingIO SDK: com.reyun.tracking.sdk.Tracking. Install tracking is not
 * rebuilt: it records and sends nothing, and has no device id to give (callers fall back to
 * their own).
 */
package com.reyun.tracking.sdk;

import android.app.Application;

public class Tracking {

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getDeviceId() {
        return null;
    }

    public static void exitSdk() {
    }
}
