/*
 * One theme package entry: an icon array with type and spec, a title and subtitle, the total book
 * count and the package tid.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class ThemeLibraryModel extends BaseResponseModel {
    public String[] icons;
    public int iconType;
    public String iconSpec;
    public String title;
    public String subTitle;

    /**
     * 图书总数量
     */ 
    public int totalCount;

    /**
     * 每个课程包唯一Id
     */
    public String packageTid;

}
