package io.zaltevia.valmeto.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import io.zaltevia.baselibrary.utils.TextUtils;

/**
 * The count and span formatting of the base library's TextUtils, under the names the content
 * and Discover screens call: counts of ten thousand and more read as "1.2万".
 */
public class TextFormatUtils extends TextUtils {

    public static String formatCount(long count) {
        return formatCountText(count);
    }

    public static String formatNumber(long count) {
        return formatCountText(count);
    }

    /** The count, or the label (such as "赞") while there is none. */
    public static String formatCountWithLabel(long count, String label) {
        return count > 0 ? formatCountText(count) : label;
    }

    /** Size (sp), colour (resource id, 0 for none) and bold on [start, end) of text. */
    public static SpannableStringBuilder formatSpan(Context context, String text, int start, int end,
                                                    int textSize, int colorRes, boolean bold) {
        return setTextSizeAndColor(context, text, start, end, textSize, colorRes, bold);
    }

    /** Size (sp), colour (resource id, 0 for none) and bold on each number in text. */
    public static SpannableStringBuilder formatSpanSimple(Context context, String text, int textSize,
                                                          int colorRes, boolean bold) {
        return setNumSizeAndColor(context, text, textSize, colorRes, bold);
    }

    public static SpannableStringBuilder styleText(Context context, String text, int textSize,
                                                   int colorRes, boolean bold) {
        return setNumSizeAndColor(context, text, textSize, colorRes, bold);
    }
}
