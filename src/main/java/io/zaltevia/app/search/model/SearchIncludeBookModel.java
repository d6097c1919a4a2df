/*
 * Wraps the book section of a search result: a sub-title, a scroll id, an int count and a list of
 * SearchBookModel items. Getters return the stored references directly, the list is null until
 * setBooks runs, and count defaults to 0 with nothing tying it to the list's size.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class SearchIncludeBookModel extends BaseResponseModel {
    private String subTitle;
    private String scrollId;
    private int count;
    private List<SearchBookModel> books;

    public List<SearchBookModel> getBooks() {
        return books;
    }

    public int getCount() {
        return count;
    }

    public String getScrollId() {
        return scrollId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setBooks(List<SearchBookModel> books) {
        this.books = books;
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
}
