/*
 * One test checks that AppConfig and AppConfigManager share storage by writing through each and
 * reading through the other.
 */
package io.zaltevia.valmeto.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.dao.DatabaseManager;

/** The mobile-data permission that the older player code stores is the one the newer screens read. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigStoreTest {

    @Test
    public void mobileDataPermissionIsSharedWithTheNewerScreens() {
        // The database manager is set up before either store is touched.
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        String key = "ALLOW_4G_PLAYER_AUDIO_AND_VIDEO";
        assertFalse(AppConfig.getInstance().getBoolean(key, false));

        AppConfig.getInstance().putBoolean(key, true);
        // Each cross read passes a default opposite to the expected value, so a store that did not
        // share the key would return its default and fail.
        assertTrue(AppConfigManager.getInstance().getBoolean(key, false));

        AppConfigManager.getInstance().setConfig(key, false);
        assertFalse(AppConfig.getInstance().getBoolean(key, true));
    }
}
