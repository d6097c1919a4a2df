package io.zaltevia.valmeto.config;

/**
 * The older name of the user config store: the same AppConfig table that AppConfigManager reads
 * and writes, so a value put here is the one the newer screens read (and the other way round).
 * PreferenceManager and AppPreferences are its other old names.
 */
public class AppConfig {
    private static final AppConfig sInstance = new AppConfig();

    public static AppConfig getInstance() {
        return sInstance;
    }

    private AppConfig() {
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return AppConfigManager.getInstance().getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return AppConfigManager.getInstance().getLong(key, defaultValue);
    }

    public String getString(String key) {
        return AppConfigManager.getInstance().getString(key);
    }

    public void putBoolean(String key, boolean value) {
        AppConfigManager.getInstance().setConfig(key, value);
    }

    public void putInt(String key, int value) {
        AppConfigManager.getInstance().setConfig(key, value);
    }

    public void putLong(String key, long value) {
        AppConfigManager.getInstance().setConfig(key, value);
    }

    public void putString(String key, String value) {
        AppConfigManager.getInstance().setConfig(key, value);
    }
}
