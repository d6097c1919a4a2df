/*
 * Formats millisecond timestamps as dates and relative labels, and counts days between instants.
 * Day-based results come from dayIndex, which maps an instant to a local calendar-day number.
 * Subtracting two indices therefore counts midnights crossed, not 24-hour spans. Remaining-time
 * strings split a count of seconds into days, hours, minutes and seconds through the remainder
 * helpers. Null Long overloads substitute 0, the epoch, and all formatting uses SimpleDateFormat
 * in the default locale and time zone.
 */
package io.zaltevia.baselibrary.utils.time;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类：日期格式化、相对时间与天数计算
 */
public class CalendarUtils {
    /**
     * DAY is 86,400,000 ms; the span arithmetic below divides by these constants.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 按 pattern 格式化毫秒时间戳
     */
    public static String getFormatTime(long time, String pattern) {
        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getFormatTime(Long time, String pattern) {
        // A null time becomes 0, which formats as the epoch instant in the local zone instead of
        // failing.
        return getFormatTime(time == null ? 0L : time.longValue(), pattern);
    }

    /**
     * 今年的时间用 thisYearPattern，其它年份用 otherYearPattern
     */
    public static String getFormatTime(long time, String thisYearPattern, String otherYearPattern) {
        // The year comparison is made against the current time in the default time zone.
        return getFormatTime(time, sameYear(time, System.currentTimeMillis()) ? thisYearPattern : otherYearPattern);
    }

    /**
     * yyyy.MM.dd
     */
    public static String getFormatTimeByDot(Long time) {
        return getFormatTime(time, "yyyy.MM.dd");
    }

    /**
     * yyyy.MM.dd HH:mm
     */
    public static String getFormatTimeByDotAndColon(Long time) {
        return getFormatTime(time, "yyyy.MM.dd HH:mm");
    }

    /**
     * yyyy年MM月dd日
     */
    public static String getFormatFateByChi(Context context, long time) {
        return getFormatTime(time, "yyyy年MM月dd日");
    }

    /**
     * 相对当前的时间：刚刚、x分钟前、x小时前、x天前（一周内），更早为 yyyy-MM-dd
     */
    public static String getRelativeTimeSpanString(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and lands here as 刚刚. For example, a diff of
        // 3,700,000 ms is under a day, and 3,700,000 / 3,600,000 truncates to 1, giving 1小时前.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            // A diff of exactly seven days or more falls through to the date.
            return diff / DAY + "天前";
        }
        return getFormatTime(time, "yyyy-MM-dd");
    }

    /**
     * 按日历日显示：今天 HH:mm、昨天 HH:mm，今年 MM-dd，往年 yyyy-MM-dd
     */
    public static String getRelativeCalendarSpanString(long time) {
        long now = System.currentTimeMillis();
        // Days are counted by calendar date, not elapsed time. 23:50 yesterday seen at 00:10 today
        // differs by 1 and gives 昨天 23:50 after only 20 minutes. Future times give negative values
        // and drop to the date branches.
        long days = dayIndex(now) - dayIndex(time);
        if (days == 0) {
            return "今天 " + getFormatTime(time, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + getFormatTime(time, "HH:mm");
        } else if (sameYear(time, now)) {
            return getFormatTime(time, "MM-dd");
        }
        return getFormatTime(time, "yyyy-MM-dd");
    }

    /**
     * 去掉时分秒，得到当天零点
     */
    public static Calendar toDateOnly(Calendar calendar) {
        // The Calendar passed in is changed in place and also returned for chaining.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Midnight plus the zone and DST offsets is local midnight counted in UTC milliseconds. In
     * UTC+8, a local midnight is k × DAY − 8 h; adding 8 h leaves exactly k × DAY, so the index is
     * k.
     */
    private static long dayIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        toDateOnly(calendar);
        // 夏令时下一天不一定是 24 小时，四舍五入到整天
        return Math.round((calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET)) / (double) DAY);
    }

    /**
     * time 所在日期距今天的天数：今天 0，明天 1，昨天 -1
     */
    public static long distanceTodayTime(Context context, long time) {
        // Both indices use the default zone, so the result counts midnights crossed whatever the
        // hour of either instant.
        return dayIndex(time) - dayIndex(TimeUtils.getSystemTime(context));
    }

    public static long distanceTodayTime(Context context, Long time) {
        // A null time becomes the epoch, giving a large negative day count.
        return distanceTodayTime(context, time == null ? 0L : time.longValue());
    }

    /**
     * endTime 与 startTime 相差的天数（毫秒时间戳），不足一天按一天，如 1.2 天为 2
     */
    public static int getDateDifference(long endTime, long startTime) {
        // Math.ceil rounds toward positive infinity, so a 48-hour span gives exactly 2 and a span
        // of -1.5 days gives -1.
        return (int) Math.ceil((endTime - startTime) / (double) DAY);
    }

    /**
     * 从 startTime 到 endTime 剩余的天数（不足一天按一天），如 "3天"
     */
    public static String distanceTimeAccurateDay(long endTime, long startTime) {
        long diff = endTime - startTime;
        // Zero or negative spans report 0天 instead of a negative count.
        if (diff <= 0) {
            return "0天";
        }
        // This is integer ceiling division: 1 ms gives (1 + DAY − 1) / DAY = 1, and DAY + 1 ms
        // gives 2.
        return (diff + DAY - 1) / DAY + "天";
    }

    public static boolean sameYear(long time1, long time2) {
        // Both instants are read in the default time zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static boolean isToday(Long time) {
        // A null time is never today; the day test compares year and day-of-year in the default
        // zone.
        return time != null && TimeUtils.isSameDay(time, System.currentTimeMillis());
    }

    /**
     * 剩余秒数中的整天数
     */
    public static long remainderDay(long seconds) {
        // This is floor division by 86,400 seconds. For example, 90,061 s gives 1 day and leaves 1
        // hour, 1 minute and 1 second for the helpers below, so getEndTimeInfoStr shows
        // 1天01时01分01秒.
        return seconds / (24 * 3600);
    }

    /**
     * 剩余秒数中除去整天后的小时，两位补零
     */
    public static String remainderHourStr(long seconds) {
        // The modulo removes whole days before dividing by 3600, so hours stay within 0–23.
        return String.format(Locale.getDefault(), "%02d", seconds % (24 * 3600) / 3600);
    }

    public static String remainderMinuteStr(long seconds) {
        // The remainder by 3600 leaves minutes within 0–59 whatever the days and hours.
        return String.format(Locale.getDefault(), "%02d", seconds % 3600 / 60);
    }

    public static String remainderSecondStr(long seconds) {
        return String.format(Locale.getDefault(), "%02d", seconds % 60);
    }

    /**
     * 剩余秒数转 "d天HH时mm分ss秒"
     */
    public static String getEndTimeInfoStr(long seconds) {
        return remainderDay(seconds) + "天" + remainderHourStr(seconds) + "时"
                + remainderMinuteStr(seconds) + "分" + remainderSecondStr(seconds) + "秒";
    }

    /**
     * 剩余毫秒数转 "d天HH时mm分"，不足一天时省略天
     */
    public static String getNewFormatTimeByMillisecond(long milliseconds) {
        // Negative input clamps to 0, and milliseconds are truncated to whole seconds. For
        // example, 3,723,000 ms is 3,723 s, shown as 01时02分 with the seconds dropped.
        long seconds = Math.max(0, milliseconds) / SECOND;
        String time = remainderHourStr(seconds) + "时" + remainderMinuteStr(seconds) + "分";
        long day = remainderDay(seconds);
        return day > 0 ? day + "天" + time : time;
    }

    /**
     * 当前时间是否在 [startDate, endDate] 内。日期可为毫秒时间戳、
     * yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd；无法解析时为 false
     */
    public static boolean isEffectiveDate(Context context, String startDate, String endDate) {
        // Both bounds must parse. The window is inclusive at both ends, and a start later than the
        // end always gives false.
        Long start = parseDate(startDate);
        Long end = parseDate(endDate);
        if (start == null || end == null) {
            return false;
        }
        long now = TimeUtils.getSystemTime(context);
        return now >= start && now <= end;
    }

    private static Long parseDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        date = date.trim();
        try {
            // A numeric string is tried first as a millisecond timestamp, so all-digit input never
            // reaches the date patterns.
            return Long.parseLong(date);
        } catch (NumberFormatException ignored) {
            // 不是时间戳，按日期格式解析
        }
        // The full pattern comes first because SimpleDateFormat.parse(String) accepts a leading
        // match. Tried first, yyyy-MM-dd would also accept a full date-time and drop its time
        // part.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        // Text that fits neither pattern yields null, which isEffectiveDate turns into false.
        return null;
    }
}
