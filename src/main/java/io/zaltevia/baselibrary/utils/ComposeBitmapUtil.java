/*
 * Builds new bitmaps from existing ones: it stacks a main image over a layout strip, draws a text
 * line near the bottom of an image, and resizes bitmaps to a reference width. Each method draws
 * onto a fresh RGB_565 canvas or returns a matrix-scaled copy. A resize helper may return its
 * input unchanged when the widths already match.
 */
package io.zaltevia.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ComposeBitmapUtil {

    public static final int TOP_AND_LEFT = 0;
    public static final int TOP_AND_RIGHT = 1;
    public static final int BOTTOM_AND_LEFT = 2;
    public static final int BOTTOM_AND_RIGHT = 3;

    /**
     * The main image is first scaled to the layout's width. Example: a layout 720×200 and a main
     * image 360×640 scale the main image to 720×1280; with overlayHeight 50 the canvas is
     * 720×1430, and the layout is drawn at y 1230, so it covers the main image's last 50 rows. Any
     * other position leaves the added area white.
     */
    public static Bitmap composeMainBitmapWithLayout(final Bitmap mainBitmap, final Bitmap layoutBitmap,
                                                     int position, int overlayHeight) {
        Bitmap realMainBitmap = scaleMainBitmap(mainBitmap, layoutBitmap);
        Bitmap composeBitmap = Bitmap.createBitmap(layoutBitmap.getWidth(),
                realMainBitmap.getHeight() + layoutBitmap.getHeight() - overlayHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(composeBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(realMainBitmap, 0, 0, null);
        // only the bottom-right layout is drawn
        switch (position) {
            case BOTTOM_AND_RIGHT:
                canvas.drawBitmap(layoutBitmap, 0, realMainBitmap.getHeight() - overlayHeight, null);
                break;
        }
        return composeBitmap;
    }

    /**
     * The logo bitmap is only measured, not drawn: a logo 100 px high gives 20 px red text with
     * its baseline 50 px above the bottom, starting 20 px from the left.
     */
    public static Bitmap drawTextOnBitmap(Bitmap originBitmap, Bitmap bsLogoBitmap, String ownerName) {
        Bitmap bitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap
                .Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(bsLogoBitmap.getHeight() / 5);
        paint.setAntiAlias(true);
        canvas.drawBitmap(originBitmap, 0, 0, paint);
        canvas.drawText(ownerName, 20, originBitmap.getHeight() - bsLogoBitmap.getHeight() / 2, paint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * @param layoutBitmap the bitmap which will be displayed the upper side
     * @param mainBitmap   the bitmap which will be displayed the under side
     */
    private static Bitmap scaleMainBitmap(Bitmap mainBitmap, Bitmap layoutBitmap) {
        if (layoutBitmap.getWidth() == mainBitmap.getWidth()) {
            //original bitmap width equal to scale ,return original
            return mainBitmap;
        } else {
            float scale = (float) layoutBitmap.getWidth() / mainBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), matrix, true);
        }
    }

    /**
     * Resizes the target to a width of standardWidth / scale, using integer division: with
     * standard 1080 and scale 3 a 720-wide target is scaled by 0.5 to 360. A scale of 0 throws
     * ArithmeticException there.
     */
    public static Bitmap scaleTargetBitmap(Bitmap standardBitmap, Bitmap targetBitmap, int scale) {
        if ((float) standardBitmap.getWidth() / targetBitmap.getWidth() == scale) {
            //original bitmap width equal to scale double ,return original
            return targetBitmap;
        } else {
            float cropScale = (float) (standardBitmap.getWidth() / scale) / targetBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(cropScale, cropScale);
            return Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.getWidth(), targetBitmap.getHeight(), matrix, true);
        }
    }
}
