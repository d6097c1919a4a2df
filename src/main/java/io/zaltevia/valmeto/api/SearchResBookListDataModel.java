/*
 * A BaseResponseModel with a list of SearchResBookListModel entries and a totalCount; the two are
 * separate fields, and nothing here ties totalCount to the list's size.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import java.util.List;

/**
 * Book list section of a search result.
 */
public class SearchResBookListDataModel extends BaseResponseModel {
    private List<SearchResBookListModel> list;
    private int totalCount;

    public List<SearchResBookListModel> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Each entry's id, titles, book and click counts and cover image are read-only; only the top
     * line flag can change.
     */
    public static class SearchResBookListModel {
        private long id;
        private String title;
        private String subTitle;
        private int bookCount;
        private int clickCount;
        private String resListCoverImg;
        /**
         * Starts true, so every entry shows its top line until setShowTopLine(false) is called on
         * it; the field keeps the is prefix while the setter drops it.
         */
        private boolean isShowTopLine = true;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getBookCount() {
            return bookCount;
        }

        public int getClickCount() {
            return clickCount;
        }

        public String getResListCoverImg() {
            return resListCoverImg;
        }

        public boolean isShowTopLine() {
            return isShowTopLine;
        }

        public void setShowTopLine(boolean showTopLine) {
            isShowTopLine = showTopLine;
        }
    }
}
