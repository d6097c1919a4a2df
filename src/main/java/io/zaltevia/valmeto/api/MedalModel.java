/*
 * Holds a response that lists medal groups, each group with its own counts and the MedalInfoModel
 * entries under it. The outer class extends BaseResponseModel and adds the group list and a total
 * count, and each group is an inner MedalListModel. Every accessor just stores or returns its
 * field, so lists are handed over by reference.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class MedalModel extends BaseResponseModel {
    /**
     * Null until set, and nothing here checks its size against totalCount.
     */
    private List<MedalListModel> medalListModels;
    private int totalCount;

    public List<MedalListModel> getMedalListModels() {
        return medalListModels;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setMedalListModels(List<MedalListModel> medalListModels) {
        this.medalListModels = medalListModels;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing MedalModel and must be
     * created through one, as in outer.new MedalListModel().
     */
    public class MedalListModel implements Serializable {
        /**
         * Nothing keeps this at or below totalMedalCount; to show 2 of 6, a caller reads both
         * values.
         */
        private int awardMedalCount;

        private long id;

        private String medalName;

        /**
         * May be null when never set.
         */
        private List<MedalInfoModel> subMedals;

        private int totalMedalCount;

        public int getAwardMedalCount() {
            return awardMedalCount;
        }

        public long getId() {
            return id;
        }

        public String getMedalName() {
            return medalName;
        }

        public List<MedalInfoModel> getSubMedals() {
            return subMedals;
        }

        public int getTotalMedalCount() {
            return totalMedalCount;
        }

        public void setAwardMedalCount(int awardMedalCount) {
            this.awardMedalCount = awardMedalCount;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public void setSubMedals(List<MedalInfoModel> subMedals) {
            this.subMedals = subMedals;
        }

        public void setTotalMedalCount(int totalMedalCount) {
            this.totalMedalCount = totalMedalCount;
        }
    }
}
