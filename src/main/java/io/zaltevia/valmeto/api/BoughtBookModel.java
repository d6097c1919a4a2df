/*
 * Mutable record for one purchased book. The constructor fills the six core values, id, fragment
 * id, name, duration, image URL and removal flag; summary, introduction, speaker name, subtitle,
 * type, expiry and unlocked text can be set afterwards only through their setters.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * 已购买的书籍列表数据模型
 */
public class BoughtBookModel implements Serializable {
    /*书籍id*/
    private int      bookId;
    /*书籍名称*/
    private String   bookName;
    /*摘要(或者书籍信息)*/
    private String   summary;
    /*移除标识*/
    private boolean delFlag;
    /*图片容器*/
    private String   imgUrl;
    /*时长*/
    private int      bookTime;
    /**
     * Held as long while bookId is int, and passed to the constructor right after bookId.
     */
    private long fragmentId;
    /**
     * Separate from delFlag; nothing here sets one from the other.
     */
    private boolean expired;
    private String introduction;
    private String speakerName;
    private String subtitle;
    /**
     * Primitive int, so it reads 0 until setType runs.
     */
    private int type;
    private String unlockedText;

    /**
     * @param bookId    书籍id
     * @param fragmentId    音频id
     * @param bookName  书籍名称
     * @param bookTime  书籍时长
     * @param imgUrl    图片链接
     * @param delFlag   移除标识
     */
    public BoughtBookModel(int bookId,long fragmentId, String bookName, int bookTime, String imgUrl, boolean delFlag) {
        // There is no no-arg constructor, so every instance starts from these six values; the
        // other seven fields begin as null, 0 or false.
        this.bookId = bookId;
        this.fragmentId = fragmentId;
        this.bookName = bookName;
        this.bookTime = bookTime;
        // imgUrl is stored as given; a null or empty link is not replaced.
        this.imgUrl = imgUrl;
        this.delFlag = delFlag;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookTime() {
        return bookTime;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public String getUnlockedText() {
        return unlockedText;
    }

    /**
     * Reports the removal flag as given to the constructor or the last setDelFlag call.
     */
    public boolean isDelFlag() {
        return delFlag;
    }

    /**
     * False until setExpired runs, since the constructor does not touch it.
     */
    public boolean isExpired() {
        return expired;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookTime(int bookTime) {
        this.bookTime = bookTime;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlockedText(String unlockedText) {
        this.unlockedText = unlockedText;
    }
}
