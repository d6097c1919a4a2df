/*
 * Holds one set of knowledge search results: a list of entries, each with id, title, programCount,
 * readCount and cover image, plus a totalCount stored apart from the list. Only the entries'
 * showTopLine flag is writable from outside.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class SearchResKnowledgeModel extends BaseResponseModel {
    private List<SearchResKnowledgeListModel> list;
    private int totalCount;

    /**
     * Returns the stored count unchanged; it is not derived from getList().size().
     */
    public int getTotalCount() {
        return totalCount;
    }

    public List<SearchResKnowledgeListModel> getList() {
        return list;
    }

    public class SearchResKnowledgeListModel extends BaseResponseModel {
        private int id;
        private String title;
        private int programCount;
        private int readCount;
        private String coverImage;
        /**
         * True on every new entry; setShowTopLine is its only writer.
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

        public int getProgramCount() {
            return programCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }
}
