package io.zaltevia.valmeto;

import android.content.Context;

import io.zaltevia.valmeto.utils.PreferenceHelper;

/**
 * The 4.23 campaign's own preferences, kept beside its config: the time of the newest light
 * history entry that the rank page has shown (its red dot shows for newer ones).
 */
public class PrefUtils {

    private static final String KEY_LAST_LIGHTS_HISTORY_TIME = "lastLightsHistoryTime";

    private PrefUtils() {
    }

    /** null until a time was kept. */
    public static Long getLastLightsHistoryTime(Context context) {
        return PreferenceHelper.get(context, AppConfig.PREFS, KEY_LAST_LIGHTS_HISTORY_TIME, Long.class);
    }

    public static void setLastLightsHistoryTime(Context context, Long time) {
        PreferenceHelper.put(context, AppConfig.PREFS, KEY_LAST_LIGHTS_HISTORY_TIME, time);
    }
}
