/*
 * Checks that a suggestion request started with setKeyWord leaves the suggestion list untouched
 * once its fragment has been removed. The io scheduler is swapped for a TestScheduler, so the
 * request is held until after the removal. The result is then released and the main looper
 * drained. The list's item count must still be what it was before the key word was set.
 */
package io.zaltevia.valmeto.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The suggestions typed into search ask for are shown by the suggestion list that asked, and by no closed one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SearchAssociationTest {

    @Test
    public void suggestionsAnsweredAfterTheListClosedAreNotPutIntoIt() {
        // the request waits on an io scheduler that runs only when told
        TestScheduler io = new TestScheduler();
        // Every Rx lookup of the io scheduler now returns the held scheduler. The finally block
        // resets the handler so later tests get the normal one.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            FragmentManager fragments = host.getSupportFragmentManager();
            SearchAssociationFragment suggestions = new SearchAssociationFragment();
            fragments.beginTransaction().add(android.R.id.content, suggestions).commitNow();
            RecyclerView list = suggestions.getView().findViewById(R.id.recycler);
            // The count before any request is the baseline, whatever the fragment shows at first.
            int rows = list.getAdapter().getItemCount();
            suggestions.setKeyWord("camp");
            // Removal comes before triggerActions, so the answer arrives only after the fragment
            // is gone. Swapping these two steps would let the answer land in a live list and test
            // nothing.
            fragments.beginTransaction().remove(suggestions).commitNow();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows, list.getAdapter().getItemCount());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
