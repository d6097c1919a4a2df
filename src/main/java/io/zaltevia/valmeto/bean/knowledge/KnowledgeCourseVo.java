/*
 * Serializable value object for one course entry, holding display text, prices as strings, a play
 * count, a position and a purchase flag. Setters return this for chaining, and isBought turns the
 * numeric hasBuy flag into a boolean.
 */
package io.zaltevia.valmeto.bean.knowledge;

import java.io.Serializable;

public class KnowledgeCourseVo implements Serializable {
    /**
     * isBought compares hasBuy with the literal 1, which equals HAS_BOUGHT. NOT_BOUGHT is not
     * consulted anywhere here.
     */
    public static final int HAS_BOUGHT = 1;
    public static final int NOT_BOUGHT = 2;

    private String author;
    private String categoryName;
    /**
     * Prices, including price and vipDiscountPrice, are kept as text, so nothing here parses or
     * compares them as numbers.
     */
    private String discountPrice;
    /**
     * Defaults to 0 when never set, which matches neither HAS_BOUGHT nor NOT_BOUGHT.
     */
    private int hasBuy;
    private long id;
    private String introduct;
    private String key;
    private String picUrl;
    private int playTimes;
    private int position;
    private String price;
    private String recommendReason;
    private String subTitle;
    private String title;
    private String vipDiscountPrice;

    /**
     * Leaves every field at null or 0, and subclasses and factories fill the fields afterwards
     * through setters.
     */
    public KnowledgeCourseVo() {
    }

    public String getAuthor() {
        return this.author;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getDiscountPrice() {
        return this.discountPrice;
    }

    public int getHasBuy() {
        return this.hasBuy;
    }

    public long getId() {
        return this.id;
    }

    public String getIntroduct() {
        return this.introduct;
    }

    public String getKey() {
        return this.key;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public int getPlayTimes() {
        return this.playTimes;
    }

    public int getPosition() {
        return this.position;
    }

    public String getPrice() {
        return this.price;
    }

    public String getRecommendReason() {
        return this.recommendReason;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVipDiscountPrice() {
        return this.vipDiscountPrice;
    }

    /**
     * True only when hasBuy is exactly 1. For example, 0 (unset), 2 (NOT_BOUGHT) or any other
     * value gives false.
     */
    public boolean isBought() {
        return this.hasBuy == 1;
    }

    /**
     * Each setter stores the argument unchanged and returns this as KnowledgeCourseVo. A chain on
     * a subclass instance therefore loses the subclass type after the first call.
     */
    public KnowledgeCourseVo setAuthor(String author) {
        this.author = author;
        return this;
    }

    public KnowledgeCourseVo setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public KnowledgeCourseVo setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
        return this;
    }

    public KnowledgeCourseVo setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
        return this;
    }

    public KnowledgeCourseVo setId(long id) {
        this.id = id;
        return this;
    }

    public KnowledgeCourseVo setIntroduct(String introduct) {
        this.introduct = introduct;
        return this;
    }

    public KnowledgeCourseVo setKey(String key) {
        this.key = key;
        return this;
    }

    public KnowledgeCourseVo setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public KnowledgeCourseVo setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
        return this;
    }

    public KnowledgeCourseVo setPosition(int position) {
        this.position = position;
        return this;
    }

    public KnowledgeCourseVo setPrice(String price) {
        this.price = price;
        return this;
    }

    public KnowledgeCourseVo setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
        return this;
    }

    public KnowledgeCourseVo setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public KnowledgeCourseVo setTitle(String title) {
        this.title = title;
        return this;
    }

    public KnowledgeCourseVo setVipDiscountPrice(String vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
        return this;
    }
}
