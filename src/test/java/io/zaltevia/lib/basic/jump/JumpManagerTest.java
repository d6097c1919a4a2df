/*
 * Hands jump links to JumpManager the way banners, pushes and web pages do, and checks which
 * screen, if any, opens. routeFrom points ARouter's static context at this test's application
 * before any jump, so started activities are recorded on it. A second test checks that the
 * parameter parser matches whole names.
 */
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

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jump links, as banners, pushes and web pages hand them to JumpManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class JumpManagerTest {

    /**
     * Pages opened without a context start from the application that ARouter was first initialised
     * with; the tests of one Robolectric sandbox share ARouter, so it is pointed at this test's.
     */
    public static void routeFrom(Application app) throws Exception {
        // _ARouter's mContext is private and static, so it is reached by reflection and set with a
        // null target.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @Test
    public void aPageThisVersionDoesNotKnowOpensThePlaceholderAndNoSkipStaysPut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        routeFrom(app);
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Drops activities started during setup so the next check sees only what the jump starts.
        shadowOf(app).clearNextStartedActivities();

        JumpManager.getInstance().jump(from, "https://m.service.example/app?op=jump&view=noSkip");
        // view=noSkip starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        JumpManager.getInstance().jump(from, "https://m.service.example/app?op=jump&view=pageOfALaterVersion");
        Intent opened = shadowOf(app).getNextStartedActivity();
        // A view name the app does not know opens EmptyActivity instead of doing nothing.
        assertEquals(EmptyActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aParameterIsFoundByItsNameNotByAnEarlierOneContainingIt() {
        // typeName also contains "type", so a search that stops at the first match would return
        // "hot"; only the exact name gives 5.
        assertEquals("5", JumpManager.getSpecialKeyValueByUrl("https://m.service.example/app?op=jump&view=rank&typeName=hot&type=5", "type"));
    }
}
