/*
 * RankPresenter calls BossScoreView once for each loaded page. showRankList always gets a list and
 * whether that page is the last.
 */
package io.zaltevia.valmeto.activity;

import io.zaltevia.valmeto.api.ActivityRank;

import java.util.List;

/**
 * Groups the lights rank presenter and view contracts.
 */
public abstract class RankContract {

    public interface Presenter {
        void loadRankData(String token, String pageNo);
    }

    public interface BossScoreView {
        /**
         * RankPresenter passes the first place's name, rank, score and light count in this order.
         */
        void showBossInfo(String juicedTitle, String juicedRank, String juicyScore, String bottledNum);

        /**
         * type is "1" when only the prize name is shown and "2" when the missing score is shown
         * too.
         */
        void showNextRankReward(String type, String emphasis, String left);

        void showMyRank(ActivityRank activityRank);

        void showRankList(List<ActivityRank> activityRankList, boolean isLast);

        void onRankDataFailure(Throwable ex);
    }
}
