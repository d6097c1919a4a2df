/*
 * Offers photo loading, rotation reading, rotating and JPEG encoding; each method passes its
 * arguments unchanged to the matching BitmapUtils method.
 */
package io.zaltevia.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 相片读取与转正，处理同 {@link BitmapUtils}
 */
public class PhotoUtils {

    public static Bitmap decodeUri(Uri uri, Context context) {
        return BitmapUtils.decodeUri(uri, context);
    }

    /**
     * Forwards to getRotationDegree, a different name for the same lookup.
     */
    public static int readPictureDegree(String path) {
        return BitmapUtils.getRotationDegree(path);
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        return BitmapUtils.rotate(bitmap, degree);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        return BitmapUtils.toByteArray(bitmap);
    }
}
