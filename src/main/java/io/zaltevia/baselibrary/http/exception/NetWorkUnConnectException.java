package io.zaltevia.baselibrary.http.exception;

/**
 * The same error under the package of the newer API classes; callers of either name catch it.
 */
public class NetWorkUnConnectException extends io.zaltevia.baselibrary.http.NetWorkUnConnectException {

    public NetWorkUnConnectException(String message) {
        super(message);
    }
}
