package io.zaltevia.valmeto.config;

/**
 * The older name of the user config store: the same AppConfig table that AppConfigManager reads
 * and writes, so a value put here is the one the newer screens read (and the other way round).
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

    public void putBoolean(String key, boolean value) {
        AppConfigManager.getInstance().setConfig(key, value);
    }

    public void putInt(String key, int value) {
        AppConfigManager.getInstance().setConfig(key, value);
    }

    public void putString(String key, String value) {
        AppConfigManager.getInstance().setConfig(key, value);
    }
}
