package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class LightsHistoryDataModel extends BaseResponseModel {

    public static class LightsHistoryList {
        private String name;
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
