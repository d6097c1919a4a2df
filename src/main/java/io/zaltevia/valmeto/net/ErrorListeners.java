package io.zaltevia.valmeto.net;

import android.util.Log;

import com.android.volley.Response;

/**
 * Error listeners of the first request layer that need no screen.
 */
public final class ErrorListeners {

    private static final Response.ErrorListener DEFAULT = error -> Log.d("API", "request failed: " + error);

    private ErrorListeners() {
    }

    /**
     * Only logs the failure; the screen keeps what it shows.
     */
    public static Response.ErrorListener defaultListener() {
        return DEFAULT;
    }
}
