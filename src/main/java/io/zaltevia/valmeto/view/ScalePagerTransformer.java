/*
 * Scales ViewPager pages vertically so the centred page is full height and its neighbours shrink
 * toward 0.9.
 */
package io.zaltevia.valmeto.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScalePagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    /**
     * 根据当前View的position缩放其高度
     */
    @Override
    public void transformPage(@NonNull View view, float position) {
        // Worked example: position -0.5 gives 0.9 + 0.5 * 0.1 = 0.95, and position 0 gives 1.0.
        if (position >= 1f || position <= -1f) {
            // 当前View划出去时调用
            view.setScaleY(MIN_SCALE);
        } else if (position < 0f) {
            // 当前View左滑时调用
            view.setScaleY(MIN_SCALE + (1 + position) * (1 - MIN_SCALE));
        } else {
            // 当前View右滑时调用
            view.setScaleY(MIN_SCALE + (1 - position) * (1 - MIN_SCALE));
        }
    }
}
