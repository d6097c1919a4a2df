/*
 * Formats second counts as a clock string or as a day-based countdown, through TimeUtils and
 * CalendarUtils.
 */
package io.zaltevia.common.utils.time;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

/**
 * 时长与倒计时格式化
 */
public class TimeFormatUtils {

    /**
     * 秒数转 mm:ss / HH:mm:ss
     */
    public static String formatSeconds(long seconds) {
        return TimeUtils.secondsToStr(seconds);
    }

    /**
     * 剩余秒数转 "d天HH时mm分ss秒"，null 按 0
     */
    public static String formatCountdown(Long seconds) {
        // Checked first because unboxing a null Long would throw NullPointerException.
        return CalendarUtils.getEndTimeInfoStr(seconds == null ? 0L : seconds);
    }
}
