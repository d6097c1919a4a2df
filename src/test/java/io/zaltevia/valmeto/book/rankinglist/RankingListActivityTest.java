/*
 * Robolectric tests open RankingListActivity against StandInApp.server and poll the main looper
 * until the server's answers appear on screen. The first test gathers the texts of every visible
 * view and checks three things: the tabs and two books are shown, the more-read book comes first,
 * and that book's name sits inside its tappable row. The second test launches twice, first with
 * RANKING_INDEX 1 and then without it, and compares the pager's current page. Each test starts
 * ARouter in @Before, and @After destroys it and stops the server, so every test begins with a
 * fresh router.
 */
package io.zaltevia.valmeto.book.rankinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.find.DiscoverScreens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ranking page shows the server's tabs and its book ranking, the most read book first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class RankingListActivityTest {

    @Before
    public void initRouter() {
        // the courses tab comes from the program module's provider, which ARouter finds
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // Destroying the router here lets the next test's init start from nothing rather than
        // reuse this test's route table.
        ARouter.getInstance().destroy();
        StandInApp.server.stop();
    }

    /**
     * Walks the tree depth first and appends each TextView's text in layout order, which is the
     * order that the indexOf comparison relies on. A view that is not VISIBLE cuts off its whole
     * subtree. For example, a visible group holding a TextView "Books" and a GONE group with
     * "Courses" yields only ["Books"].
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theTabsAndTheBooksByReadsComeFromTheServer() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // window and decor view exist.
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingListActivity.class)).setup().get();
        List<String> expected = Arrays.asList("Books", "Courses", "Deep Focus", "Silk Roads");
        List<String> shown = new ArrayList<>();
        // Each round sleeps 10 ms so background work can answer, then idles the main looper to run
        // posted callbacks. It rebuilds shown from scratch, so texts from an earlier round cannot
        // satisfy the check. After 60 s it fails.
        for (long end = System.currentTimeMillis() + 60_000; !shown.containsAll(expected); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !shown.containsAll(expected)");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(ranking.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.containsAll(expected));
        // indexOf gives the first occurrence in traversal order, so this checks that "Deep Focus"
        // is placed above "Silk Roads".
        assertTrue(shown.toString(), shown.indexOf("Deep Focus") < shown.indexOf("Silk Roads"));
        // the row that plays a book when tapped holds that book's name
        View row = DiscoverScreens.showing(ranking.getWindow().getDecorView(), "Deep Focus");
        // Climbs the parent chain from the view showing the name until it reaches the row with id
        // adapter_ranking_book_cl_book. At the top, getParent() is not a View, so the loop ends
        // with null. It also ends at once if no view shows the name.
        while (row != null && row.getId() != io.zaltevia.valmeto.R.id.adapter_ranking_book_cl_book) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        assertTrue("the book's name is outside its row's tap target", row != null);
    }

    /** A launch without RANKING_INDEX opens on the first tab, even after a launch that asked for the second. */
    @Test
    public void aLaunchWithoutTheIndexStartsOnTheFirstTab() throws InterruptedException {
        // Results are stored by the requested index, so shown[1] holds the launch with the extra
        // and shown[0] the launch without it.
        int[] shown = new int[2];
        // Counting down runs the launch with the extra first, so the launch without it comes
        // after, as the test's doc requires.
        for (int index = 1; index >= 0; index--) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingListActivity.class);
            if (index == 1) {
                intent.putExtra(RankingListActivity.RANKING_INDEX, 1);
            }
            RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, intent).setup().get();
            // Polls until the pager has an adapter, because the current item is read only once the
            // tabs are bound.
            for (long end = System.currentTimeMillis() + 60_000; ranking.mVpViewPager.getAdapter() == null; ) {
                if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s for the tabs");
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shown[index] = ranking.mVpViewPager.getCurrentItem();
        }
        assertEquals(1, shown[1]);
        assertEquals(0, shown[0]);
    }
}
