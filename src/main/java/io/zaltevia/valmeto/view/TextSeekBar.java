/*
 * Draws a text label inside the SeekBar's thumb. init builds a pill-shaped background bitmap sized
 * to a sample string and puts a second bitmap derived from it into the thumb drawable. setText
 * then clears that drawing surface, repaints the stored background and draws the new text centered
 * on it. init must run before setText. createThumbBitmap is the hook a subclass overrides to
 * supply a different background.
 */
package io.zaltevia.valmeto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.valmeto.R;

@SuppressLint("AppCompatCustomView")
public class TextSeekBar extends SeekBar {
    /**
     * paint draws the label and textPaint is used only to measure text width, so the two must keep
     * the same text size.
     */
    protected Paint paint = new Paint();
    protected TextPaint textPaint = new TextPaint(paint);
    protected Bitmap thumbBitmap;
    protected Canvas thumbCanvas;

    public TextSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public TextSeekBar(Context context) {
        super(context);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * @param defaultTextSize The default text size when displaying text.
     * @param defaultShowText Text displayed by default
     */
    public void init(float defaultTextSize, String defaultShowText) {
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.sp2px(getContext(), defaultTextSize));
        // textPaint is rebuilt from paint after the size is set, so widths are measured at the new
        // size.
        textPaint = new TextPaint(paint);

        // The thumb's size is fixed here from the default string, and setText never resizes it.
        thumbBitmap = createThumbBitmap(measureTextWidth(defaultShowText), measureTextAscent(paint));
        // Drawing goes to localBitmap2 while thumbBitmap stays untouched, so setText can restore
        // the clean background before each new label.
        Bitmap localBitmap2 = Bitmap.createBitmap(thumbBitmap);
        thumbCanvas = new Canvas(localBitmap2);
        thumbCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        setThumb(new BitmapDrawable(getResources(), localBitmap2));
        setThumbOffset(0);
    }

    /**
     * Creates the default thumb bitmap.
     */
    protected Bitmap createThumbBitmap(float textWidth, float textHeight) {
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight below gives the bar's
        // natural height, which becomes the bitmap height.
        measure(0, 0);

        // The layout of Bitmap : (top, bottom, left ,right) = (4dp, 4dp, 7dp, 7dp)
        float width;
        float height = textHeight + DensityUtils.dp2px(getContext(), 4) * 2;

        width = textWidth + DensityUtils.dp2px(getContext(), 7) * 2;

        int bitmapWidth = (int) width;
        int bitmapHeight = getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.sub_default_text));

        RectF r2 = new RectF();
        r2.left = 0;
        r2.right = width;
        // The pill is centered vertically in the taller bitmap: with a measured height of 60 and a
        // pill height of 40, top is 10 and bottom is 50.
        r2.bottom = (bitmapHeight + height) / 2;
        r2.top = (bitmapHeight - height) / 2;

        // A corner radius of half the pill height rounds both ends fully.
        canvas.drawRoundRect(r2, height / 2, height / 2, paint);

        return bitmap;
    }

    /**
     * Helper to set textSize
     */
    public void setTextSize(float textSize) {
        paint.setTextSize(DensityUtils.sp2px(getContext(), textSize));
        textPaint.setTextSize(paint.getTextSize());
    }

    /**
     * Helper to set textcolor
     */
    public void setTextColor(int textColor) {
        // Only the drawing paint changes color, because textPaint only measures width and color
        // does not affect width.
        paint.setColor(textColor);
    }

    /**
     * Define text displayed on thumb of SeekBar.
     */
    public void setText(String text) {
        // thumbCanvas is null until init has run, so the call is logged and ignored.
        if (thumbCanvas == null) {
            Log.e("TextSeekBar", "Must call method init first!!");
            return;
        }

        // Clearing first stops the previous label from showing through, because the background is
        // then drawn over the old pixels.
        thumbCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        thumbCanvas.drawBitmap(thumbBitmap, 0, 0, null);

        float baseOffset = measureTextAscent(paint);
        float textWidth = measureTextWidth(text);
        float startX = (thumbBitmap.getWidth() - textWidth) / 2;
        // startY is the baseline. With a bitmap height of 40 and a baseOffset of 16 it is 16 + 12
        // = 28, which centers the reduced ascent vertically. Text wider than the bitmap gets a
        // negative startX and is cut off at both sides.
        float startY = baseOffset + (thumbBitmap.getHeight() - baseOffset) / 2;
        thumbCanvas.drawText(text, startX, startY, paint);
    }

    protected float measureTextAscent(Paint paint) {
        // ascent() is negative, so it is negated, and only 80% of it is used as the text height.
        return -paint.ascent() * 0.8f;
    }

    protected float measureTextWidth(String text) {
        return Layout.getDesiredWidth(text, textPaint);
    }
}
