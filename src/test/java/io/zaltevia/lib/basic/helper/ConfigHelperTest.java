/*
 * Asks ConfigHelper to fetch the app config from StandInApp's server for a plain activity and
 * waits for a Success or Fail callback. It then reads the stored config back through
 * ServerSideConfigManager. It also checks that the server's clock, saved in AppConfigManager under
 * SYSTEM_TIME, is within a minute of the local clock.
 */
package io.zaltevia.lib.basic.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen syncs the server's app config; it is kept, read back, and the server's clock with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ConfigHelperTest {

    @Test
    public void theServersConfigIsKeptWithItsClock() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // null means no callback has come yet; the wait below polls for it.
        AtomicReference<Boolean> synced = new AtomicReference<>();
        ConfigHelper.getAppConfig(activity, new ConfigHelper.AppConfigListener() {
            @Override
            public void Success() {
                synced.set(true);
            }

            @Override
            public void Fail() {
                // compareAndSet from null means a Fail after a Success never overwrites true, so
                // only an outcome with no Success records false.
                synced.compareAndSet(null, false);
            }
        });
        StandInLooper.waitFor(() -> synced.get() != null);

        assertEquals(Boolean.TRUE, synced.get());
        ServerSideConfig config = ServerSideConfigManager.getInstance().loadConfig();
        // Each default is the opposite of the expected value, so passing proves the key was
        // stored, not defaulted.
        assertTrue(config.getBoolean("sign.in.enable", false));
        assertFalse(config.getBoolean("app.book.servant", true));
        assertEquals(1, config.getInt("privacy.version", 0));
        long serverTime = AppConfigManager.getInstance().getLong("SYSTEM_TIME", -1L);
        // The default of -1 would fail this check, so a pass shows a time was saved and is within
        // 60 s of now.
        assertTrue(Math.abs(System.currentTimeMillis() - serverTime) < 60_000L);
    }
}
