/*
 * Pairs two presenter requests, one for the book list and one for a reward claim that takes a
 * status, with view callbacks that report success with a model or failure with a Throwable.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.valmeto.api.ExclusiveBookListDetailModel;
import io.zaltevia.valmeto.api.RewardSucessModel;

public interface ExclusiveBookListContract {
    interface ExclusiveBookListPresenter{
        void onRequestExclusiveBookList();

        void onRequestGetReward(int status);
    }

    interface ExclusiveBookListView{
        void onResponseExclusiveBookListFailed(Throwable e);
        void onResponseExclusiveBookListSuccess(ExclusiveBookListDetailModel model);
        void onResponseGetRewardFailed(Throwable e);
        void onResponseGetRewardSuccess(RewardSucessModel model);
    }
}
