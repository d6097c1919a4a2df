/*
 * Formats millisecond timestamps by pattern and compares two timestamps by year or by day, each
 * through one base-library call.
 */
package io.zaltevia.common.utils.date;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

/**
 * 日期格式化与比较（毫秒时间戳）
 */
public class DateFormatUtils {

    public static String format(long time, String pattern) {
        return CalendarUtils.getFormatTime(time, pattern);
    }

    /**
     * Identical to format; both names call getFormatTime with the same arguments.
     */
    public static String formatDate(long time, String pattern) {
        return CalendarUtils.getFormatTime(time, pattern);
    }

    public static boolean isSameYear(long time1, long time2) {
        return CalendarUtils.sameYear(time1, time2);
    }

    public static boolean isSameDay(long time1, long time2) {
        return TimeUtils.isSameDay(time1, time2);
    }
}
