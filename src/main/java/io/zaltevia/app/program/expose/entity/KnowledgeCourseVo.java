/*
 * Serializable course value object with text, prices as strings, counts, a list position and a
 * purchase code. Most setters return this for chaining, and isBought() reads the purchase code
 * against the HAS_BOUGHT constant.
 */
package io.zaltevia.app.program.expose.entity;

import java.io.Serializable;

public class KnowledgeCourseVo implements Serializable {

    private String author;
    private String categoryName;
    private String discountPrice;

    /**
     * Purchase codes stored in hasBuy.
     */
    public static final int
            HAS_BOUGHT = 1,//已购买
            NOT_BOUGHT = 2;//未购买

    /**
     * Defaults to 0, which matches neither constant and reads as not bought.
     */
    private int hasBuy;

    private long id;

    private String introduct;
    private String key;
    private String picUrl;
    private int playCount;
    private int playTimes;
    private int position;
    /**
     * Price kept as text, so formatting and any "null" text come from whoever sets it.
     */
    private String price;

    private String recommendReason;
    private String subTitle;

    private String title;
    private String vipDiscountPrice;

    public String getAuthor() {
        return author;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public long getId() {
        return id;
    }

    public String getIntroduct() {
        return introduct;
    }

    public String getKey() {
        return key;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public int getPosition() {
        return position;
    }

    public String getPrice() {
        return price;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getVipDiscountPrice() {
        return vipDiscountPrice;
    }

    /**
     * True only for code 1; both NOT_BOUGHT and the default 0 give false.
     */
    public boolean isBought() {
        return hasBuy == HAS_BOUGHT;
    }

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

    /**
     * Returns void, unlike the other setters, so it cannot be used in a chain.
     */
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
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
