/*
 * Checks that a failed pull on HotRecommendListActivity ends cleanly. The test stops
 * StandInApp.server so every request fails, opens the list and waits for the load-failed view. It
 * then starts a pull and checks the frame during and after it. The finally block restarts the
 * server on StandInApp.port and destroys ARouter, so later tests find both as they were.
 */
package io.zaltevia.valmeto.ebook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.ebook.activity.HotRecommendListActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class HotRecommendListActivityTest {

    /** With the server out of reach, a pull fails: its header ends and the list can be pulled again. */
    @Test
    public void aFailedPullEndsAndCanBePulledAgain() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        StandInApp.server.stop();
        try {
            HotRecommendListActivity page = Robolectric.buildActivity(HotRecommendListActivity.class).setup().get();
            StandInLooper.waitFor(() -> page.mLoadFailedView.getVisibility() == View.VISIBLE);
            PtrFrameLayout header = page.mPtrFrame;
            header.autoRefresh();
            // Right after autoRefresh, the frame is refreshing and disabled, so a second pull
            // cannot start while the first is pending.
            assertTrue(header.isRefreshing());
            assertFalse(header.isEnabled());
            // Both must turn back: the refresh ends and the frame is enabled again for the next
            // pull.
            StandInLooper.waitFor(() -> !header.isRefreshing() && header.isEnabled());
        } finally {
            StandInApp.server.start(StandInApp.port);
            ARouter.getInstance().destroy();
        }
    }
}
