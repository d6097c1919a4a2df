/*
 * Image helpers for avatars and codes; only adjustBitmap computes anything itself, the other
 * methods call ImageUtil.
 */
package io.zaltevia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.zaltevia.baselibrary.utils.img.ImageUtil;

/**
 * 头像、二维码等图片处理
 */
public class BitmapUtils {
    /** adjustBitmap 后的最长边（px） */
    private static final int MAX_SIZE = 1280;

    public static String getPathFromUri(Context context, Uri uri) {
        return ImageUtil.getPath(context, uri);
    }

    /**
     * 大图等比缩小到最长边 1280，小图原样返回
     */
    public static Bitmap adjustBitmap(Bitmap bitmap) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A bitmap already within the limit, including one whose long side is exactly 1280, comes
        // back as the same object, so callers must not treat the result as a copy.
        if (longSide <= MAX_SIZE) {
            return bitmap;
        }
        // Float division keeps the ratio from truncating to 0; e.g. 4000x3000 gives scale 0.32 and
        // a 1280x960 result.
        float scale = MAX_SIZE / (float) longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return ImageUtil.scaleImage(bitmap, width, height);
    }

    /**
     * JPEG 编码后的 Base64
     */
    public static String bitmapToString(Bitmap bitmap) {
        return ImageUtil.bitmapToBase64Byte(bitmap);
    }

    /**
     * 存入系统相册，返回保存位置
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        return ImageUtil.saveBitmapToMediaStore(context, bitmap, fileName);
    }
}
