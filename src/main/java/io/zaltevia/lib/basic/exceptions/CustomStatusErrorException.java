/*
 * A runtime exception that carries an integer status code next to an optional message, with the
 * static get factory choosing which constructor to use.
 */
package io.zaltevia.lib.basic.exceptions;

import android.text.TextUtils;

/**
 * @function 自定义错误码
 */
public class CustomStatusErrorException extends RuntimeException {

    private int statusCode;


    public static final int STATUS_CODE_1000 = 1000;

    public static final int STATUS_CODE_1001 = 1001;

    public CustomStatusErrorException(int statusCode) {
        this.statusCode = statusCode;
    }

    public CustomStatusErrorException(int statusCode, String extraMessage) {
        super(extraMessage);
        this.statusCode = statusCode;
    }

    /**
     * A null or empty extraMessage falls through to the code-only constructor, so getMessage()
     * then returns null rather than an empty string.
     */
    public static CustomStatusErrorException get(int statusCode, String extraMessage) {
        if (!TextUtils.isEmpty(extraMessage)) {
            return new CustomStatusErrorException(statusCode, extraMessage);
        }
        return new CustomStatusErrorException(statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
