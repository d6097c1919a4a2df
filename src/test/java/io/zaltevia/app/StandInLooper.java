package io.zaltevia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Waits for a screen's answer from StandInApp's server, running the main looper as a device does. */
public final class StandInLooper {

    private StandInLooper() {
    }

    /**
     * Runs the main looper's tasks one by one, the clock moving on between them, until done; fails
     * after a minute: a pull-to-refresh header scrolls by re-posting itself until its scroller
     * ends, which a looper run at one frozen time never reaches.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, and what the caller waits for has not come");
            Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int task = 0; task < 50 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
    }

    /**
     * Sets a screen up and waits until it has loaded, with its frames held to the clock meanwhile:
     * Robolectric moves its clock a frame on at each frame that a set-up draws, and the set-up runs the
     * looper until nothing is due, so a pull-to-refresh scroll that those frames started there could stop
     * with them and re-post itself at one time for ever.
     */
    public static <T extends Activity> ActivityController<T> setUp(ActivityController<T> screen, Predicate<T> loaded) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        screen.setup();
        waitFor(() -> loaded.test(screen.get()));
        ShadowChoreographer.setPaused(false);
        return screen;
    }
}
