/*
 * Draws an image span's drawable centred between the font's ascent and descent lines instead of
 * sitting on the baseline.
 */
package io.zaltevia.baselibrary.view.textview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = this.getDrawable();
        // Restored after drawing so the translation does not shift later drawing on the same
        // canvas.
        canvas.save();

        int transY;
        // 获得将要显示的文本高度-图片高度除2 = 居中位置+top
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: y 100, ascent -30, descent 10 gives (110 + 70) / 2 = 90; a drawable bottom of
        // 40 then gives 90 - 20 = 70, so the image spans 70 to 110.
        transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
