/*
 * Static view helpers that draw a view, or a scroll view's whole content, into a bitmap; format a
 * count of seconds as hours, minutes and seconds; and test where a view sits on the screen. The
 * bitmap methods return null until the view has a size, so callers must wait for layout before
 * calling them. The position checks work in screen coordinates taken from getLocationOnScreen.
 */
package io.zaltevia.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import java.util.Locale;

/**
 * 控件工具类：截图、位置、尺寸
 */
public class ViewUtil {

    /**
     * 把控件当前的样子画成图片（ARGB_8888），控件未测量时为 null
     */
    public static Bitmap getViewBitmap(View view) {
        return viewConversionBitmap(view, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap viewConversionBitmap(View view, Bitmap.Config config) {
        // A zero-size view would make createBitmap throw, so a view that has not been measured
        // gives null instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        // The canvas is backed by the new bitmap, so drawing the view fills its pixels.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 滚动控件的全部内容画成图片，底色为 bgColorRes
     */
    public static Bitmap getNestedScrollViewBitmap(Context context, NestedScrollView scrollView, int bgColorRes) {
        return drawScrollContent(scrollView, ContextCompat.getColor(context, bgColorRes));
    }

    /**
     * 滚动控件的全部内容（各子控件高度之和）画在 bgColor 底色上，未测量时为 null
     */
    static Bitmap drawScrollContent(ViewGroup scrollView, int bgColor) {
        // The height is summed over the children because the scroll view's own height is only its
        // visible window; a 400px window over one 1200px child gives a 1200px-tall bitmap.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is filled first, so transparent parts of the content come out in bgColor
        // rather than clear.
        canvas.drawColor(bgColor);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * 剩余秒数拆成两位的时、分、秒显示
     */
    public static void setTimesData(TextView hours, TextView minutes, TextView seconds, long totalSeconds) {
        // Negative counts clamp to zero. For example, 3725 seconds gives hours 3725/3600 = 01,
        // minutes 3725%3600/60 = 02 and seconds 3725%60 = 05. %02d only sets a minimum width, so
        // 100 hours or more show three digits.
        totalSeconds = Math.max(0, totalSeconds);
        hours.setText(String.format(Locale.getDefault(), "%02d", totalSeconds / 3600));
        minutes.setText(String.format(Locale.getDefault(), "%02d", totalSeconds % 3600 / 60));
        seconds.setText(String.format(Locale.getDefault(), "%02d", totalSeconds % 60));
    }

    /**
     * 把控件放到父布局中的 (x, y) 处（左、上外边距，px）
     */
    public static void setViewLayout(View view, int x, int y) {
        DensityUtil.setLayout(view, x, y);
    }

    public static void setViewWidthSize(View view, int width) {
        // A view that has no layout params yet is left unchanged.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /**
     * 屏幕坐标 (x, y) 是否落在控件上
     */
    public static boolean touchInView(View view, int x, int y) {
        return ViewUtils.isPointInView(view, x, y);
    }

    /**
     * Vertical-only form, with the horizontal offset set to zero.
     */
    public static boolean getLocalVisibleRect(Activity activity, View view, int offsetY) {
        return getLocalVisibleRect(activity, view, 0, offsetY);
    }

    /**
     * 控件按滚动偏移（px）移动后，是否还有一部分在屏幕内
     */
    public static boolean getLocalVisibleRect(Activity activity, View view, int offsetX, int offsetY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The offsets are subtracted to shift the view by the given scroll before its position is
        // compared with the screen bounds.
        int left = location[0] - offsetX;
        int top = location[1] - offsetY;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The view counts as visible when any part of it overlaps the screen. For example, a top
        // of -50 with a height of 100 still passes, since -50 + 100 > 0.
        return view.getWidth() > 0 && view.getHeight() > 0
                && left < screenWidth && left + view.getWidth() > 0
                && top < screenHeight && top + view.getHeight() > 0;
    }
}
