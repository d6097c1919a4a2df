package io.zaltevia.lib.basic.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zaltevia.bean.Config;

/** The app database opens at start with its config row, and each start resets what a new run must not inherit. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void startWritesDefaultConfigAndResetsPlaybackAndYesterdaysSignIn() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.initialize(context);

        Config config = manager.getConfig();
        assertNotNull(config);
        assertTrue(config.getIs_guide());
        assertEquals(Integer.valueOf(1), config.getIs_read());
        assertFalse(config.getService());
        assertEquals(Integer.valueOf(0), config.getSign_status());

        // the last run ended while playing, and signed in yesterday
        config.setService(true);
        config.setAudio_id(7L);
        config.setSign_status(1);
        config.setSign_time(System.currentTimeMillis() - 24L * 3600 * 1000);
        ConfigDaoHelper.getInstance().addData(config);

        manager.initialize(context);
        Config restarted = manager.getConfig();
        assertFalse(restarted.getService());
        assertEquals(Long.valueOf(0L), restarted.getAudio_id());
        assertEquals(Integer.valueOf(0), restarted.getSign_status());

        // a sign-in of today is kept over a restart
        restarted.setSign_status(1);
        restarted.setSign_time(System.currentTimeMillis());
        ConfigDaoHelper.getInstance().addData(restarted);
        manager.initialize(context);
        assertEquals(Integer.valueOf(1), manager.getConfig().getSign_status());
    }
}
