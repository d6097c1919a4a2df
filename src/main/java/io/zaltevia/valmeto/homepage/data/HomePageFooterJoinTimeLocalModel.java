/*
 * Holds one preformatted join-date string for display. Instances come from two static factories:
 * one stores a given string as is, and the other turns epoch milliseconds into a date string whose
 * format depends on whether the year matches the current one.
 */
package io.zaltevia.valmeto.homepage.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 简单的model用于显示加入时间。
 */
public class HomePageFooterJoinTimeLocalModel implements Serializable {
    private String displayDate;

    /**
     * Private, so instances can only be made through the newInstance factories.
     */
    private HomePageFooterJoinTimeLocalModel(){

    }
    public String getDisplayDate() {
        return displayDate;
    }

    /**
     * 直接传入时间显示
     */
    public static HomePageFooterJoinTimeLocalModel newInstance(String displayDate) {
        HomePageFooterJoinTimeLocalModel model = new HomePageFooterJoinTimeLocalModel();
        // The string is stored as given, with no null or empty check.
        model.displayDate = displayDate;
        return model;
    }

    /**
     * 根据是否跨年选择日期格式。
     */
    public static HomePageFooterJoinTimeLocalModel newInstance(long time) {
        Date date = new Date(time);
        final Calendar currentCalendar = Calendar.getInstance();
        Calendar itemCalendar = Calendar.getInstance();
        itemCalendar.setTime(date);

        final int currentYear = currentCalendar.get(Calendar.YEAR);
        // Both calendars use the default time zone and the years are compared with !=, so dates in
        // any other year, earlier or later, get the full "yyyy年MM月dd日" form; a date in the current
        // year gets only "MM月dd日".
        if (currentYear != itemCalendar.get(Calendar.YEAR)) {
            // 跨年
            return HomePageFooterJoinTimeLocalModel.newInstance(new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date));
        }
        else {
            return HomePageFooterJoinTimeLocalModel.newInstance(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date));
        }
    }
}
