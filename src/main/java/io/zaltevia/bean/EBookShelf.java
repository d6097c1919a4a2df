/*
 * Holds one row of a user's e-book shelf as a mutable JavaBean: the no-argument constructor plus
 * setters, or the all-field constructor, fill it, and the getters read it back. Every field is a
 * boxed type, so any field never assigned stays null rather than 0 or false. It implements
 * Serializable, and none of its sixteen fields is transient, so standard Java serialization writes
 * all of them.
 */
package io.zaltevia.bean;

import java.io.Serializable;

/**
 * 电子书书架映射表
 */
public class EBookShelf implements Serializable{
    private Long id;  //主键ID
    private String ebookId;   //ebook id
    private Long uid; //用户id
    private String bookName;      //电子书名
    private String imageUrl;      //封面图片
    /**
     * Boolean rather than boolean, so a row read before this is set yields null; using getHasBuy()
     * directly in an if or with ! unboxes it and throws NullPointerException in that case.
     */
    private Boolean hasBuy;       //是否购买
    private Boolean hasEndPage;   //是否有尾页
    private String bookInfo;     //序列化后-书摘信息
    private Long updateTime;      //更新时间
    private String eBookRecord;      //序列化后-阅读记录
    /**
     * The underscore carries into getDel_flag and setDel_flag, so JavaBeans introspection sees the
     * property as del_flag.
     */
    private Integer del_flag;     //本地删除标识
    private Integer syncStatus;   //同步状态
    private Boolean offShelf;     //下架标识
    private String extraParam1;
    private String extraParam2;
    private String extraParam3;

    public EBookShelf() {
    }

    public String getBookInfo() {
        return this.bookInfo;
    }

    public String getBookName() {
        return this.bookName;
    }

    public Integer getDel_flag() {
        return this.del_flag;
    }

    /**
     * The accessor names use a capital E, so JavaBeans introspection reports the property as
     * EBookRecord, because a name with two leading capitals is not lower-cased, rather than as the
     * field name eBookRecord.
     */
    public String getEBookRecord() {
        return this.eBookRecord;
    }

    public String getEbookId() {
        return this.ebookId;
    }

    public String getExtraParam1() {
        return this.extraParam1;
    }

    public String getExtraParam2() {
        return this.extraParam2;
    }

    public String getExtraParam3() {
        return this.extraParam3;
    }

    public Boolean getHasBuy() {
        return this.hasBuy;
    }

    public Boolean getHasEndPage() {
        return this.hasEndPage;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public Boolean getOffShelf() {
        return this.offShelf;
    }

    public Integer getSyncStatus() {
        return this.syncStatus;
    }

    public Long getUid() {
        return this.uid;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setDel_flag(Integer del_flag) {
        this.del_flag = del_flag;
    }

    public void setEBookRecord(String eBookRecord) {
        this.eBookRecord = eBookRecord;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setExtraParam1(String extraParam1) {
        this.extraParam1 = extraParam1;
    }

    public void setExtraParam2(String extraParam2) {
        this.extraParam2 = extraParam2;
    }

    public void setExtraParam3(String extraParam3) {
        this.extraParam3 = extraParam3;
    }

    public void setHasBuy(Boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public void setHasEndPage(Boolean hasEndPage) {
        this.hasEndPage = hasEndPage;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOffShelf(Boolean offShelf) {
        this.offShelf = offShelf;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Sets only the key; every other field stays null until its setter is called.
     */
    public EBookShelf(Long id) {
        this.id = id;
    }

    /**
     * Takes all sixteen fields by position in declaration order. Several neighbours share a type,
     * such as hasBuy and hasEndPage or the three extra strings, so swapping two of them still
     * compiles. Adding a field means changing this signature and every caller.
     */
    public EBookShelf(Long id, String ebookId, Long uid, String bookName, String imageUrl, Boolean hasBuy, Boolean hasEndPage, String bookInfo, Long updateTime, String eBookRecord, Integer del_flag, Integer syncStatus, Boolean offShelf, String extraParam1, String extraParam2, String extraParam3) {
        this.id = id;
        this.ebookId = ebookId;
        this.uid = uid;
        this.bookName = bookName;
        this.imageUrl = imageUrl;
        this.hasBuy = hasBuy;
        this.hasEndPage = hasEndPage;
        this.bookInfo = bookInfo;
        this.updateTime = updateTime;
        this.eBookRecord = eBookRecord;
        this.del_flag = del_flag;
        this.syncStatus = syncStatus;
        this.offShelf = offShelf;
        this.extraParam1 = extraParam1;
        this.extraParam2 = extraParam2;
        this.extraParam3 = extraParam3;
    }
}
