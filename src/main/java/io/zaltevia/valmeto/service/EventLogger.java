package io.zaltevia.valmeto.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The older screens' name for their behaviour events; each goes to {@link EventTracker}.
 */
public class EventLogger {

    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /** properties may be null: the event is then sent by name alone. */
    public void log(Context context, String event, Map<String, ?> properties) {
        EventTracker.getInstance().track(context, event, properties == null ? null : new HashMap<String, Object>(properties));
    }

    public void logEvent(Context context, String event, Map<String, ?> properties) {
        log(context, event, properties);
    }

    public void logEvent(Context context, String event, String key, Object value) {
        EventTracker.getInstance().trackValue(context, event, key, value);
    }

    public void logWithAttribute(Context context, String event, String key, Object value) {
        logEvent(context, event, key, value);
    }
}
