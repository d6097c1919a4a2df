/*
 * Holds the knowledge section of a search result: a sub-title, a scroll id, an int count and a
 * list of SearchKnowledgeModel items.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class SearchIncludeKnowledgeModel extends BaseResponseModel{
    private String subTitle;
    private String scrollId;
    private int count;
    /**
     * getKnowledgeRes returns this same list object, so a caller that adds or removes items
     * changes what every later reader of this section sees.
     */
    private List<SearchKnowledgeModel> knowledgeRes;

    public int getCount() {
        return count;
    }

    public List<SearchKnowledgeModel> getKnowledgeRes() {
        return knowledgeRes;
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

    public void setKnowledgeRes(List<SearchKnowledgeModel> knowledgeRes) {
        this.knowledgeRes = knowledgeRes;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
