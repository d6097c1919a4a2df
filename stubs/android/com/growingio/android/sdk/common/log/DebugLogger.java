/*
 * Stand-in for the GrowingIO SDK's common module: com.growingio.android.sdk.common.log.DebugLogger,
 * the debug-mode logger: debug lines go to logcat as well.
 */
package com.growingio.android.sdk.common.log;

import android.util.Log;

public class DebugLogger extends ErrorLogger {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
