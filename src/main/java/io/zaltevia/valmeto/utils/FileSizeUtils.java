package io.zaltevia.valmeto.utils;

import java.io.File;

/**
 * Storage checks and sizes of the download and picture screens, over the base library's
 * StorageUtils: whether the SD card is mounted, its free bytes, the bytes of a file or folder, and
 * sizes as "1.5KB" / "150.0MB" / "2.3GB".
 */
public class FileSizeUtils extends io.zaltevia.baselibrary.utils.StorageUtils {

    public static boolean hasSdCard() {
        return externalMemoryAvailable();
    }

    public static boolean isSdCardAvailable() {
        return externalMemoryAvailable();
    }

    public static long getAvailableSize() {
        return getAvailableExternalMemorySize();
    }

    public static long getFolderSize(File folder) {
        return getFileSize(folder);
    }

    public static String formatFileSize(long size) {
        return getSizeText(size);
    }
}
