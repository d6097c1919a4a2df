/*
 * Checks whether external storage is mounted, measures its free space and the size of a file tree,
 * and formats byte counts with binary units.
 */
package io.zaltevia.baselibrary.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * 存储空间工具类
 */
public class StorageUtils {

    /**
     * 外部存储（SD 卡）是否可用
     */
    public static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储剩余空间（字节），不可用时为 0
     */
    public static long getAvailableExternalMemorySize() {
        if (!externalMemoryAvailable()) {
            return 0L;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free blocks times block size gives bytes; the long getters avoid int overflow on large
        // volumes.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * 文件大小，目录为其下所有文件之和（字节）；不存在时为 0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        // listFiles returns null for an unreadable directory, which then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转可读文本，如 "512B"、"1.5KB"、"150.0MB"、"2.3GB"
     */
    public static String getSizeText(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            // Sizes are divided by 1024 and shown with one decimal, so 1536 gives "1.5KB"; the
            // default locale may print a comma, as in "1,5KB".
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.getDefault(), "%.1fGB", size / 1024f / 1024f / 1024f);
    }
}
