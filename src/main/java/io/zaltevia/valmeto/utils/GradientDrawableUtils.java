/*
 * Turns a BgModel's two color strings into a top-to-bottom linear gradient drawable with rounded
 * corners, or returns null when no model is given.
 */
package io.zaltevia.valmeto.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.BgModel;

public class GradientDrawableUtils {
    public static GradientDrawable getDrawable(BgModel bgModel, float cornersRadius) {
        if (bgModel == null) {
            return null;
        }
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so both color
        // fields must hold valid color strings.
        int[] colors = {Color.parseColor(bgModel.fromColor), Color.parseColor(bgModel.toColor)};//分别为开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);//创建drawable

        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(BaseLibApplication.getApplication(),cornersRadius));// 设置四个角的Dp
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }
}
