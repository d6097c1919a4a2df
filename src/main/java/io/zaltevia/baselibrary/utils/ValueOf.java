/*
 * Turns any value into its string form, with null giving an empty string.
 */
package io.zaltevia.baselibrary.utils;

/**
 * 值转字符串
 */
public class ValueOf {

    /**
     * null 为空串
     */
    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
