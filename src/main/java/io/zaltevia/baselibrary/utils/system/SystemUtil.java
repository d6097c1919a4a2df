/*
 * Gathers screen size, density, status bar height and SDK version checks, mostly by delegating to
 * AndroidUtil and DensityUtil. getRealScreenSize queries the window manager for real display
 * metrics. When that service is unavailable, it falls back to the delegated width and height.
 */
package io.zaltevia.baselibrary.utils.system;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;

/**
 * 系统与屏幕信息
 */
public class SystemUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return AndroidUtil.getDeviceWidth(context);
    }

    /**
     * 屏幕高度（px，不含系统栏）
     */
    public static int getScreenHeight(Context context) {
        return AndroidUtil.getDeviceHeight(context);
    }

    public static float getScreenDensity(Context context) {
        // density is the px-per-dp scale factor; for example, 2.0 turns 16 dp into 32 px.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕真实尺寸（px，含系统栏）
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSystemService can return null, and the fallback still fills the Point, so callers
        // never get an empty size from this branch choice.
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            point.set(metrics.widthPixels, metrics.heightPixels);
        } else {
            point.set(getScreenWidth(context), getScreenHeight(context));
        }
        return point;
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    public static boolean hasGingerbread() {
        // GINGERBREAD is API 9 and HONEYCOMB is API 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
