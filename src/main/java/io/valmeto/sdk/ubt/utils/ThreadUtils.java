/*
 * Queues Runnables on the main looper through one Handler that is created when the class loads, so
 * callers on any thread can post, delay or cancel UI work.
 */
package io.valmeto.sdk.ubt.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class ThreadUtils {

    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void postOnUiThread(Runnable task) {
        sUiHandler.post(task);
    }

    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        sUiHandler.postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance, so the caller must keep the
     * object it posted.
     */
    public static void cancelTaskOnUiThread(Runnable task) {
        sUiHandler.removeCallbacks(task);
    }
}
