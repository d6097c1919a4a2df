package io.zaltevia.lib.basic.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.lib.basic.activity.EmptyActivity;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** S9: jump links, as banners, pushes and web pages hand them to JumpManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class JumpManagerTest {

    @Test
    public void aPageThisVersionDoesNotKnowOpensThePlaceholderAndNoSkipStaysPut() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        JumpManager.getInstance().jump(from, "https://m.service.example/app?op=jump&view=noSkip");
        assertNull(shadowOf(app).getNextStartedActivity());

        JumpManager.getInstance().jump(from, "https://m.service.example/app?op=jump&view=pageOfALaterVersion");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), opened.getComponent().getClassName());
    }
}
