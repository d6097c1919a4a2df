/*
 * Holds fixed app values: a wait between verification-code requests, yearly prices before and
 * after a cutoff timestamp, and limits on search history and years per order.
 */
package io.zaltevia.valmeto.config;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * app常量配置类
 *
 */

public final class Configuration {

    /**
     * 60 * 1000 milliseconds, so 60 seconds.
     */
    public static final int VERIFICATION_CODE_REQUEST_INTERVAL = 60 * 1000;
    public static final int PRICE_PER_YEAR_BEFORE_20160401 = 300;
    public static final int PRICE_PER_YEAR_AFTER_20160401 = 365;
    /**
     * Computed once when the class loads, at midnight in the device's default time zone, so the
     * millisecond value depends on that zone.
     */
    public static final long TIMESTAMP_20160401 =
            new GregorianCalendar(2016, Calendar.APRIL, 1).getTimeInMillis();
    public static final int SOFT_END_DURATION = 5000;
    public static final int MAX_SEARCH_HISTORY_COUNT = 20;
    public static final int MIN_YEARS_PER_ORDER = 1;
    // 一次下最长订阅年限
    public static final int MAX_YEARS_PER_ORDER = 3;

    private Configuration() {
    }
}
