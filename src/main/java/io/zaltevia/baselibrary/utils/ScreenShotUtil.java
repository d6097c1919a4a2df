/*
 * Captures the full content of a scrolling view group as one bitmap on a white background by
 * delegating to ViewUtil.drawScrollContent.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * 长截图
 */
public class ScreenShotUtil {

    /**
     * 滚动控件的全部内容画成图片（白底），未测量时为 null
     */
    public static Bitmap getScrollViewBitmap(Context context, ViewGroup scrollView) {
        return ViewUtil.drawScrollContent(scrollView, Color.WHITE);
    }
}
