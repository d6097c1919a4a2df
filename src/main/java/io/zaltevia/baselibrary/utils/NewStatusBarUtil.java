/*
 * Makes an activity's status bar see-through with content drawn beneath it, switches its icons to
 * dark where the OS version allows, and reports when dark icons are unavailable so a backing layer
 * is needed.
 */
package io.zaltevia.baselibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class NewStatusBarUtil {

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would override setStatusBarColor, and the system-bar-background
        // flag is what lets that color take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // OR-ing keeps flags already set on the decor view; LAYOUT_FULLSCREEN lays content under
        // the status bar and LAYOUT_STABLE keeps the insets steady.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏图标与文字用深色（Android 6.0 起）
     */
    public static void setStatusIconColorBlack(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏图标不能变深色（Android 6.0 以前）时，需要在状态栏下垫一层半透明背景
     */
    public static boolean isShowTransparencyBg(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
