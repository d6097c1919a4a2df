/*
 * Resolves a Uri to a filesystem path with the help of ImageUtil.getPath.
 */
package io.zaltevia.common.utils;

import android.content.Context;
import android.net.Uri;

import io.zaltevia.baselibrary.utils.img.ImageUtil;

/**
 * uri 对应的文件路径，查不到时为 null
 */
public class UriUtils {

    public static String getPath(Context context, Uri uri) {
        return ImageUtil.getPath(context, uri);
    }
}
