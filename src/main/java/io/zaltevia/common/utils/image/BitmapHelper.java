/*
 * Copies a bitmap via the base library's BitmapUtils.clone, named in full since this package has
 * its own BitmapUtils.
 */
package io.zaltevia.common.utils.image;

import android.graphics.Bitmap;

/**
 * 图片复制
 */
public class BitmapHelper {

    /**
     * 可修改的副本
     */
    public static Bitmap copy(Bitmap bitmap) {
        return io.zaltevia.baselibrary.utils.img.BitmapUtils.clone(bitmap);
    }
}
