/*
 * Stand-in for the GrowingIO SDK's common module: com.growingio.android.sdk.common.log.ILogger.
 */
package com.growingio.android.sdk.common.log;

public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
