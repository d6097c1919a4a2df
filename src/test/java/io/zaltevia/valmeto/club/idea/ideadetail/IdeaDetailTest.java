/*
 * Robolectric tests of an idea's detail page, opened on note "b1-1" with routing shadowed by
 * `ShadowRouteClassUtils`. Each test starts the discover screens, logs in and builds the activity
 * through `StandInLooper.setUp`, which drives it until a readiness condition holds. The first test
 * checks the idea and a reply are shown with the write bar laid out. It then calls the add-comment
 * handler and builds the started `EditIdeaActivity`, which must show the replied-to idea. The
 * second posts a reply event for a different idea and expects this page's reply count to stay
 * unchanged.
 */
package io.zaltevia.valmeto.club.idea.ideadetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.model.IdeaCommentModel;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.contentactivty.EditIdeaActivity;
import io.zaltevia.valmeto.find.DiscoverScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An idea's page lists its replies, and its bottom bar opens the reply writer on that idea. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class IdeaDetailTest {

    @After
    public void logOut() {
        // Each test logs in, so each ends logged out to keep the next one independent.
        StandInLogin.logOut();
    }

    @Test
    public void theWriteBarOfAnIdeaOpensTheReplyWriterOnIt() throws Exception {
        DiscoverScreens.start();
        StandInLogin.logIn("13800000001", "123456");
        // The note id travels in the intent under `IdeaDetailActivity.NOTEID`; the page loads that
        // idea and its replies.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IdeaDetailActivity.class)
                .putExtra(IdeaDetailActivity.NOTEID, "b1-1");
        // until the reply shows and the page's own moves (the pull-to-refresh header's scroller) have ended
        IdeaDetailActivity idea = StandInLooper.setUp(Robolectric.buildActivity(IdeaDetailActivity.class, open),
                a -> DiscoverScreens.texts(a.getWindow().getDecorView()).contains("回复 Lin Reader: Trust takes time, though.")
                        && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()).get();
        View page = idea.getWindow().getDecorView();
        // The idea's own text is on the page, not just its replies.
        assertTrue(DiscoverScreens.texts(page).contains("Teams win on trust before talent."));
        // A height above zero means the write bar was laid out with size, not merely found in the
        // hierarchy.
        assertTrue(DiscoverScreens.showing(page, "写下你的评论…").getHeight() > 0);

        // The handler is called directly; the page's start is captured by its shadow instead of
        // launching anything.
        idea.onClickAddComment();
        // The writer is built from the exact intent the idea page started, so its extras arrive as
        // in the app.
        EditIdeaActivity writer = Robolectric.buildActivity(EditIdeaActivity.class,
                shadowOf(idea).getNextStartedActivity()).setup().get();
        // Runs the writer's posted tasks, so the views filled after setup have their final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, writer.mRlRepliedInfo.getVisibility());
        // A width above zero shows the quoted idea is laid out inside the writer's scroll view.
        assertTrue(DiscoverScreens.showing(writer.mScrollView, "Teams win on trust before talent.").getWidth() > 0);
    }

    @Test
    public void aReplyToAnotherIdeaStaysOffThisOne() throws Exception {
        DiscoverScreens.start();
        StandInLogin.logIn("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IdeaDetailActivity.class)
                .putExtra(IdeaDetailActivity.NOTEID, "b1-1");
        // Ready as soon as the count view exists; the count is only compared with itself below.
        IdeaDetailActivity idea = StandInLooper.setUp(Robolectric.buildActivity(IdeaDetailActivity.class, open),
                a -> a.findViewById(R.id.tv_comment_count) != null).get();
        TextView replies = idea.findViewById(R.id.tv_comment_count);
        String before = replies.getText().toString();

        // as the reply writer reports a reply it sent on another idea
        EventBus.getDefault().post(new IdeaChangeEvent(IdeaChangeEvent.ChangeType.NEW_IDEA_REPLY, "b2-1", null, new IdeaCommentModel()));
        // The event names "b2-1", not this page's "b1-1", so the count text must match the text
        // read before it.
        assertEquals(before, replies.getText().toString());
    }
}
