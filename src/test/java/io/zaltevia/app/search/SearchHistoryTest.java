package io.zaltevia.app.search;

import static org.junit.Assert.assertEquals;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.bean.SearchHistoryUnit;
import io.zaltevia.lib.basic.dao.SearchHistoryUnitDaoHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C5: what is searched is kept in the search history, once for each keyword, the newest last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class SearchHistoryTest {

    @Test
    public void aSearchedKeywordIsKeptOnceAndMovesToTheEnd() {
        SearchHistoryUnitDaoHelper.getInstance().deleteAll();
        SearchUtil.addToSearchHistory("camp");
        SearchUtil.addToSearchHistory("reading");
        SearchUtil.addToSearchHistory("c amp");

        List<String> kept = new ArrayList<>();
        for (SearchHistoryUnit unit : SearchHistoryUnitDaoHelper.getInstance().getAllData()) {
            kept.add(unit.getKeyword());
        }
        assertEquals(List.of("reading", "camp"), kept);
    }
}
