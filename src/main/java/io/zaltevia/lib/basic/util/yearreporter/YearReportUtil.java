/*
 * Decides whether each of three year-end event entries should show. Each one reads its own key
 * prefix from the server-side config (event2019.yearender, mine.event2020.yearender,
 * homepage.event2020.yearender). An entry is off when its disabled flag is set or its url is
 * empty, and otherwise on only strictly between its start and end times, compared against
 * TimeUtils.getSystemTime. The class also builds a per-user key for hiding the report.
 */
package io.zaltevia.lib.basic.util.yearreporter;

import android.content.Context;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.service.UserService;

public class YearReportUtil {

  public static boolean inActivity(Context context) {
    ServerSideConfig config= ServerSideConfigManager.getInstance().loadConfig();
    // A missing disabled key defaults to false, so a config with only the url and times turns the
    // entry on.
    boolean disable=config.getBoolean("event2019.yearender.disabled",false);
    String urlString=ServerSideConfigManager.getInstance().loadConfig().getString("event2019.yearender.url");
    boolean isEmpty= StringUtil.isNullOrEmpty(urlString);//url为空，活动入口不显示
    if (disable||isEmpty){
      return false;
    }
    // Missing times default to 0, which keeps the entry off; the times must use the same unit as
    // TimeUtils.getSystemTime.
    long startTime = ServerSideConfigManager.getInstance().loadConfig().getLong("event2019.yearender.starttime", 0);
    long endTime = ServerSideConfigManager.getInstance().loadConfig().getLong("event2019.yearender.endtime", 0);
    long currentTime= TimeUtils.getSystemTime(context);
    // Open interval: with start 100 and end 200, current 150 gives true, while 100 or 200 gives
    // false, as does any end that is not after start.
    return ! (startTime<=0 || endTime<=startTime || currentTime<=startTime || currentTime>=endTime);
  }

  public static boolean inActivityFromClub(Context context) {
    ServerSideConfig config= ServerSideConfigManager.getInstance().loadConfig();
    // Same checks as inActivity, but under the mine.event2020.yearender keys.
    boolean disable=config.getBoolean("mine.event2020.yearender.disabled",false);
    String urlString=ServerSideConfigManager.getInstance().loadConfig().getString("mine.event2020.yearender.url");
    boolean isEmpty= StringUtil.isNullOrEmpty(urlString);//url为空，活动入口不显示
    if (disable||isEmpty){
      return false;
    }
    long startTime = ServerSideConfigManager.getInstance().loadConfig().getLong("mine.event2020.yearender.starttime", 0);
    long endTime = ServerSideConfigManager.getInstance().loadConfig().getLong("mine.event2020.yearender.endtime", 0);
    long currentTime= TimeUtils.getSystemTime(context);
    return ! (startTime<=0 || endTime<=startTime || currentTime<=startTime || currentTime>=endTime);
  }
  public static boolean inActivityFromHomePage(Context context) {
    ServerSideConfig config= ServerSideConfigManager.getInstance().loadConfig();
    // Same checks as inActivity, but under the homepage.event2020.yearender keys.
    boolean disable=config.getBoolean("homepage.event2020.yearender.disabled",false);
    String urlString=ServerSideConfigManager.getInstance().loadConfig().getString("homepage.event2020.yearender.url");
    boolean isEmpty= StringUtil.isNullOrEmpty(urlString);//url为空，活动入口不显示
    if (disable||isEmpty){
      return false;
    }
    long startTime = ServerSideConfigManager.getInstance().loadConfig().getLong("homepage.event2020.yearender.starttime", 0);
    long endTime = ServerSideConfigManager.getInstance().loadConfig().getLong("homepage.event2020.yearender.endtime", 0);
    long currentTime= TimeUtils.getSystemTime(context);
    return ! (startTime<=0 || endTime<=startTime || currentTime<=startTime || currentTime>=endTime);
  }
  public static String getUserYearReportHideKey() {
    StringBuilder sb = new StringBuilder();
    // Falls back to -1 when the uid is null, e.g. uid 42 gives "42_2019_year_report" and no uid
    // gives "-1_2019_year_report"; the year part is 2019 for every caller.
    sb.append((UserService.getInstance().getUserBean().getUid() == null ? -1 : UserService.getInstance().getUserBean().getUid()));
    sb.append("_");
    sb.append(2019);
    sb.append("_");
    sb.append("year_report");
    return sb.toString();
  }
}
