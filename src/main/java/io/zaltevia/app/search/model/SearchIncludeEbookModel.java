/*
 * Wraps the e-book section of a search result: sub-title, scroll id, int count and a list of
 * SearchEbookModel items, all returned as stored.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class SearchIncludeEbookModel extends BaseResponseModel {
    private String subTitle;
    private String scrollId;
    private int count;
    /**
     * The field and its accessors, geteBooks and seteBooks, keep the lowercase leading e, so
     * callers must use these exact names.
     */
    private List<SearchEbookModel> eBooks;

    public int getCount() {
        return count;
    }

    public String getScrollId() {
        return scrollId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<SearchEbookModel> geteBooks() {
        return eBooks;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void seteBooks(List<SearchEbookModel> eBooks) {
        this.eBooks = eBooks;
    }

}
