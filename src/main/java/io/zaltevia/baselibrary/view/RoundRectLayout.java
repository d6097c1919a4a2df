package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A layout whose content is clipped to a rounded rectangle, optionally inset by a border.
 */
public class RoundRectLayout extends RelativeLayout {

    private int mRectCornerPx;
    private int mBorderHorizontal;
    private int mBorderVertical;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(mBorderHorizontal, mBorderVertical, view.getWidth() - mBorderHorizontal,
                        view.getHeight() - mBorderVertical, mRectCornerPx);
            }
        });
        setClipToOutline(true);
    }

    public void setmRectCornerPx(int rectCornerPx) {
        mRectCornerPx = rectCornerPx;
        invalidateOutline();
    }

    /**
     * Insets the clip by these px on the left and right, and on the top and bottom.
     */
    public void setBorder(int horizontalPx, int verticalPx) {
        mBorderHorizontal = horizontalPx;
        mBorderVertical = verticalPx;
        invalidateOutline();
    }
}
