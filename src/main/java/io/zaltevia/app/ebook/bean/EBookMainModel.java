/*
 * Serializable aggregate of the ebook home page. It carries banners, module names, the guess, hot,
 * recent-read, limited-discount, limited-free, like and theme-library sections, custom groups and
 * main-page business entries.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : EBook主页数据实体
 */
public class EBookMainModel implements Serializable {

    /**
     * Banner entries shown on the home page.
     */
    public List<EBookBannerModel> banners;

    /**
     * 主页配置模块
     */
    public List<String> modules;

    /**
     * 猜你喜欢
     */
    public GuessLike guess;

    /**
     * 热门推荐
     */
    public HotRecommend hot;

    /**
     * 最近阅读
     */
    public EBookRecentRead recentRead;
    /**
     * 主图配置
     */
    public List<BusinessConfig> mainBusiness;

    /**
     * 限时折扣
     */
    public EBookLimitDiscount ebookLimitDiscount;

    /**
     * 限免
     */
    public PackageLimitDiscount packageLimitDiscount;


    /**
     * 干货
     */
    public ThinkRead like;

    /**
     * 自定义分组列表
     */
    public List<CustomCategory> custom;

    /**
     * 主题库
     */
    public ThemeLibrary library;

    /**
     * String-keyed map of CustomCategory. This class does not build it from custom, so code
     * relying on it must fill it itself.
     */
    public HashMap<String, CustomCategory> customMap;



}
