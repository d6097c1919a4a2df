/*
 * Checks whether a screen can still be shown or changed before UI work runs on it.
 */
package io.zaltevia.common.util;

import android.app.Activity;
import android.content.Context;

/**
 * 页面是否还能操作界面
 */
public class ActivityChecker {

    /**
     * 页面不为 null 且未关闭
     */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 上下文是页面时同 isValid；其它上下文不为 null 即可
     */
    public static boolean isAlive(Context context) {
        // Only an Activity can be finishing or destroyed; an application or service context passes
        // as long as it is non-null.
        if (context instanceof Activity) {
            return isValid((Activity) context);
        }
        return context != null;
    }
}
