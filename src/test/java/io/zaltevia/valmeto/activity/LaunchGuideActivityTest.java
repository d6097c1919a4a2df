/*
 * Builds LaunchGuideActivity with a freshly initialised ARouter and without signing anyone in. It
 * checks that the guide pager's adapter has four pages, then that a click on mTvStartExperience
 * starts RegisterGuideActivity, which is read from the application's shadow. The test runs on
 * AudioServicePlaybackTest.App with ShadowRouteClassUtils installed.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideActivity;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first-run guide has its four pages, and a guest who starts goes on to sign up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class LaunchGuideActivityTest {

    @Test
    public void aGuestWhoStartsGoesOnToSignUp() {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter is static, so it is destroyed before init ties it to this test's application.
        ARouter.getInstance().destroy();
        ARouter.init(app);
        LaunchGuideActivity guide = Robolectric.buildActivity(LaunchGuideActivity.class).setup().get();
        assertEquals(4, guide.mVpGuide.getAdapter().getCount());

        // performClick calls the click listener directly, so the start it makes is recorded before
        // the next line reads it.
        guide.mTvStartExperience.performClick();
        assertEquals(RegisterGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
