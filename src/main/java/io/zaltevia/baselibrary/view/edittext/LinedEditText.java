/*
 * Draws ruled lines under an edit field's text. The constructor sets up the paint from the
 * layout's attributes, and onDraw rules the field before the text is drawn over it.
 */
package io.zaltevia.baselibrary.view.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import io.zaltevia.baselibrary.R;

/**
 * A text field written on ruled lines, one rule under each line of the field's height: solid, or
 * dashed when solid_line is false (the look of LinedTextView, for input).
 */
public class LinedEditText extends AppCompatEditText {

    private final Paint mPaint = new Paint();

    public LinedEditText(Context context) {
        this(context, null);
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public LinedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LinedEditText);
        boolean solidLine = t.getBoolean(R.styleable.LinedEditText_solid_line, true);
        int strokeWidth = t.getDimensionPixelSize(R.styleable.LinedEditText_stroke_width, 0);
        t.recycle();
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0, the default, falls back to 1 dp in pixels.
        mPaint.setStrokeWidth(strokeWidth != 0 ? strokeWidth : density);
        mPaint.setColor(0x66CCCCCC);
        if (!solidLine) {
            // Dashes run 10 dp on and 8 dp off.
            mPaint.setPathEffect(new DashPathEffect(new float[]{10 * density, 8 * density}, 0));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        int top = getPaddingTop();
        int extra = (int) getLineSpacingExtra();
        // Enough rules to fill the empty field, or one per text line once the text runs longer. A
        // field 500 px tall with 20 px padding at each end and a 60 px line height gets 460 / 60 =
        // 7 rules.
        int count = Math.max(getLineCount(), (getHeight() - top - getPaddingBottom()) / lineHeight);
        for (int i = 1; i <= count; i++) {
            // Each rule sits at the bottom of its line, raised by half the extra spacing, and
            // starts at the horizontal scroll offset so it stays under scrolled text.
            int y = top + i * lineHeight - extra / 2;
            canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, mPaint);
        }
        super.onDraw(canvas);
    }
}
