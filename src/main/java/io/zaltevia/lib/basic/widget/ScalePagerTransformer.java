/*
 * Scales pages vertically by their offset from the centre: full height at position 0, shrinking
 * linearly to 0.9 at ±1 and held at 0.9 beyond that.
 */
package io.zaltevia.lib.basic.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= 1 || position <= -1) {
            page.setScaleY(MIN_SCALE);
        } else {
            if (position < 0) {
                // Both branches compute 1 - |position| * 0.1. For example, position -0.5 gives 0.5
                // * 0.1 + 0.9 = 0.95.
                page.setScaleY((1 + position) * (1 - MIN_SCALE) + MIN_SCALE);
            } else {
                page.setScaleY((1 - position) * (1 - MIN_SCALE) + MIN_SCALE);
            }
        }
    }
}
