/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk.utils;

/** Downloads of the SDK's remote art are not made: the request fails. */
public class HttpResRequest {

    public static void request(String url, HttpRequestCallback callback) {
        callback.onFailure(new java.io.IOException("no download: " + url));
    }
}
