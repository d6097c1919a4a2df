/*
 * Draws a white panel with a soft shadow along its left, right and bottom edges and rounded bottom
 * corners; the top edge gets no shadow. The insets, shadow radius, colours and corner gradient
 * stops are computed once in the constructor from dp values. onDraw fills the body, paints
 * outward-fading linear gradients in the side and bottom margins, paints radial gradients in the
 * two bottom corner wedges, and finally covers the inner corners with white circles so only a
 * shadow ring stays visible there.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class InvoiceDropDownCustomBg extends View {
    private Paint mShadowPaint;

    private int mShadowColor;
    private int mTransparentColor;

    /**
     * These defaults are overwritten in the constructor by the same numbers converted from dp to
     * pixels.
     */
    private int mHorizontalInset = 6;
    private int mVerticalInset = 6;
    private int mShadowRadius = 8;   //阴影半径

    private int[] mGradientColors;
    private float[] mGradientPositions;

    private Paint mFillPaint;
    private Paint mCornerPaint;

    public InvoiceDropDownCustomBg(@NonNull Context context) {
        this(context, null);
    }

    public InvoiceDropDownCustomBg(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvoiceDropDownCustomBg(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions(context);
        initPaints();

    }

    private void initDimensions(Context context) {
        mHorizontalInset = dpToPx(context, 6);
        mVerticalInset = dpToPx(context, 6);
        mShadowRadius = dpToPx(context, 8);
        mTransparentColor = Color.parseColor("#00000000");
        mShadowColor = Color.parseColor("#0d000000");

        //四角径向渐变的颜色和位置，由三个点组成
        mGradientColors = new int[] {mShadowColor, mShadowColor, mTransparentColor};
        // The middle stop keeps the corner gradient solid up to the corner circle's radius and
        // fades over the inset: with 6 dp inset and 8 dp radius it is 8/14 ≈ 0.57. Both corners
        // use the vertical inset.
        mGradientPositions = new float[]{0,(float) mShadowRadius / (mVerticalInset + mShadowRadius),1};
    }

    private void initPaints() {
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With inset 6 and radius 8 px on a 300x100 view, the body fills x 6..294, y 0..86, and
        // the strip below fills x 14..286, y 86..94, leaving the corners to the arcs and circles.
        int width = getWidth();
        int height = getHeight();
        //绘制中间实际内容
        canvas.drawRect(mHorizontalInset, 0,
                width - mHorizontalInset, height - mVerticalInset - mShadowRadius,
                mFillPaint);
        canvas.drawRect(mHorizontalInset + mShadowRadius, height - mVerticalInset - mShadowRadius,
                width - mHorizontalInset - mShadowRadius, height - mVerticalInset,
                mFillPaint);

        //绘制四周的阴影
        mShadowPaint.setShader(new LinearGradient(0, 0, mHorizontalInset, 0, mTransparentColor, mShadowColor, Shader.TileMode.CLAMP));
        // Left margin: transparent at x 0 rising to the shadow colour at the panel edge, so it is
        // darkest next to the white body.
        canvas.drawRect(0, 0,
                mHorizontalInset, height - mVerticalInset - mShadowRadius,
                mShadowPaint);

        // Mirror of the left margin, fading from the panel edge out to the right side of the view.
        mShadowPaint.setShader(new LinearGradient(width, 0, width - mHorizontalInset, 0, mTransparentColor, mShadowColor, Shader.TileMode.CLAMP));
        canvas.drawRect(width - mHorizontalInset, 0,
                width, height - mVerticalInset - mShadowRadius,
                mShadowPaint);

        // Bottom margin shades from the panel's bottom edge down to transparent at the view's
        // bottom, spanning only between the corner wedges.
        mShadowPaint.setShader(new LinearGradient(mHorizontalInset, height - mVerticalInset, mHorizontalInset, height, mShadowColor, mTransparentColor, Shader.TileMode.CLAMP));
        canvas.drawRect(mHorizontalInset + mShadowRadius, height - mVerticalInset,
                width - mHorizontalInset - mShadowRadius, height,
                mShadowPaint);

        //绘制四角的阴影
        mCornerPaint.setShader(new RadialGradient(mHorizontalInset + mShadowRadius, height - mVerticalInset - mShadowRadius, mShadowRadius + mVerticalInset,mGradientColors, mGradientPositions, Shader.TileMode.MIRROR));
        // The arc's bounding box is centred on the same point as the radial gradient, and 90 to
        // 180 degrees is the bottom-left quarter.
        canvas.drawArc(new RectF(0,
                height - (mShadowRadius + mVerticalInset) * 2, (mShadowRadius + mHorizontalInset) * 2,
                height), 90, 90, true, mCornerPaint);

        mCornerPaint.setShader(new RadialGradient(width - mHorizontalInset - mShadowRadius, height - mVerticalInset - mShadowRadius, mShadowRadius + mVerticalInset,mGradientColors, mGradientPositions, Shader.TileMode.MIRROR));
        // The 0 to 90 degree sweep is the bottom-right quarter, centred on the right corner point.
        canvas.drawArc(new RectF(width - (mShadowRadius + mHorizontalInset) * 2, height - (mShadowRadius + mVerticalInset) * 2, width, height), 0, 90, true, mCornerPaint);

        //填充边角
        canvas.drawCircle(mHorizontalInset + mShadowRadius, height - mVerticalInset - mShadowRadius, mShadowRadius, mFillPaint);
        // Both circles cover the solid part of the corner gradients with white, so each corner
        // shows only the fading ring between the radius and radius plus inset.
        canvas.drawCircle(width - mHorizontalInset - mShadowRadius, height - mVerticalInset - mShadowRadius, mShadowRadius, mFillPaint);
    }

    /**
     * Converts a dp value with the display density and truncates toward zero.
     */
    public static int dpToPx(Context context, int pixel) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, displayMetrics);

    }
}
