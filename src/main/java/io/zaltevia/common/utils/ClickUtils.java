/*
 * Throttles repeated taps per view id; canClick and isValidClick make the identical ButtonUtil
 * call.
 */
package io.zaltevia.common.utils;

import io.zaltevia.baselibrary.utils.ButtonUtil;

/**
 * 防重复点击，规则同 {@link ButtonUtil#isClickable(int)}
 */
public class ClickUtils {

    public static boolean canClick(int viewId) {
        return ButtonUtil.isClickable(viewId);
    }

    public static boolean isValidClick(int viewId) {
        return ButtonUtil.isClickable(viewId);
    }
}
