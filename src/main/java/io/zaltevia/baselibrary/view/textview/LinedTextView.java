/*
 * Text view that draws horizontal ruled lines, solid or dashed, and then lets normal text drawing
 * paint over them. The line spacing extra is split: each line sits half of it above the next text
 * line's top, and the bottom padding grows by the same half.
 */
package io.zaltevia.baselibrary.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;

@SuppressLint("AppCompatCustomView")
public class LinedTextView extends AppCompatTextView {

    private boolean mSolidLine;
    private int mStrokeWidth;
    /**
     * Stays -1 until the first draw captures the original bottom padding, so the padding set in
     * onDraw never accumulates across redraws.
     */
    private int mPaddingBottom = -1;

    public LinedTextView(Context context) {
        this(context, null);
    }

    public LinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrsValue(context, attrs);
        initPaint();
    }

    private void getAttrsValue(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.LinedEditText);
        mSolidLine = t.getBoolean(R.styleable.LinedEditText_solid_line, true);
        mStrokeWidth = t.getDimensionPixelSize(R.styleable.LinedEditText_stroke_width, 0);
        t.recycle();
    }

    private void initPaint() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        // stroke_width sets the stroke; without it the stroke is 1dp.
        p.setStrokeWidth(mStrokeWidth != 0 ? mStrokeWidth : DensityUtil.dpToPx(getContext(), 1));
        p.setColor(0x66CCCCCC);

        if (mSolidLine) {
            // A zero-length gap makes the dash effect draw a continuous line.
            p.setPathEffect(new DashPathEffect(new float[]{5, 0}, 0));
        } else {
            // Dashed style uses 10dp dashes with 8dp gaps.
            p.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPx(getContext(), 10), DensityUtil.dpToPx(getContext(), 8)}, 0));
        }
        int left = getLeft();
        int right = getRight();
        int top = getPaddingTop();
        if(mPaddingBottom < 0) {
            mPaddingBottom = getPaddingBottom();
        }
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int height = getHeight();
        int lineHeight = getLineHeight();
        int extra = (int)getLineSpacingExtra();

        // Content height divided by line height, plus one: height 200, top and bottom padding 10
        // and line height 40 give 180 / 40 + 1 = 5 lines.
        int baseline = height - top - mPaddingBottom;
        int count = baseline / lineHeight + 1;
        for (int i = 0; i < count; i++) {
            // With extra 0 and top 10, the lines fall at y 50, 90, 130, 170 and 210.
            int startY = (int) ((top +  (i+1) * lineHeight - extra / 2) * 1.0);
            int startX = 0;
            int endX = right;
            int endY = startY;
            canvas.drawLine(startX, startY, endX, endY, p);
        }
        // Padding changes only on the first draw, when extra / 2 is added to the captured bottom;
        // later draws set the same values again.
        setPadding(paddingLeft, top,paddingRight, mPaddingBottom + extra / 2);

        // Text is drawn last, so it sits over the lines.
        super.onDraw(canvas);
    }
}
