/*
 * Response model for one purchased item that holds ebook fields and theme package fields side by
 * side in the same class.
 */
package io.zaltevia.app.ebook.expose.entity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PurchaseEBook extends BaseResponseModel {

    public String title;   //电子书名称

    public String ebookId; //电子书id

    public String ebookUrl; //电子书链接

    public String author; //作者名字

    public boolean offShelf; //电子书是否下架

    public String coverUrl;  //电子书封面图片

    public String packageId;  //主题包Id
    /**
     * The ebook uses offShelf and the theme package uses isOffShelf, so read the flag that matches
     * the kind of item.
     */
    public boolean isOffShelf;  //主题包是否下架
    public String titleThemePackage;  //主题包标题
    public int totalCount;  //主题包电子书数量
    public String configId;  //主题包持久化id
    public String iconSpec; //主题包图标
    public int iconType;
    public String[] icons;
    public boolean isShowSingleText;
}
