package io.zaltevia.baselibrary.http.exception;

/**
 * The same error under the package of the newer interceptors; callers of either name catch it.
 */
public class ResourceLoseException extends io.zaltevia.baselibrary.http.ResourceLoseException {

    public ResourceLoseException(int statusCode, String message) {
        super(statusCode, message);
    }
}
