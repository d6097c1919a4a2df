/*
 * Holds two fixed log tags and a helper that joins a title and a throwable's message with DIVIDER,
 * returning the empty string when the throwable is null.
 */
package io.zaltevia.baselibrary.utils.log;

/**
 * 通用系统日志。
 */
public class SystemLogger {
    public static final String LOGTAG_DEBUG = "SystemLogger_DEBUG";
    public static final String LOGTAG_CONFIG = "SystemLogger_CONFIG";
    public static final String DIVIDER = "====";

    // 拼接标题与异常信息，异常为空时返回空串
    public static String getMsgByThrowable(final String topTitle, final Throwable t) {
        if (t == null) {
            return "";
        }
        return topTitle + DIVIDER + t.getMessage();
    }
}
