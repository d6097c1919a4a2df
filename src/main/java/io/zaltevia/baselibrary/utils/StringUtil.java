/*
 * Null-tolerant string checks and conversions: null becomes "", checks for emptiness, blankness,
 * digits and email form, and a double parse that falls back to 0.
 */
package io.zaltevia.baselibrary.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

    /**
     * null 转成空串，其余原样返回
     */
    public static String makeSafe(String value) {
        return value == null ? "" : value;
    }

    public static String makeSafe(long value) {
        return String.valueOf(value);
    }

    /**
     * 数字等对象转成字符串，null 转成空串
     */
    public static String makeSafe(Object value) {
        // An Integer argument resolves here rather than to makeSafe(long), because passing it as
        // Object needs no unboxing, so a null Integer gives "".
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 任一字符串为空即为 true
     */
    public static boolean isNullOrEmpty(String... values) {
        if (values == null) {
            return true;
        }
        // With no arguments the loop never runs, so the result is false.
        for (String value : values) {
            if (isNullOrEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数字 id 未设置（0）时视为空
     */
    public static boolean isNullOrEmpty(long id) {
        return id == 0;
    }

    public static boolean isEmpty(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean isNullOrBlank(String value) {
        // trim removes only characters up to U+0020, so a full-width space still counts as
        // content.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotBlank(String value) {
        return !isNullOrBlank(value);
    }

    /**
     * 去掉首尾空白，null 转成空串
     */
    public static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * 解析失败或为空时返回 0
     */
    public static double parseDouble(String value) {
        if (isNullOrBlank(value)) {
            return 0D;
        }
        try {
            // Surrounding whitespace is allowed: " 2.5 " gives 2.5 and "2.5x" gives 0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    /**
     * 仅由数字 0-9 组成
     */
    public static boolean isNumeric(String value) {
        return value != null && NUMERIC.matcher(value).matches();
    }

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value.trim()).matches();
    }
}
