/*
 * Extends ProgressBar to draw a percentage label just behind the end of the filled part. After the
 * first layout with a nonzero width, it works out a minimum progress that leaves room for the
 * label. setProgress then maps the requested value into the range from that minimum to max, while
 * the label shows the unmapped percentage. The layout listener is removed once it has run; until
 * then it is re-registered on attach and removed on detach.
 */
package io.zaltevia.baselibrary.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;

public class ProgressNumberProgressBar extends ProgressBar {

    private ViewTreeObserver.OnGlobalLayoutListener mListener;

    private Paint mPaint = new Paint();
    private int mPercent;
    private int mMinProgressBarProgress = 0;

    public ProgressNumberProgressBar(Context context) {
        super(context);
        mPaint.setColor(getResources().getColor(R.color.default_text));
        // Raw pixel size, not scaled for density.
        mPaint.setTextSize(26);
        init();
    }

    public ProgressNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.default_text));
        mPaint.setTextSize(26);
        init();
    }

    public ProgressNumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(getResources().getColor(R.color.default_text));
        mPaint.setTextSize(26);
        init();
    }

    private void init() {
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() != 0) {
                    Rect rect = new Rect();
                    String text = "0%";
                    mPaint.getTextBounds(text, 0, text.length(), rect);
                    // Label width plus 20 dp, as a share of max: with text 30 px, 20 dp = 40 px,
                    // max 100 and width 700, the minimum is 70*100/700 = 10.
                    mMinProgressBarProgress = (rect.centerX() * 2 + DensityUtil.dpToPx(getContext(), 20)) * getMax() / getWidth();
                    // Re-apply the current progress with the new minimum
                    setProgress(getProgress());
                    // Clearing mListener after removal stops onAttachedToWindow from registering
                    // it again.
                    getViewTreeObserver().removeGlobalOnLayoutListener(mListener);
                    mListener = null;
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(mListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null) {
            // Removing before adding prevents a double registration on the view's current
            // ViewTreeObserver.
            getViewTreeObserver().removeGlobalOnLayoutListener(mListener);
            getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mListener != null) {
            // mListener is kept, so a later attach resumes waiting for a nonzero width.
            getViewTreeObserver().removeGlobalOnLayoutListener(mListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw percent
        Rect rect = new Rect();
        String text = String.valueOf(mPercent) + "%";
        mPaint.getTextBounds(text, 0, text.length(), rect);
        // Right-aligns the label 10 dp left of the fill end: width 700 at half progress gives x =
        // 350 - 30 - 20 at density 2. Subtracting centerY, which is negative for text above the
        // baseline, centres it vertically.
        canvas.drawText(text, getWidth() * getProgress() / getMax() - rect.centerX() * 2 - DensityUtil.dpToPx(getContext(), 10)
                , getHeight() / 2 - rect.centerY(), mPaint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Percentage from the caller's value, before remapping; for example 40 of 100 gives 40.
        mPercent = progress * 100 / getMax();
        // With minimum 10 and max 100, input 40 becomes 10 + 40*90/100 = 46. Before layout the
        // minimum is 0, so the value passes through unchanged.
        progress = mMinProgressBarProgress + progress * (getMax() - mMinProgressBarProgress) / getMax();
        super.setProgress(progress);
    }

}
