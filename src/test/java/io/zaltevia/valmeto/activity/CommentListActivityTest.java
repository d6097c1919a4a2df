/*
 * Logs a user in and opens CommentListActivity for content id 101. It waits until the list shows
 * comments, then sends one through onClickSend and waits until the list holds three comment rows.
 * A second activity built from the same intent must show the sent text first and still count three
 * rows, so the comment comes back from a fresh load. The loaded helper polls until the ListView
 * has rows beyond its header and footer views, and returns the first row after the headers.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.CommentModel;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A comment sent on a piece of content is kept: the content's comment list, opened again,
 * shows it first, above the comments that were there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CommentListActivityTest {

    /**
     * Runs after each test, also after a failed one, so StandInApp.server is stopped either way.
     */
    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void aSentCommentStandsFirstWhenTheListOpensAgain() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        // as the manifest's provider starts Picasso: the list's rows load avatars
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra(CommentListActivity.DATA_ID, 101L).putExtra(CommentListActivity.DATA_TITLE, "The Effective Team");
        CommentListActivity first = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // The first comment shown before anything is sent.
        assertEquals("第三章值得反复听", loaded(first).content);

        first.etContent.setText("读完了，推荐给同事");
        // the send button's handler itself: ButterKnife's guard against double taps is shared by the tests of a sandbox
        first.onClickSend();
        ListView sent = first.findViewById(R.id.list_view);
        // Comment rows are the adapter's count minus header and footer views. The loop waits, in
        // 10 ms steps for at most 60 s, until there are three.
        for (long end = System.currentTimeMillis() + 60_000; sent.getAdapter().getCount() - sent.getHeaderViewsCount() - sent.getFooterViewsCount() < 3; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: sent.getAdapter().getCount() - sent.getHeaderViewsCount() - sent.getFooterViewsCount() < 3");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        // A new activity loads the list again, so the sent comment has to come through a fresh
        // load rather than from the first activity's adapter.
        CommentListActivity again = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        assertEquals("读完了，推荐给同事", loaded(again).content);
        ListView list = again.findViewById(R.id.list_view);
        // Still three rows: the list opened again holds no more rows than the first one held after
        // the send.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /**
     * Polls until rows beyond headers and footers exist, failing after 60 s. The wrapped adapter
     * counts header views first, so index getHeaderViewsCount() is the first comment.
     */
    private static CommentModel loaded(CommentListActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list_view);
        for (long end = System.currentTimeMillis() + 60_000; list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return (CommentModel) list.getAdapter().getItem(list.getHeaderViewsCount());
    }
}
