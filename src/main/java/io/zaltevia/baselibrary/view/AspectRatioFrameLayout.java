/*
 * Makes a frame's height follow the width it is given. setAspectRatio stores the ratio and asks
 * for a new layout only when the value changes, and onMeasure turns the width into an exact height
 * before the frame measures its children.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose height follows its width by the aspect ratio (width / height); 0 leaves the
 * measured size as it is.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private float mAspectRatio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        if (mAspectRatio != aspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a positive ratio applies; 0 or a negative value measures as a plain frame. A width
        // of 300 and a ratio of 1.5 give an exact height of 200, with the quotient truncated.
        if (mAspectRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / mAspectRatio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
