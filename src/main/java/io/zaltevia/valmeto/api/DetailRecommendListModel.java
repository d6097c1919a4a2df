/*
 * Serializable holder that pairs a module name with the list of recommended resources under it,
 * using plain getters and setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.DetailRecommendModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailRecommendListModel implements Serializable{

    /**
     * 模块名称
     */
    private String moduleName;

    /**
     * 推荐资源列表
     */
    private ArrayList<DetailRecommendModel> recommendItems;

    public String getModuleName() {
        return moduleName;
    }

    public ArrayList<DetailRecommendModel> getRecommendItems() {
        return recommendItems;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show here; null is
     * kept as null.
     */
    public void setRecommendItems(ArrayList<DetailRecommendModel> recommendItems) {
        this.recommendItems = recommendItems;
    }
}
