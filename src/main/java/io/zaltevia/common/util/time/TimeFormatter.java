/*
 * Turns a count of seconds into a clock-style string by calling TimeUtils.secondsToStr.
 */
package io.zaltevia.common.util.time;

import io.zaltevia.baselibrary.utils.time.TimeUtils;

/**
 * 时长格式化
 */
public class TimeFormatter {

    /**
     * 秒数转 mm:ss / HH:mm:ss
     */
    public static String formatSeconds(long seconds) {
        return TimeUtils.secondsToStr(seconds);
    }
}
