/*
 * A ProgressBar that paints the current percentage as text just before the end of the filled part.
 * The value passed to the base class is remapped so that the bar never shows less than a minimum
 * fill, offset, wide enough to hold the label. That offset is computed once, after the first
 * layout with a non-zero width, and then the listener removes itself. setProgress stores the
 * caller's percentage for onDraw and forwards the remapped value, so getProgress returns the
 * remapped value, not the caller's.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.valmeto.R;

public class ProgressNumberProgressBar extends ProgressBar {
    /**
     * Paint for the percentage label; setTextSize(26) in the constructors is in pixels, not dp.
     */
    private Paint textPaint = new Paint();
    private int offset = 0;
    /**
     * Pending one-shot layout listener; it is null once offset has been computed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int percent;

    public ProgressNumberProgressBar(Context context) {
        super(context);
        textPaint.setColor(getResources().getColor(R.color.default_text));
        textPaint.setTextSize(26);
        setupLayoutListener();
    }

    public ProgressNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(getResources().getColor(R.color.default_text));
        textPaint.setTextSize(26);
        setupLayoutListener();
    }

    public ProgressNumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(getResources().getColor(R.color.default_text));
        textPaint.setTextSize(26);
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() != 0) {
                    Rect rect = new Rect();
                    String txtPercent = "0%";
                    textPaint.getTextBounds(txtPercent, 0, txtPercent.length(), rect);
                    // The minimum fill width in pixels is the width of a "0%" label (centerX*2 of
                    // its bounds) plus 20 dp of margin.
                    int width = rect.centerX()*2 + DensityUtils.dpToPx(getContext(),20);
                    // Converts pixels into progress units: a 120 px label width, max 100 and a 600
                    // px view give an offset of 20.
                    offset = width * getMax() / getWidth();
                    // Runs setProgress again with the bar's current value so that the remapping
                    // uses the new offset.
                    setProgress(getProgress());
                    // Removing the listener makes offset a one-time computation, and the null
                    // tells the attach and detach hooks that nothing is pending.
                    getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                    layoutListener = null;
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutListener != null) {
            // Removing before adding keeps the listener from being registered twice on the current
            // tree observer.
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (layoutListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Integer percent of the requested value: progress 30 with max 200 gives 15.
        percent = progress * 100 / getMax();
        // Maps 0..max onto offset..max. With offset 20 and max 100, a progress of 50 becomes 20 +
        // 80 * 50 / 100 = 60.
        super.setProgress(offset + ( getMax() - offset ) * progress / getMax());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String txtPercent = percent + "%";
        Rect rect = new Rect();
        textPaint.getTextBounds(txtPercent, 0, txtPercent.length(), rect);
        // The label's x is the fill end (width * progress / max) minus the label width minus 10
        // dp. Subtracting centerY, which is negative for text above the baseline, centres the
        // label vertically.
        canvas.drawText(txtPercent, getWidth() * getProgress() / getMax()-rect.centerX()*2- DensityUtils.dpToPx(getContext(),10),getHeight() / 2 - rect.centerY(), textPaint);
    }
}
