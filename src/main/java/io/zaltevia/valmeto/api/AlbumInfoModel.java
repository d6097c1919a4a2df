/*
 * Serializable description of one album: text fields, counts, tags, the regular, discount and VIP
 * prices with flags saying which to show, the publish time and whether it was bought.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class AlbumInfoModel implements Serializable {
    public int id;
    public String title;
    public String author;//笔者
    public String authorIntro;//笔者简介
    public String subTitle;
    public String coverImage;
    public int readCountTotal;
    public int totalPublishNo;
    public int presentProgramCount;//计划产品数
    public List<String> tags;
    /**
     * Prices are boxed Double, so each may be null when absent.
     */
    public Double price;
    /**
     * 折扣价
     */
    public Double discountPrice;
    /**
     * 是否显示折扣价
     */
    public boolean discountPriceFlag;
    /**
     * VIP价格
     */
    public Double vipprice;
    /**
     * vip是否显示折扣价
     */
    public boolean showVipPrice;
    /**
     * vip颜色码对应的折扣价
     */
    public Double vipDiscountPrice;
    /**
     * 购买者是否已经是vip，是则使用折扣价
     */
    public boolean vipDiscountPriceFlag;
    public long publishTime;
    public boolean isBuyed;
}
