/*
 * Wraps the "configs" JSON object sent by the server and reads typed values from it by key through
 * GsonUtils. Each getter returns the caller's default, or null for the String methods, when the
 * wrapped object is null or GsonUtils yields null for the key. Instances are built only within
 * this package, by ServerSideConfigManager or as the shared empty instance.
 */
package io.zaltevia.valmeto.config;

import com.google.gson.JsonObject;

import io.zaltevia.baselibrary.utils.GsonUtils;

/**
 * 服务器配置类
 *
 */

public class ServerSideConfig {

    /**
     * Wraps null, so every getter on it returns its default or null. It is returned when no server
     * config is available.
     */
    public static final ServerSideConfig empty = new ServerSideConfig(null);

    private final JsonObject mConfigs;

    ServerSideConfig(JsonObject configs) {
        mConfigs = configs;
    }

    /**
     * 读服务器数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // The Boolean is unboxed only after the null check, so a missing value never causes a
        // NullPointerException here.
        Boolean value = mConfigs != null ? GsonUtils.getBooleanValue(mConfigs, key) : null;
        return value != null ? value : defaultValue;
    }

    /**
     * 读服务器数据
     *
     * @return
     */
    public double getDouble(String key, double defaultValue) {
        Double value = mConfigs != null ? GsonUtils.getDoubleValue(mConfigs, key) : null;
        return value != null ? value : defaultValue;
    }

    /**
     * 读服务器配置
     *
     * @param key
     * @return
     */
    public int getInt(String key, int defaultValue) {
        Integer value = mConfigs != null ? GsonUtils.getIntValue(mConfigs, key) : null;
        return value != null ? value : defaultValue;
    }

    /**
     * 读服务器配置
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public long getLong(String key, long defaultValue) {
        Long value = mConfigs != null ? GsonUtils.getLongValue(mConfigs, key) : null;
        return value != null ? value : defaultValue;
    }

    /**
     * 读服务器配置
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        return mConfigs != null ? GsonUtils.getStringValue(mConfigs, key) : null;
    }

    /**
     * 读服务器配置
     *
     * @param key
     * @return
     */
    public String[] getStringArray(String key, String regex) {
        // Returns null, not an empty array, when there is no config or no value for the key.
        if (mConfigs == null) {
            return null;
        }

        String value = GsonUtils.getStringValue(mConfigs, key);
        if (value == null) {
            return null;
        }
        // regex is a regular expression, so characters such as "." or "|" must be escaped. For
        // example, "a,b,,c" split on "," gives ["a","b","","c"], and trailing empty strings are
        // dropped.
        return value.split(regex);
    }
}
