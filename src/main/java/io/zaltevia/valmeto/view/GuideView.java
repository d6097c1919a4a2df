/*
 * Builder fills the fields of a private instance, and build() adds the hint view as the overlay's
 * only child. show() attaches the overlay to the activity's content frame so that it covers the
 * screen. onDraw fills the overlay with bgColor and, with an even-odd path, leaves the target
 * uncovered. onLayout places the hint above the target. The target view's context must be an
 * Activity, and setTargetView must be called before show().
 */
package io.zaltevia.valmeto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A one-time guide laid over the whole screen: the background colour everywhere but a rounded
 * rectangle around the target view (when it is contained), and a hint view placed above the
 * target, moved by the offset. A tap anywhere tells the callback.
 */
public class GuideView extends FrameLayout {

    /**
     * TOP is the only direction, and it is the only one onLayout positions the hint for.
     */
    public enum Direction {
        TOP
    }

    public enum MyShape {
        RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View textGuideView;
    private int offsetX;
    private int offsetY;
    private Direction direction = Direction.TOP;
    private MyShape shape = MyShape.RECTANGULAR;
    /**
     * Corner radius of the cut-out, in pixels.
     */
    private int radius;
    /**
     * When false, no hole is cut and the whole screen is covered.
     */
    private boolean contain;
    private int bgColor = Color.TRANSPARENT;
    private OnClickCallback onClickCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Context context) {
        super(context);
        // FrameLayout normally skips onDraw; without this line no background would be drawn.
        setWillNotDraw(false);
        // The overlay consumes every tap, so the views beneath it receive none while it is shown.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    /**
     * The target's bounds in this view's coordinates (both fill the window).
     */
    private RectF targetBounds() {
        int[] target = new int[2];
        int[] self = new int[2];
        // Both positions are taken in window coordinates, and their difference gives the target's
        // position inside the overlay. For example, a target at window (40, 300) with the overlay
        // at (0, 75) gives left 40 and top 225.
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        return new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bgColor);
        Path path = new Path();
        // Under the even-odd rule, the area inside both the full rectangle and the target
        // rectangle counts twice and is left unfilled, so the target shows through.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (contain && targetView != null && shape == MyShape.RECTANGULAR) {
            path.addRoundRect(targetBounds(), radius, radius, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (textGuideView == null || targetView == null) {
            return;
        }
        // For example, with bounds.top at 225, a hint 60px tall and offsetY 10, the hint's y is
        // 155. offsetX moves the hint right and offsetY moves it up.
        RectF bounds = targetBounds();
        if (direction == Direction.TOP) {
            textGuideView.setX(bounds.left + offsetX);
            textGuideView.setY(bounds.top - textGuideView.getHeight() - offsetY);
        }
    }

    public void show() {
        // Throws if targetView is null or if its context is not an Activity.
        ViewGroup content = ((Activity) targetView.getContext()).findViewById(android.R.id.content);
        // A second show() while the overlay is attached does nothing.
        if (getParent() == null) {
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        // After hide(), show() can attach the overlay again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setTextGuideView(View textGuideView) {
            guideView.textGuideView = textGuideView;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setContain(boolean contain) {
            guideView.contain = contain;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            guideView.bgColor = bgColor;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            if (guideView.textGuideView != null) {
                // Call build() only once per Builder, because the hint view takes the overlay as
                // its parent and cannot be added a second time.
                guideView.addView(guideView.textGuideView);
            }
            return guideView;
        }
    }
}
