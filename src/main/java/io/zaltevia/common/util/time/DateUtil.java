package io.zaltevia.common.util.time;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * time 为 null 时按 0 处理
     */
    public static String format(Long time, String pattern) {
        return CalendarUtils.getFormatTime(time, pattern);
    }
}
