/*
 * Holds one user setting as a string key and string value, with a factory that builds the
 * custom-recommend setting.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public final class UserSettingModel implements Serializable {
    public static final String KEY_SETTING_KEY="settingKey";
    public static final String KEY_SETTING_VALUE="settingValue";
    public static final String KEY_CUSTOM_RECOMMEND ="guessYouLike";

    //布尔值以字符串"1"或"0"存储
    public static final String VALUE_BOOLEAN_TRUE ="1";
    public static final String VALUE_BOOLEAN_FALSE="0";
    private String settingKey;
    private String settingValue;

    /**
     * Leaves both fields null until their setters are called.
     */
    public UserSettingModel(){}
    public UserSettingModel(String settingKey,String settingValue){
        this.settingKey=settingKey;
        this.settingValue=settingValue;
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

    /**
     * Maps the flag to the string encoding, for example true gives ("guessYouLike", "1") and false
     * gives ("guessYouLike", "0").
     */
    public static UserSettingModel getCustomRecommend(boolean isCustomRecommend) {
        return new UserSettingModel(KEY_CUSTOM_RECOMMEND, isCustomRecommend ? VALUE_BOOLEAN_TRUE : VALUE_BOOLEAN_FALSE);
    }

}
