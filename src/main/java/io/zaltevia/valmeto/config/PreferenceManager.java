package io.zaltevia.valmeto.config;

/**
 * An older name of the user config store; getInstance hands out the one store, {@link AppConfig}.
 */
public final class PreferenceManager {
    private PreferenceManager() {
    }

    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }
}
