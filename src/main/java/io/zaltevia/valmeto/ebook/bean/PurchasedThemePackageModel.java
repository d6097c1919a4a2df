/*
 * A purchased theme package, with an id, an icon array with type and spec, a title, a total book
 * count and an off-shelf flag.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class PurchasedThemePackageModel extends BaseResponseModel {

    public String packageId;
    public String[] icons;
    public int iconType;
    public String iconSpec;
    public String title;

    /**
     * 图书总数量
     */
    public int totalCount;

    /**
     * 是否下线
     */
    public boolean offShelf;

}
