/*
 * Drives two EmptyActivity screens forward and then back in Android's lifecycle order with
 * Robolectric's ActivityController, toggling a shared preference flag between steps. It then posts
 * a TopNotificationInfoModel on the default EventBus. Finally it checks that the one static notice
 * view held by SkeletonUMBaseActivity sits under the content view of the screen left in front. The
 * test logs in at its start, and tearDown logs out, so no signed-in state reaches the next test in
 * the process.
 */
package io.zaltevia.lib.basic.widget;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.activity.EmptyActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.model.TopNotificationInfoModel;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The top notice banner, which the screens share, shows on the screen that the user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class CustomizeNoticeViewTest {

    @After
    public void tearDown() {
        StandInLogin.logOut();
    }

    @Test
    public void aNoticeAfterTheNextScreenClosedShowsOnTheScreenBack() {
        Application app = RuntimeEnvironment.getApplication();
        StandInLogin.logIn("13800000001", "123456");
        SharePreferencesUtil prefs = SharePreferencesUtil.getInstance();
        prefs.putBoolean(app, "zaltevia_normal", "SP_44", true);
        // setup() takes the first screen through create, start and resume; it is paused before the
        // second is built, as Android does when a new screen opens over an old one.
        ActivityController<EmptyActivity> first = Robolectric.buildActivity(EmptyActivity.class).setup();
        first.pause();
        ActivityController<EmptyActivity> next = Robolectric.buildActivity(EmptyActivity.class).setup();
        first.stop();
        // the banner is hidden on the next screen, which the user then closes
        prefs.putBoolean(app, "zaltevia_normal", "SP_44", false);
        next.pause();
        // Back navigation in the platform's order: the closing screen pauses, the one beneath
        // restarts and resumes, and only then is the closed one stopped and destroyed, so the
        // first screen is resumed when the notice arrives.
        first.restart().resume();
        next.stop().destroy();

        // a new notice comes, as ActivitiesConfigPresenter posts it
        prefs.putBoolean(app, "zaltevia_normal", "SP_44", true);
        TopNotificationInfoModel notice = new TopNotificationInfoModel();
        notice.setTitle("New course");
        notice.setTimestamp(1700L);
        EventBus.getDefault().post(notice);
        // Runs the work queued on the main looper, so anything the post scheduled there is done
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame compares identity: the single static notice view must now hang under this
        // screen's android.R.id.content.
        assertSame(first.get().findViewById(android.R.id.content),
                SkeletonUMBaseActivity.mCustomizeNoticeView.getParent());
    }
}
