package io.zaltevia.valmeto.utils;

/**
 * The SD card checks of FileSizeUtils under the name the sharing screens call.
 */
public class SdCardUtils extends FileSizeUtils {

    public static boolean isAvailable() {
        return externalMemoryAvailable();
    }
}
