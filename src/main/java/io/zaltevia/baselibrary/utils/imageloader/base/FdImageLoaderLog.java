/*
 * Logs image-loader failures by numeric code, logs thrown errors, and logs loader configs at debug
 * level, all under one tag.
 */
package io.zaltevia.baselibrary.utils.imageloader.base;

import android.util.SparseArray;

import io.zaltevia.baselibrary.utils.LogUtil;

/**
 * 图片加载日志：错误码与配置
 */
public class FdImageLoaderLog {
    private static final String TAG = "FdImageLoader";
    /**
     * Filled once in the static block. The codes are not contiguous, so a SparseArray looks them
     * up by key.
     */
    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(1, "context is null");
        MESSAGES.put(2, "FdImageLoader instance is null");
        MESSAGES.put(3, "image delegate is null");
        MESSAGES.put(4, "image config is null");
        MESSAGES.put(5, "load model is null");
        MESSAGES.put(6, "ImageView is null");
        MESSAGES.put(24, "activity is finishing");
        MESSAGES.put(40, "download directory does not exist");
    }

    public static void logError(int code) {
        // A code missing from the table is logged as "unknown" rather than "null".
        LogUtil.e(TAG, "error " + code + ": " + MESSAGES.get(code, "unknown"));
    }

    public static void logError(Throwable throwable) {
        LogUtil.e(TAG, String.valueOf(throwable));
    }

    public static void logConfig(FdImageLoaderConfig config) {
        LogUtil.d(TAG, String.valueOf(config));
    }
}
