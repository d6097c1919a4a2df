/*
 * Holds one entry of a feifan book list as a Serializable bean: the book's id, name, cover,
 * speaker, price and ownership flags, plus details of its first audio item such as duration, size,
 * fragment id and URL. Several fields carry Gson @SerializedName alternates, so one class can be
 * filled from payloads that use different key names. Most String getters turn null into "", but
 * intro and the two prices come back as stored, and contents returns the stored array.
 */
package io.zaltevia.app.feifan.expose.model;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.bean.common.BookContentModel;

import java.io.Serializable;

/**
 * 飞凡书单听单列表
 */
public class FeifanBookListItemModel implements Serializable {

    /**
     * 书单ID
     */
    private long bookId;
    /**
     * 书单名称
     */
    @SerializedName(value = "bookName", alternate = "name")
    private String bookName;
    /**
     * 作者名称
     */
    private String speakerName;

    /**
     * 作者头像
     */
    private String speakerIcon;
    /**
     * 封面图
     */
    @SerializedName(value = "coverIcon", alternate = "coverUrl")
    private String coverIcon;
    /**
     * 简介
     */
    private String intro;
    /**
     * 发布时间
     */
    private long publishTime;
    /**
     * 书单中听单列表
     */
    private BookContentModel[] contents;
    /**
     * 作者Id
     */
    private String speakerId;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 标签
     */
    @SerializedName(value = "bookCategoryName", alternate = "tag")
    public String bookCategoryName;

    /**
     * 听单个数
     */
    private int bookCount;

    /**
     * 阅读数
     */
    private long readCount;
    /**
     * 第一条音频时长
     */
    private long duration;
    /**
     * 第一条音频文件大小
     */
    @SerializedName(value = "mediaFilesize", alternate = "downloadedSize")
    private long mediaFilesize;
    /**
     * 第一条音频的听单id
     */
    private long fragmentId;
    /**
     * 第一条音频的URL
     */
    @SerializedName(value = "audioUrl", alternate = "url")
    private String audioUrl;
    /**
     * 所属模块名称
     */
    private String moduleName;

    /**
     * 锚点，位置
     */
    private int bookPositon;
    /**
     * 是否可以单独购买
     */
    private boolean canBuySingle;
    /**
     * 原价
     */
    private String originPrice;
    /**
     * 当前价
     */
    private String activePrice;
    /**
     * 是否免费
     */
    private boolean free;
    /**
     * 是否拥有此听单
     */
    private boolean hasOwned;
    /**
     * 免费时间
     */
    private long freeEndTime;

    /**
     * Prices are kept as strings and returned without a null guard, so activePrice and originPrice
     * are null when the payload leaves them out.
     */
    public String getActivePrice() {
        return activePrice;
    }

    /**
     * Filled from JSON key "audioUrl" or "url"; if a payload carries both, Gson keeps the one it
     * reads last. Null becomes "".
     */
    public String getAudioUrl() {
        return audioUrl == null ? "" : audioUrl;
    }

    /**
     * bookCategoryName is public, so code that reads the field directly skips this null guard. It
     * is filled from JSON key "bookCategoryName" or "tag".
     */
    public String getBookCategoryName() {
        return bookCategoryName == null ? "" : bookCategoryName;
    }

    public int getBookCount() {
        return bookCount;
    }

    public long getBookId() {
        return bookId;
    }

    /**
     * Read from JSON key "bookName" or "name", and written back out as "bookName".
     */
    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public int getBookPositon() {
        return bookPositon;
    }

    /**
     * Returns the stored array itself, not a copy, and may return null. Changes to its elements
     * show up in this model.
     */
    public BookContentModel[] getContents() {
        return contents;
    }

    /**
     * Filled from JSON key "coverIcon" or "coverUrl"; null becomes "".
     */
    public String getCoverIcon() {
        return coverIcon == null ? "" : coverIcon;
    }

    public long getDuration() {
        return duration;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    /**
     * Free-until time as a raw long, or 0 when the payload leaves it out.
     */
    public long getFreeEndTime() {
        return freeEndTime;
    }

    /**
     * Unlike most text getters here, this one can return null.
     */
    public String getIntro() {
        return intro;
    }

    /**
     * Size of the first audio item, filled from JSON key "mediaFilesize" or "downloadedSize".
     */
    public long getMediaFilesize() {
        return mediaFilesize;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getReadCount() {
        return readCount;
    }

    public String getSpeakerIcon() {
        return speakerIcon == null ? "" : speakerIcon;
    }

    /**
     * The speaker id is a String, while bookId and fragmentId are longs.
     */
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

    /**
     * free, hasOwned and canBuySingle are false when the payload omits them, and the numeric
     * fields are 0.
     */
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

    /**
     * Stores the caller's array reference, so later edits by the caller change this model too.
     */
    public void setContents(BookContentModel[] contents) {
        this.contents = contents;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Id of the fragment that holds the first audio item, as distinct from bookId for the whole
     * list.
     */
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

    public void setIntro(String intro) {
        this.intro = intro;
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

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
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
