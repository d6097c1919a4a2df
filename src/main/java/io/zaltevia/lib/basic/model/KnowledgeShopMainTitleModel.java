/*
 * Describes one tab of the knowledge shop: its name, category key, index, whether it includes an
 * "all" entry, a hint, and an optional launch-date hint.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class KnowledgeShopMainTitleModel extends BaseResponseModel{

    public String name; //板块名称
    public String categoryKey;//调用板块的key
    public int bookCategoryId;//板块index标示
    public boolean hasAllBook;//是否包含“全部”，true包含，false不包含
    public String categoryHint;//板块提示语
    public String timeHint;//板块上线日期提示语

    public KnowledgeShopMainTitleModel(String categoryName, String categoryKey,int bookCategoryId, boolean hasAllBook,
                                       String categoryHint) {
        // Passes null as timeHint, so tabs built with this form have no date hint.
        this(categoryName,categoryKey,bookCategoryId,hasAllBook,categoryHint,null);
    }

    public KnowledgeShopMainTitleModel(String categoryName, String categoryKey,int bookCategoryId, boolean hasAllBook,
                                       String categoryHint,String timeHint) {
        // The parameter categoryName is stored in the field name.
        this.name = categoryName;
        this.categoryKey = categoryKey;
        this.bookCategoryId = bookCategoryId;
        this.hasAllBook = hasAllBook;
        this.categoryHint = categoryHint;
        this.timeHint = timeHint;
    }
}
