/*
 * Wraps the book-package section of a search result with a sub-title, a scroll id, an int count
 * and a list of package items. Getters return the stored references directly, and nothing here
 * checks that count matches the list size.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class SearchIncludeBookPackageModel extends BaseResponseModel {

    private String subTitle;
    private String scrollId;
    private int count;
    /**
     * The element type SearchBookPackgeModel is also the type of the suggestion model's
     * bookPackages list, so both views share one item shape.
     */
    private List<SearchBookPackgeModel> bookPackages;

    public List<SearchBookPackgeModel> getBookPackages() {
        return bookPackages;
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

    public void setBookPackages(List<SearchBookPackgeModel> bookPackages) {
        this.bookPackages = bookPackages;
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
