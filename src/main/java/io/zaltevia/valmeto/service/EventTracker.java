package io.zaltevia.valmeto.service;

import android.content.Context;

import io.zaltevia.sensors.SensorsDataManager;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * Behaviour events of the older screens (play list, promo code, content): sent to Sensors
 * analytics under the event name, with the given properties.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** properties may be null: the event is then sent by name alone. */
    public void track(Context context, String event, Map<String, Object> properties) {
        if (properties == null) {
            SensorsDataManager.getInstance().track(event);
        } else {
            SensorsDataManager.getInstance().track(event, new JSONObject(properties));
        }
    }

    /** An event with one property, such as the id of the item it concerns. */
    public void trackValue(Context context, String event, String key, Object value) {
        track(context, event, Collections.singletonMap(key, value));
    }
}
