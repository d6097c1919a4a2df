/*
 * Response model for one purchased e-book entry: title, cover, theme package display, owner icons
 * and their count, shelf status, and identifiers for the e-book, config and package.
 */
package io.zaltevia.valmeto.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class PurchaseEBook extends BaseResponseModel{
    public String title;                //电子书名称
    public String coverUrl;             //电子书封面
    public String titleThemePackage;    //主题包名称
    public boolean isShowSingleText;    //主题包信息是否显示
    public String[] icons;              //主人图片
    /**
     * Stored on its own, so it need not equal the icons array length.
     */
    public int totalCount;              //主人数量
    public boolean offShelf;             //该条电子书主题是否下架
    public String ebookId;              //电子书Id
    public String ebookUrl;
    public String configId;
    public String packageId;
    public String author;
    public String iconSpec;
    public int iconType;
    public boolean isOffShelf;
}
