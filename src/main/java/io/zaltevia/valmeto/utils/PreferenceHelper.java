package io.zaltevia.valmeto.utils;

import android.content.Context;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;

/**
 * Values kept in named SharedPreferences (the 4.23 campaign's state): plain values as they are,
 * other objects as JSON (SharePreferencesUtil).
 */
public class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static void put(Context context, String spName, String key, Object value) {
        SharePreferencesUtil.getInstance().put(context, spName, key, value);
    }

    /** null when nothing is kept under the key. */
    public static <T> T get(Context context, String spName, String key, Class<T> type) {
        return SharePreferencesUtil.getInstance().get(context, spName, key, type);
    }

    public static void saveObject(Context context, String spName, String key, Object value) {
        put(context, spName, key, value);
    }
}
