/*
 * Emptiness checks for text in which null and zero-length text both count as empty.
 */
package io.valmeto.sdk.ubt.utils;

import android.text.TextUtils;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
