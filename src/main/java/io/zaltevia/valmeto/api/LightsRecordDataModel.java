/*
 * Models the lighting record response that ActivityApi.getLightsRecord emits: paging info in page
 * and, in data, the records of this page together with the caller's own rank entry. Gson fills
 * every field from matching JSON keys, and each class only holds values.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.base.bean.PageModel;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class LightsRecordDataModel extends BaseResponseModel {
    private PageModel page;
    private LightRecord data;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public LightRecord getData() {
        return data;
    }

    public void setData(LightRecord data) {
        this.data = data;
    }

    public static class LightRecord {
        /**
         * Boxed, unlike the ranking model's endPage: a missing key leaves it null, and unboxing it
         * into a boolean throws.
         */
        private Boolean endPage;
        /**
         * Null when the key is absent, so callers check before iterating.
         */
        private List<LightRecordList> lightRecordList;
        private ActivityRank user;

        public Boolean getEndPage() {
            return endPage;
        }

        public void setEndPage(Boolean endPage) {
            this.endPage = endPage;
        }

        public List<LightRecordList> getLightRecordList() {
            return lightRecordList;
        }

        public void setLightRecordList(List<LightRecordList> lightRecordList) {
            this.lightRecordList = lightRecordList;
        }

        public ActivityRank getUser() {
            return user;
        }

        public void setUser(ActivityRank user) {
            this.user = user;
        }

        /**
         * Despite its name, each instance is one record in the list, holding a receive time and a
         * mobile string.
         */
        public static class LightRecordList {
            /**
             * A boxed Long, so a record without a time gives null rather than 0.
             */
            private Long receiveTime;
            private String receivedMobile;

            public String getReceivedMobile() {
                return receivedMobile;
            }

            public void setReceivedMobile(String receivedMobile) {
                this.receivedMobile = receivedMobile;
            }

            public Long getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(Long receiveTime) {
                this.receiveTime = receiveTime;
            }
        }
    }
}
