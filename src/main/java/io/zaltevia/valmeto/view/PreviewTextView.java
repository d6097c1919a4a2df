/*
 * A TextView that works as a placeholder while it has no text. When getText() is empty, it
 * measures to a fixed size read from XML attributes and paints a filled rounded rectangle instead
 * of text. Once text is present, it falls back to normal TextView measuring and drawing. Because
 * setText calls requestLayout, switching between empty and non-empty text runs onMeasure again, so
 * the size changes between the placeholder box and the text's own size.
 */
package io.zaltevia.valmeto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;

@SuppressLint("AppCompatCustomView")
public class PreviewTextView extends TextView {
    private int viewWidth;
    private int viewHeight;
    private int topOffset;
    private int cornerRadius;
    private int backgroundColor;

    public PreviewTextView(Context context) {
        this(context, null);
    }

    public PreviewTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads the placeholder geometry and color by index from the PreviewView styleable. A missing
     * dimension defaults to 0 px, so an unset width or height gives an empty placeholder.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PreviewView);
        this.viewWidth = attributes.getDimensionPixelSize(7, 0);
        this.viewHeight = attributes.getDimensionPixelSize(1, 0);
        this.topOffset = attributes.getDimensionPixelSize(5, 0);
        this.cornerRadius = attributes.getDimensionPixelSize(6, 0);
        this.backgroundColor = attributes.getColor(0,
                Color.parseColor("#F5F6F7"));
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured height adds topOffset because the box is drawn shifted down by that amount;
        // for example, height 40 with offset 8 measures 48 px. The parent's measure specs are
        // ignored in this branch.
        if (StringUtils.isEmpty(getText()))
            setMeasuredDimension(viewWidth, viewHeight + topOffset);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (StringUtils.isEmpty(getText())) {
            Paint paint = new Paint();
            paint.setColor(backgroundColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            // The box spans x from 0 to viewWidth and y from topOffset to topOffset plus
            // viewHeight, leaving an unpainted strip topOffset high above it.
            RectF rectF = new RectF(new Rect(0, topOffset, viewWidth, viewHeight+topOffset));
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        } else
            super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Forces a new measure pass so that onMeasure can choose placeholder sizing or text sizing
        // for the new text.
        requestLayout();
    }
}
