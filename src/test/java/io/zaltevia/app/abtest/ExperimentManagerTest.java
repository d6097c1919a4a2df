package io.zaltevia.app.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.app.base.expose.data.bean.ExperimentResultVO;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The experiment manager asks the experiment service (the API server stand-in) for its groups and keeps them in Room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ExperimentManagerTest {

    /**
     * Polls every 10 ms and runs the main looper each time, so results delivered there arrive. It
     * stops at the first result or error, rethrows an error as an AssertionError and gives up
     * after 60 s. Callers must reset the result reference to null before reusing it, or this
     * returns the old value at once.
     */
    private static <T> T await(AtomicReference<T> result, AtomicReference<Throwable> error) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; result.get() == null && error.get() == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: result.get() == null && error.get() == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /** The record that Room keeps for a layer (read off the main thread, as Room asks). */
    private static ExperimentResultVO stored(ExperimentManager manager, String layerId) throws Exception {
        // Room rejects queries on the main thread, so the DAO is read on a new single-thread
        // executor. get() blocks until the read ends and rethrows its failure.
        return Executors.newSingleThreadExecutor().submit(() -> manager.dao.getSingleExperiment(layerId)).get();
    }

    @Test
    public void groupsComeFromTheServiceAndAreKeptUntilTheyExpire() throws Exception {
        // The activity is passed only as the context for the manager's queries.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExperimentManager manager = ExperimentManager.getInstance();

        AtomicReference<ExperimentGroupVO> group = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        manager.querySingleExperiment(activity, "layer_1").subscribe(group::set, error::set);
        ExperimentGroupVO ebook = await(group, error);
        assertEquals("layer_1", ebook.layerId);
        assertTrue(ebook.groupId.startsWith("g_ebook_"));
        assertTrue(ebook.parameter.contains("modules"));
        ExperimentResultVO stored = stored(manager, "layer_1");
        assertEquals(ebook.groupId, stored.group.groupId);
        // An expiry time in the future is what lets the later queries skip the service.
        assertTrue(stored.cacheExpireTime > System.currentTimeMillis());

        // A second layer goes to the service; the first one is answered from the store.
        AtomicReference<List<ExperimentResultVO>> list = new AtomicReference<>();
        manager.queryExperimentList(activity, Arrays.asList("layer_1", "layer_9")).subscribe(list::set, error::set);
        assertEquals(2, await(list, error).size());
        // Fetching the list stored layer_9 as well.
        assertNotNull(stored(manager, "layer_9"));

        // With both kept and unexpired, no request goes out: the service is not asked again.
        StandInApp.server.stop();
        try {
            // Reset, because await returns as soon as the reference is non-null.
            list.set(null);
            manager.queryExperimentList(activity, Arrays.asList("layer_1", "layer_9")).subscribe(list::set, error::set);
            assertEquals(2, await(list, error).size());
            group.set(null);
            manager.querySingleExperiment(activity, "layer_1").subscribe(group::set, error::set);
            assertEquals(ebook.groupId, await(group, error).groupId);
        } finally {
            // Restarted in finally even if an assertion fails, on the same port that the app's API
            // URLs already name.
            StandInApp.server.start(StandInApp.port);
        }
    }
}
