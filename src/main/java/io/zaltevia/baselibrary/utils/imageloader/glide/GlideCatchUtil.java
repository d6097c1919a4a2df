/*
 * Singleton that reports how many bytes a folder takes, by delegating to StorageUtils.
 */
package io.zaltevia.baselibrary.utils.imageloader.glide;

import io.zaltevia.baselibrary.utils.StorageUtils;

import java.io.File;

/**
 * 缓存目录大小
 */
public class GlideCatchUtil {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final GlideCatchUtil INSTANCE = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 目录下所有文件的大小之和（字节）
     */
    public long getFolderSize(File folder) {
        return StorageUtils.getFileSize(folder);
    }
}
