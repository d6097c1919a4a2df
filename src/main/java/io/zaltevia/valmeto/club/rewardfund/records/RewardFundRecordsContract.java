/*
 * Pairs the records screen with its presenter: the presenter fetches one page by number and size,
 * and the view receives that page's records plus whether more remain.
 */
package io.zaltevia.valmeto.club.rewardfund.records;

import io.zaltevia.valmeto.api.RewardFundRecordModel;

import java.util.List;

public interface RewardFundRecordsContract {
    interface RewardFundRecordsView {
        void onResultGetRecordsSuccess(List<RewardFundRecordModel> recordModelList, boolean canLoadMore);
    }

    interface RewardFundRecordsPresenter {
        void onRequestRecords(int page, int pageSize);
    }
}
