/*
 * Wraps a bitmap for sharing; instances come only from fromBitmap, and getBitmap returns the very
 * reference that was passed in.
 */
package io.zaltevia.common.utils.share;

import android.graphics.Bitmap;

/**
 * 要分享的图片
 */
public class ShareImage {
    private final Bitmap mBitmap;

    private ShareImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public static ShareImage fromBitmap(Bitmap bitmap) {
        return new ShareImage(bitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
