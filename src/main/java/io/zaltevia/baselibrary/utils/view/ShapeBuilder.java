/*
 * Builds one GradientDrawable through chained setters and sets it as a view's background. Each
 * setter changes the drawable at once, and into() hands over that same drawable instance, so a
 * builder used for two views gives both the same drawable.
 */
package io.zaltevia.baselibrary.utils.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 用代码生成形状背景：ShapeBuilder.builder().type(...).solid(...).radius(...).into(view)
 */
public class ShapeBuilder {
    private final GradientDrawable mDrawable = new GradientDrawable();

    /**
     * Each call starts a fresh drawable, so shapes from separate builders share no state.
     */
    public static ShapeBuilder builder() {
        return new ShapeBuilder();
    }

    /**
     * GradientDrawable 的形状，如 RECTANGLE（0）、OVAL（1）
     */
    public ShapeBuilder type(int shape) {
        mDrawable.setShape(shape);
        return this;
    }

    public ShapeBuilder solid(int color) {
        mDrawable.setColor(color);
        return this;
    }

    /**
     * 圆角半径（px）
     */
    public ShapeBuilder radius(float radius) {
        mDrawable.setCornerRadius(radius);
        return this;
    }

    /**
     * 描边宽度（px）与颜色
     */
    public ShapeBuilder stroke(int width, int color) {
        mDrawable.setStroke(width, color);
        return this;
    }

    public void into(View view) {
        view.setBackground(mDrawable);
    }
}
