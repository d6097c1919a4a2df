/*
 * Response body carrying two lists of EBookDrawLineDataModel, one for bookmarks and one for
 * lineations, on top of whatever BaseResponseModel holds. Both lists stay null until set.
 */
package io.zaltevia.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class EBookAllMark extends BaseResponseModel {
    private List<EBookDrawLineDataModel> bookmarks;
    private List<EBookDrawLineDataModel> lineations;

    public List<EBookDrawLineDataModel> getBookmarks() {
        return bookmarks;
    }

    public List<EBookDrawLineDataModel> getLineations() {
        return lineations;
    }

    public void setBookmarks(List<EBookDrawLineDataModel> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public void setLineations(List<EBookDrawLineDataModel> lineations) {
        this.lineations = lineations;
    }
}
