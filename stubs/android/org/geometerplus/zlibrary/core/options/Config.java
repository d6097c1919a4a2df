/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.core.options.Config, the store of the reader's options, kept in the app's SharedPreferences once ZLAndroidApplication.init has run (Instance is null before).
 */
package org.geometerplus.zlibrary.core.options;

import android.content.Context;
import android.content.SharedPreferences;

public final class Config {
    private static Config instance;
    private final SharedPreferences preferences;

    private Config(Context context) {
        preferences = context.getSharedPreferences("fbreader_config", Context.MODE_PRIVATE);
    }

    /** Made by ZLAndroidApplication.init. */
    public static void init(Context context) {
        instance = new Config(context);
    }

    public static Config Instance() {
        return instance;
    }

    private static String key(StringPair id) {
        return id.Group + ":" + id.Name;
    }

    public String getValue(StringPair id, String defaultValue) {
        return preferences.getString(key(id), defaultValue);
    }

    public void setValue(StringPair id, String value) {
        preferences.edit().putString(key(id), value).apply();
    }
}
