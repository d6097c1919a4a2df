package io.zaltevia.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
}
