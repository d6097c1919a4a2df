/*
 * A TextSeekBar whose thumb is a bitmap sized from its text plus fixed padding, drawn with
 * anti-aliasing and bitmap filtering. Each constructor switches the view to a software layer. init
 * configures the inherited paint, builds the thumb bitmap and canvas, and installs the result as
 * the seek bar thumb.
 */
package io.zaltevia.valmeto.view.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.view.seekbar.TextSeekBar;

@SuppressLint("AppCompatCustomView")
public class SignInTextSeekBar extends TextSeekBar {

    public SignInTextSeekBar(Context context) {
        super(context);
        // All three constructors set the same software layer type.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public SignInTextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public SignInTextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Text size is set before textPaint copies paint, so both measure text alike. The thumb is
     * sized once, from initText.
     */
    @Override
    public void init(float textSize, String initText) {
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.spToPx(getContext(), textSize));
        textPaint = new TextPaint(paint);
        // The thumb size is fixed here from initText; later text longer than initText gets no
        // larger bitmap from this class.
        thumbBitmap = createThumbBitmap(measureTextWidth(initText), measureTextAscent(paint));
        // 创建bitmap,
        Bitmap bitmap = Bitmap.createBitmap(thumbBitmap);
        //画画布
        thumbCanvas = new Canvas(bitmap);
        // Everything drawn through thumbCanvas gets anti-aliasing and bitmap filtering.
        thumbCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 创建drawable
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // The drawable wraps the copy that thumbCanvas draws into, not thumbBitmap itself.
        setThumb(drawable);
    }

    @Override
    public Bitmap createThumbBitmap(float textWidth, float textHeight) {
        // Width is the text width plus 7dp per side, height the text height plus 4dp per side;
        // e.g. 60px text at density 2 gives 60+28=88px wide. ARGB_4444 stores 4 bits per channel.
        Bitmap bitmap = Bitmap.createBitmap(
                (int) (textWidth + DensityUtil.dpToPx(getContext(), 7) * 2),
                (int) (textHeight + DensityUtil.dpToPx(getContext(), 4) * 2)
                , Bitmap.Config.ARGB_4444);
        return bitmap;
    }
}
