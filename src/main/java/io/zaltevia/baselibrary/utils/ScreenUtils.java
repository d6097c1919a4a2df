/*
 * Reports screen size, density and navigation bar presence from three sources: the real display
 * size through WindowManager, system display metrics, and AndroidUtil or DensityUtil for the
 * variants that take a context.
 */
package io.zaltevia.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具类，无参方法取全局 Application 的尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕真实宽度（px，含系统栏）
     */
    public static int getScreenWidth() {
        // Uses the Application from BlankJUtils.getApp(), so no caller context is needed.
        return getRealSize(BlankJUtils.getApp()).x;
    }

    public static int getScreenWidth(Context context) {
        return AndroidUtil.getDeviceWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return AndroidUtil.getDeviceHeight(context);
    }

    /**
     * 应用可用宽度（px）
     */
    public static int getAppScreenWidth() {
        // System resources are read, so no context is required.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用可用高度（px）
     */
    public static int getAppScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    private static Point getRealSize(Context context) {
        Point point = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes the areas taken by system bars.
        manager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * 是否显示着底部导航栏：屏幕真实高度大于内容区底部
     */
    public static boolean isNavigationBarExist(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Real height 2340 with a visible bottom of 2214 gives true; a rect.bottom of 0, as before
        // the window is laid out, gives false.
        return getRealSize(activity).y > rect.bottom && rect.bottom > 0;
    }
}
