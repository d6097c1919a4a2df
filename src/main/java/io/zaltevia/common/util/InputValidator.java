/*
 * Checks form input for emptiness, non-blank content and email shape, each by one StringUtil call.
 */
package io.zaltevia.common.util;

import io.zaltevia.baselibrary.utils.StringUtil;

/**
 * 输入校验
 */
public class InputValidator {

    public static boolean isNotEmpty(String value) {
        return StringUtil.isNotEmpty(value);
    }

    /**
     * 密码等必填项：去掉空白后不为空
     */
    public static boolean isValid(String value) {
        return StringUtil.isNotBlank(value);
    }

    /**
     * Format check only, delegated to StringUtil.isEmail.
     */
    public static boolean isValidEmail(String value) {
        return StringUtil.isEmail(value);
    }
}
