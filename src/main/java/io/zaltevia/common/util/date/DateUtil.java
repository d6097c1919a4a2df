/*
 * Formats a millisecond timestamp with the given pattern via CalendarUtils.getFormatTime.
 */
package io.zaltevia.common.util.date;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;

/**
 * 日期格式化
 */
public class DateUtil {

    public static String format(long time, String pattern) {
        return CalendarUtils.getFormatTime(time, pattern);
    }
}
