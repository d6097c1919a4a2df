/*
 * Runtime exception that carries an integer status code and an optional message; get() chooses the
 * constructor based on whether the message is empty.
 */
package io.zaltevia.baselibrary.http.exception;

import android.text.TextUtils;

/**
 * 表示请求返回的code错误
 */

public class CustomerStatusErrorException extends RuntimeException {

    public static final int STATUS_CODE_1000 = 1000;

    public static final int STATUS_CODE_1001 = 1001;

    private int statusCode;

    public CustomerStatusErrorException(int statusCode) {
        super();
        this.statusCode = statusCode;
    }

    public CustomerStatusErrorException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public static CustomerStatusErrorException get(int statusCode, String message) {
        // A null or empty message uses the code-only constructor, so getMessage() returns null
        // rather than an empty string.
        if (!TextUtils.isEmpty(message)) {
            return new CustomerStatusErrorException(statusCode, message);
        }
        return new CustomerStatusErrorException(statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
