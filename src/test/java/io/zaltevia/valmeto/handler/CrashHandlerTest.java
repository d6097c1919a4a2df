/*
 * Covers CrashHandler as the default uncaught-exception handler. Before each test a recording
 * handler is installed as the default that CrashHandler should hand crashes on to, and the earlier
 * default is put back after. One test writes a crash into a temporary log folder and reads it
 * back, both as a file and through ExceptionUtils. The other makes the folder impossible to create
 * and checks that the crash is still passed on.
 */
package io.zaltevia.valmeto.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zaltevia.baselibrary.utils.ExceptionUtils;

/** An uncaught exception is stored in the log folder that the log upload reads, then handed on. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The process-wide default from before the test, put back afterwards so later tests keep it.
     */
    private Thread.UncaughtExceptionHandler saved;
    private final List<Throwable> handedOn = new ArrayList<>();

    @Before
    public void installPrevious() {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before init, so CrashHandler takes it up as the handler to forward to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void storesTheCrashForUploadAndHandsItOn() throws Exception {
        File logs = new File(temp.getRoot(), "log");
        CrashHandler handler = new CrashHandler(logs.getPath());
        handler.init(RuntimeEnvironment.getApplication());
        // a second application in the same process inits it again
        handler.init(RuntimeEnvironment.getApplication());
        // Two inits still leave this handler as the default, and handedOn receives one crash
        // below, so the second init did not chain the handler to itself.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        IllegalStateException crash = new IllegalStateException("player released twice");
        // Called directly on the current thread instead of throwing, so the test thread survives
        // and the stack trace includes this test method.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        File[] files = logs.listFiles();
        // One crash writes exactly one file.
        assertEquals(1, files.length);
        String log = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(log.contains("java.lang.IllegalStateException: player released twice"));
        assertTrue(log.contains("CrashHandlerTest.storesTheCrashForUploadAndHandsItOn"));
        // readExceptionDate takes the folder path with a trailing slash, and its result includes
        // the crash message.
        assertTrue(ExceptionUtils.readExceptionDate(logs.getPath() + "/").contains("player released twice"));
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
    }

    @Test
    public void aLogFolderThatCannotBeMadeStillHandsTheCrashOn() throws Exception {
        // A plain file stands where the log folder's parent should be, so the folder cannot be
        // created.
        File blocker = temp.newFile("not-a-folder");
        CrashHandler handler = new CrashHandler(new File(blocker, "log").getPath());
        handler.init(RuntimeEnvironment.getApplication());

        RuntimeException crash = new RuntimeException("boom");
        // Calls the handler directly; the write fails, but the same exception still has to be
        // forwarded exactly once.
        handler.uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
    }
}
