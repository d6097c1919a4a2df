package io.zaltevia.valmeto.club.idea.ideadetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.contentactivty.EditIdeaActivity;
import io.zaltevia.valmeto.find.DiscoverScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** An idea's page lists its replies, and its bottom bar opens the reply writer on that idea. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class IdeaDetailTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void theWriteBarOfAnIdeaOpensTheReplyWriterOnIt() throws Exception {
        DiscoverScreens.start();
        StandInLogin.logIn("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IdeaDetailActivity.class)
                .putExtra(IdeaDetailActivity.NOTEID, "b1-1");
        // Robolectric moves its clock a frame on at each frame that the set-up draws, and the set-up runs the
        // looper until nothing is due: a pull-to-refresh scroll that those frames started there could stop with
        // them and re-post itself at one time for ever. The frames wait for the clock until the page has loaded.
        ShadowChoreographer.setPaused(true);
        IdeaDetailActivity idea = Robolectric.buildActivity(IdeaDetailActivity.class, open).setup().get();
        View page = idea.getWindow().getDecorView();
        StandInLooper.waitFor(() -> DiscoverScreens.texts(page).contains("回复 Lin Reader: Trust takes time, though."));
        // and until the page's own moves (the pull-to-refresh header's scroller) have ended
        StandInLooper.waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        ShadowChoreographer.setPaused(false);
        assertTrue(DiscoverScreens.texts(page).contains("Teams win on trust before talent."));
        assertTrue(DiscoverScreens.showing(page, "写下你的评论…").getHeight() > 0);

        idea.onClickAddComment();
        EditIdeaActivity writer = Robolectric.buildActivity(EditIdeaActivity.class,
                shadowOf(idea).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, writer.mRlRepliedInfo.getVisibility());
        assertTrue(DiscoverScreens.showing(writer.mScrollView, "Teams win on trust before talent.").getWidth() > 0);
    }
}
