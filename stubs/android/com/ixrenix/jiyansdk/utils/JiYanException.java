/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk.utils;

public class JiYanException extends Exception {

    private final String code;

    public JiYanException(String detail) {
        this(null, detail);
    }

    public JiYanException(String code, String detail) {
        super(detail);
        this.code = code;
    }

    /** The SDK's error code; null for the stand-in's own failures. */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }

    public String getDetail() {
        return getMessage();
    }
}
