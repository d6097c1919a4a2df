/*
 * Groups four lists for a home page section: HomePageReadingBookModel items under feiFanBooks,
 * recent learnings, recent medals and daily recommendations, on top of what BaseResponseModel
 * holds. Each list is stored and returned as given, without a copy or null check. A list that was
 * never set reads as null, so callers must check before iterating.
 */
package io.zaltevia.valmeto.homepage.data;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.DailyRecommendModel;

import java.util.List;

public class HomePageOpusModel extends BaseResponseModel {
    private List<HomePageReadingBookModel> feiFanBooks;
    private List<RecentLearningModel> recentLearnings;
    private List<RecentMedalModel> recentMedals;
    private List<DailyRecommendModel> recommends;

    public List<HomePageReadingBookModel> getFeiFanBooks() {
        return feiFanBooks;
    }

    public List<RecentLearningModel> getRecentLearnings() {
        return recentLearnings;
    }

    public List<RecentMedalModel> getRecentMedals() {
        return recentMedals;
    }

    public List<DailyRecommendModel> getRecommends() {
        return recommends;
    }

    public void setFeiFanBooks(List<HomePageReadingBookModel> feiFanBooks) {
        this.feiFanBooks = feiFanBooks;
    }

    public void setRecentLearnings(List<RecentLearningModel> recentLearnings) {
        this.recentLearnings = recentLearnings;
    }

    public void setRecentMedals(List<RecentMedalModel> recentMedals) {
        this.recentMedals = recentMedals;
    }

    public void setRecommends(List<DailyRecommendModel> recommends) {
        this.recommends = recommends;
    }
}
