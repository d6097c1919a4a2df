/*
 * Pairs a presenter that requests one page of the user's rewards with a view that receives either
 * the list or the error.
 */
package io.zaltevia.valmeto.club.task;

import java.util.List;

public interface MyRewardContract {

    interface MyRewardPresenter {
        void onRequestMyRewardList(int page, int size);
    }

    interface MyRewardView {
        void onResponseMyRewardListSuccess(List<MyRewardModel> data);
        void onResponseMyRewardListFailed(Throwable throwable);
    }
}
