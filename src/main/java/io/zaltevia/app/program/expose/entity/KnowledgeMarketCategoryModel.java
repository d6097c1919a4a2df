/*
 * Market category with an integer id and a name, set by the constructor on top of the base
 * response type.
 */
package io.zaltevia.app.program.expose.entity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class KnowledgeMarketCategoryModel extends BaseResponseModel {
    public int id;
    public String name;

    public KnowledgeMarketCategoryModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
