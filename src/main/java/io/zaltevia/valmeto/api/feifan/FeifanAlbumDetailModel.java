/*
 * Holds the details of one album: its id, ownership and favorite flags, price strings, its books,
 * notes, share info and cover images. Most string getters return "" for a null field, and the
 * three list getters return a new empty ArrayList. activePrice, originPrice and shareInfo come
 * back exactly as stored and may be null.
 */
package io.zaltevia.valmeto.api.feifan;

import io.zaltevia.valmeto.api.CommonShareInfoModel;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeifanAlbumDetailModel implements Serializable {

    private long id;
    private boolean hasOwned;
    private String cover;
    /**
     * bookCount is its own field and is not derived from books, so the two can differ.
     */
    private int bookCount;
    private String title;
    private String subtitle;
    private String intro;
    private List<FeifanBookListItemModel> books;
    private String activePrice;
    private List<SmallTargetCommentResponseModel> noteList;
    private String originPrice;
    private long freeEndTime;
    private CommonShareInfoModel shareInfo;
    private int ownerCount;
    private List<String> bookCovers;
    /**
     * The field is named isFavorite, while its accessors are isFavorite and setFavorite. If Gson
     * reads this class, it matches fields by name, so the JSON key must be "isFavorite", not
     * "favorite".
     */
    private boolean isFavorite;
    private boolean free;

    public String getActivePrice() {
        return activePrice;
    }

    public int getBookCount() {
        return bookCount;
    }

    /**
     * The empty list returned for a null field is a fresh object that is not stored back, so
     * adding to it changes nothing in the model; call setBookCovers to store a list.
     */
    public List<String> getBookCovers() {
        return bookCovers == null ? new ArrayList<>() : bookCovers;
    }

    /**
     * Same null rule as getBookCovers: a missing books array reads as a new, separate empty list
     * on each call.
     */
    public List<FeifanBookListItemModel> getBooks() {
        return books == null ? new ArrayList<>() : books;
    }

    public String getCover() {
        return cover == null ? "" : cover;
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
        // Each call with a null noteList hands out a different empty list, so two calls never
        // return the same object in that case.
        return noteList == null ? new ArrayList<>() : noteList;
    }

    /**
     * May return null, unlike the text getters. Prices are kept as strings and are never parsed in
     * this class.
     */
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

    public void setCover(String cover) {
        this.cover = cover;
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
}
