/*
 * Holds one set of information search results as a list of entries plus a separate totalCount,
 * both read-only from outside. Each entry carries a title, a subtitle, a numeric id, a string
 * classifyId and a top-line flag that only its setter changes.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class SearchResInfoModel extends BaseResponseModel {
    private List<SearchResListModel> list;
    private int totalCount;

    public List<SearchResListModel> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public class SearchResListModel extends BaseResponseModel {
        private String title;
        private String subTitle;
        private int id;
        private String classifyId;
        /**
         * Defaults to true on each entry until setShowTopLine changes it.
         */
        private boolean isShowTopLine=true;

        public boolean isShowTopLine() {
            return isShowTopLine;
        }

        public void setShowTopLine(boolean showTopLine) {
            isShowTopLine = showTopLine;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getClassifyId() {
            return classifyId;
        }
    }
}
