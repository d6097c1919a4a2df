/*
 * Pairs the ranking configuration view callbacks with the presenter request that loads them;
 * results arrive as success or failure.
 */
package io.zaltevia.valmeto.book.rankinglist;

import java.util.List;

public interface RankingConfigContract {

    interface RankingConfigView {
        void onResponseRankingConfigSuccess(List<RankingConfigModel> modelList);

        void onResponseRankingConfigFailed(Throwable e);
    }

    interface RankingConfigPresenter {
        void onRequestRankingConfig();
    }
}
