/*
 * Text view that, while its text is empty, measures to a fixed preview size and draws a filled
 * rounded rectangle as a placeholder instead of text. Size, top margin, corner radius and colour
 * come from the PreviewView attributes. Once text is set, it measures and draws as an ordinary
 * text view. setText requests a new layout so the switch between the two takes effect.
 */
package io.zaltevia.baselibrary.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.StringUtil;

@SuppressLint("AppCompatCustomView")
public class PreviewTextView extends AppCompatTextView {

    private int mPreviewColorId;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mPreviewMarginTop;
    private int mPreviewRadius;


    public PreviewTextView(Context context) {
        this(context, null);
    }

    public PreviewTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrsValue(context, attrs);
    }

    private void getAttrsValue(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.PreviewView);
        // The dimensions default to 0, which makes an empty view measure and draw at zero size;
        // the colour has a fixed default.
        mPreviewWidth = t.getDimensionPixelSize(R.styleable.PreviewView_preview_width, 0);
        mPreviewHeight = t.getDimensionPixelSize(R.styleable.PreviewView_preview_height, 0);
        mPreviewMarginTop = t.getDimensionPixelSize(R.styleable.PreviewView_preview_marginTop, 0);
        mPreviewRadius = t.getDimensionPixelSize(R.styleable.PreviewView_preview_radius, 0);
        mPreviewColorId = t.getColor(R.styleable.PreviewView_preview_color_id, Color.parseColor("#F5F6F7"));
        t.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if(StringUtil.isNullOrEmpty(getText())){
            Paint p = new Paint();
            p.setColor(mPreviewColorId);
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.FILL);
            // 无文字时绘制圆角矩形占位
            RectF r = new RectF(new Rect(0, mPreviewMarginTop, mPreviewWidth, mPreviewHeight + mPreviewMarginTop));
            canvas.drawRoundRect(r, mPreviewRadius, mPreviewRadius, p);
        }else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(StringUtil.isNullOrEmpty(getText())){
            // Ignores the parent's measure specs and matches the placeholder, for example 100 x 28
            // for the values above.
            setMeasuredDimension(mPreviewWidth,  mPreviewHeight + mPreviewMarginTop);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Empty and non-empty text measure differently, so every text change re-measures.
        requestLayout();
    }

}
