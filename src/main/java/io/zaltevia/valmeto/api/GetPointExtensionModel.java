/*
 * Exposes one points entry read-only: today's and tomorrow's rewards as strings, a
 * checked-in-today flag and a view string. There are no setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class GetPointExtensionModel extends BaseResponseModel {

    /**
     * reward : 1
     * checkInToday : false
     */

    private String reward;
    private boolean checkInToday;
    private String rewardTomorrow;

    private String view;

    public String getReward() {
        return reward;
    }

    public String getRewardTomorrow() {
        return rewardTomorrow;
    }

    public String getView() {
        return view;
    }

    public boolean isCheckInToday() {
        return checkInToday;
    }
}
