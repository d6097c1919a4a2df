/*
 * Tells whether a millisecond timestamp falls on the same day as the current clock reading.
 */
package io.zaltevia.common.util.date;

import io.zaltevia.baselibrary.utils.time.TimeUtils;

/**
 * 日期判断
 */
public class DateCheckUtil {

    /**
     * 时间戳（毫秒）是否在今天
     */
    public static boolean isToday(long time) {
        return TimeUtils.isSameDay(time, System.currentTimeMillis());
    }
}
