/*
 * Stand-in for Umeng Share SDK (share-core 7.x): com.umeng.socialize.utils.ContextUtil, the
 * application context that UMConfigure.init or UMShareAPI.get hands in.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
