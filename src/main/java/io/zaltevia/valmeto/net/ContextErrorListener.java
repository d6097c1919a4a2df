/*
 * Turns a Volley failure into a toast on the given context, choosing the message by error type.
 */
package io.zaltevia.valmeto.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.ToastUtils;

/**
 * Tells the person on the given screen that the request failed.
 */
public class ContextErrorListener implements Response.ErrorListener {

    private final Context mContext;

    public ContextErrorListener(Context context) {
        mContext = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only a TimeoutError gets the timeout text; every other VolleyError shows the general
        // HTTP error text.
        ToastUtils.showToastById(mContext, error instanceof TimeoutError ? R.string.timeouterror : R.string.httperror);
    }
}
