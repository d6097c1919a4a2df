package io.zaltevia.lib.basic.util;

import android.os.Build;

/**
 * Tells the phone maker's system apart by the device's manufacturer and brand.
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
