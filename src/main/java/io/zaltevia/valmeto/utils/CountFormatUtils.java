package io.zaltevia.valmeto.utils;

/**
 * Counts of the Discover cards (likes, comments, shares, plays) under the names those screens
 * call: "1.2万" from ten thousand on, or the label while there is none.
 */
public class CountFormatUtils extends TextFormatUtils {

    public static String format(long count) {
        return formatCountText(count);
    }

    public static String format(long count, String label) {
        return formatCountWithLabel(count, label);
    }

    public static String formatCount(long count, String label) {
        return formatCountWithLabel(count, label);
    }
}
