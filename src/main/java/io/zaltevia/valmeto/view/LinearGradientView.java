/*
 * Fills its whole area with a vertical gradient between a start colour and transparent; the
 * direction depends on mReverse. The shader is cached and rebuilt on the next draw after either
 * setter clears it.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import io.zaltevia.valmeto.R;

/**
 * 纵向线性渐变背景视图
 */
public class LinearGradientView extends View {

    Paint mPaint = null;
    Shader mShader = null;
    /**
     * 0 means unset, and the gradient then uses R.color.transparent for both ends.
     */
    int mRadialStartColor = 0;
    boolean mReverse = false;

    public LinearGradientView(Context context) {
        super(context);
    }

    public LinearGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Paint is created once on first draw and reused.
        if (mPaint == null) {
            mPaint = new Paint();
        }

        // 渐变色
        if (mShader == null) {
            // The shader is built once from the measured height at first draw and then reused.
            // setmRadialStartColor and setReverse drop the cached one.
            if (mReverse) {
                // Reverse puts the start colour at the top and fades to transparent at the bottom.
                mShader = new LinearGradient(0, 0, 0, this.getMeasuredHeight(), mRadialStartColor == 0 ? getResources().getColor(R.color.transparent) : mRadialStartColor, getResources().getColor(R.color.transparent), Shader.TileMode.CLAMP);
            } else {
                // The default direction puts the start colour at the bottom, fading upward.
                mShader = new LinearGradient(0, this.getMeasuredHeight(), 0, 0, mRadialStartColor == 0 ? getResources().getColor(R.color.transparent) : mRadialStartColor, getResources().getColor(R.color.transparent), Shader.TileMode.CLAMP);
            }
        }
        mPaint.setShader(mShader);

        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
    }


    public void setmRadialStartColor(int mRadialStartColor) {
        this.mRadialStartColor = mRadialStartColor;
        mShader = null;
        invalidate();
    }

    public void setReverse(boolean reverse) {
        this.mReverse = reverse;
        mShader = null;
        invalidate();
    }
}
