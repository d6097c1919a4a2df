/*
 * Formats a boxed timestamp with a pattern by handing both to CalendarUtils.getFormatTime.
 */
package io.zaltevia.common.utils.date;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;

/**
 * 记录时间的格式化
 */
public class DurationFormatter {

    public static String format(Long time, String pattern) {
        return CalendarUtils.getFormatTime(time, pattern);
    }
}
