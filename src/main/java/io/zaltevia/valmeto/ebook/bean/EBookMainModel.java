/*
 * Gathers the sections of the e-book home page in one response: module names, banners, business
 * entries, one object for each recommendation or discount row, and the custom category list.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * 电子书主页 数据
 */
public class EBookMainModel extends BaseResponseModel {
    /**
     * modules is a list of plain strings, and the code here does not link its entries to the
     * section fields below.
     */
    public List<String> modules;
    public List<EBookBannerModel> banners;
    public List<BusinessConfig> mainBusiness;
    // 猜你喜欢
    public GuessLike guess;
    // 精品推荐
    public HotRecommend hot;
    // 限时折扣
    public EBookLimitDiscount ebookLimitDiscount;
    // 课程包限时折扣
    public PackageLimitDiscount packageLimitDiscount;
    // 主题书库
    public ThemeLibrary library;
    // 边读边思考
    public ThinkRead like;
    public List<CustomCategory> custom;
}
