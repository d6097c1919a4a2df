/*
 * Detects an image file's MIME type from its content by decoding only the header.
 */
package io.zaltevia.baselibrary.utils.imageloader.utils;

import android.graphics.BitmapFactory;

/**
 * 图片类型
 */
public class ImageTypeUtils {

    /**
     * 按文件内容判断的 MIME 类型，如 "image/jpeg"；不是图片时为空串
     */
    public static String getMimeTypeByPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads no pixels, so even large files cost little. A missing or
        // unreadable file leaves outMimeType null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType == null ? "" : options.outMimeType;
    }
}
