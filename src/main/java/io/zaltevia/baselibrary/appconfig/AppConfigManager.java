/*
 * Singleton store for typed key–value settings, kept as strings in the AppConfig table through
 * AppConfigDaoHelper. The typed setConfig overloads turn values into text with String.valueOf and
 * write them with insert-or-replace. The typed getters read the text back by key and parse it,
 * returning the caller's default when the row is missing, empty or unparseable. User settings go
 * through the same path, with each UserSettingModel key and value stored as one row.
 */
package io.zaltevia.baselibrary.appconfig;

import android.text.TextUtils;

import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.baselibrary.appconfig.dao.AppConfigDaoHelper;
import io.zaltevia.bean.AppConfig;
import io.reactivex.annotations.Nullable;

import java.util.List;

public class AppConfigManager {
    private static final AppConfigManager sInstance = new AppConfigManager();

    private AppConfigManager() {

    }

    public static AppConfigManager getInstance() {
        return sInstance;
    }

    /**
     * Boolean.parseBoolean never throws and gives true only for "true" in any case, so "TRUE"
     * reads as true while "1" or "yes" reads as false; the default is used only when the value is
     * missing or empty.
     */
    public boolean getBoolean(String key, boolean def) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * A missing row or empty text returns def, and so does text that is not a plain int, such as
     * "abc" or "3000000000", which overflows int.
     */
    public int getInt(String key, int def) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Returns null when the key is null or empty or has no row, which the typed getters treat as
     * "use the default".
     */
    public String getString(String key) {
        AppConfig config = AppConfigDaoHelper.getInstance().getDataById(key);
        return config != null ? config.getValue() : null;
    }

    /**
     * 取用户设置值
     */
    @Nullable
    public String getUserSetting(String key) {
        return getString(key);
    }

    /**
     * The row is keyed by key, so writing an existing key overwrites its old value.
     */
    public void setConfig(String key, String value) {
        AppConfig config = new AppConfig(key, value);
        AppConfigDaoHelper.getInstance().addData(config);
    }

    public void setUserSetting(UserSettingModel settingModel) {
        setConfig(settingModel.getSettingKey(), settingModel.getSettingValue());
    }

    /**
     * A null or empty list does nothing; entries are written in order, so if two share a key the
     * later one's value stays.
     */
    public void setUserSettingList(@Nullable List<UserSettingModel> settingModels) {
        if (settingModels == null || settingModels.isEmpty()) {
            return;
        }
        for (UserSettingModel settingModel : settingModels) {
            setUserSetting(settingModel);
        }
    }

    /**
     * Stored as decimal text such as "42", which getInt parses back.
     */
    public void setConfig(String key, int value) {
        setConfig(key, String.valueOf(value));
    }

    public void setConfig(String key, long value) {
        setConfig(key, String.valueOf(value));
    }

    /**
     * Stored as "true" or "false", the two strings getBoolean reads back exactly.
     */
    public void setConfig(String key, boolean value) {
        setConfig(key, String.valueOf(value));
    }

}
