/*
 * Picasso transformation that center-crops a bitmap to a square, then paints that square through a
 * shader into an antialiased circle of the same size on a new bitmap.
 */
package io.zaltevia.baselibrary.utils.imageloader.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：居中裁成圆形
 */
public class CropCircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets center the square: a 300×200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso expects the input to be recycled when a different bitmap is returned;
        // createBitmap may hand back the source itself for a full-size crop, which must not be
        // recycled twice.
        if (squared != source) {
            source.recycle();
        }
        // RGB_565 has no alpha channel, and the corners outside the circle must be transparent, so
        // ARGB_8888 is used for that config and for a null one.
        Bitmap.Config config = squared.getConfig() != null && squared.getConfig() != Bitmap.Config.RGB_565
                ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(size, size, config);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // The shader has finished drawing, so the intermediate square is no longer needed.
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        return "CropCircleTransformation()";
    }
}
