/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk.utils;

import android.content.Context;

/** Resource ids by name, from the app's own resources. */
public class CPResourceUtil {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getAnim(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }
}
