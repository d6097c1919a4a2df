/*
 * Sets out the view and presenter interfaces for loading a ranking list by type. It also limits
 * the type argument to three flag-like values through a source-only IntDef.
 */
package io.zaltevia.valmeto.read.ranking;

import androidx.annotation.IntDef;

import io.zaltevia.valmeto.api.RankingDetailResponseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RankingDetailContract {

    int RANKING_TYPE_POPULARITY = 1;
    int RANKING_TYPE_SOARING = 2;
    int RANKING_TYPE_WORDOFMOUSE = 4;

    interface IView{
        void onRequestRankingDetailSuccess(RankingDetailResponseModel response);

        void onRequestRankingDetailFailure(String error);
    }

    //排行类型(1:人气,2:飙升,4:口碑)

    @IntDef({RANKING_TYPE_POPULARITY, RANKING_TYPE_SOARING, RANKING_TYPE_WORDOFMOUSE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
    interface Presenter{
        void onRequestRankingDetail(@Type int type);
    }
}
