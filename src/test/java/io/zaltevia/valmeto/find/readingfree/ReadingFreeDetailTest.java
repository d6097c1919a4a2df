package io.zaltevia.valmeto.find.readingfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.dao.DatabaseManager;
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

/**
 * A limited-free book list opened by its id lists its books, each by its free window, under
 * its header, whose worded collect button collects the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class ReadingFreeDetailTest {

    /**
     * Runs after each test, whether it passed or failed, so a login made by one test does not
     * carry into the next test of the run.
     */
    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void theListShowsItsBooksAndWhichAreFreeNow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Analytics is configured with enable and upload both off, so the screen's tracking calls
        // find a set-up collector but send nothing.
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        // Registers Picasso's provider under the app's authority, so row images can load through
        // the Picasso singleton.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        Intent intent = new Intent(app, ReadingFreeDetailActivity.class);
        intent.putExtra(ReadingFreeDetailActivity.BOOKLIST_ID, "1");
        ReadingFreeDetailActivity activity = Robolectric.buildActivity(ReadingFreeDetailActivity.class, intent).setup().get();
        // Loading is asynchronous: each pass sleeps 10 ms and drains the main looper until the
        // adapter holds at least three items, and fails after 60 s.
        for (long end = System.currentTimeMillis() + 60_000; activity.mRvRecylerview.getAdapter().getItemCount() < 3; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: activity.mRvRecylerview.getAdapter().getItemCount() < 3");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The recycler is measured and laid out at 1080×1920 so that its rows become child views;
        // row() searches only those, so a row below that height would not be found.
        activity.mRvRecylerview.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.mRvRecylerview.layout(0, 0, 1080, 1920);
        View free = row(activity.mRvRecylerview, "The Effective Team");
        View ended = row(activity.mRvRecylerview, "Deep Focus");
        // free now: the countdown shows; its window over: a member listens to it
        assertTrue(free.findViewById(io.zaltevia.valmeto.R.id.ll_freeing_cout).getVisibility() == View.VISIBLE);
        // contentEquals compares with the CharSequence that getText returns, which need not be a
        // String.
        assertTrue("听书".contentEquals(((TextView) ended.findViewById(io.zaltevia.valmeto.R.id.tv_sign)).getText()));

        // The header has two separate views: the uncollect group holds the worded button as its
        // first child, and the collect layout takes its place once the list is collected.
        ViewGroup collect = activity.mRvRecylerview.findViewById(io.zaltevia.valmeto.R.id.item_header_reading_free_detail_rl_book_list_uncollect);
        View collected = activity.mRvRecylerview.findViewById(io.zaltevia.valmeto.R.id.item_header_reading_free_detail_ll_book_list_collect);
        assertTrue(collect.isShown() && "收藏书单".contentEquals(((TextView) collect.getChildAt(0)).getText()));
        // Collecting completes asynchronously, so the test polls until the collected view shows,
        // again with a 60 s limit.
        collect.performClick();
        for (long end = System.currentTimeMillis() + 60_000; !collected.isShown(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !collected.isShown()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both sides are checked, so the header shows exactly one of its two states.
        assertTrue(collected.isShown() && !collect.isShown());
    }

    @Test
    public void aLoginOnTheListReloadsItWithoutRepeatingItsBooks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        // No login before launch, so the first load is made as a guest.
        Intent intent = new Intent(app, ReadingFreeDetailActivity.class).putExtra(ReadingFreeDetailActivity.BOOKLIST_ID, "1");
        ReadingFreeDetailActivity activity = Robolectric.buildActivity(ReadingFreeDetailActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 60_000; activity.mAdapter.getDataListCount() == 0; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: no books");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count and the first item's identity are saved; a reload installs new item objects,
        // so a changed reference or count shows it has happened.
        int books = activity.mAdapter.getDataListCount();
        Object first = activity.mAdapter.getDataList().get(0);
        StandInLogin.logIn("13800000001", "123456");
        // Calls the activity's login callback directly instead of going through a login screen.
        activity.loginSuccess(999);
        // Stops once the first item is a different object or the count has changed, that is, once
        // reloaded data has replaced the old list.
        for (long end = System.currentTimeMillis() + 60_000; activity.mAdapter.getDataList().get(0) == first
                && activity.mAdapter.getDataListCount() == books; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: the list not reloaded");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An equal count means the reload replaced the books; appending them would have doubled
        // the count, for example 4 becoming 8.
        assertEquals(books, activity.mAdapter.getDataListCount());
    }

    /** The list's row that shows text. */
    private static View row(ViewGroup list, String text) {
        // Scans only the attached children, matching each one's tv_name by text; the first match
        // wins, and a miss fails the test instead of returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(io.zaltevia.valmeto.R.id.tv_name);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
