/*
 * Shrinks a bitmap for sharing by calling the base library's BitmapUtils.getImage.
 */
package io.zaltevia.common.utils.image;

import android.graphics.Bitmap;

/**
 * 分享用图片
 */
public class ImageUtils {

    /**
     * 压缩到分享可接受的大小（不超过 100KB）
     */
    public static Bitmap convertForShare(Bitmap bitmap) {
        return io.zaltevia.baselibrary.utils.img.BitmapUtils.getImage(bitmap);
    }
}
