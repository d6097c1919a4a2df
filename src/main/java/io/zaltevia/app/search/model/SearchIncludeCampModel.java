/*
 * Carries the camp section of a search result: sub-title, scroll id, count and a list of
 * SearchCampModel items. Unlike the book, e-book, discover and knowledge sections, it implements
 * Serializable directly instead of extending BaseResponseModel, and its list is read through
 * getList.
 */
package io.zaltevia.app.search.model;

import java.io.Serializable;
import java.util.List;

public final class SearchIncludeCampModel implements Serializable {
    private String subTitle;
    private String scrollId;
    private int count;
    private List<SearchCampModel> list;

    public int getCount() {
        return count;
    }

    public List<SearchCampModel> getList() {
        return list;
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

    public void setList(List<SearchCampModel> list) {
        this.list = list;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
