/*
 * An int levelId and an othersRemark string, each read through a getter; levelId is 0 until
 * filled.
 */
package io.zaltevia.valmeto.api.learnmanager;

public class LastFeedBackInfoModel {
    private int levelId;
    private String othersRemark;

    public int getLevelId() {
        return levelId;
    }

    public String getOthersRemark() {
        return othersRemark;
    }
}
