/*
 * Holds the section of user hits in a search result: a sub-title, a scroll id, a count and a list
 * of SearchUserModel items read through getList. Like the camp section, it implements Serializable
 * directly instead of extending BaseResponseModel.
 */
package io.zaltevia.app.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchIncludeUserModel implements Serializable {
    private String subTitle;
    private String scrollId;
    private int count;
    private List<SearchUserModel> list;

    public int getCount() {
        return count;
    }

    public List<SearchUserModel> getList() {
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

    public void setList(List<SearchUserModel> list) {
        this.list = list;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
