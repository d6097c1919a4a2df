package io.zaltevia.baselibrary.http;

/**
 * Wraps a caught error so that it is reported to Bugly under one type, with the original as its
 * cause.
 */
public class BuglyReportException extends RuntimeException {

    public BuglyReportException(Throwable cause) {
        super(cause);
    }
}
