/*
 * Drives FindCommentListActivity against StandInApp.server. Each test first sets up analytics
 * without upload, the database, a login and Picasso. The first test opens article 602 once per
 * comment, sends padded text and waits until the list shows it trimmed and on top. It then opens
 * the list again and expects both comments, newest first, and lays out one row to check where the
 * like button and the text sit. The second test sends one comment on article 603, deletes it
 * through the popup menu of its text and expects the empty view. comments reads only
 * FindCommentModel items from the adapter, and find searches a view tree depth-first.
 */
package io.zaltevia.valmeto.find.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FindCommentModel;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A comment written on a Discover article is sent and listed there, newest first, each row with its like button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class FindCommentListTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void aCommentIsSentAndListedNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        StandInLogin.logIn("13800000001", "123456");
        // as the manifest's provider starts Picasso: the list's rows load avatars
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new Intent(app, FindCommentListActivity.class);
        intent.putExtra(FindCommentListActivity.ID, "602");
        intent.putExtra(FindCommentListActivity.TITLE, "Three habits of learners");
        // Counts the comments sent so far; each new screen first waits until its list holds at
        // least that many.
        int sent = 0;
        for (String text : new String[]{"Asking first works.", "Notes help me too."}) {
            FindCommentListActivity activity = Robolectric.buildActivity(FindCommentListActivity.class, intent).setup().get();
            // as a person sees the list before writing: a page that arrived after the send would replace the list
            for (long end = System.currentTimeMillis() + 60_000; comments(activity).size() < sent; ) {
                if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: comments(activity).size() < sent");
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.mLayoutAddComment.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The padding is added on purpose: the wait below looks for the text without its
            // spaces, so the screen must trim it.
            activity.mEtContent.setText("  " + text + " ");
            activity.nBtnSend.performClick();
            for (long end = System.currentTimeMillis() + 60_000; !comments(activity).contains(text); ) {
                if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !comments(activity).contains(text)");
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A newly sent comment is expected at index 0, above the ones sent before it.
            assertEquals(text, comments(activity).get(0));
            sent++;
        }

        // A fresh screen shows the list as loaded again, so the order checked here is the order
        // the loaded list gives, not the order left by the sends.
        FindCommentListActivity again = Robolectric.buildActivity(FindCommentListActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 60_000; comments(again).size() < 2; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: comments(again).size() < 2");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> expected = new ArrayList<>();
        expected.add("Notes help me too.");
        expected.add("Asking first works.");
        assertEquals(expected, comments(again));

        // a row: the like button, beside the name, holds its icon and count and can be tapped; the text lies under the name
        ListAdapter adapter = again.mListView.getAdapter();
        int first = 0;
        // Skips the adapter's leading items of other types to reach the first comment row.
        while (!(adapter.getItem(first) instanceof FindCommentModel)) {
            first++;
        }
        // A null convertView gives a freshly built row. It is measured 1080 wide with unspecified
        // height and then laid out, so widths and tops below are real.
        View row = adapter.getView(first, null, again.mListView);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        View like = row.findViewById(R.id.layout_like);
        // The like icon's direct parent must be the like area, and that area must have a size, so
        // it can be tapped.
        assertTrue(row.findViewById(R.id.like_icon).getParent() == like && like.getWidth() > 0 && like.getHeight() > 0);
        // The text's top must lie below the top of the row that holds the name.
        assertTrue(row.findViewById(R.id.comment_txt).getTop() > ((View) row.findViewById(R.id.username).getParent()).getTop());
    }

    @Test
    public void deletingTheOnlyCommentShowsTheEmptyView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        StandInLogin.logIn("13800000001", "123456");
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        // Article 603 must hold no other comment for the list to empty after the one delete.
        Intent intent = new Intent(app, FindCommentListActivity.class).putExtra(FindCommentListActivity.ID, "603");
        FindCommentListActivity activity = Robolectric.buildActivity(FindCommentListActivity.class, intent).setup().get();
        activity.mLayoutAddComment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.mEtContent.setText("Mine, then gone.");
        activity.nBtnSend.performClick();
        for (long end = System.currentTimeMillis() + 60_000; comments(activity).isEmpty(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: comments(activity).isEmpty()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // While a comment is listed, the empty view is gone.
        assertEquals(View.GONE, activity.mEmptyView.getVisibility());

        // its writer taps it and picks 删除 in the menu
        ListAdapter adapter = activity.mListView.getAdapter();
        int first = 0;
        while (!(adapter.getItem(first) instanceof FindCommentModel)) {
            first++;
        }
        // The click goes to the text of a freshly built row, not the on-screen one; its listener
        // is expected to open the popup menu read next.
        adapter.getView(first, null, activity.mListView).findViewById(R.id.comment_txt).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        // find returns null when no view shows 删除, and the click then throws, which fails the
        // test.
        find(menu, "删除").performClick();
        for (long end = System.currentTimeMillis() + 60_000; !comments(activity).isEmpty(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !comments(activity).isEmpty()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Deleting the only comment brings the empty view back.
        assertEquals(View.VISIBLE, activity.mEmptyView.getVisibility());
    }

    /** The text view under the view that shows that text. */
    private static View find(View view, String text) {
        // Checks the view itself first, then its children in order, and returns the first match.
        // contentEquals compares characters only, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the content of each FindCommentModel item in adapter order and skips other item
     * types. A null adapter gives an empty list, so the waits above can start before the list is
     * set.
     */
    private static List<String> comments(FindCommentListActivity activity) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = activity.mListView.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof FindCommentModel) {
                texts.add(((FindCommentModel) adapter.getItem(i)).content);
            }
        }
        return texts;
    }
}
