/*
 * Saves a bitmap into the system gallery under fileName by calling
 * ImageUtil.saveBitmapToMediaStore; the returned string is that call's result.
 */
package io.zaltevia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import io.zaltevia.baselibrary.utils.img.ImageUtil;

/**
 * 图片存入系统相册，返回保存位置
 */
public class ImageFileSaver {

    public static String saveImage(Context context, Bitmap bitmap, String fileName) {
        return ImageUtil.saveBitmapToMediaStore(context, bitmap, fileName);
    }
}
