/*
 * Converts between dp, sp and px using the given context's display metrics, and also adjusts views
 * directly. The status bar height comes from a framework dimen resource. setLayout writes the left
 * and top margins. setSize sets either the text size or both dimensions of the view.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 尺寸换算工具类，按屏幕密度换算 dp、sp 与 px
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 10 dp at density 2.75 is 27.5, plus 0.5 gives 28. For -10 dp, the cast
        // truncates toward zero and gives -27.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28 px at density 2.75 is about 10.18, which gives 10.
        return (int) (px / density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sizes follow the system font setting.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimen by name at runtime, because it is not in the public R
        // class.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 把 view 放到父布局中的 (x, y) 处（左、上外边距，px）
     */
    public static void setLayout(View view, int x, int y) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // If the params are null or have no margins, the view is left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.leftMargin = x;
            margin.topMargin = y;
            // The params are set again so that the view requests a new layout with the changed
            // margins.
            view.setLayoutParams(margin);
        }
    }

    /**
     * 文字控件设置字号，其它控件设置宽高（px）
     */
    public static void setSize(View view, int size) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet is left unchanged.
        if (params != null) {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
    }
}
