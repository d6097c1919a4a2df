/*
 * Serializable holder for one entry of a book list, filled through setters or by Gson, which the
 * SerializedName annotation shows reads these fields from JSON. It keeps no logic beyond plain get
 * and set, and no setter checks or converts its value. The getters for most string fields turn a
 * stored null into "", so callers of those can skip null checks. getActivePrice, getOriginPrice
 * and getContents return the stored value as it is, which can be null.
 */
package io.zaltevia.lib.basic.model.feifan;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.lib.basic.model.BookContentModel;

import java.io.Serializable;

/**
 * Description: 非凡书目接口
 */
public class FeifanBookListItemModel implements Serializable {
    //书名
    private String bookName;
    private String audioUrl;
    private long bookId;
    private String summary;
    private long fragmentId;
    private String coverIcon;
    //书位置
    private int bookPositon;
    //书数量
    private int bookCount;
    private boolean free;
    private String moduleName;
    private BookContentModel[] contents;
    private String originPrice;
    private String activePrice;
    private String speakerIcon;
    private String speakerName;
    private String speakerId;
    /**
     * Gson fills this field from the key "bookCategoryName" or from "tag", and writes it back only
     * as "bookCategoryName"; the field is public, so it can also be set without the setter.
     */
    @SerializedName(value = "bookCategoryName", alternate = {"tag"})
    public String bookCategoryName;
    //是否可以单独购买
    private boolean canBuySingle;
    //是否拥有
    private boolean hasOwned;
    /**
     * 免费到期时间
     */
    private long freeEndTime;
    private long duration;
    private long mediaFilesize;

    /**
     * Unlike the name and URL getters, this returns null when no price was set.
     */
    public String getActivePrice() {
        return activePrice;
    }

    public String getAudioUrl() {
        // The field keeps the null; only the value returned here is replaced, so a serialized copy
        // still omits the URL.
        return audioUrl == null ? "" : audioUrl;
    }

    public String getBookCategoryName() {
        return bookCategoryName == null ? "" : bookCategoryName;
    }

    public int getBookCount() {
        return bookCount;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public int getBookPositon() {
        return bookPositon;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller changing its elements changes this
     * model; null when no contents were set.
     */
    public BookContentModel[] getContents() {
        return contents;
    }

    public String getCoverIcon() {
        return coverIcon == null ? "" : coverIcon;
    }

    public long getDuration() {
        return duration;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    public long getMediaFilesize() {
        return mediaFilesize;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    /**
     * Returns null when no price was set, the same as getActivePrice.
     */
    public String getOriginPrice() {
        return originPrice;
    }

    public String getSpeakerIcon() {
        return speakerIcon == null ? "" : speakerIcon;
    }

    public String getSpeakerId() {
        return speakerId == null ? "" : speakerId;
    }

    public String getSpeakerName() {
        return speakerName == null ? "" : speakerName;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public boolean isCanBuySingle() {
        return canBuySingle;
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

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBookCategoryName(String bookCategoryName) {
        this.bookCategoryName = bookCategoryName;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookPositon(int bookPositon) {
        this.bookPositon = bookPositon;
    }

    public void setCanBuySingle(boolean canBuySingle) {
        this.canBuySingle = canBuySingle;
    }

    public void setContents(BookContentModel[] contents) {
        this.contents = contents;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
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

    public void setMediaFilesize(long mediaFilesize) {
        this.mediaFilesize = mediaFilesize;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setSpeakerIcon(String speakerIcon) {
        this.speakerIcon = speakerIcon;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
