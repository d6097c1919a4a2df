/*
 * Carries the main camp list response as a list of CampMainListModel items, stored and returned
 * unchanged.
 */
package io.zaltevia.app.camp.model;

import java.util.List;

public final class CampMainRespModel {

    private List<CampMainListModel> trainingCampInfos;

    public List<CampMainListModel> getTrainingCampInfos() {
        return trainingCampInfos;
    }

    public void setTrainingCampInfos(List<CampMainListModel> trainingCampInfos) {
        this.trainingCampInfos = trainingCampInfos;
    }
}
