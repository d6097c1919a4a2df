/*
 * Throttles repeated taps on a view id by one call to ButtonUtil.isClickable.
 */
package io.zaltevia.common.utils;

import io.zaltevia.baselibrary.utils.ButtonUtil;

/**
 * 防重复点击，规则同 {@link ButtonUtil#isClickable(int)}
 */
public class ClickGuard {

    public static boolean isAllowed(int viewId) {
        return ButtonUtil.isClickable(viewId);
    }
}
