/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData, an image's pixels, decoded from its file when asked.
 */
package org.geometerplus.zlibrary.ui.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ZLAndroidImageData {
    private final String path;

    public ZLAndroidImageData(String path) {
        this.path = path;
    }

    /** The decoded image, or null when the file is missing or no image. */
    public Bitmap getFullSizeBitmap() {
        return BitmapFactory.decodeFile(path);
    }
}
