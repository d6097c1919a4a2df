/*
 * Sends two keywords through one SearchUnitResultPresenter and an anonymous SearchUnitResultView,
 * whose callbacks record the model, the error and a failure flag. A blank keyword must report
 * failure synchronously, because the assertions follow the call with no looper idling. The flag is
 * then reset, and a real keyword is awaited until a result or a failure arrives. A failure is
 * rethrown with its error; otherwise the camp titles and the per-kind counts are checked.
 */
package io.zaltevia.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.search.fragment.searchunitresult.SearchUnitResultContract;
import io.zaltevia.app.search.fragment.searchunitresult.SearchUnitResultPresenter;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchUnitModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A keyword typed into search comes back from the API server stand-in as results grouped by
 * kind; a blank keyword fails at once without a request. Shares the camp test's sandbox (see
 * CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class SearchUnitResultPresenterTest {

    private final AtomicReference<SearchUnitModel> result = new AtomicReference<>();
    private final AtomicReference<Throwable> error = new AtomicReference<>();
    /**
     * A separate flag is kept because the blank-keyword failure arrives with a null throwable, so
     * the error field alone could not signal it.
     */
    private final AtomicBoolean failed = new AtomicBoolean();
    private final SearchUnitResultContract.SearchUnitResultView view = new SearchUnitResultContract.SearchUnitResultView() {
        @Override
        public void onResultSearchUnit(SearchUnitModel model) {
            result.set(model);
        }

        @Override
        public void onFailSearchUnit(Throwable throwable) {
            failed.set(true);
            error.set(throwable);
        }
    };

    @Test
    public void aKeywordFindsItsResultsByKindAndABlankOneAsksNothing() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchUnitResultPresenter presenter = new SearchUnitResultPresenter(view, activity);

        // Whitespace counts as blank here. The checks come straight after the call with no idle(),
        // so the failure must be delivered inside this call.
        presenter.onRequestSearchUnit("   ", null, null, null);
        assertEquals(true, failed.get());
        assertNull(error.get());
        // Cleared so the wait loop below does not stop at once on the earlier, expected failure.
        failed.set(false);

        presenter.onRequestSearchUnit("camp", null, null, null);
        for (long end = System.currentTimeMillis() + 60_000; result.get() == null && !failed.get(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: result.get() == null && !failed.get()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (failed.get()) {
            // The recorded throwable becomes the cause, so the request's own error shows in the
            // test report.
            throw new AssertionError(error.get());
        }
        List<String> camps = new ArrayList<>();
        for (SearchCampModel camp : result.get().getCamp().getList()) {
            camps.add(camp.getTitle());
        }
        assertEquals(List.of("21-Day Reading Camp", "Writing Camp"), camps);
        // The count of 2 matches the two titles listed, and the zero book count shows that another
        // kind comes back with no hits.
        assertEquals(2, result.get().getCamp().getCount());
        assertEquals(0, result.get().getBook().getCount());
    }
}
