/*
 * Serializable item describing one column or knowledge pack: counts, cover lists, tags, prices,
 * free-window end time, ownership and coupons. Its id and title accept either of two JSON keys
 * through Gson alternate names, so one class can read entries that use id or resourceId, title or
 * name. Getters for strings such as id, title, cover and viewCount, and for the bookCovers and
 * tags lists, replace null with an empty value; prices, subtitle and couponList come back raw and
 * may be null.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.app.search.expose.model.CouponModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 飞帆知识点专栏和知识包列表信息 */
public class FeifanAlbumListItemModel implements Serializable {

    /** 书本数量 */
    private int bookCount;

    /** 专栏/知识包包含的资源封面 */
    private List<String> bookCovers;

    /** 售卖数量 */
    private int buyCount;

    /** 浏览次数 */
    private String viewCount;

    /** 专栏/知识包内容数量 */
    private int count;

    /** 专栏/知识包tag列表 */
    private List<String> tags;

    /** 专栏/知识包 id */
    @SerializedName(value = "id", alternate = "resourceId")
    private String id;

    /** 模块名称 */
    private String moduleName;

    /** 限免结束时间 */
    private long freeEndTime;

    /** 活动价 */
    private String activePrice;

    /** 原价 */
    private String originPrice;

    /** 折扣价 */
    private String disPrice;

    /** 活动正在进行，返回true */
    private boolean free;

    /** 用户拥有产品返回true */
    private boolean hasOwned;

    /** 专栏/知识包标题 */
    @SerializedName(value = "title", alternate = "name")
    private String title;

    /** 专栏/知识包简介 */
    private String subtitle;

    /** 专栏/知识包头图 */
    private String cover;

    /** 专栏/知识包可用优惠券集合 */
    private List<CouponModel> couponList;

    /**
     * Prices are kept as strings exactly as received, with no parsing; any of the three may be
     * null.
     */
    public String getActivePrice() {
        return activePrice;
    }

    public int getBookCount() {
        return bookCount;
    }

    /**
     * When null, a new empty ArrayList is returned on every call and not stored, so adding to it
     * leaves the model unchanged; otherwise the stored list itself is returned.
     */
    public List<String> getBookCovers() {
        return bookCovers == null ? new ArrayList<>() : bookCovers;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns null, not an empty list, when no coupons were set.
     */
    public List<CouponModel> getCouponList() {
        return couponList;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public String getDisPrice() {
        return disPrice;
    }

    /**
     * Raw long, 0 when unset; read alongside isFree, which is true while the activity runs.
     */
    public long getFreeEndTime() {
        return freeEndTime;
    }

    /**
     * Empty string when unset, for example when the input carried neither id nor resourceId.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTags() {
        return tags == null ? new ArrayList<>() : tags;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * viewCount is a string, so no numeric conversion happens here.
     */
    public String getViewCount() {
        return viewCount == null ? "" : viewCount;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isHasOwned() {
        return hasOwned;
    }

    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setBookCovers(List<String> bookCovers) {
        this.bookCovers = bookCovers;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCouponList(List<CouponModel> couponList) {
        this.couponList = couponList;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDisPrice(String disPrice) {
        this.disPrice = disPrice;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setHasOwned(boolean hasOwned) {
        this.hasOwned = hasOwned;
    }

    /**
     * Setting id or title to null is allowed; the getters then report an empty string.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
