/*
 * A ConstraintLayout that can cut its children off from touch input. While childClickable is
 * false, onInterceptTouchEvent claims every touch event, so no child handles it. While it is true,
 * which is the default, the layout claims none.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 子View可以设置是否可以点击的ConstraintLayout 。
 */
public class ChildClickableConstraintLayout extends ConstraintLayout {

    private boolean childClickable = true;

    public ChildClickableConstraintLayout(Context context) {
        super(context);
    }

    public ChildClickableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childClickable;
    }

    /**
     * Read on each intercept check, so the new value applies from the next touch event the layout
     * sees.
     */
    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }

}
