/*
 * Draws a ring progress indicator: a full circle in the background colour, then an arc in the
 * progress colour starting at the top and sweeping clockwise in proportion to
 * progress/maxProgress. Stroke width and both colours come from the CircleProgressBar styleable
 * attributes, with defaults when absent. The only constructor takes an AttributeSet, matching
 * inflation from XML. The setters store the value and request a redraw, on the UI thread or from
 * another thread.
 */
package io.zaltevia.baselibrary.view.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;

public class CircleProgressBar extends View {

    private Context context;
    /**
     * 圆圈的宽度
     */
    private int progressStrokeWidth;


    private int maxProgress = 100;
    /**
     * 当前进度
     */
    private int progress = 30;

    /**
     * 颜色
     */
    private int backgroundColor;
    private int progressColor;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        progressStrokeWidth = DensityUtil.dpToPx(context, 3);

        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        /*获取自定义属性和默认值*/
        progressStrokeWidth = (int) mTypedArray.getDimension(R.styleable.CircleProgressBar_strokeWidth, DensityUtil.dpToPx(context, 3));
        progressColor = mTypedArray.getColor(R.styleable.CircleProgressBar_progressColor, Color.parseColor("#9B9B9B"));
        backgroundColor = mTypedArray.getColor(R.styleable.CircleProgressBar_backgroundColor, Color.parseColor("#EEEEEE"));


        // The TypedArray has to be recycled after all attributes have been read.
        mTypedArray.recycle();

    }

    /**
     * 画笔对象
     */
    public Paint paint = new Paint();
    public RectF oval = new RectF();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int measureWidth = getWidth();
        int measureHeight = getHeight();


        // A non-square view uses its smaller side, so a 200x120 view draws a 120 px ring anchored
        // at the top-left.
        if (measureWidth != measureHeight) {
            int min = Math.min(measureWidth, measureHeight);
            measureWidth = min;
            measureHeight = min;
        }
        paint.setAntiAlias(true);  //设置画笔为抗锯齿
        paint.setColor(backgroundColor);  //设置画笔颜色
        canvas.drawColor(Color.TRANSPARENT);

        //画进度条背景圆环
        paint.setStrokeWidth(progressStrokeWidth);  //设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE);  //设置空心

        // The oval is inset by half the stroke so the stroke is not clipped; a stroke of 6 gives
        // bounds 3 to 117 in a 120 px view.
        oval.left = (progressStrokeWidth / 2);  //左上角x
        oval.top = (progressStrokeWidth / 2); //左上角y
        oval.right = measureWidth - progressStrokeWidth / 2;  //右下角x
        oval.bottom = measureHeight - progressStrokeWidth / 2; //右下角y

        // 270 degrees is the top, because Android measures angles clockwise from three o'clock.
        canvas.drawArc(oval, 270, 360, false, paint);


        //画进度条
        paint.setColor(progressColor);  //设置颜色

        // Float division avoids integer truncation: progress 30 of 100 sweeps 108 degrees.
        canvas.drawArc(oval, 270, ((float) this.progress / (float) this.maxProgress) * 360, false, paint);

        paint.setStrokeWidth(1);

        String text = this.progress + "%";
        int top = measureHeight / 4;

        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));

        int indexStart = 0;
        int indexEnd = text.length();
        float textWidth = paint.measureText(text, indexStart, indexEnd);

        paint.setStyle(Paint.Style.FILL);


    }

    public void setProgress(int progress) {
        // invalidate must be called on the UI thread; use setProgressNotInUiThread from other
        // threads.
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // Does not redraw, so a new maximum shows on the next invalidation.
        this.maxProgress = maxProgress;
    }

}
