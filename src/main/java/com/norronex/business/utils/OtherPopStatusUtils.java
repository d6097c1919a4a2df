/*
 * Sets a single shared boolean flag, stored under Constant.SHOWING_OTHER_POP in the
 * Constant.FAN_DENG_TABLE table through SharePreferencesUtil.
 */
package com.norronex.business.utils;

import android.content.Context;

import com.norronex.business.config.Constant;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;

public class OtherPopStatusUtils {

    /**
     * Call this before showing another pop-up, so code that reads the flag can tell one is already
     * on screen.
     */
    public static void setPopStatusTrue(Context context) {
        SharePreferencesUtil.getInstance().putBoolean(context, Constant.FAN_DENG_TABLE, Constant.SHOWING_OTHER_POP, true);
    }

    /**
     * Clears the flag, which otherwise stays true in storage.
     */
    public static void setPopStatusFalse(Context context) {
        SharePreferencesUtil.getInstance().putBoolean(context, Constant.FAN_DENG_TABLE, Constant.SHOWING_OTHER_POP, false);
    }
}
