/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.utils.StringUtil.
 */
package com.growingio.android.sdk.gtouch.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * The first part of input that regex matches, or null.
     */
    public static String getMatcher(String regex, String input) {
        if (input == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(input);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Compares dotted version numbers part by part ("2.10.5" > "2.6.9"); a missing part counts as 0.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (part1 != part2) {
                return part1 < part2 ? -1 : 1;
            }
        }
        return 0;
    }
}
