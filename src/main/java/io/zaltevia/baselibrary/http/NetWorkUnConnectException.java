package io.zaltevia.baselibrary.http;

/**
 * Thrown before a request is built when the device has no network connection.
 */
public class NetWorkUnConnectException extends RuntimeException {

    public NetWorkUnConnectException(String message) {
        super(message);
    }
}
