package io.zaltevia.valmeto.utils;

/**
 * The SD card checks of FileSizeUtils under the name the poster and share screens call.
 */
public class StorageUtil extends FileSizeUtils {
}
