/*
 * Renders a post's timestamp as a phrase relative to now by passing it to CalendarUtils.
 */
package io.zaltevia.common.utils.date;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;

/**
 * 评论等的发布时间
 */
public class DateUtils {

    /**
     * 相对时间：刚刚、x分钟前……，规则同 {@link CalendarUtils#getRelativeTimeSpanString(long)}
     */
    public static String formatTime(long time) {
        return CalendarUtils.getRelativeTimeSpanString(time);
    }
}
