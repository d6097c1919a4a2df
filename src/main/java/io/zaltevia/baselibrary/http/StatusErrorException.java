package io.zaltevia.baselibrary.http;

/**
 * The older package's name for {@link io.zaltevia.baselibrary.http.exception.StatusErrorException};
 * check() and get() are inherited from it.
 */
public class StatusErrorException extends io.zaltevia.baselibrary.http.exception.StatusErrorException {

    public StatusErrorException(int statusCode, String message) {
        super(statusCode, message);
    }
}
