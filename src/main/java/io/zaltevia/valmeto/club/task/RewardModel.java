/*
 * Carries the reward granted by a claim request as a list of entries, each with an icon string and
 * a sub-text string.
 */
package io.zaltevia.valmeto.club.task;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class RewardModel extends BaseResponseModel {

    public List<RewardInfo> rewardInfo;

    public class RewardInfo implements Serializable {
        public String icon;
        public String subText;
    }
}
