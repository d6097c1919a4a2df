/*
 * Carries one album's detail payload: identity, cover and texts, free and ownership flags, prices
 * as strings, its books and their covers, coupons, notes and share data. The getters for cover,
 * title, subtitle and intro and for books, book covers and notes replace null with an empty value,
 * while the price getters, getCouponList and getShareInfo pass null through. Because the class is
 * Serializable, every value held in its fields must also be serializable for Java serialization of
 * the whole object to succeed.
 */
package io.zaltevia.app.feifan.model;

import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.lib.basic.model.CommonShareInfoModel;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeifanAlbumDetailModel implements Serializable {

    private long id;

    private String cover;

    private String title;

    private String subtitle;

    private boolean free;

    /**
     * Kept as a raw long; nothing here compares it with the free flag or interprets its unit.
     */
    private long freeEndTime;

    /**
     * count, ownerCount and bookCount are separate numbers from the payload; bookCount is not
     * derived from books.size(), so the two can differ.
     */
    private int count;

    private int ownerCount;

    private String intro;

    private String disPrice;

    private String originPrice;

    /**
     * Gson matches this field by its name "isFavorite", while the accessors are named isFavorite
     * and setFavorite.
     */
    private boolean isFavorite;

    private boolean hasOwned;

    private String activePrice;

    private String vipDisPrice;

    private List<FeifanBookListItemModel> books;

    private List<String> bookCovers;

    private int bookCount;

    private CommonShareInfoModel shareInfo;

    /**
     * Public as well as exposed through get and set, so code may write it directly; getCouponList
     * returns it unchanged and can give null.
     */
    public List<CouponModel> couponList;

    private List<SmallTargetCommentResponseModel> noteList;

    /**
     * Held apart from vipDisPrice; each getter returns only its own field, so reading one never
     * reflects the other.
     */
    private String vipDiscountPrice;

    public String getActivePrice() {
        return activePrice;
    }

    public int getBookCount() {
        return bookCount;
    }

    public List<String> getBookCovers() {
        // Returns a new empty list whenever the field is null, and that list is not stored, so
        // adding to it leaves this model unchanged; call the setter first if items must stick.
        return bookCovers == null ? new ArrayList<String>() : bookCovers;
    }

    public List<FeifanBookListItemModel> getBooks() {
        return books == null ? new ArrayList<FeifanBookListItemModel>() : books;
    }

    public int getCount() {
        return count;
    }

    public List<CouponModel> getCouponList() {
        return couponList;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public String getDisPrice() {
        // Prices are strings returned as received, null included, so formatting or parsing them is
        // left to the caller.
        return disPrice;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public List<SmallTargetCommentResponseModel> getNoteList() {
        return noteList == null ? new ArrayList<SmallTargetCommentResponseModel>() : noteList;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public int getOwnerCount() {
        return ownerCount;
    }

    public CommonShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getVipDisPrice() {
        return vipDisPrice;
    }

    public String getVipDiscountPrice() {
        return vipDiscountPrice;
    }

    public boolean isFavorite() {
        return isFavorite;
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

    public void setBooks(List<FeifanBookListItemModel> books) {
        this.books = books;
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

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNoteList(List<SmallTargetCommentResponseModel> noteList) {
        this.noteList = noteList;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setOwnerCount(int ownerCount) {
        this.ownerCount = ownerCount;
    }

    public void setShareInfo(CommonShareInfoModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipDisPrice(String vipDisPrice) {
        this.vipDisPrice = vipDisPrice;
    }

    public void setVipDiscountPrice(String vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
    }
}
