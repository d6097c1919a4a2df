/*
 * Stand-in for Sensors Analytics Android SDK 4.x: com.sensorsdata.analytics.android.sdk.SensorsDataAPI.
 * An analytics service is not rebuilt: events, profiles and logins are accepted and dropped;
 * nothing is stored or sent.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        return INSTANCE;
    }

    public void registerSuperProperties(JSONObject superProperties) {
    }

    public void clearSuperProperties() {
    }

    public void profileSet(JSONObject properties) {
    }

    public void login(String loginId) {
    }

    public void logout() {
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackInstallation(String eventName, JSONObject properties) {
    }
}
