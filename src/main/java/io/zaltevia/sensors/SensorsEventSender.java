/*
 * A static shortcut for sending an event, for callers that hold no SensorsDataManager; it needs
 * the SDK initialised beforehand.
 */
package io.zaltevia.sensors;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SensorsEventSender {

    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

}
