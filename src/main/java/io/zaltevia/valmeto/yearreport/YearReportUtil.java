/*
 * Builds the per-user preference key for hiding the year report, and decides from server-side
 * config whether the year-end event is currently running.
 */
package io.zaltevia.valmeto.yearreport;

import android.content.Context;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.config.ServerSideConfig;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.valmeto.service.user.UserService;

public class YearReportUtil {
    private static final String USER_YEAR_REPORT_HIDE = "_2019_year_report";

    public static String getUserYearReportHideKey(){
        long uid;
        // A missing uid falls back to -1, e.g. uid 42 gives "42_2019_year_report" and no uid gives
        // "-1_2019_year_report".
        if(UserService.getInstance().getUserBean().getUid() == null){
            uid = -1;
        }else{
            uid = UserService.getInstance().getUserBean().getUid();
        }
        return uid +  YearReportUtil.USER_YEAR_REPORT_HIDE;
    }

    public static boolean inActivity(Context context) {
        boolean isDisabled = ServerSideConfigManager.getInstance().loadConfig().getBoolean("event2019.yearender.disabled", false);
        String url = ServerSideConfigManager.getInstance().loadConfig().getString("event2019.yearender.url");
        long startTime = ServerSideConfigManager.getInstance().loadConfig().getLong("event2019.yearender.starttime", 0);
        long endTime = ServerSideConfigManager.getInstance().loadConfig().getLong("event2019.yearender.endtime", 0);

        if (isDisabled || StringUtil.isNullOrEmpty(url)) {
            return false;
        }
        long systemTime = TimeUtils.getSystemTime(context);
        // The start and end times default to 0, so an unset start or end makes this false.
        // Otherwise the current time must lie strictly between them, e.g. with start 100 and end
        // 200 it is true only for 101..199.
        return (startTime > 0 && endTime > startTime && systemTime > startTime && systemTime < endTime);
    }
}
