/*
 * Decides whether the trial-share event popup should appear, and records the day it was shown.
 * needShowPopup requires login, an enabled server flag, today within the configured start/end
 * window, and at least one whole day since the last showing. showPopup stores today's date-only
 * value under the key that needShowPopup reads, so needShowPopup returns false again until a day
 * has passed.
 */
package io.zaltevia.valmeto.service;

import android.content.Context;
import android.content.Intent;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.activity.TrialEventActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.config.ServerSideConfig;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.valmeto.service.user.UserService;

import java.util.Calendar;

public class TrialEventManager {

    /**
     * 24 * 60 * 60 * 1000 ms.
     */
    private static final long MS_PER_DAY = 86400000L;

    private static final TrialEventManager sInstance = new TrialEventManager();

    private TrialEventManager() {
    }

    public static TrialEventManager getInstance() {
        return sInstance;
    }


    public boolean needShowPopup() {
        if (!UserService.getInstance().isLoggedIn()) {
            return false;
        }
        ServerSideConfig configObject = ServerSideConfigManager.getInstance().loadConfig();
        // Defaults to true, so the event stays off when the server config lacks this key.
        boolean disabled = configObject.getBoolean("event.trialshare.disabled", true);
        if (disabled) {
            return false;
        }
        Calendar today = Calendar.getInstance();

        Calendar date = CalendarUtils.toDateOnly(today);

        long end = configObject.getLong("event.trialshare.endtime", 0);
        long start = configObject.getLong("event.trialshare.starttime", 0);
        // A start or end of 0 means there is no bound on that side. Otherwise today's date value
        // must lie within start..end.
        if ((date.getTimeInMillis() < start && start > 0) || (end < date.getTimeInMillis() && end > 0)) {
            return false;
        }

        long lastTime = AppConfigManager.getInstance().getLong("TRIAL_EVENT_LAST_SHOWN_DATE", 0);

        // Whole days since the last showing, rounded down. Shown yesterday at D, today is D +
        // 86400000, which gives 1 (true); the same day gives 0 (false). Never shown (0) gives a
        // large count (true).
        boolean ret = (date.getTimeInMillis() - lastTime) / MS_PER_DAY >= 1;

        return ret;
    }

    public void showPopup(Context context) {
        Calendar today = Calendar.getInstance();
        Calendar date = CalendarUtils.toDateOnly(today);

        // Stores the same date-only value that needShowPopup compares against.
        AppConfigManager.getInstance().setConfig("TRIAL_EVENT_LAST_SHOWN_DATE", date.getTimeInMillis());

        Intent intent = new Intent(context, TrialEventActivity.class);
        context.startActivity(intent);
    }


}
