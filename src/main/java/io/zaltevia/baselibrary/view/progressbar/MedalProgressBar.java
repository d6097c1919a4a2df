/*
 * Draws a flat progress bar: a white line across the full width, then a yellow line from the left
 * edge to width times progress, where progress is a fraction starting at 0.5. Both lines lie on y
 * = 0 with a 5 dp stroke centred on that line, so only the lower half of the stroke falls inside
 * the view; at density 2.0 that is 5 of 10 px.
 */
package io.zaltevia.baselibrary.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MedalProgressBar extends View {

    /**
     * 进度条的宽度
     */
    private int progressStrokeWidth;

    /**
     * 当前进度
     */
    private float progress = 0.5f;

    public MedalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
    }

    /**
     * 画笔对象
     */
    public Paint paint = new Paint();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);  //设置画笔为抗锯齿
        paint.setColor(Color.parseColor("#ffffff"));  //设置画笔颜色
        paint.setStrokeWidth(progressStrokeWidth);  //设置线条宽度
        canvas.drawLine(0, 0, getWidth(), 0, paint);
        paint.setColor(Color.parseColor("#FDD000"));  //设置画笔颜色
        // Progress 0.25 on a 400 px view fills 100 px; values are not clamped to 0..1.
        canvas.drawLine(0, 0, getWidth() * progress, 0, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

}
