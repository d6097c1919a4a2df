/*
 * Supplies the current time, date strings for file names and day boundaries, and formats
 * durations. The duration formatters clamp negative input to zero and split a count of seconds
 * into hours, minutes and seconds. secondsToStr and millsecondsToStrNoZeroHead share formatHms and
 * differ only in their format strings. getSystemTime supplies the current time to the window
 * checks here and in CalendarUtils. Day comparisons use year and day-of-year in the default time
 * zone.
 */
package io.zaltevia.baselibrary.utils.time;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类：当前时间与时长格式化。
 * 时长格式：不足一小时为 mm:ss，满一小时为 HH:mm:ss。
 */
public class TimeUtils {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 当前设备时间（毫秒）
     */
    public static long getSystemTime(Context context) {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间拼成的串（yyyyMMddHHmmss），用于文件名
     */
    public static String montageSystemTime() {
        // The result is fourteen digits at second resolution, so names built within the same
        // second repeat.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * 当天日期（yyyy-MM-dd），同一天内取值不变
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 今天零点的时间戳（毫秒）
     */
    public static long getStartTimestamp() {
        // This is the same zeroing as CalendarUtils.toDateOnly, applied to the current time in the
        // default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当前时间是否在 [startTime, endTime] 内（毫秒）
     */
    public static boolean systemDuringConfigTime(Context context, long startTime, long endTime) {
        long now = getSystemTime(context);
        // The window is inclusive at both ends; a start later than the end always gives false.
        return now >= startTime && now <= endTime;
    }

    /**
     * endTime 距 nowTime 的秒数（毫秒时间戳）
     */
    public static long betweenSecs(long endTime, long nowTime) {
        // Long division truncates toward zero: 1,999 ms gives 1 and -1,500 ms gives -1.
        return (endTime - nowTime) / SECOND;
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Both fields are needed, because day-of-year alone would match the same date in different
        // years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * time 所在的日子是否早于 currentTime 所在的日子
     */
    public static boolean isPastDay(long currentTime, long time) {
        // The day test comes first, so an earlier instant on the same day is not counted as past.
        return !isSameDay(currentTime, time) && time < currentTime;
    }

    /**
     * 毫秒时长转 mm:ss / HH:mm:ss
     */
    public static String millsecondsToStr(int milliseconds) {
        // The int is widened to long for the division, and the fraction of a second is dropped:
        // 61,500 ms gives 61 s, shown as 01:01.
        return secondsToStr(milliseconds / SECOND);
    }

    public static String millsecondsToStr(Integer milliseconds) {
        return millsecondsToStr(milliseconds == null ? 0 : milliseconds.intValue());
    }

    /**
     * 毫秒时长转 m:ss / H:mm:ss，首位不补零
     */
    public static String millsecondsToStrNoZeroHead(int milliseconds) {
        // For example, 3,725,000 ms is 3,725 s, shown as 1:02:05, and 65,000 ms shows as 1:05.
        return formatHms(milliseconds / SECOND, "%d:%02d:%02d", "%d:%02d");
    }

    /**
     * 秒数转 mm:ss / HH:mm:ss
     */
    public static String secondsToStr(long seconds) {
        return formatHms(seconds, "%02d:%02d:%02d", "%02d:%02d");
    }

    private static String formatHms(long seconds, String hourFormat, String minuteFormat) {
        // Hours appear only when h > 0, so 3,599 s gives 59:59 while 3,600 s switches to 01:00:00.
        seconds = Math.max(0, seconds);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), hourFormat, h, m, s);
        }
        return String.format(Locale.getDefault(), minuteFormat, m, s);
    }

    public static String secondsToStr(Long seconds) {
        return secondsToStr(seconds == null ? 0L : seconds.longValue());
    }

    /**
     * 秒数转总分钟:秒（mm:ss），超过一小时分钟继续累加
     */
    public static String secondsTomMMDDStr(int seconds) {
        // Minutes are not capped at 59: 3,725 s gives 62:05.
        seconds = Math.max(0, seconds);
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 录制/倒计时用的秒数格式，同 {@link #secondsToStr(long)}
     */
    public static String getFormatRecordTime(long seconds) {
        return secondsToStr(seconds);
    }

    /**
     * 毫秒时长转中文，如 "1小时2分3秒"、"2分5秒"、"30秒"
     */
    public static String millSecondsToChineseStr(int milliseconds) {
        long seconds = Math.max(0, milliseconds / SECOND);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (h > 0) {
            builder.append(h).append("小时");
        }
        // Once hours are shown, minutes are kept even when zero: 3,600,000 ms gives 1小时0分0秒, while
        // 5,000 ms gives just 5秒.
        if (h > 0 || m > 0) {
            builder.append(m).append("分");
        }
        builder.append(s).append("秒");
        return builder.toString();
    }

    /**
     * 毫秒时长转 "d天HH小时mm分ss秒"，不足一天时省略天
     */
    public static String getChiDDHHMMSS(long milliseconds) {
        milliseconds = Math.max(0, milliseconds);
        // Each field first takes the remainder by the next larger unit; for example, 90,061,000 ms
        // gives 1天01小时01分01秒.
        long d = milliseconds / DAY;
        long h = milliseconds % DAY / HOUR;
        long m = milliseconds % HOUR / MINUTE;
        long s = milliseconds % MINUTE / SECOND;
        String time = String.format(Locale.getDefault(), "%02d小时%02d分%02d秒", h, m, s);
        return d > 0 ? d + "天" + time : time;
    }

    /**
     * 发布时间显示：今天 HH:mm，今年 MM月dd日，往年 yyyy年MM月dd日
     */
    public static String getChiDefaultYYYYOrMMDDOrDDHHMM(long time) {
        long now = System.currentTimeMillis();
        String pattern;
        // Same day is tested before same year, because any instant from today also passes the year
        // test.
        if (isSameDay(time, now)) {
            pattern = "HH:mm";
        } else if (CalendarUtils.sameYear(time, now)) {
            pattern = "MM月dd日";
        } else {
            pattern = "yyyy年MM月dd日";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
