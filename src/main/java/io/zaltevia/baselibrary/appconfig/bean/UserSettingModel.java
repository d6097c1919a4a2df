/*
 * Serializable key–value pair for one user setting, with a factory for the
 * personalized-recommendation flag that encodes a boolean as the string "1" or "0".
 * AppConfigManager stores these pairs as config rows.
 */
package io.zaltevia.baselibrary.appconfig.bean;

import java.io.Serializable;

/**
 * 用户设置项
 */
public final class UserSettingModel implements Serializable {

    /**
     * Boolean settings are kept as the strings "0" and "1", not "false" and "true".
     */
    public static final String VALUE_BOOLEAN_FALSE = "0";
    public static final String VALUE_BOOLEAN_TRUE = "1";
    /**
     * These two constants hold the same text as the field names settingKey and settingValue.
     */
    public static final String KEY_SETTING_KEY = "settingKey";
    public static final String KEY_SETTING_VALUE = "settingValue";

    /*************设置项的key*************/
    public static final String KEY_CUSTOM_RECOMMEND = "guessYouLike"; // 是否开启个性化推荐

    private String settingKey;
    private String settingValue;

    public UserSettingModel() {
        // empty
    }

    public UserSettingModel(String key, String value) {
        this.settingKey = key;
        this.settingValue = value;
    }

    /**
     * Maps the flag to text: getCustomRecommend(true) gives key "guessYouLike" with value "1", and
     * false gives value "0".
     */
    public static UserSettingModel getCustomRecommend(boolean close) {
        return new UserSettingModel(KEY_CUSTOM_RECOMMEND,
                close ? VALUE_BOOLEAN_TRUE : VALUE_BOOLEAN_FALSE);
    }

    public String getSettingKey() {
        return settingKey;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }
}
