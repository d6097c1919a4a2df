/*
 * A Banner whose measured height follows its width in a fixed 16:9 shape, whatever height the
 * parent offers.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

public class FixedRatioBanner extends Banner {
    public FixedRatioBanner(Context context) {
        super(context);
    }

    public FixedRatioBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRatioBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Height is always 9/16 of the measured width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The super pass receives the same exact height. Integer division truncates, so a width of
        // 1080 gives 9720 / 16 = 607.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, width * 9 / 16);
    }
}
