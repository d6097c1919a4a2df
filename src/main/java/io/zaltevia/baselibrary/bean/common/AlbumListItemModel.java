/*
 * Describes one album entry of a list: identity, prices, counts, ownership, covers, coupons and
 * tags, in a Serializable bean filled by Gson or by setters. Gson annotations let id and title be
 * read from alternate JSON keys. Getters for id, title, cover, viewCount, moduleName, bookCovers
 * and tags turn null into an empty string or a new empty list. The price strings, subtitle and
 * couponList come back as stored and may be null.
 */
package io.zaltevia.baselibrary.bean.common;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumListItemModel implements Serializable {

    private String moduleName;

    /**
     * Gson reads this from the key id or from resourceId, but always writes it back out as id.
     */
    @SerializedName(value = "id", alternate = "resourceId")
    private String id;

    /**
     * Same scheme as id: read from title or name, written as title.
     */
    @SerializedName(value = "title", alternate = "name")
    private String title;
    private String subtitle;
    private int count;
    private String viewCount;
    private int buyCount;
    private String cover;
    /**
     * All price fields are Strings, and their getters return them unchanged, so a caller that
     * parses them must handle null and text that is not a number.
     */
    private String originPrice;
    private String disPrice;
    private String vipDiscountPrice;
    private String activePrice;
    private String vipDisPrice;
    private boolean free;
    private boolean hasOwned;
    private List<String> bookCovers;
    private int bookCount;
    private List<CouponModel> couponList;
    private List<String> tags;
    /**
     * A long that stays 0 when the JSON lacks the key or the setter never runs.
     */
    private long freeEndTime;

    public String getActivePrice() {
        return activePrice;
    }

    public int getBookCount() {
        return bookCount;
    }

    /**
     * With no list stored, this returns a new empty list each call, so additions to that result
     * are lost. A stored list is returned itself, and edits to it stay.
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
     * Unlike getBookCovers and getTags, this can return null when no coupons were set.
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

    public long getFreeEndTime() {
        return freeEndTime;
    }

    /**
     * Returns an empty string rather than null, so an entry whose JSON had neither id nor
     * resourceId reads as "".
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

    /**
     * Same null handling as getBookCovers: a new empty list when unset, the stored list otherwise.
     */
    public List<String> getTags() {
        return tags == null ? new ArrayList<>() : tags;
    }

    /**
     * Null, as when the JSON had neither title nor name, comes back as an empty string.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getViewCount() {
        return viewCount == null ? "" : viewCount;
    }

    public String getVipDisPrice() {
        return vipDisPrice;
    }

    public String getVipDiscountPrice() {
        return vipDiscountPrice;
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

    public void setVipDisPrice(String vipDisPrice) {
        this.vipDisPrice = vipDisPrice;
    }

    public void setVipDiscountPrice(String vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
    }
}
