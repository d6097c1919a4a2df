package io.zaltevia.start;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device time passes while the main thread works: a task that posts itself again to drive a
 * Scroller (the pull-to-refresh header's scroll) reads a later animation time each pass and ends
 * when the scroll's time is up. Robolectric's clock stands still while its main looper idles, so
 * such a task ran forever: here each reading of the animation clock is a millisecond after the one
 * before it, and never before the looper's clock.
 */
@Implements(AnimationUtils.class)
public class ShadowAnimationClock {

    private static long looperTime;
    private static long last;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        long now = SystemClock.uptimeMillis();
        last = now < looperTime ? now : Math.max(last + 1, now);
        looperTime = now;
        return last;
    }
}
