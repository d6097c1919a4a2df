package io.zaltevia.baselibrary.http;

/**
 * The server answered that the requested resource is gone (status 6). Callers show their empty
 * view for it.
 */
public class ResourceLoseException extends RuntimeException {

    private final int statusCode;

    public ResourceLoseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
