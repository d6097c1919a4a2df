/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk;

/** What a pre-login would have fetched; nothing is fetched here. */
public class GlobalAuthInfo {

    public static String getAuthCode() {
        return "";
    }

    public static String getSecurityPhone() {
        return "";
    }

    public static long getExpiresTime() {
        return 0;
    }

    public static String getInitOpType() {
        return "";
    }
}
