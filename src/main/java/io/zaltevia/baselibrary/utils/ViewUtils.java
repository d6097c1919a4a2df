/*
 * Hit-tests a screen point against a view's rectangle on screen; a null view never contains the
 * point.
 */
package io.zaltevia.baselibrary.utils;

import android.view.View;

/**
 * 触点与控件位置判断
 */
public class ViewUtils {

    /**
     * 屏幕坐标 (x, y) 是否落在 view 上
     */
    public static boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The left and top edges are inclusive and the right and bottom edges exclusive, so x
        // equal to left + width misses.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
