package io.zaltevia.baselibrary.http.exception;

/**
 * The same report wrapper under the package of the newer code.
 */
public class BuglyReportException extends io.zaltevia.baselibrary.http.BuglyReportException {

    public BuglyReportException(Throwable cause) {
        super(cause);
    }
}
