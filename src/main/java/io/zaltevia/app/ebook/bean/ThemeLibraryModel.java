package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * Same shape as PurchasedThemePackageModel, but the id is packageTid, it adds subTitle, and it has
 * no offShelf flag.
 */
public class ThemeLibraryModel extends BaseResponseModel {
    public String packageTid;	//主题库id
    public String title;	//主题库标题
    public String subTitle;	//主题库副标题
    public int iconType;	//icon类型: 1:单图, 2:多图（目前使用的是三图）
    public int totalCount;	//数量
    public String iconSpec;	//icon模板
    public String[] icons;
}
