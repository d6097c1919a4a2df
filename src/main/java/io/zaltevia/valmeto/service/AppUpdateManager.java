/*
 * Shows the update screen and records when it was shown. showUpdatePopup stores the current date
 * in AppConfigManager under "APP_UPDATE_LAST_SHOWN_DATE", then starts AppUpdateActivity for a
 * result from the given activity.
 */
package io.zaltevia.valmeto.service;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.activity.AppUpdateActivity;
import io.zaltevia.valmeto.config.AppConfigManager;

import java.util.Calendar;

public class AppUpdateManager {
    private static AppUpdateManager sInstance;

    /**
     * Lazily created on first call, with no locking.
     */
    public static AppUpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppUpdateManager();
        }

        return sInstance;
    }

    public void showUpdatePopup(AppCompatActivity activity, String updateLog, String updateDescription,
                                String abilityLevel, boolean forceUpdate) {
        // 记录最近显示日期
        Calendar cal = CalendarUtils.toDateOnly(Calendar.getInstance());
        // Saved as the epoch milliseconds of the calendar that toDateOnly returns, before the
        // screen is started.
        AppConfigManager.getInstance().setConfig("APP_UPDATE_LAST_SHOWN_DATE",
                cal.getTimeInMillis());

        // The result reaches the calling activity's onActivityResult with this code.
        int requestCode = 1229;
        Intent intent = AppUpdateActivity.createIntent(activity, updateLog, updateDescription,
                abilityLevel, forceUpdate);
        activity.startActivityForResult(intent, requestCode);
    }
}
