/*
 * Text helpers built around formatTenThousand, which every count formatter calls with a rounding
 * mode and an optional space before 万; span helpers that clamp or find ranges and hand them to
 * setSpans; HTML coloring between caller-chosen tags; regex checks; and copying, reading and
 * clearing the clipboard through ClipboardManager.
 */
package io.zaltevia.baselibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本工具类：空判断、计数显示、富文本、剪贴板。
 * 计数显示：小于 10000 原样显示；10000 起以"万"为单位，保留一位小数（截断），小数为 0 时省略，
 * 如 9999 为 "9999"，12345 为 "1.2万"，20400 为 "2万"。
 */
public class TextUtils {
    private static final String TEN_THOUSAND = "万";

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    /**
     * 超过 maxLength 个字符时截断并加 "..."，null 为空串
     */
    public static String ellipsize(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        // Length counts UTF-16 chars, so an emoji counts as two.
        return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }

    private static String formatTenThousand(long count, boolean ceil, String unitSeparator) {
        // Counts below 10000, negatives included, come back as plain digits.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // tenths counts thousands, that is tenths of 万: 12345 floors to 12 and gives "1.2万"; with
        // ceil, (12301+999)/1000 is 13 and gives "1.3万", while 10000 still gives 10 and "1万".
        long tenths = ceil ? (count + 999) / 1000 : count / 1000;
        long integer = tenths / 10;
        long decimal = tenths % 10;
        // No larger unit follows, so 123456789 gives "12345.6万".
        String number = decimal == 0 ? String.valueOf(integer) : integer + "." + decimal;
        return number + unitSeparator + TEN_THOUSAND;
    }

    public static String formatCountText(long count) {
        return formatTenThousand(count, false, "");
    }

    /**
     * 同 formatCountText，但小数位向上取整，如 12301 为 "1.3万"
     */
    public static String formatCountTextCeil(long count) {
        return formatTenThousand(count, true, "");
    }

    public static String formatReadText(long count) {
        return formatTenThousand(count, false, "");
    }

    /**
     * 数字与"万"之间留一个空格，如 "1.2 万"
     */
    public static String formatReadTextWithSpace(long count) {
        return formatTenThousand(count, false, " ");
    }

    public static String formatVideoTextWithSpace(long count) {
        return formatTenThousand(count, false, " ");
    }

    public static String formatPlayCount(long count) {
        return formatTenThousand(count, false, "");
    }

    public static String formatStandardCountText(long count) {
        return formatTenThousand(count, false, "");
    }

    /**
     * 计数大于 0 时显示计数，否则显示 defaultText
     */
    public static String getCountString(int count, String defaultText) {
        return count > 0 ? formatCountText(count) : defaultText;
    }

    /**
     * 计数大于 0 时显示计数，否则为空串
     */
    public static String getCountStringUnabled(int count) {
        return count > 0 ? formatCountText(count) : "";
    }

    /**
     * 推广语，去掉首尾空白，null 为空串
     */
    public static String getSizedGreet(String greet) {
        return greet == null ? "" : greet.trim();
    }

    /**
     * 推广语落款的书名："——《书名》"，书名为空时为空串
     */
    public static String getBookNane(String bookName) {
        return isEmpty(bookName) ? "" : "——《" + bookName + "》";
    }

    /**
     * [start, end) 区间设置字号（sp）、颜色（资源 id，0 为不设置）与粗体
     */
    public static SpannableStringBuilder setTextSizeAndColor(Context context, String text, int start, int end,
                                                             int textSize, int colorRes, boolean bold) {
        // A null text becomes an empty builder, so the clamp below leaves no range and no span is
        // set.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        start = Math.max(0, start);
        // Out-of-range indexes are clamped: for "abcdef", start -2 and end 99 cover the whole
        // text, and a start at or past end sets nothing.
        end = Math.min(builder.length(), end);
        if (start < end) {
            setSpans(context, builder, start, end, textSize, colorRes, bold);
        }
        return builder;
    }

    /**
     * 给文本中的每段数字（含小数点）设置字号（sp）、颜色（资源 id，0 为不设置）与粗体
     */
    public static SpannableStringBuilder setNumSizeAndColor(Context context, String text, int textSize,
                                                            int colorRes, boolean bold) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // Matches digit runs with an optional fractional part: in "共12.5元3本" spans go on "12.5"
        // and "3", while "12." yields only "12".
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(builder);
        while (matcher.find()) {
            // Spans leave the text unchanged, so the matcher over the same builder stays valid
            // while they are added.
            setSpans(context, builder, matcher.start(), matcher.end(), textSize, colorRes, bold);
        }
        return builder;
    }

    private static void setSpans(Context context, SpannableStringBuilder builder, int start, int end,
                                 int textSize, int colorRes, boolean bold) {
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text typed later at either edge of the range unstyled; a
        // non-positive size leaves the size as it was.
        if (textSize > 0) {
            // The true flag makes AbsoluteSizeSpan read textSize in density-independent pixels.
            builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (colorRes != 0) {
            // colorRes is a resource id that ContextCompat resolves to a color, not a color value
            // itself.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 把 startTag、endTag 之间的文字标成 color 色
     */
    public static Spanned getHtmlColoredText(String text, String startTag, String endTag, String color) {
        // The tags are swapped for font markup before parsing: with "[", "]" and "#FF0000",
        // "a[b]c" becomes a<font color='#FF0000'>b</font>c, so b shows red.
        String html = text == null ? "" : text.replace(startTag, "<font color='" + color + "'>").replace(endTag, "</font>");
        return Html.fromHtml(html);
    }

    /**
     * 整个 text 是否匹配正则 regex
     */
    public static boolean isMatch(String regex, String text) {
        // Pattern.matches needs the whole text to match, unlike NumberUtil.isFindPattern, which
        // accepts any substring.
        return text != null && Pattern.matches(regex, text);
    }

    /**
     * text 中所有匹配 regex 的片段依次拼接
     */
    public static String getAllSatisfyStr(String text, String regex) {
        StringBuilder builder = new StringBuilder();
        if (text != null) {
            Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher.find()) {
                // For example, "a1b22c" with "\\d+" gives "122".
                builder.append(matcher.group());
            }
        }
        return builder.toString();
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 剪贴板中的文字，没有时为空串
     */
    public static String getTextFromClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each condition guards the next read, so no clipboard service, no clip, or a clip with no
        // items all give "".
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip() == null
                || manager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText turns a non-text first item, such as a URI, into text, so the result may
        // differ from literal clip text.
        CharSequence text = manager.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void clearTextClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // Replacing the clip with empty plain text makes later getTextFromClipboard calls
            // return "".
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
