/*
 * Pairs a presenter that claims a reward by id and scene type with a view that receives the
 * granted reward.
 */
package io.zaltevia.valmeto.club.task;

public interface ReceiveRewardContract {

    interface ReceiveRewardPresenter {
        void onRequestReceiveReward(int receiveRewardId, int sceneType);
    }

    interface ReceiveRewardView {
        void onResponseReceiveRewardSuccess(RewardModel rewardModel);
    }
}
