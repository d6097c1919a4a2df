/*
 * Pairs the daily-recommend view callbacks with the request method: the presenter fetches a page
 * and reports either the list or the error.
 */
package io.zaltevia.valmeto.find.dailyrecommend;

import io.zaltevia.lib.basic.model.DailyRecommendModel;

import java.util.List;

public class DailyRecommendContract {

    public interface DailyRecommendView {
        /**
         * firstLoading comes back unchanged from the request, letting the view tell an initial
         * load from a later page.
         */
        void onResultDailyRecommendSuccess(List<DailyRecommendModel> data, boolean firstLoading);
        void onResultDailyRecommendFailed(Throwable e);
    }

    public interface DailyRecommendPresenter {
        void onRequestGetDailyCommend(String classifyId, int sortField, int loadType, String resourceId, int pageSize, boolean firstLoading, String userId);
    }
}
