/*
 * Robolectric test of the own-ideas list and its avatar taps across a change of user. It logs in
 * as the first user and waits for an idea's text to show. It then logs out, so the avatar's tap
 * starts some activity, and logs in as a second user. After a pause and resume, the same avatar
 * view must start the author's home page for user 1001, marked as not the current user's.
 */
package io.zaltevia.valmeto.club.idea.myidea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.DiscoverScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The list of one's own ideas; a row's avatar opens the home page of the idea's author. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class MyIdeaTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void anAvatarTappedAfterLoggingInAsAnotherUserOpensTheAuthor() throws Exception {
        DiscoverScreens.start();
        StandInLogin.logIn("13800000001", "123456");
        ActivityController<MyIdeaActivity> screen = StandInLooper.setUp(Robolectric.buildActivity(MyIdeaActivity.class),
                a -> DiscoverScreens.texts(a.getWindow().getDecorView()).contains("Teams win on trust before talent."));
        // `findViewById` returns the first `iv_avatar` in the hierarchy, which is the first row's
        // avatar.
        View avatar = screen.get().findViewById(R.id.iv_avatar);

        // the session ends; the avatar sends to the login screen, where user 1002 logs in
        StandInLogin.logOut();
        avatar.performClick();
        // Only checks that the logged-out tap started something; its target is not compared.
        assertNotNull(shadowOf(screen.get()).getNextStartedActivity());
        StandInLogin.logIn("13800000002", "654321");
        // Pause then resume, as returning from the login screen would, so the screen can pick up
        // the new session.
        screen.pause().resume();

        avatar.performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // 1001 is the idea's author, while the session now belongs to the second user.
        assertEquals(1001L, home.getLongExtra("KEY_USER_ID", 0));
        // The default is true, so a missing extra fails this check rather than passing.
        assertFalse(home.getBooleanExtra("KEY_SELF", true));
    }
}
