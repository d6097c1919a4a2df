/*
 * Reads and writes app settings as key/value strings through AppConfigDaoHelper, using one eagerly
 * created instance. Typed setters store values with String.valueOf, and typed getters parse them
 * back. The getters fall back to the caller's default when the key is missing, the stored value is
 * empty, or parsing fails. User settings share the same store and key space as the other config
 * entries.
 */
package io.zaltevia.lib.basic.manager;

import android.text.TextUtils;

import io.zaltevia.bean.AppConfig;
import io.zaltevia.baselibrary.appconfig.dao.AppConfigDaoHelper;
import io.zaltevia.lib.basic.model.UserSettingModel;
import io.reactivex.annotations.Nullable;

import java.util.List;

/**
 * 设置读取帮助类。
 */
public class AppConfigManager {

    private static final AppConfigManager sInstance = new AppConfigManager();

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return sInstance;
    }

    /**
     * Boolean.parseBoolean does not throw: only "true" in any letter case gives true, and any
     * other non-empty text gives false rather than defaultValue.
     */
    public boolean getBoolean(String settingKey, boolean defaultValue) {
        String value = getString(settingKey);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (NumberFormatException e){
            return defaultValue;
        }
    }

    /**
     * A value such as "abc", or one beyond int range, throws NumberFormatException and yields
     * defaultValue.
     */
    public int getInt(String settingKey, int defaultValue) {
        String value = getString(settingKey);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e){
            return defaultValue;
        }
    }

    public long getLong(String settingKey, long defaultValue) {
        String value = getString(settingKey);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e){
            return defaultValue;
        }
    }

    /**
     * Returns null when no row exists for the key.
     */
    public String getString(String settingKey) {
        AppConfig conf = AppConfigDaoHelper.getInstance().getDataById(settingKey);
        return conf != null ? conf.getValue() : null;
    }

    @Nullable
    public String getUserSetting(String userSettingKey){
        return getString(userSettingKey);
    }

    public void setConfig(String settingKey, String settingValue) {
        AppConfig conf = new AppConfig(settingKey, settingValue);
        AppConfigDaoHelper.getInstance().addData(conf);
    }

    public void setUserSetting(UserSettingModel userSetting){
        setConfig(userSetting.getSettingKey(), userSetting.getSettingValue());
    }

    /**
     * A null or empty list writes nothing, and each model is stored as its own entry.
     */
    public void setUserSettingList(@Nullable List<UserSettingModel> userSettingModelList){
        if(userSettingModelList != null && !userSettingModelList.isEmpty()){
            for(UserSettingModel model : userSettingModelList){
                setUserSetting(model);
            }
        }
    }

    public void setConfig(String settingKey, int settingValue) {
        setConfig(settingKey, String.valueOf(settingValue));
    }

    public void setConfig(String settingKey, long value) {
        setConfig(settingKey, String.valueOf(value));
    }

    /**
     * Stores "true" or "false", which getBoolean reads back.
     */
    public void setConfig(String settingKey, boolean settingValue) {
        setConfig(settingKey, String.valueOf(settingValue));
    }

}
