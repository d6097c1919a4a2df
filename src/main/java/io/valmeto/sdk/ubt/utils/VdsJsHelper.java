/*
 * Reports whether a WebView has been destroyed by reading its hidden internals through reflection.
 * It returns false for non-WebView views, when any reflective step throws, or when the call yields
 * a non-Boolean.
 */
package io.valmeto.sdk.ubt.utils;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VdsJsHelper {

    public static boolean isDestroyed(final View view) {
        if (!(view instanceof WebView)) {
            return false;
        }

        try {
            // Walks WebView -> mProvider -> mAwContents and asks the Chromium contents whether it was destroyed
            final Field providerField = WebView.class.getDeclaredField("mProvider");
            providerField.setAccessible(true);
            final Object provider = providerField.get(view);
            final Field awContentsField = provider.getClass().getDeclaredField("mAwContents");
            awContentsField.setAccessible(true);
            final Object awContents = awContentsField.get(provider);
            final Method isDestroyedMethod = awContents.getClass().getDeclaredMethod("isDestroyed", int.class);
            isDestroyedMethod.setAccessible(true);
            // Passes 0 as the single int argument that the looked-up isDestroyed(int) overload
            // requires.
            final Object ret = isDestroyedMethod.invoke(awContents, 0);
            if (ret instanceof Boolean) {
                return (boolean)ret;
            }
        } catch (final Exception e1) {
            // A failure is only logged, so the method falls through and the caller treats the view
            // as not destroyed.
            LUtils.d("VdsJsHelper", "isDestroyed(): " + e1.getMessage());
        }

        return false;
    }
}
