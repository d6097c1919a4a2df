/*
 * Answers whether the app is in the foreground by handing the context to ActivityUtil.
 */
package io.zaltevia.common.util;

import android.content.Context;

import io.zaltevia.baselibrary.utils.ActivityUtil;

/**
 * 应用前后台状态
 */
public class AppStateUtil {

    public static boolean isAppInForeground(Context context) {
        return ActivityUtil.isAppOnForeground(context);
    }
}
