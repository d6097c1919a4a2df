/*
 * Holds one e-book entry of the SKU list response; the fragment binds these fields to one list
 * row.
 */
package io.zaltevia.app.ebook.fragment.sku;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SkulistBookBean extends BaseResponseModel {
    public String ebookId;
    public String title;
    public String author;
    public String coverUrl;
    public String intro;
    /**
     * 是否已购买
     */
    public boolean isBought;
}
