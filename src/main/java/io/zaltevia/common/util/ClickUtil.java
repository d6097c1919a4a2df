/*
 * Throttles repeated taps per view id through a single call to ButtonUtil.
 */
package io.zaltevia.common.util;

import io.zaltevia.baselibrary.utils.ButtonUtil;

/**
 * 防重复点击，规则同 {@link ButtonUtil#isClickable(int)}
 */
public class ClickUtil {

    public static boolean canClick(int viewId) {
        return ButtonUtil.isClickable(viewId);
    }
}
