/*
 * One test writes an idea end to end: it opens the idea list for book 3, follows the add button to
 * the editor, publishes, then reopens the list and searches its laid-out rows for the new text.
 * The other pastes an oversized text into the editor and checks that it is cut to 500 characters
 * and that the counter follows. Waits are explicit loops that sleep 10 ms and idle the main
 * looper, failing after 60 s. shows does a depth-first search of a view tree for an exact text.
 */
package io.zaltevia.valmeto.contentactivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An idea written from a book's idea list is published and listed for that book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class IdeaListTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void anIdeaWrittenFromTheListIsPublishedAndListed() throws Exception {
        // the behaviour-tracking SDK records the clicks, as MainApplication starts it (no uploads, no hooks)
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        // The database is set up before any screen starts, as PicassoProvider is for the list's
        // images.
        DatabaseManager.getInstance().initialize(app);
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        Intent intent = new Intent(BaseLibApplication.getApplication(), IdeaListActivity.class);
        // The book id is a long extra; the same intent reopens the list later, so both lists show
        // book 3.
        intent.putExtra(IdeaListActivity.BOOK_ID, 3L);
        IdeaListActivity list = Robolectric.buildActivity(IdeaListActivity.class, intent).setup().get();

        list.mRlAddIdea.performClick();
        // The editor is built from the intent the add button started, so it receives whatever
        // extras the list passed.
        EditIdeaActivity editor = Robolectric.buildActivity(EditIdeaActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        editor.mEtContent.setText("Habits grow from small steps.");
        editor.mTvCommit.performClick();
        // Publishing is asynchronous; the loop idles the main looper every 10 ms until the editor
        // finishes, or fails after 60 s.
        for (long end = System.currentTimeMillis() + 60_000; !editor.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !editor.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        // The success toast is matched on its exact text.
        assertEquals("发布成功，可在我的页面-想法中查看", ShadowToast.getTextOfLatestToast());

        IdeaListActivity again = Robolectric.buildActivity(IdeaListActivity.class, intent).setup().get();
        // Waits for at least three items as counted by the adapter, before any layout has
        // happened.
        for (long end = System.currentTimeMillis() + 60_000; again.mRecyclerView.getAdapter().getItemCount() < 3; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: again.mRecyclerView.getAdapter().getItemCount() < 3");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the list as the screen lays it out
        again.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without measure and layout the recycler has no attached children, and shows would find
        // nothing.
        again.mRecyclerView.layout(0, 0, 1080, 1920);
        // Both the count label and the idea's text must appear among the laid-out rows.
        assertTrue(shows(again.mRecyclerView, "全部 1"));
        assertTrue(shows(again.mRecyclerView, "Habits grow from small steps."));
    }

    @Test
    public void aLongPastedTextIsCutToTheLimit() {
        // The editor opens from an intent with no extras and without a login.
        EditIdeaActivity editor = Robolectric.buildActivity(EditIdeaActivity.class,
                new Intent(BaseLibApplication.getApplication(), EditIdeaActivity.class)).setup().get();
        StringBuilder text = new StringBuilder();
        // Each sentence is 30 characters, so 667 appends give 20,010, the first length past
        // 20,000.
        while (text.length() < 20_000) {
            text.append("Habits grow from small steps. ");
        }
        ((ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("idea", text));
        // Pasting through the context-menu id takes the path a user's paste takes, rather than
        // setText.
        editor.mEtContent.onTextContextMenuItem(android.R.id.paste);
        // The kept text is exactly the first 500 characters: 16 whole sentences (480) plus 20
        // characters of the next.
        assertEquals(text.substring(0, 500), editor.mEtContent.getText().toString());
        assertEquals("500", editor.mTvContentNumber.getText().toString());
    }

    /**
     * Depth-first: a TextView matches on its whole text through contentEquals, a group returns
     * true on the first child subtree that matches, and anything else, including an empty group,
     * gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
