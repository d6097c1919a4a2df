/*
 * A ConstraintLayout that can stop touch events from reaching its children. While childClickable
 * is false, onInterceptTouchEvent claims every event, so the layout handles the event itself. The
 * flag starts true, so children receive touches until setChildClickable(false) is called.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ChildClickableConstraintLayout extends ConstraintLayout {

    private boolean childClickable = true;


    public ChildClickableConstraintLayout(Context context) {
        super(context);
    }

    public ChildClickableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childClickable;
    }

    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }
}
