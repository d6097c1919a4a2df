/*
 * Reads and writes SharedPreferences files chosen per call by spName, through one lazily created
 * instance that holds a Gson for values with no native preference type. put picks the editor
 * method from the value's runtime class and get mirrors that choice by the requested class, so a
 * key must be read with the same class it was written with. The typed getters apply their own
 * defaults for missing keys.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 工具类：每次读写指定文件名（spName）与键。
 * 未保存过的键：getInt 返回 -1，getLong 返回 0，getString 返回空串，getBoolean 返回 false，
 * get 返回 null。
 */
public class SharePreferencesUtil {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SharePreferencesUtil sInstance;
    private final Gson mGson = new Gson();

    public static SharePreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharePreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharePreferencesUtil();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences getSp(Context context, String spName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存；String、Integer、Long、Float、Boolean 之外的对象存成 JSON
     */
    public void put(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context, spName).edit();
        if (value == null) {
            // A null value deletes the key rather than storing anything, so a later get returns
            // null.
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Types outside the list, such as Double or a model class, are stored as JSON text; a
            // Double 1.5 becomes the string "1.5".
            editor.putString(key, mGson.toJson(value));
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }

    /**
     * 读取 put 保存的值，键不存在时返回 null
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Context context, String spName, String key, Class<T> clazz) {
        SharedPreferences sp = getSp(context, spName);
        // Checking contains first lets a missing key return null rather than the zero defaults
        // below.
        if (!sp.contains(key)) {
            return null;
        }
        Object value;
        // Each branch must match how put stored the key: asking for Integer on a key saved as a
        // String makes getInt throw ClassCastException.
        if (clazz == String.class) {
            value = sp.getString(key, null);
        } else if (clazz == Integer.class) {
            value = sp.getInt(key, 0);
        } else if (clazz == Long.class) {
            value = sp.getLong(key, 0L);
        } else if (clazz == Float.class) {
            value = sp.getFloat(key, 0F);
        } else if (clazz == Boolean.class) {
            value = sp.getBoolean(key, false);
        } else {
            // Stored JSON, such as "1.5" for a Double, is parsed back into clazz.
            return mGson.fromJson(sp.getString(key, null), clazz);
        }
        return (T) value;
    }

    public void putString(Context context, String spName, String key, String value) {
        getSp(context, spName).edit().putString(key, value).apply();
    }

    public String getString(Context context, String spName, String key) {
        return getSp(context, spName).getString(key, "");
    }

    public void putBoolean(Context context, String spName, String key, boolean value) {
        getSp(context, spName).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String spName, String key) {
        return getBoolean(context, spName, key, false);
    }

    public boolean getBoolean(Context context, String spName, String key, boolean defValue) {
        return getSp(context, spName).getBoolean(key, defValue);
    }

    public void putInt(Context context, String spName, String key, int value) {
        getSp(context, spName).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String spName, String key) {
        return getSp(context, spName).getInt(key, -1);
    }

    public void putLong(Context context, String spName, String key, long value) {
        getSp(context, spName).edit().putLong(key, value).apply();
    }

    public long getLong(Context context, String spName, String key) {
        return getSp(context, spName).getLong(key, 0L);
    }

    public void remove(Context context, String spName, String key) {
        getSp(context, spName).edit().remove(key).apply();
    }
}
