/*
 * Serializable item for one book or section, parsed by field name from the book, album, speaker
 * and free-book list endpoints. Most string getters replace null with an empty string, but the two
 * price getters return the stored value, which can be null. Number and flag fields stay 0 or false
 * when the JSON lacks them.
 */
package io.zaltevia.valmeto.api.feifan;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.valmeto.api.BookContentModel;

import java.io.Serializable;

public class FeifanBookListItemModel implements Serializable {
    private long bookId;
    private String bookName;
    private String speakerName;
    private String speakerIcon;
    private String speakerId;
    private String coverIcon;
    private String summary;
    private String originPrice;
    private String activePrice;
    private long freeEndTime;
    private long duration; //时长
    private String moduleName; //模块名称
    private long fragmentId;   //节id
    private String audioUrl;   //mp3地址

    private long mediaFilesize;  //音频大小 b
    /**
     * The misspelled field name is also its JSON key, so renaming it changes what server data and
     * the asBookList round trip fill in.
     */
    private int bookPositon; //在面板上的位置

    /**
     * Stays null when the JSON has no contents; the getter returns this same array, not a copy, so
     * changes to it affect this item.
     */
    private BookContentModel[] contents; //节目内容

    private int bookCount;  //书的数量

    private boolean free;  // 是免费

    private boolean hasOwned;    //是否已购买
    private boolean canBuySingle;     //单节可购买

    /**
     * Gson reads this field from either the bookCategoryName key or the tag key and always writes
     * it back as bookCategoryName; if both keys appear, the one read last wins. Because the field
     * is public, code can also set it directly without the setter.
     */
    @SerializedName(value = "bookCategoryName", alternate = {"tag"})
    public String bookCategoryName;     //标签


    public long getFreeEndTime() {
        return freeEndTime;
    }

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    /**
     * Unlike most string getters here, this one does not turn null into "", so callers must handle
     * null.
     */
    public String getActivePrice() {
        return activePrice;
    }

    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public boolean isCanBuySingle() {
        return canBuySingle;
    }

    public void setCanBuySingle(boolean canBuySingle) {
        this.canBuySingle = canBuySingle;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isHasOwned() {
        return hasOwned;
    }

    public void setHasOwned(boolean hasOwned) {
        this.hasOwned = hasOwned;
    }

    /**
     * Like getActivePrice, this returns the raw value, which may be null.
     */
    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Returns the stored array itself and may return null.
     */
    public BookContentModel[] getContents() {
        return contents;
    }

    public void setContents(BookContentModel[] contents) {
        this.contents = contents;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    /**
     * Returns the stored position unchanged; it is 0 when the key is absent.
     */
    public int getBookPositon() {
        return bookPositon;
    }

    public void setBookPositon(int bookPositon) {
        this.bookPositon = bookPositon;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getSpeakerName() {
        return speakerName == null ? "" : speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerIcon() {
        return speakerIcon == null ? "" : speakerIcon;
    }

    public void setSpeakerIcon(String speakerIcon) {
        this.speakerIcon = speakerIcon;
    }

    public String getSpeakerId() {
        return speakerId == null ? "" : speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getCoverIcon() {
        return coverIcon == null ? "" : coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAudioUrl() {
        return audioUrl == null ? "" : audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public long getMediaFilesize() {
        return mediaFilesize;
    }

    public void setMediaFilesize(long mediaFilesize) {
        this.mediaFilesize = mediaFilesize;
    }

    /**
     * Turns null into "", whichever of the two JSON keys supplied the value.
     */
    public String getBookCategoryName() {
        return bookCategoryName == null ? "" : bookCategoryName;
    }

    public void setBookCategoryName(String bookCategoryName) {
        this.bookCategoryName = bookCategoryName;
    }
}
