/*
 * Holds the paid-activity configuration in memory and decides whether its promo text should show.
 * loadActivityConfig only starts a presenter request; mConfigModel changes only through
 * setActivityConfig, so getActivityText returns an empty string until that has been called. Text
 * is returned only when the config is not already enjoyed and the system time lies within its
 * start and end times.
 */
package io.zaltevia.lib.basic.manager;

import android.content.Context;

import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.PayActivityConfigModel;
import io.zaltevia.lib.basic.presenter.ActivitiesConfigPresenter;

/**
 * 付费活动配置管理
 */
public class PayActivityManager {
    private static PayActivityManager sInstance;

    public static PayActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new PayActivityManager();
        }

        return sInstance;
    }

    private PayActivityConfigModel mConfigModel;

    public PayActivityConfigModel getActivityConfig() {
        return mConfigModel;
    }

    public String getActivityText() {
        if (mConfigModel == null) {
            return "";
        }

        if (mConfigModel.isEnjoyed()) {
            return "";
        }

        if (duringActivity(mConfigModel.getStartTime(), mConfigModel.getEndTime())) {
            return mConfigModel.getText();
        }

        return "";
    }

    /**
     * The range is inclusive and a zero start or end means no activity; e.g. start 1000, end 2000
     * and now 2000 gives true.
     */
    private boolean duringActivity(long startTime, long endTime) {
        long st = TimeUtils.getSystemTime(BaseLibApplication.getApplication().getApplicationContext());

        if (startTime == 0 || endTime == 0) {
            return false;
        }

        return st >= startTime && st <= endTime;
    }

    /**
     * Nothing is returned here; the text helpers keep using the current mConfigModel until
     * setActivityConfig replaces it.
     */
    public void loadActivityConfig(Context context) {
        ActivitiesConfigPresenter presenter = new ActivitiesConfigPresenter(context);
        presenter.onRequestPayActivityConfig();
    }

    public void setActivityConfig(PayActivityConfigModel payActivityConfigModel) {
        mConfigModel = payActivityConfigModel;
    }
}
