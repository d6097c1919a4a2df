package io.zaltevia.valmeto.activity;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.valmeto.api.ActivityApi;
import io.zaltevia.valmeto.api.ActivityRank;
import io.zaltevia.valmeto.api.LightsRankDataModel;

import java.util.Collections;

/**
 * Loads the lights rank one page at a time (ActivityApi.getLightsRank). Every page hands its rows
 * to showRankList; the boss (first place), the user's own rank and the next prize come with each
 * page and are shown when present.
 */
public class RankPresenter implements RankContract.Presenter {

    private static final String PAGE_SIZE = "20";
    /** showNextRankReward's type when only the prize's name is shown (no watts are missing). */
    private static final String REWARD_NAME_ONLY = "1";
    private static final String REWARD_WITH_GAP = "2";

    private final Context context;
    private final RankContract.BossScoreView view;

    public RankPresenter(Context context, RankContract.BossScoreView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadRankData(String token, String pageNo) {
        ActivityApi.getLightsRank(context, token, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRank, view::onRankDataFailure);
    }

    private void showRank(LightsRankDataModel model) {
        LightsRankDataModel.RankData data = model.getData();
        if (data == null) {
            view.showRankList(Collections.<ActivityRank>emptyList(), true);
            return;
        }
        ActivityRank boss = data.getBoss();
        if (boss != null) {
            view.showBossInfo(boss.getRealName(), boss.getRank(), boss.getScore(), boss.getLightNum());
        }
        if (data.getUser() != null) {
            view.showMyRank(data.getUser());
        }
        LightsRankDataModel.Prize prize = data.getPrize();
        if (prize != null) {
            view.showNextRankReward(TextUtils.isEmpty(prize.getScore()) ? REWARD_NAME_ONLY : REWARD_WITH_GAP,
                    prize.getName(), prize.getScore());
        }
        view.showRankList(data.getRankList() == null ? Collections.<ActivityRank>emptyList() : data.getRankList(),
                data.isEndPage());
    }
}
