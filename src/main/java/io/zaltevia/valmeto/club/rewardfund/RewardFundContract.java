/*
 * Pairs the screen callback that receives loaded fund info with the presenter call that starts
 * loading.
 */
package io.zaltevia.valmeto.club.rewardfund;

import io.zaltevia.valmeto.api.RewardFundInfoModel;

public interface RewardFundContract {
    public interface RewardFundView {

        void onResultGetRecordsSuccess(RewardFundInfoModel data);
    }

    public interface RewardFundPresenter {
        void onRequestRewardFundInfo();
    }
}
