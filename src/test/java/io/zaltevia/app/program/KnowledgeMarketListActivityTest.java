package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.program.activity.KnowledgeMarketListActivity;
import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The course list's tabs are the store's course categories, and a tab shows that category's
 * courses with their play counts. Shares the camp test's sandbox (see CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class KnowledgeMarketListActivityTest {

    @Test
    public void theListShowsTheCategorysCourses() throws Exception {
        // no category preselected (that one sends a tracking event to the SDK MainApplication starts)
        KnowledgeMarketListActivity activity = Robolectric.buildActivity(KnowledgeMarketListActivity.class,
                KnowledgeMarketListActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        for (long end = System.currentTimeMillis() + 60_000; (activity.mPager.getAdapter() == null); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: (activity.mPager.getAdapter() == null)");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.mPager.getAdapter().getCount());
        assertEquals("Communication", activity.mPager.getAdapter().getPageTitle(activity.mPager.getCurrentItem()));
        RecyclerView list = ((KnowledgeMarketListActivity.PagerAdapter) activity.mPager.getAdapter()).fragments
                .get(activity.mPager.getCurrentItem()).mRecycler;
        for (long end = System.currentTimeMillis() + 60_000; list.getAdapter().getItemCount() < 2; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: list.getAdapter().getItemCount() < 2");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the category's one course and the list's footer
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Speaking with Confidence", ((KnowledgeCourseVo) ((MultipleItemAdapter<?, ?>) list.getAdapter()).getItem(0)).getTitle());
        // the row shows the course's play count
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4200", ((TextView) list.getChildAt(0).findViewById(R.id.album_play_count)).getText().toString());
    }

    /** A tap on a sort control while the categories are still on their way leaves the page as it is. */
    @Test
    public void aSortTapBeforeTheCategoriesArriveKeepsThePage() {
        // the categories' request waits on an io scheduler that never runs
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            KnowledgeMarketListActivity activity = Robolectric.buildActivity(KnowledgeMarketListActivity.class,
                    KnowledgeMarketListActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
            activity.findViewById(R.id.ll_timesort_bg).performClick();
            activity.findViewById(R.id.ll_hotsort_bg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.mPager.getAdapter());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
