/*
 * Clears the history table through SearchHistoryUnitDaoHelper, seeds it through
 * SearchUtil.addToSearchHistory, then opens SearchUnitActivity and reads what it shows. Each test
 * clears the table first, so it starts from an empty history whatever ran before.
 * StandInLooper.waitFor holds each test until the views it reads have children. The other two
 * tests check that an empty history hides only its own section, and that a recreated page holds a
 * single start page.
 */
package io.zaltevia.app.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.search.activity.searchunit.SearchUnitActivity;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.lib.basic.dao.SearchHistoryUnitDaoHelper;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What is searched is kept in the search history, once for each keyword, and the search page
 * lists it, the newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class SearchHistoryTest {

    @Test
    public void aSearchedKeywordIsKeptOnceAndListedNewestFirst() throws Exception {
        SearchHistoryUnitDaoHelper.getInstance().deleteAll();
        SearchUtil.addToSearchHistory("camp");
        SearchUtil.addToSearchHistory("reading");
        // Three keywords go in, but the expected list has two entries with "camp" first, so this
        // add counts as the keyword "camp" again and makes it the newest.
        SearchUtil.addToSearchHistory("c amp");

        SearchUnitActivity search = Robolectric.buildActivity(SearchUnitActivity.class).setup().get();
        ViewGroup histories = search.findViewById(R.id.flow_search_histories);
        StandInLooper.waitFor(() -> histories.getChildCount() > 0);
        search.getWindow().getDecorView().measure(0, 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < histories.getChildCount(); i++) {
            // Each child of the flow layout is a row whose text sits in its tv_text view.
            shown.add(((TextView) histories.getChildAt(i).findViewById(R.id.tv_text)).getText().toString());
        }
        assertEquals(List.of("camp", "reading"), shown);
    }

    /** With no history only the history section hides: the start page (hot searches) stays. */
    @Test
    public void noHistoryHidesItsSectionNotThePage() throws Exception {
        SearchHistoryUnitDaoHelper.getInstance().deleteAll();
        SearchUnitActivity search = Robolectric.buildActivity(SearchUnitActivity.class).setup().get();
        ViewGroup container = search.findViewById(R.id.fragment_container);
        StandInLooper.waitFor(() -> container.getChildCount() > 0);
        // The history section is GONE while the start page in the container stays VISIBLE, so the
        // empty history does not hide the whole page.
        assertEquals(View.GONE, search.findViewById(R.id.layout_history_search).getVisibility());
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
    }

    /** A search page recreated (as on rotation) shows one start page, not the old one under a new one. */
    @Test
    public void aRecreatedSearchPageShowsOneStartPage() throws Exception {
        SearchHistoryUnitDaoHelper.getInstance().deleteAll();
        // recreate() destroys and rebuilds the activity from its saved state; a restored start
        // page plus a newly added one would leave two children.
        SearchUnitActivity search = Robolectric.buildActivity(SearchUnitActivity.class).setup().recreate().get();
        ViewGroup container = search.findViewById(R.id.fragment_container);
        StandInLooper.waitFor(() -> container.getChildCount() > 0);
        assertEquals(1, container.getChildCount());
    }
}
