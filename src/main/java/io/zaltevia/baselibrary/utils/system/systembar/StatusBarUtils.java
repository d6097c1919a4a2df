/*
 * Adjusts the status bar in two ways. It collapses the notification panel through a reflective
 * call on the status bar system service. It also turns the bar into a translucent black overlay
 * with content drawn beneath it. setTranslucentForImageView changes the window flags, the bar
 * color and the decor view flags together, then pushes an optional view down by the status bar
 * height so the bar does not cover it.
 */
package io.zaltevia.baselibrary.utils.system.systembar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * 收起通知栏（系统接口，失败时只记日志）
     */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            // statusbar is not a public Context constant, hence the lint suppression. The service
            // and its collapsePanels method are looked up by reflection on each call.
            Object service = context.getSystemService("statusbar");
            if (service != null) {
                service.getClass().getMethod("collapsePanels").invoke(service);
            }
        } catch (Exception e) {
            LogUtil.e("StatusBarUtils", "collapseStatusBar: " + e.getMessage());
        }
    }

    /**
     * 图片顶到状态栏下：状态栏透明（alpha 为遮罩透明度 0-255），needOffsetView 下移状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would override the color set below, so it is cleared.
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only alpha varies: 0 gives a fully transparent bar and 255 gives opaque black; for
        // example, 102 darkens by about 40 percent.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        View decorView = window.getDecorView();
        // Existing visibility flags are kept by OR-ing. LAYOUT_FULLSCREEN lets content extend
        // under the status bar, and LAYOUT_STABLE keeps the insets steady as bars show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Only views whose layout params carry margins can be offset; other views are left as they
        // are.
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The margin is added to, not set, so each call pushes the view down by another status
            // bar height.
            params.topMargin += DensityUtil.getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }
}
