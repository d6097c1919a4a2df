/*
 * Shrinks the text size once, after the first layout, so that the text's single-line width fits
 * the view's content width. A global layout listener does the work and then removes itself. Later
 * text changes keep whatever size was set at that point.
 */
package io.zaltevia.baselibrary.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 这个类根据TextView文字的长度动态调整文字显示的大小
 */

@SuppressLint("AppCompatCustomView")
public class ResizeFontTextView extends AppCompatTextView {


    public ResizeFontTextView(Context context) {
        this(context, null);
    }

    public ResizeFontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float textWidth = getPaint().measureText(String.valueOf(getText()));
                int nControlSize = getWidth() - getPaddingLeft() - getPaddingRight();
                float oldTextSize = getTextSize();
                float newTextSize = oldTextSize;
                if ((float)nControlSize < textWidth) {
                    // Scales by the ratio of available to needed width: content 200 px and text
                    // 250 px at 40 px give 32 px. Text that already fits keeps its size.
                    newTextSize = (float)nControlSize / textWidth * oldTextSize;
                }
                // Uses PX units because getTextSize already returns pixels.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
