/*
 * Draws a ring progress indicator: a full background circle and, over it, an arc that starts at
 * the top (270 degrees) and sweeps clockwise in proportion to progress/maxProgress. The
 * constructor reads the stroke width and both colours from the CircleProgressBar styleable,
 * falling back to 3dp and the same colours as the field defaults. setProgress redraws from the UI
 * thread, and setProgressNotInUiThread posts the redraw for other threads.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;

public class CircleProgressBar extends View {
    /**
     * Denominator of the sweep. setMaxProgress does not redraw, so a new maximum shows on the next
     * invalidate.
     */
    private int maxProgress = 100;
    private int progress = 30;
    /**
     * These initial values are replaced in the constructor by the styled attributes or identical
     * defaults.
     */
    private int strokeWidth = DensityUtils.dpToPx(MainApplication.getContext(), 3);;
    private int progressColor = Color.parseColor("#9B9B9B");
    private int backgroundColor = Color.parseColor("#EEEEEE");
    private Context context;
    RectF progressRect = new RectF();
    Paint paint = new Paint();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        strokeWidth = (int) ta.getDimension(2, DensityUtils.dpToPx(context, 3));
        progressColor = ta.getColor(1, Color.parseColor("#9B9B9B"));
        backgroundColor = ta.getColor(0, Color.parseColor("#EEEEEE"));
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A non-square view draws in its top-left square of side min(width, height), so the ring
        // stays circular. For example, 200x120 draws in 120x120.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Inset by half the stroke, because the stroke is centred on the oval's edge. For example,
        // a 9px stroke in 120px gives bounds 4 to 116, using integer division.
        progressRect.left = strokeWidth / 2; // 左上角x
        progressRect.top = strokeWidth / 2; // 左上角y
        progressRect.right = width - strokeWidth / 2; // 右下角x
        progressRect.bottom = height - strokeWidth / 2; // 右下角y
        float roundAngle = 270;
        canvas.drawArc(progressRect, roundAngle, 360, false, paint); // 绘制背景圆圈，即进度条背景

        paint.setColor(progressColor);
        // Sweep is 360 * progress / maxProgress computed in float. For example, 30 of 100 gives
        // 108 degrees from the top.
        canvas.drawArc(progressRect, roundAngle, 360 * (((float) progress) / maxProgress), false, paint); // 绘制进度圆弧

        paint.setStrokeWidth(1);
        String percent = progress + "%";
        int y = height / 4;
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        paint.setTextSize(fontSize);
        int textWidth = (int) paint.measureText(percent, 0, percent.length());
        paint.setStyle(Paint.Style.FILL);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        // postInvalidate queues the redraw on the UI thread, which is why this variant can be
        // called from other threads.
        this.postInvalidate();
    }
}
