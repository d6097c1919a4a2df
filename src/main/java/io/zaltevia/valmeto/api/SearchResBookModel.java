/*
 * Holds one set of book search results: a list of entries and a totalCount that is stored apart
 * from the list's size. Both are read-only from outside, and only the entries' showTopLine flag
 * has a setter.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class SearchResBookModel extends BaseResponseModel {
    private List<SearchResBookListModel> list;
    private int totalCount;

    /**
     * Returns the stored list itself, or null when the field was never filled.
     */
    public List<SearchResBookListModel> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Non-static inner class, so each entry is tied to an enclosing SearchResBookModel instance.
     */
    public class SearchResBookListModel extends BaseResponseModel {
        private String author;
        private String coverImage;
        private String title;
        private String summary;
        private int readCount;
        private int id;
        private int fragementId;
        private int fragmentType;
        /**
         * Starts true on every new entry, and setShowTopLine is its only writer.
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

        public String getSummary() {
            return summary;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public int getReadCount() {
            return readCount;
        }

        public String getAuthor() {
            return author;
        }

        public int getFragementId() {
            return fragementId;
        }

        public int getFragmentType() {
            return fragmentType;
        }
    }
}
