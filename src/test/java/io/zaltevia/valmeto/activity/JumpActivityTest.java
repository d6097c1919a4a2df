/*
 * Builds JumpActivity from an intent carrying a JumpModel whose jumpUrl names view=rankTop and
 * type=2. It checks that RankingDetailActivity is started with the int extra "ranking_type" set to
 * 2 and that the trampoline finishes itself. The test runs on AudioServicePlaybackTest.App with
 * ShadowRouteClassUtils installed, and the router is destroyed again after it.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The trampoline opens the page that its jump URL names and closes itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class JumpActivityTest {

    /** The router is static: it starts again on this test's application and is let go after. */
    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void aRankingLinkOpensThatRanking() {
        Application app = RuntimeEnvironment.getApplication();
        // Destroying before init drops router state left by an earlier test, so init binds ARouter
        // to this application.
        ARouter.getInstance().destroy();
        ARouter.init(app);
        JumpModel jump = new JumpModel();
        jump.jumpUrl = "https://m.service.example/app?op=jump&view=rankTop&type=2";
        // putExtra only takes a Serializable or Parcelable value, so JumpModel travels inside the
        // intent under JUMP_MODEL.
        Intent intent = new Intent(app, JumpActivity.class).putExtra(JumpActivity.JUMP_MODEL, jump);

        JumpActivity activity = Robolectric.buildActivity(JumpActivity.class, intent).setup().get();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RankingDetailActivity.class.getName(), opened.getComponent().getClassName());
        // With a default of 0, a missing extra fails the assert instead of passing.
        assertEquals(2, opened.getIntExtra("ranking_type", 0));
        assertTrue(activity.isFinishing());
    }
}
