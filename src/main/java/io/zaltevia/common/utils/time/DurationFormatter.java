/*
 * Turns remaining seconds into a clock-style string via TimeUtils.secondsToStr.
 */
package io.zaltevia.common.utils.time;

import io.zaltevia.baselibrary.utils.time.TimeUtils;

/**
 * 剩余时长格式化
 */
public class DurationFormatter {

    /**
     * 秒数转 mm:ss / HH:mm:ss
     */
    public static String format(long seconds) {
        return TimeUtils.secondsToStr(seconds);
    }
}
