/*
 * Pairs an int id with a name. The only constructor needs both, so no no-argument constructor
 * exists.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class KnowledgeMarketCategoryModel extends BaseResponseModel {
    public int id;
    public String name;

    public KnowledgeMarketCategoryModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
