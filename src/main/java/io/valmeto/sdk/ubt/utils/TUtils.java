/*
 * Wraps Toast with a global on/off switch, null-context guards and padding for very short
 * messages. The short and long helpers only choose a duration and delegate to the two show
 * methods.
 */
package io.valmeto.sdk.ubt.utils;

import android.content.Context;
import android.widget.Toast;

public class TUtils {
    private TUtils() {
        // Throwing here means the static helper class cannot be instantiated, even through
        // reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * A global switch: setting it to false silences every toast from this class.
     */
    public static boolean isShow = true;

    public static void showShort(Context context, int resId) {
        if (context != null)
            show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId) {
        if (context != null)
            show(context, resId, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, CharSequence text) {
        if (context != null)
            show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        if (context != null)
            show(context, text, Toast.LENGTH_LONG);
    }

    public static void show(Context context, int resId, int duration) {
        if (isShow) {
            CharSequence text = context.getResources().getText(resId);
            // A missing or empty string resource shows nothing.
            if (text == null || "".equals(text.toString())) {
                return;
            }
            // Texts of three or fewer characters get three spaces on each side, so "OK" becomes "
            // OK   ", which widens the toast.
            if (text.length() <= 3) {
                text = "   " + text + "   ";
            }
            if (context != null)
                Toast.makeText(context, text, duration).show();
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (isShow) {
            // Unlike the resource variant, null or empty text is not skipped and reaches Toast
            // unchanged.
            if (text != null && !"".equals(text) && text.length() <= 3) {
                text = "   " + text + "   ";
            }
            if (context != null)
                Toast.makeText(context, text, duration).show();
        }
    }

}
