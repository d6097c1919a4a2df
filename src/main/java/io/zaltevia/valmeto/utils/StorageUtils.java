package io.zaltevia.valmeto.utils;

/**
 * The SD card checks of FileSizeUtils under the names the content and web screens call.
 */
public class StorageUtils extends FileSizeUtils {

    public static boolean isExternalStorageAvailable() {
        return externalMemoryAvailable();
    }

    public static boolean isSdCardReady() {
        return externalMemoryAvailable();
    }
}
