/*
 * Encodes a bitmap as a Base64 string by passing it straight to ImageUtil.bitmapToBase64Byte.
 */
package io.zaltevia.common.util;

import android.graphics.Bitmap;

import io.zaltevia.baselibrary.utils.img.ImageUtil;

/**
 * 图片转 Base64
 */
public class BitmapUtils {

    /**
     * JPEG 编码后的 Base64
     */
    public static String toBase64(Bitmap bitmap) {
        return ImageUtil.bitmapToBase64Byte(bitmap);
    }
}
