/*
 * Holds a theme with its images, titles and share URL, plus the theme's articles.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 情绪干货列表实体类
 */
public class GoodArticleListModel extends BaseResponseModel {

    /**
     * resourceId : 123456
     * shareUrl : https://zh.wikipedia.org/wiki/%E5%B9%B4#%E4%B8%AD%E6%9C%AC
     * themeSubtitle : 1212
     * themeTitle : 12121212
     */

    public String recommendImgUrl;
    public String resourceId;
    public String shareUrl;
    public String themeImgUrl;
    public String themeSubtitle;
    public String themeTitle;
    /**
     * Holds full GoodArticleDetailModel objects, not plain ids.
     */
    public List<GoodArticleDetailModel> infoIds;

}
