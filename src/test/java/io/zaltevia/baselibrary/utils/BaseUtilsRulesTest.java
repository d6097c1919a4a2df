package io.zaltevia.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The string, count, time and preference rules that screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class BaseUtilsRulesTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void stringRulesTellEmptyFromBlankAndMakeIdsSafe() {
        assertEquals("", StringUtil.makeSafe((String) null));
        assertEquals("", StringUtil.makeSafe((Long) null));
        assertEquals("42", StringUtil.makeSafe(42L));
        assertTrue(StringUtil.isNullOrEmpty((String) null));
        assertFalse(StringUtil.isNullOrEmpty(" "));
        assertTrue(StringUtil.isNullOrBlank(" "));
        // A pair counts as empty when either side is empty.
        assertTrue(StringUtil.isNullOrEmpty("name", ""));
        assertFalse(StringUtil.isNullOrEmpty("name", "url"));
        assertEquals(0D, StringUtil.parseDouble("12a"), 0D);
        assertEquals(9.9D, StringUtil.parseDouble(" 9.9 "), 0D);
    }

    @Test
    public void countsSwitchToTenThousandsWithOneTruncatedDecimal() {
        assertEquals("9999", TextUtils.formatCountText(9999));
        assertEquals("1.2万", TextUtils.formatCountText(12345));
        assertEquals("2万", TextUtils.formatReadText(20400));
        assertEquals("1.3万", TextUtils.formatCountTextCeil(12301));
        assertEquals("评论", TextUtils.getCountString(0, "评论"));
        assertEquals("abc...", TextUtils.ellipsize("abcdef", 3));
    }

    @Test
    public void durationsAndDayDistancesFormatAsShown() {
        assertEquals("02:05", TimeUtils.millsecondsToStr(125000));
        assertEquals("01:02:05", TimeUtils.secondsToStr(3725L));
        assertEquals("2:05", TimeUtils.millsecondsToStrNoZeroHead(125000));
        assertEquals("2分5秒", TimeUtils.millSecondsToChineseStr(125000));

        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        assertEquals(0, CalendarUtils.distanceTodayTime(context, now));
        assertEquals(1, CalendarUtils.distanceTodayTime(context, now + DAY));
        assertEquals(-1, CalendarUtils.distanceTodayTime(context, now - DAY));
        assertEquals(7, CalendarUtils.getDateDifference(now + 7 * DAY + 1000, now));

        Calendar today = CalendarUtils.toDateOnly(Calendar.getInstance());
        assertEquals(TimeUtils.getStartTimestamp(), today.getTimeInMillis());
        // Remaining seconds split into days and zero-padded hours, minutes and seconds.
        long seconds = 2 * 86400 + 3 * 3600 + 4 * 60 + 5;
        assertEquals(2, CalendarUtils.remainderDay(seconds));
        assertEquals("03", CalendarUtils.remainderHourStr(seconds));
        assertEquals("04", CalendarUtils.remainderMinuteStr(seconds));
        assertEquals("05", CalendarUtils.remainderSecondStr(seconds));
    }

    @Test
    public void preferencesRoundTripUnderTheCallersNames() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferencesUtil sp = SharePreferencesUtil.getInstance();

        // Unsaved keys: get gives null, getInt -1 (callers test for -1), getString "".
        assertNull(sp.get(context, "zaltevia_normal", "SP_10_7", Boolean.class));
        assertEquals(-1, sp.getInt(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS"));
        assertEquals("", sp.getString(context, "FBREADER", "USER_ID"));

        sp.put(context, "zaltevia_normal", "SP_10_7", false);
        sp.put(context, "zaltevia_normal", "SP_6_7", 1000L);
        sp.put(context, "zaltevia_normal", "SP_14", "每日荐听");
        assertEquals(Boolean.FALSE, sp.get(context, "zaltevia_normal", "SP_10_7", Boolean.class));
        assertEquals(Long.valueOf(1000L), sp.get(context, "zaltevia_normal", "SP_6_7", Long.class));
        assertEquals("每日荐听", sp.get(context, "zaltevia_normal", "SP_14", String.class));

        // Other objects are kept as JSON and read back as the class asked for.
        sp.put(context, "learning", "time", new Stored(3, "08:30"));
        Stored stored = sp.get(context, "learning", "time", Stored.class);
        assertEquals(3, stored.week);
        assertEquals("08:30", stored.time);

        sp.putInt(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS", 60);
        assertEquals(60, sp.getInt(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS"));
        sp.remove(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS");
        assertEquals(-1, sp.getInt(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS"));
    }

    static class Stored {
        int week;
        String time;

        Stored(int week, String time) {
            this.week = week;
            this.time = time;
        }
    }
}
