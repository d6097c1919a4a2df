/*
 * Null-tolerant helpers that turn ids and numbers into strings and back, giving 0 when an id
 * cannot be parsed and "" for null text.
 */
package io.zaltevia.baselibrary.utils;

/**
 * 字符串与 id 的转换工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * null 转成空串
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String nonNull(String value) {
        return nullToEmpty(value);
    }

    public static String safeString(String value) {
        return nullToEmpty(value);
    }

    /**
     * 数字转成字符串，null 转成空串
     */
    public static String valueOf(Number value) {
        // A Long or Integer object resolves here, so null gives ""; a primitive long picks
        // valueOf(long).
        return value == null ? "" : String.valueOf(value);
    }

    public static String valueOf(long value) {
        return String.valueOf(value);
    }

    public static String formatId(long id) {
        return String.valueOf(id);
    }

    public static String formatResourceId(String resourceId) {
        return nullToEmpty(resourceId);
    }

    /**
     * 解析 id，为空或不是数字时返回 0
     */
    public static long parseId(String id) {
        if (isEmpty(id)) {
            return 0L;
        }
        try {
            // The emptiness check runs before trim, so a blank string reaches parseLong as "" and
            // falls back to 0.
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long parseResourceId(String resourceId) {
        return parseId(resourceId);
    }

    public static int toInt(String value) {
        // The cast keeps the low 32 bits: "4294967297" gives 1.
        return (int) parseId(value);
    }
}
