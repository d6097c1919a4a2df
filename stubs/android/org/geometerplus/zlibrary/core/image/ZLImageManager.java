/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.core.image.ZLImageManager, which gives an image's data.
 */
package org.geometerplus.zlibrary.core.image;

import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;

public final class ZLImageManager {
    private static final ZLImageManager INSTANCE = new ZLImageManager();

    public static ZLImageManager Instance() {
        return INSTANCE;
    }

    public ZLAndroidImageData getImageData(ZLFileImage image) {
        return new ZLAndroidImageData(image.getPath());
    }
}
