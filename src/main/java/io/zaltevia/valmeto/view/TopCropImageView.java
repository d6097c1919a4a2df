/*
 * Scales its image to cover the whole view and keeps the top edge. setFrame recomputes the image
 * matrix at each frame change before passing on to the superclass, which is why the constructors
 * switch to MATRIX scaling.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context) {
        super(context);
        this.setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }

        Matrix matrix = getImageMatrix();
        float scale;
        int viewWidth = r - l;
        int viewHeight = b - t;
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        float scale1 = (float) viewWidth / (float) drawableWidth;
        float scale2 = (float) viewHeight / (float) drawableHeight;
        // The larger ratio wins so the image covers both sides. A 100x100 image in a 100x200 view
        // scales by 2 to 200x200; since the height ratio won, it is shifted left by 50 to center
        // it. In a 200x100 view it also scales by 2 but stays top-aligned, so the bottom is
        // cropped.
        if (scale1 > scale2) {
            scale = scale1;
        } else {
            scale = scale2;
        }

        matrix.setScale(scale, scale, 0, 0);

        if (scale == scale2) {
            float dx = -((drawableWidth * scale - viewWidth) / 2f);
            matrix.postTranslate(dx, 0);
        }
        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }
}
