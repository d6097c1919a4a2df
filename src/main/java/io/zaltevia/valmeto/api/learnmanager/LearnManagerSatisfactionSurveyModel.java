/*
 * A list of StarLevelModel levels, a LastFeedBackInfoModel and a contact flag that is false until
 * set; starLevels and lastFeedBackInfo are null until filled, so check them before use.
 */
package io.zaltevia.valmeto.api.learnmanager;

import java.util.List;

public class LearnManagerSatisfactionSurveyModel {
    private List<StarLevelModel> starLevels;
    private LastFeedBackInfoModel lastFeedBackInfo;
    private boolean contactFlag;

    public List<StarLevelModel> getStarLevels() {
        return starLevels;
    }

    public LastFeedBackInfoModel getLastFeedBackInfo() {
        return lastFeedBackInfo;
    }

    public boolean isContactFlag() {
        return contactFlag;
    }
}
