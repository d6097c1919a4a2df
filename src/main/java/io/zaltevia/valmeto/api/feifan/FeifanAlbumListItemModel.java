/*
 * Holds one album entry in a list, with the same kind of price, ownership and cover data as the
 * detail model but with the id kept as a String. Three fields accept an alternate JSON name
 * through Gson's SerializedName, so objects that use either spelling fill the same fields. Getters
 * mask null strings with "" and null lists with a new empty list, except activePrice, disPrice,
 * originPrice and subtitle, which are returned as stored.
 */
package io.zaltevia.valmeto.api.feifan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeifanAlbumListItemModel implements Serializable {

    /**
     * For example, {"resourceId":"42","count":5,"name":"Essays"} yields getId() "42",
     * getBookCount() 5 and getTitle() "Essays"; a missing id reads back as "".
     */
    @SerializedName(alternate = {"resourceId"}, value = "id")
    private String id;

    private boolean hasOwned;

    private String cover;

    @SerializedName(alternate = {"count"}, value = "bookCount")
    private int bookCount;

    @SerializedName(alternate = {"name"}, value = "title")
    private String title;

    private String subtitle;

    private List<String> bookCovers;

    private List<String> tags;

    private String disPrice;

    private String originPrice;

    private String moduleName;

    private String activePrice;

    /**
     * viewCount is a String and reads as "" when absent, so callers must parse it themselves
     * before using it as a number.
     */
    private String viewCount;

    private long freeEndTime;

    private int buyCount;

    private boolean free;

    public String getActivePrice() {
        return activePrice;
    }

    public int getBookCount() {
        return bookCount;
    }

    /**
     * Returns a new empty list when bookCovers is null; that list is not stored, so changes to it
     * are lost.
     */
    public List<String> getBookCovers() {
        return bookCovers == null ? new ArrayList<>() : bookCovers;
    }

    public int getBuyCount() {
        return buyCount;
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
        // Unlike getTitle, this returns null when subtitle was absent.
        return subtitle;
    }

    public List<String> getTags() {
        return tags == null ? new ArrayList<>() : tags;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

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
}
