package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.lib.basic.manager.ADManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S3: with no campaign running (the stand-in's loadingad settings name none) the splash ad is not
 * due, and the ad screen that the start opens hands back at once with the result that lets the
 * start go on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LoadingAdActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void withoutACampaignTheAdScreenHandsBackAtOnce() throws Exception {
        StandInLogin.logOut();
        assertTrue(!ADManager.needDisplay());
        LoadingAdActivity ad = Robolectric.buildActivity(LoadingAdActivity.class).setup().get();
        for (int i = 0; i < 200 && !ad.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(ad.isFinishing());
        assertEquals(7792, shadowOf(ad).getResultCode());
    }
}
