/*
 * Reads and writes client settings as string values through AppConfigDaoHelper, keyed by a string
 * id. Each typed setter turns its value into text with String.valueOf and stores it through the
 * String overload. Each typed getter reads the text back through getString and parses it, and
 * falls back to the caller's default when the entry is missing, empty or fails to parse. The
 * single eager instance keeps no state of its own.
 */
package io.zaltevia.valmeto.config;

import android.text.TextUtils;

import io.zaltevia.bean.AppConfig;
import io.zaltevia.baselibrary.appconfig.dao.AppConfigDaoHelper;

/**
 * 用户配置数据存取类
 *
 */

public class AppConfigManager {
    private static final AppConfigManager sInstance = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return sInstance;
    }

    private AppConfigManager() {
    }

    /**
     * 获取用户配置数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // Both a missing record (null) and an empty string count as unset, so defaultValue is
        // returned.
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                // Boolean.parseBoolean does not throw. Any non-empty text other than "true",
                // ignoring case, gives false rather than defaultValue; for example "yes" returns
                // false even when defaultValue is true.
                return Boolean.parseBoolean(value);
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }
    }

    /**
     * 获取用户配置数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int getInt(String key, int defaultValue) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                // Text that is not a decimal int, or lies outside its range, falls to
                // defaultValue: "abc" and "3000000000" both return the default, while "42" returns
                // 42.
                return Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }
    }

    /**
     * 获取用户配置数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public long getLong(String key, long defaultValue) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }
    }

    /**
     * 获取用户配置数据
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        // Returns null when no record exists for the key, which the typed getters treat as unset.
        AppConfig config = AppConfigDaoHelper.getInstance().getDataById(key);
        return config != null ? config.getValue() : null;
    }

    /**
     * 配置
     *
     * @param key
     * @param value
     */
    public void setConfig(String key, String value) {
        AppConfig config = new AppConfig(key, value);
        AppConfigDaoHelper.getInstance().addData(config);
    }

    /**
     * 配置
     *
     * @param key
     * @param value
     */
    public void setConfig(String key, int value) {
        // The int is stored as decimal text, for example 42 becomes "42", which getInt parses
        // back. The long and boolean overloads below work the same way ("true" or "false" for
        // booleans).
        setConfig(key, String.valueOf(value));
    }

    /**
     * 配置
     *
     * @param key
     * @param value
     */
    public void setConfig(String key, long value) {
        setConfig(key, String.valueOf(value));
    }

    /**
     * 配置
     *
     * @param key
     * @param value
     */
    public void setConfig(String key, boolean value) {
        setConfig(key, String.valueOf(value));
    }
}
