/*
 * Draws an image span centred vertically on the text line's glyph box, with a fixed gap on each
 * side: getSize reserves MARGIN pixels left and right of the image's own width, and draw places
 * the image after the left gap.
 */
package io.zaltevia.valmeto.view.business;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CenterAlignImageSpan extends ImageSpan {

    public static final int MARGIN = 5;

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        //图片居中显示
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

        // transY is the midpoint of the ascent-to-descent range around baseline y, minus half the
        // drawable's bottom; e.g. y=100, ascent=-40, descent=10, bottom 30 gives 85-15=70. Saving
        // and restoring keeps the translate from shifting whatever the canvas draws next.
        canvas.save();
        //绘制图片位置
        canvas.translate(x + MARGIN, transY);
        drawable.draw(canvas);
        canvas.restore();

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {

        // Adds one MARGIN per side, so a 40px-wide image reserves 50px.
        return super.getSize(paint, text, start, end, fm) + MARGIN * 2;
    }
}
