/*
 * Checks the helper classes under utils against fixed inputs. They cover string and number
 * formatting, durations and day distances, preferences by file and key, JSON and model conversion,
 * file paths and directories, QR codes, toasts, tap throttling and Glide image loading. Most tests
 * are single calls with exact expected strings. The toast, image and server tests drive
 * Robolectric's main looper or a local HTTP server to see effects that happen later.
 */
package io.zaltevia.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The string, count, time and preference rules that screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class BaseUtilsRulesTest {
    /**
     * One day in milliseconds, 86,400,000, used to move timestamps by whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void stringRulesTellEmptyFromBlankAndMakeIdsSafe() {
        // Null strings and null Longs both become the empty string.
        assertEquals("", StringUtil.makeSafe((String) null));
        assertEquals("", StringUtil.makeSafe((Long) null));
        assertEquals("42", StringUtil.makeSafe(42L));
        assertTrue(StringUtil.isNullOrEmpty((String) null));
        // A single space is not empty but is blank.
        assertFalse(StringUtil.isNullOrEmpty(" "));
        assertTrue(StringUtil.isNullOrBlank(" "));
        // A pair counts as empty when either side is empty.
        assertTrue(StringUtil.isNullOrEmpty("name", ""));
        assertFalse(StringUtil.isNullOrEmpty("name", "url"));
        // Text that is not a number parses to 0, while surrounding spaces are accepted.
        assertEquals(0D, StringUtil.parseDouble("12a"), 0D);
        assertEquals(9.9D, StringUtil.parseDouble(" 9.9 "), 0D);
    }

    @Test
    public void countsSwitchToTenThousandsWithOneTruncatedDecimal() {
        // Below 10000 the count is shown as is; 12345 becomes 1.2345 ten-thousands, cut to 1.2
        // with the 万 suffix.
        assertEquals("9999", TextUtils.formatCountText(9999));
        assertEquals("1.2万", TextUtils.formatCountText(12345));
        // 20400 gives 2.04, cut to 2.0 and shown without the zero decimal.
        assertEquals("2万", TextUtils.formatReadText(20400));
        // The ceiling variant rounds 1.2301 up to 1.3.
        assertEquals("1.3万", TextUtils.formatCountTextCeil(12301));
        // A zero count shows only the label.
        assertEquals("评论", TextUtils.getCountString(0, "评论"));
        // Keeps the first three characters and appends three dots.
        assertEquals("abc...", TextUtils.ellipsize("abcdef", 3));
    }

    @Test
    public void durationsAndDayDistancesFormatAsShown() {
        // 125000 ms is 125 s, that is 2 minutes and 5 seconds, both padded to two digits.
        assertEquals("02:05", TimeUtils.millsecondsToStr(125000));
        // 3725 s is 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05", TimeUtils.secondsToStr(3725L));
        // Same value, but the leading field has no zero padding.
        assertEquals("2:05", TimeUtils.millsecondsToStrNoZeroHead(125000));
        assertEquals("2分5秒", TimeUtils.millSecondsToChineseStr(125000));

        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Day offsets from today: now gives 0, a day later 1, a day earlier -1.
        assertEquals(0, CalendarUtils.distanceTodayTime(context, now));
        assertEquals(1, CalendarUtils.distanceTodayTime(context, now + DAY));
        assertEquals(-1, CalendarUtils.distanceTodayTime(context, now - DAY));
        // Part of a day counts as a whole one: 1.2 days left shows as 2.
        assertEquals(2, CalendarUtils.getDateDifference(now + DAY + DAY / 5, now));
        // Exactly seven days leaves no part of a day, so it stays 7.
        assertEquals(7, CalendarUtils.getDateDifference(now + 7 * DAY, now));

        Calendar today = CalendarUtils.toDateOnly(Calendar.getInstance());
        // Trimming today's calendar to its date gives the same midnight timestamp as
        // getStartTimestamp.
        assertEquals(TimeUtils.getStartTimestamp(), today.getTimeInMillis());
        // Remaining seconds split into days and zero-padded hours, minutes and seconds.
        long seconds = 2 * 86400 + 3 * 3600 + 4 * 60 + 5;
        // 183845 seconds is 2 full days, and the remainder splits into 3 hours, 4 minutes and 5
        // seconds.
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

        // Booleans, Longs and Strings are stored by their own type and read back with the matching
        // class.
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

        // After putInt, remove brings the key back to the unsaved -1.
        sp.putInt(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS", 60);
        assertEquals(60, sp.getInt(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS"));
        sp.remove(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS");
        assertEquals(-1, sp.getInt(context, "TOOLS_POPUP", "EBOOK_BRIGHTNESS"));
    }

    @Test
    public void numbersAndConfigValuesConvertAsScreensShowThem() {
        // Trailing zeros are dropped, and a whole value loses its decimal point.
        assertEquals("12.5", NumberUtil.trimUselessZero(12.50));
        assertEquals("12", NumberUtil.trimUselessZero(12.0));
        // An 11-digit number keeps its first three and last four digits, masking the middle four.
        assertEquals("138****5678", NumberUtil.hideBetweenFourNumber("13812345678"));
        assertEquals("一", NumberUtil.numberToChinese(1));
        assertEquals("十二", NumberUtil.numberToChinese(12));
        // 105 has no tens, so a zero character sits between the hundred and the five.
        assertEquals("一百零五", NumberUtil.numberToChinese(105));

        JsonObject config = GsonUtils.fromJson("{\"a\":3,\"b\":\"x\",\"c\":true,\"d\":[1]}", JsonObject.class);
        assertEquals(Integer.valueOf(3), GsonUtils.getIntValue(config, "a"));
        // A string value or a missing key gives null rather than a number or an exception.
        assertNull(GsonUtils.getIntValue(config, "b"));
        assertNull(GsonUtils.getIntValue(config, "missing"));
        assertEquals(Boolean.TRUE, GsonUtils.getBooleanValue(config, "c"));
        assertEquals(1, GsonUtils.getJsonArrayValue(config, "d").size());
        // Malformed JSON gives null instead of throwing.
        assertNull(GsonUtils.fromJson("{broken", JsonObject.class));

        // Models are copied field by field under their JSON names.
        Stored copy = ModelUtils.convertA2B(new Stored(5, "21:00"), Stored.class);
        assertEquals(5, copy.week);
        assertEquals("21:00", copy.time);
        // A null list converts to an empty list.
        assertTrue(ModelUtils.convertListA2ListB(null, Stored.class).isEmpty());
    }

    @Test
    public void filesKeepTheirExtensionAndDirectoriesEmptyButStay() throws Exception {
        // The extension comes from the last path segment, ignoring the query string; a dot in the
        // host does not count.
        assertEquals(".mp3", FileUtil.getExtension("https://host/a/b.mp3?token=1"));
        assertEquals("", FileUtil.getExtension("https://host.v2/a/file"));
        // The trailing slash of the first part is not doubled.
        assertEquals("/a/b.jpg", FileUtil.combinePath("/a/", "b.jpg"));

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        // Creates both downloads and sub so the file below can be made.
        assertTrue(FileUtil.createParentDirs(new File(dir, "sub/x.bin")));
        assertTrue(new File(dir, "sub/x.bin").createNewFile());
        // Clearing removes the file and the subfolder but keeps the directory itself, now empty
        // and of size 0.
        assertTrue(FileUtil.clearDirectory(dir));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        assertEquals(0, StorageUtils.getFileSize(dir));
        // 1536 bytes divided by 1024 is 1.5 KB.
        assertEquals("1.5KB", StorageUtils.getSizeText(1536));
    }

    @Test
    public void shareQrCodesDecodeBackToTheirUrl() throws Exception {
        String url = "https://m.example.com/share?id=42";
        // The plain code and the one with a 40 by 40 logo must both decode to the same URL.
        for (Bitmap bitmap : new Bitmap[]{QRCodeUtils.createQRCode(url),
                QRCodeUtils.createQRCodeWithLogo(url, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))}) {
            // The width serves as both dimensions, since the code is read as a square.
            int size = bitmap.getWidth();
            int[] pixels = new int[size * size];
            bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
            // The pixels go through ZXing's luminance source and binarizer so QRCodeReader can
            // decode them.
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
            assertEquals(url, new QRCodeReader().decode(binary).getText());
        }
        // Empty content yields no bitmap.
        assertNull(QRCodeUtils.createQRCode(""));
    }

    @Test
    public void toastsShowTheirTextAndTimedToastsReportDismissal() {
        Context context = RuntimeEnvironment.getApplication();
        ShowToast.Short(context, "已复制");
        // Robolectric records the text of the last toast shown.
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        final boolean[] dismissed = {false};
        ShowToast.durSet(context, "已购买", 1000, () -> dismissed[0] = true);
        // At 999 ms of main-looper time the 1000 ms toast has not ended; one more millisecond
        // fires the callback.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertFalse(dismissed[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(dismissed[0]);
    }

    @Test
    public void aRepeatedTapOnTheSameButtonIsDroppedButAnotherButtonPasses() {
        // The first tap on id 101 passes and an immediate repeat is dropped, while another id
        // still passes.
        assertTrue(ButtonUtil.isClickable(101));
        assertFalse(ButtonUtil.isClickable(101));
        assertTrue(ButtonUtil.isClickable(102));
    }

    @Test
    public void aPlainImageLoadAfterARoundedOneLoadsAsBefore() {
        Context context = RuntimeEnvironment.getApplication();
        // Port 1 on localhost: the loads need not succeed, since only the requests built are
        // compared.
        String url = "http://127.0.0.1:1/cover.png";
        AppCompatImageView first = new AppCompatImageView(context);
        GlideLoadUtil.getInstance().loadImg(context, url, first);
        // A rounded-corner load into another view sits between the two plain loads.
        GlideLoadUtil.getInstance().loadImg(context, url, new AppCompatImageView(context), new RoundedCorners(12));
        AppCompatImageView later = new AppCompatImageView(context);
        GlideLoadUtil.getInstance().loadImg(context, url, later);

        Request plain = new DrawableImageViewTarget(first).getRequest();
        // The later plain request must equal the first, so the rounded transformation did not
        // carry over into later default loads.
        assertTrue(new DrawableImageViewTarget(later).getRequest().isEquivalentTo(plain));
    }

    @Test
    public void anImageAddressWithAPlusSignIsAskedForAsItIs() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getRawPath());
            // Every request gets 404 with no body; only the path asked for matters.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            AppCompatImageView cover = new AppCompatImageView(context);
            // A fixed size lets Glide start the request without waiting for layout.
            cover.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            GlideLoadUtil.getInstance().loadImg(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/covers/c++.png", cover);
            // Waits until the server has recorded a request.
            StandInLooper.waitFor(() -> !asked.isEmpty());
            // The raw path must keep the plus signs as they are, not encoded.
            assertEquals("/covers/c++.png", asked.get(0));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Plain fields with no annotations, so Gson and the converters use week and time as the JSON
     * names.
     */
    static class Stored {
        int week;
        String time;

        Stored(int week, String time) {
            this.week = week;
            this.time = time;
        }
    }
}
