/*
 * A single static helper that tests log text for blankness by scanning each character with
 * Character.isWhitespace.
 */
package io.zaltevia.baselibrary.utils.log;

/**
 * 日志辅助方法
 */
public class FdLogUtil {

    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isSpace(final String text) {
        if (text == null) {
            return true;
        }
        // Scanning stops at the first non-whitespace character; an empty string never enters the
        // loop and returns true.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
