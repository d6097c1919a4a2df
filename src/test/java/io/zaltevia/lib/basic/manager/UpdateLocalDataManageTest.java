/*
 * Stores a cached detail under the key "12" and runs two upgrade steps in order, the project-type
 * step and then the detail conversion. runToEnd waits for any threads a step starts before the
 * next step begins. The detail must then sit under the key "12&null" with the 365 book project
 * type, and the old key must be empty.
 */
package io.zaltevia.lib.basic.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local data steps of an upgrade each run once, one after the other. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UpdateLocalDataManageTest {

    @Test
    public void aCachedDetailIsConvertedAfterTheProjectTypeStep() throws Exception {
        Json cached = new Json();
        cached.setData_type("12");
        // The cached JSON holds fragmentId 12, the same value as its data type key.
        cached.setData("{\"fragmentId\":12,\"finalMediaUrl\":\"http://127.0.0.1:1/12.mp3\",\"bindingTitle\":\"Book\"}");
        JsonDaoHelper.getInstance().addData(cached);

        UpdateLocalDataManage steps = UpdateLocalDataManage.getInstance();
        // The project-type step runs first, and runToEnd makes it finish before the conversion
        // reads its results.
        runToEnd(steps::addProjectResourceTypeV410);
        runToEnd(steps::convertDetailModelV424);

        // The entry is moved, not copied: the old key "12" must now return null.
        assertNull(JsonDaoHelper.getInstance().getDataById("12"));
        assertEquals(ProjectResourceHelper.ProjectTypeValue.BOOK_365, JsonDaoHelper.getInstance().getDataById("12&null").getProjectType());
    }

    /** Runs a step and waits for the threads it starts. */
    private static void runToEnd(Runnable step) throws InterruptedException {
        // Snapshots the live threads so that only threads started by the step are waited for
        // afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        step.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Each new thread gets up to 10 s; a thread still running then is left and the
                // test goes on.
                thread.join(10_000);
            }
        }
    }
}
