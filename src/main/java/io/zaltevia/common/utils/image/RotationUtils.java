/*
 * Reads a photo's EXIF rotation and rotates bitmaps by forwarding both calls to this package's
 * BitmapUtils.
 */
package io.zaltevia.common.utils.image;

import android.graphics.Bitmap;

/**
 * 相片转正，处理同 {@link BitmapUtils}
 */
public class RotationUtils {

    public static int readPictureDegree(String path) {
        return BitmapUtils.getRotationDegree(path);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        return BitmapUtils.rotate(bitmap, degree);
    }
}
