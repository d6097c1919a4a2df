/*
 * Reads a photo from a Uri at reduced size, handles EXIF rotation and encodes JPEG bytes;
 * decodeUri decodes twice through decode, first for size, then for pixels.
 */
package io.zaltevia.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 相片读取、转正与编码
 */
public class BitmapUtils {
    /** 读取相片时的最长边（px） */
    private static final int MAX_SIZE = 1280;

    /**
     * 读取 uri 指向的图片，大图按 2 的幂缩小到最长边不小于 1280；读不到时为 null
     */
    public static Bitmap decodeUri(Uri uri, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only outWidth and outHeight; if that fails they are -1, so the loop skips and the
        // second pass decides.
        decode(context, uri, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // E.g. a 4000 px long side gives 2 (about 2000 px), and 5120 gives 4 (1280 px).
        while (longSide / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        // A fresh stream per pass, as the first pass closes its own; exceptions other than
        // IOException propagate.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 相片 EXIF 记录的旋转角度
     */
    public static int getRotationDegree(String path) {
        return io.zaltevia.baselibrary.utils.img.BitmapUtils.readPictureDegree(path);
    }

    /**
     * 顺时针旋转
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        return io.zaltevia.baselibrary.utils.img.BitmapUtils.rotateBitmap(bitmap, degree);
    }

    /**
     * JPEG（质量 100）编码后的字节
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 can yield more bytes than the source.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
