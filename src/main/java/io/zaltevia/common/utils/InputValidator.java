/*
 * Tests whether a string has content, via StringUtil.isNotEmpty.
 */
package io.zaltevia.common.utils;

import io.zaltevia.baselibrary.utils.StringUtil;

/**
 * 输入校验
 */
public class InputValidator {

    public static boolean isNotEmpty(String value) {
        return StringUtil.isNotEmpty(value);
    }
}
