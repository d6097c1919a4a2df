/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.PushExecutor, the one thread that
 * push work runs on.
 */
package com.vivo.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
