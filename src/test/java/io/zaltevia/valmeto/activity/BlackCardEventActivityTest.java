package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The black card page loads the campaign's poster for the signed-in user, and its share
 * opens the code page with the poster's texts. Its own sandbox (instrumentedPackages) keeps the
 * signed-in user from the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.valmeto.api")
public class BlackCardEventActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theLoadedPosterIsWhatTheCodePageShows() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        // the behaviour-tracking SDK records the share tap, as MainApplication starts it (no uploads, no hooks)
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        BlackCardEventActivity activity = Robolectric.buildActivity(BlackCardEventActivity.class).setup().get();
        View share = activity.findViewById(R.id.tv_share);
        for (long end = System.currentTimeMillis() + 60_000; !share.isEnabled(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !share.isEnabled()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), share.isEnabled());

        share.performClick();

        Intent code = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlackCardCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("黑卡会员", code.getStringExtra(BlackCardCodeActivity.NAME_TEXT));
        assertEquals("分享黑卡海报，好友扫码即可领取", code.getStringExtra(BlackCardCodeActivity.REMIND_TEXT));
        assertTrue(activity.isFinishing());
    }
}
