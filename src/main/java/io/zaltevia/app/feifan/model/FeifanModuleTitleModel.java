/*
 * Holds a module header built in one step from a title, an item count, a total count and a key.
 * The string getters return empty text for null, and the counts are kept as given, with no check
 * that itemCount stays within totalCount.
 */
package io.zaltevia.app.feifan.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class FeifanModuleTitleModel extends BaseResponseModel {

    private String title;

    private int itemCount;

    private int totalCount;


    private String moduleKey;

    /**
     * Arguments are stored exactly as passed, nulls included; the getters apply the fallback
     * later.
     */
    public FeifanModuleTitleModel(String title, int itemCount, int totalCount, String moduleKey) {
        this.title = title;
        this.itemCount = itemCount;
        this.totalCount = totalCount;
        this.moduleKey = moduleKey;
    }


    public int getItemCount() {
        return itemCount;
    }

    public String getModuleKey() {
        return moduleKey == null ? "" : moduleKey;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
