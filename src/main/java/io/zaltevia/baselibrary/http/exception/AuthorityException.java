package io.zaltevia.baselibrary.http.exception;

/**
 * The server refused the action for lack of permission (status 3); getMsg() is the server's text.
 */
public class AuthorityException extends RuntimeException {

    private final int statusCode;
    private final String msg;

    public AuthorityException(int statusCode, String msg) {
        super(msg);
        this.statusCode = statusCode;
        this.msg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
