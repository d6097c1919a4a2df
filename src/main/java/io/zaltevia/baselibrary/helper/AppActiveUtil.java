package io.zaltevia.baselibrary.helper;

/**
 * Marks a trip to another app that this app starts itself (photo picker, third-party sign-in):
 * while frozen, the return to the app counts as staying in the foreground, so screens do not
 * refresh as after a real return from the background. reset() ends the mark on the next resume.
 */
public final class AppActiveUtil {

    private static boolean sFrozenOnForeground;

    private AppActiveUtil() {
    }

    public static void freezeAppOnForeground() {
        sFrozenOnForeground = true;
    }

    public static boolean isOnForeground() {
        return sFrozenOnForeground;
    }

    public static void reset() {
        sFrozenOnForeground = false;
    }
}
