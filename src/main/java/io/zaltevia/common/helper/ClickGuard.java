package io.zaltevia.common.helper;

import io.zaltevia.baselibrary.utils.ButtonUtil;

/**
 * Lets a button act once per interval, by view id; the rule is {@link ButtonUtil#isClickable(int)}.
 */
public final class ClickGuard {

    private ClickGuard() {
    }

    public static boolean canClick(int viewId) {
        return ButtonUtil.isClickable(viewId);
    }
}
