/*
 * Records the day the update popup was shown, then opens the update screen through ARouter. The
 * version, update text, download URL and force flag travel as extras.
 */
package io.zaltevia.lib.basic.manager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;

import java.util.Calendar;

public class AppUpdateManager
{
    private static AppUpdateManager sInstance;
    public static AppUpdateManager getInstance()
    {
        if (sInstance == null) sInstance = new AppUpdateManager();
        return sInstance;
    }

    public void showUpdatePopup(AppCompatActivity activity, String version, String updateContent, String apkUrl, boolean forceUpdate)
    {
        //记录弹弹窗日期
        Calendar todayStart = Calendar.getInstance();
        // toDateOnly trims the time of day, so every call on the same day stores the same value.
        todayStart = CalendarUtils.toDateOnly(todayStart);
        AppConfigManager.getInstance().setConfig("APP_UPDATE_LAST_SHOWN_DATE", todayStart.getTimeInMillis());

        // Request code 1229 lets the calling activity's onActivityResult recognise the result from
        // this screen.
        ARouter.getInstance().build("/app/AppUpdateActivity")
                .withString("version",version)
                .withString("update_content",updateContent)
                .withString("apkUrl",apkUrl)
                .withBoolean("forceUpdate",forceUpdate)
                .navigation(activity, 1229);
    }


}
