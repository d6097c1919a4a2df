/*
 * Wraps a Gson JsonObject of server settings with typed getters. The numeric and boolean getters
 * fall back to the caller's default when the object is null or the lookup yields null. The array
 * and string getters return null in those cases instead.
 */
package io.zaltevia.lib.basic.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.zaltevia.baselibrary.utils.GsonUtils;

/**
 * 服务端配置参数
 */
public class ServerSideConfig {

    /**
     * Built with null configs, so every getter returns its default or null.
     */
    public static final ServerSideConfig empty = new ServerSideConfig(null);
    private final JsonObject mConfigs;

    public ServerSideConfig(final com.google.gson.JsonObject configs) {
        mConfigs = configs;
    }

    public boolean getBoolean(final String name, final boolean defaultValue) {
        // Unboxing is safe because v is checked for null first; a null lookup result returns
        // defaultValue.
        final Boolean v = mConfigs != null ? GsonUtils.getBooleanValue(mConfigs, name) : null;
        return v != null ? v : defaultValue;
    }

    public double getDouble(final String name, final double defaultValue) {
        final Double v = mConfigs != null ? GsonUtils.getDoubleValue(mConfigs, name) : null;
        return v != null ? v : defaultValue;
    }

    public int getInt(final String name, final int defaultValue) {
        final Integer v = mConfigs != null ? GsonUtils.getIntValue(mConfigs, name) : null;
        return v != null ? v : defaultValue;
    }

    /**
     * Has no default parameter, so callers must handle null both when configs are absent and when
     * the lookup fails.
     */
    public com.google.gson.JsonArray getJsonArray(final String name) {
        return mConfigs != null ? GsonUtils.getJsonArrayValue(mConfigs, name) : null;
    }

    public long getLong(final String name, final long defaultValue) {
        final Long v = mConfigs != null ? GsonUtils.getLongValue(mConfigs, name) : null;
        return v != null ? v : defaultValue;
    }

    public String getString(final String name) {
        return mConfigs != null ? GsonUtils.getStringValue(mConfigs, name) : null;
    }

    public String[] getStringArray(final String name, final String separator) {
        if (mConfigs == null) return null;
        final String text = GsonUtils.getStringValue(mConfigs, name);
        if (text == null) return null;
        // split treats separator as a regular expression and drops trailing empty strings: "a,b,"
        // with "," gives [a, b], while "|" would match between every character.
        return text.split(separator);
    }
}
