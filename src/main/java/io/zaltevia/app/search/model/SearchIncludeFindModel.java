/*
 * Holds the discover section of a search result: a sub-title, a scroll id, a count and the
 * discovers list of SearchFindModel items.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class SearchIncludeFindModel extends BaseResponseModel {
    private String subTitle;
    private String scrollId;
    private int count;
    /**
     * The list stays null until setDiscovers is called, while count defaults to 0 on its own, so
     * this class does not tie count to the list size.
     */
    private List<SearchFindModel> discovers;

    public int getCount() {
        return count;
    }

    public List<SearchFindModel> getDiscovers() {
        return discovers;
    }

    public String getScrollId() {
        return scrollId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDiscovers(List<SearchFindModel> discovers) {
        this.discovers = discovers;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
