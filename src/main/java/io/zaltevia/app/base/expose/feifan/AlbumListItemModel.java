/*
 * A serializable model for one album entry in a list, holding its prices, counts, covers, coupons,
 * ownership and free-access state. Its fields are read by field name, and the id and title keys
 * also accept other names. Some getters return an empty string or a new empty list in place of
 * null, while the price, coupon and subtitle getters return whatever is stored, null included.
 */
package io.zaltevia.app.base.expose.feifan;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumListItemModel implements Serializable{
    //触天团会员到手价，app端使用activePrice字段
    private String activePrice;
    private int bookCount;
    private List<String> bookCovers;
    private int buyCount;
    /**
     * Public and without accessors, so callers read and write this contact directly.
     */
    public UserAddressModel contact;
    /**
     * Public like contact, with no getter or setter.
     */
    public boolean bindActual;
    private int count;
    private List<CouponModel> couponList;
    private String cover;
    //当前价格，app端是使用该字段
    private String disPrice;
    private boolean free;
    private long freeEndTime;
    //该合辑是否由用户拥有
    private boolean hasOwned;
    /**
     * When deserialized with Gson, either "id" or "resourceId" fills this field. If both appear,
     * the value read last wins.
     */
    @SerializedName(value = "id",alternate = "resourceId")
    private String id;
    private String moduleName;
    //原价，只触天团会员识别到手价会用到
    private String originPrice;
    //是否实物触天团赠送商品需要绑定地址信息，0=不需要，1=需要
    public int addressRequired = 1;
    private String subtitle;
    private List<String> tags;
    /**
     * When deserialized with Gson, either "title" or "name" fills this field.
     */
    @SerializedName(value = "title",alternate = "name")
    private String title;
    private String viewCount;
    private String vipDisPrice;
    //触天团会员价，app端使用的是vipDisPrice
    private String vipDiscountPrice;
    public String getActivePrice() {
        return activePrice;
    }

    public int getBookCount() {
        return bookCount;
    }

    public List<String> getBookCovers() {
        // On null a new list is built on each call, so items added to that returned list are not
        // kept in the model.
        return bookCovers == null ? new ArrayList<>() : bookCovers;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getCount() {
        return count;
    }

    public List<CouponModel> getCouponList() {
        // No null substitution here, so callers must handle a null coupon list.
        return couponList;
    }

    public String getCover() {
        // Null becomes "", so image loaders get an empty string rather than null.
        return cover == null ? "" : cover;
    }

    public String getDisPrice() {
        // Prices are kept as strings and returned unchanged, possibly null, with no numeric
        // parsing here.
        return disPrice;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    public String getId() {
        // Returns "" when neither id key was present.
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
        // Same rule as getBookCovers: a fresh empty list on null, not stored back.
        return tags == null ? new ArrayList<>() : tags;
    }

    public String getTitle() {
        // Returns "" when neither title key was present.
        return title == null ? "" : title;
    }

    public String getViewCount() {
        // The view count is a string, so any formatting comes from the source unchanged.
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

    /**
     * Returns the flag marking whether the user already owns the album.
     */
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
