/*
 * Forwards analytics events from React Native JS, where the module is registered as
 * SensorsDataAPI, to the SensorsDataManager singleton; track drops events with an empty name and
 * sends any properties as a JSON object.
 */
package io.zaltevia.learn_center.module;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import io.zaltevia.sensors.SensorsDataManager;

import java.util.HashMap;

import org.json.JSONObject;

public class SensorModule extends ReactContextBaseJavaModule {

    public SensorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SensorsDataAPI";
    }


    @ReactMethod
    public static void track(String name, ReadableMap map) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (map == null) {
            SensorsDataManager.getInstance().track(name);
        } else {
            try {
                // The JS map is flattened into a HashMap so JSONObject can wrap it; any failure
                // during conversion or tracking is only printed, so that event is not sent.
                HashMap<String, Object> result = map.toHashMap();
                JSONObject jsonObject = new JSONObject(result);
                SensorsDataManager.getInstance().track(name, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
