/*
 * Replaces the TextSeekBar thumb background with a pill whose gradient fades between full and zero
 * alpha of one color, in two mirrored versions. createThumbBitmap builds both and returns the one
 * that is opaque on the left, which init stores as the thumb background. useHighlightThumb and
 * useReverseThumb then pick which of the two setText draws behind the label.
 */
package io.zaltevia.valmeto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import io.zaltevia.baselibrary.utils.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class TextSeekBarHint extends TextSeekBar {
    private Bitmap reverseBitmap;
    private Bitmap highlightBitmap;

    public TextSeekBarHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextSeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSeekBarHint(Context context) {
        super(context);
    }

    @Override
    protected Bitmap createThumbBitmap(float textWidth, float textHeight) {
        // Padding is 13dp on each side and 6dp above and below the text. Unlike in the parent, the
        // bitmap is exactly the pill's size rather than the bar's measured height.
        float width = textWidth + DensityUtils.dp2px(getContext(), 13) * 2;
        float height = textHeight + DensityUtils.dp2px(getContext(), 6) * 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = width;
        rectF.bottom = height;
        rectF.top = 0;

        paint.setShader(new LinearGradient(0, height / 2, width, height / 2, Color.parseColor
                ("#FFFFEA00"), Color.parseColor("#00FFEA00"), Shader.TileMode.CLAMP));
        highlightBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_4444);
        Canvas highlightCanvas = new Canvas(highlightBitmap);
        highlightCanvas.drawRoundRect(rectF, width / 2, width / 2, paint);

        paint.setShader(new LinearGradient(0, height / 2, width, height / 2, Color.parseColor
                ("#00FFEA00"), Color.parseColor("#FFFFEA00"), Shader.TileMode.CLAMP));
        reverseBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_4444);
        Canvas reverseCanvas = new Canvas(reverseBitmap);
        reverseCanvas.drawRoundRect(rectF, width / 2, width / 2, paint);

        // Both bitmaps exist only after init has called this method.
        return highlightBitmap;
    }

    /**
     * A switch takes effect at the next setText call, since that is where thumbBitmap is drawn;
     * before init both fields are null.
     */
    public void useHighlightThumb() {
        thumbBitmap = highlightBitmap;
    }

    public void useReverseThumb() {
        thumbBitmap = reverseBitmap;
    }

}
