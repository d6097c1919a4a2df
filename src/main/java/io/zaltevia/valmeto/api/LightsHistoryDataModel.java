/*
 * A BaseResponseModel whose data list holds light history entries, each with a name, a creation
 * time and a score.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class LightsHistoryDataModel extends BaseResponseModel {
    private List<LightsHistoryList> data;

    public List<LightsHistoryList> getData() {
        return data;
    }

    public static class LightsHistoryList {
        private String name;
        /**
         * A boxed Long, so it can be null; unboxing it into a long then throws a
         * NullPointerException.
         */
        private Long createTime;
        private int score;

        public String getName() {
            return name;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public int getScore() {
            return score;
        }
    }
}
