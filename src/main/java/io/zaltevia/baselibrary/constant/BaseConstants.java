/*
 * String constants for shared-preferences file names and keys, an exception-report index and tags
 * for the kinds of e-book failure.
 */
package io.zaltevia.baselibrary.constant;

public class BaseConstants {
    //系统时间相关
    public static final String SHARE_PREFERENCES_COMMON_FILE_NAME = "SP_ZALTEVIA";
    /**
     * System-time values live in their own preferences file, kept apart from SP_ZALTEVIA.
     */
    public static final String SHARE_PREFERENCES_SYSTEM_TIME = "SP_SYSTEM";
    /**
     * The stored data is found by these key strings, so changing one orphans any values already
     * saved under the old key.
     */
    public static final String SP_KEY_LOCAL_TIME = "SP_BASE_02";
    public static final String SP_KEY_SYSTEM_TIME = "SP_BASE_01";

    public static final String EXCEPTION_INDEX = "REVIEW_REPORT";

    public static final String SP_KEY_DEVICE_TOKEN = "SP_KEY_DEVICE_TOKEN";

    // EBook 反馈异常类型
    public static final String EXCEPTION_EBOOK_DOWNLOAD_FAILED_FIRST = "EXCEPTION_EBOOK_DOWNLOAD_FAILED_FIRST";
    /**
     * Tags for the three successive download failures and a decrypt failure; renaming one changes
     * the tag in any report that uses it.
     */
    public static final String EXCEPTION_EBOOK_DOWNLOAD_FAILED_SECOND = "EXCEPTION_EBOOK_DOWNLOAD_FAILED_SECOND";
    public static final String EXCEPTION_EBOOK_DOWNLOAD_FAILED_THIRD = "EXCEPTION_EBOOK_DOWNLOAD_FAILED_THIRD";
    public static final String EXCEPTION_EBOOK_DECRYPT_FAILED = "EXCEPTION_EBOOK_DECRYPT_FAILED";

}
