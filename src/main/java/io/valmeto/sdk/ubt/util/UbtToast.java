/*
 * Passes the context and text straight on to TUtils.showShort, adding nothing.
 */
package io.valmeto.sdk.ubt.util;

import android.content.Context;

import io.valmeto.sdk.ubt.utils.TUtils;

public class UbtToast {

    public static void show(Context context, CharSequence text) {
        TUtils.showShort(context, text);
    }
}
