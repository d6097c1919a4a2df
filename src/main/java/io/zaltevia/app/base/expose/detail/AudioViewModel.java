/*
 * A mutable holder for the values of one audio item: either constructor fills most fields at once,
 * setters fill the pricing, ownership and album fields afterwards, and getters read them back. It
 * implements Serializable with the dialog marked transient, and toString renders it as JSON
 * through Gson. No method checks or derives values; the only logic is that three String getters
 * turn null into an empty string.
 */
package io.zaltevia.app.base.expose.detail;

import android.app.Dialog;

import com.google.gson.Gson;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.io.Serializable;
import java.util.List;

public class AudioViewModel implements Serializable {
    private String title;
    private String bookName;
    private String bookCoverUrl;
    private String bookAuthorName;
    private long duration;
    private boolean hasBought;
    private int rightType;
    private double price;
    private boolean hasUnlocked;
    private String firstClassifyName;
    private String secondClassifyName;
    private String finalMediaUrl;
    private int mediaFilesSize;
    private boolean memberOnly;
    private boolean freeTrail;
    private String bookCategoryName;
    private String categoryName;
    private boolean everyDayRecommandStatus;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has dialog null; Gson's
     * default settings also leave transient fields out of toString.
     */
    private transient Dialog dialog;
    private boolean autoPlay;
    private String from;
    private int autoPlayCount;
    private int readCount;
    private ProjectResourceIdModel projectModel;
    private String playerMediaName;
    private String playerCoverUrl;
    private String parentClassifyName;
    /**
     * Set by the second constructor or setAlbumName; the first constructor leaves it null.
     */
    private String albumName;
    /**
     * No constructor sets this or any field below it except titleImageUrl, so they stay 0, false
     * or null until their setters are called.
     */
    private long bookId;
    /**
     * Only the second constructor sets this, and it has no setter, so objects from the first
     * constructor always return null here.
     */
    private String titleImageUrl;
    private String originPrice;
    private boolean hasOwned;
    private long freeEndTime;
    /**
     * Serializing this object with Java serialization also writes this list and projectModel, so
     * their element types must be Serializable for writeObject to succeed.
     */
    private List<AlbumListItemModel> albumPriceList;
    private boolean canBuySingle;
    private String vipDiscountPrice;
    private String activePrice;
    private String unlockedText;


    /**
     * Parameter order differs from field order: playerMediaName comes first and playerCoverUrl
     * fourth, ahead of bookCoverUrl, so swapping two adjacent String arguments still compiles and
     * silently stores values in the wrong fields.
     */
    public AudioViewModel(String playerMediaName, String title, String bookName, String playerCoverUrl, String bookCoverUrl, String bookAuthorName, long duration, boolean hasBought, int rightType, double price, boolean hasUnlocked,
                          String firstClassifyName, String secondClassifyName, String finalMediaUrl, int mediaFilesSize, boolean memberOnly, boolean freeTrail, String parentClassifyName, String bookCategoryName, String categoryName, boolean everyDayRecommandStatus,
                          Dialog dialog, boolean autoPlay, String from, int autoPlayCount, int readCount, ProjectResourceIdModel projectModel) {
        this.title = title;
        this.bookName = bookName;
        this.bookCoverUrl = bookCoverUrl;
        this.bookAuthorName = bookAuthorName;
        this.duration = duration;
        this.hasBought = hasBought;
        this.rightType = rightType;
        this.price = price;
        this.hasUnlocked = hasUnlocked;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.finalMediaUrl = finalMediaUrl;
        this.mediaFilesSize = mediaFilesSize;
        this.memberOnly = memberOnly;
        this.freeTrail = freeTrail;
        this.bookCategoryName = bookCategoryName;
        this.categoryName = categoryName;
        this.everyDayRecommandStatus = everyDayRecommandStatus;
        this.dialog = dialog;
        this.autoPlay = autoPlay;
        this.from = from;
        this.autoPlayCount = autoPlayCount;
        this.readCount = readCount;
        this.projectModel = projectModel;
        this.playerMediaName = playerMediaName;
        this.playerCoverUrl = playerCoverUrl;
        this.parentClassifyName = parentClassifyName;
    }

    /**
     * Same as the first constructor plus titleImageUrl right after bookCoverUrl and albumName as
     * the last argument; both take runs of adjacent Strings and booleans, so callers must match
     * positions exactly.
     */
    public AudioViewModel(String playerMediaName, String title, String bookName, String playerCoverUrl, String bookCoverUrl, String titleImageUrl, String bookAuthorName,
                          long duration, boolean hasBought, int rightType, double price, boolean hasUnlocked,
                          String firstClassifyName, String secondClassifyName, String finalMediaUrl, int mediaFilesSize, boolean memberOnly, boolean freeTrail, String parentClassifyName,
                          String bookCategoryName, String categoryName, boolean everyDayRecommandStatus,
                          Dialog dialog, boolean autoPlay, String from, int autoPlayCount, int readCount, ProjectResourceIdModel projectModel, String albumName) {
        this.title = title;
        this.bookName = bookName;
        this.bookCoverUrl = bookCoverUrl;
        this.titleImageUrl = titleImageUrl;
        this.bookAuthorName = bookAuthorName;
        this.duration = duration;
        this.hasBought = hasBought;
        this.rightType = rightType;
        this.price = price;
        this.hasUnlocked = hasUnlocked;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.finalMediaUrl = finalMediaUrl;
        this.mediaFilesSize = mediaFilesSize;
        this.memberOnly = memberOnly;
        this.freeTrail = freeTrail;
        this.bookCategoryName = bookCategoryName;
        this.categoryName = categoryName;
        this.everyDayRecommandStatus = everyDayRecommandStatus;
        this.dialog = dialog;
        this.autoPlay = autoPlay;
        this.from = from;
        this.autoPlayCount = autoPlayCount;
        this.readCount = readCount;
        this.projectModel = projectModel;
        this.albumName = albumName;
        this.playerMediaName = playerMediaName;
        this.playerCoverUrl = playerCoverUrl;
        this.parentClassifyName = parentClassifyName;
    }

    /**
     * Returned as stored; these price strings are never parsed or checked against the double
     * price.
     */
    public String getActivePrice() {
        return activePrice;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object
     * too; null until setAlbumPriceList is called.
     */
    public List<AlbumListItemModel> getAlbumPriceList() {
        return albumPriceList;
    }

    public int getAutoPlayCount() {
        return autoPlayCount;
    }

    public String getBookAuthorName() {
        return bookAuthorName;
    }

    public String getBookCategoryName() {
        return bookCategoryName;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    /**
     * Returns 0 when setBookId was never called, since no constructor sets it.
     */
    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Null when the caller passed null or after the object has been deserialized, so callers must
     * check before showing it.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public long getDuration() {
        return duration;
    }

    public String getFinalMediaUrl() {
        return finalMediaUrl;
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    /**
     * Stays 0 until setFreeEndTime is called.
     */
    public long getFreeEndTime() {
        return freeEndTime;
    }

    public String getFrom() {
        return from;
    }

    public int getMediaFilesSize() {
        return mediaFilesSize;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    /**
     * Unlike most String getters here, this one and the next two map null to an empty string:
     * built with a null parentClassifyName, this returns "" while getTitle with a null title
     * returns null.
     */
    public String getParentClassifyName() {
        return parentClassifyName == null ? "" : parentClassifyName;
    }

    public String getPlayerCoverUrl() {
        return playerCoverUrl == null ? "" : playerCoverUrl;
    }

    public String getPlayerMediaName() {
        return playerMediaName == null ? "" : playerMediaName;
    }

    /**
     * The only price kept as a number; originPrice, vipDiscountPrice and activePrice are free-form
     * Strings.
     */
    public double getPrice() {
        return price;
    }

    public ProjectResourceIdModel getProjectModel() {
        return projectModel;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getRightType() {
        return rightType;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    /**
     * Null until setUnlockedText is called.
     */
    public String getUnlockedText() {
        return unlockedText;
    }

    public String getVipDiscountPrice() {
        return vipDiscountPrice;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * False unless setCanBuySingle(true) was called, because no constructor sets it.
     */
    public boolean isCanBuySingle() {
        return canBuySingle;
    }

    public boolean isEveryDayRecommandStatus() {
        return everyDayRecommandStatus;
    }

    /**
     * Like autoPlay, this can be set by a constructor and later overwritten by its setter.
     */
    public boolean isFreeTrail() {
        return freeTrail;
    }

    public boolean isHasBought() {
        return hasBought;
    }

    /**
     * False unless setHasOwned(true) was called; separate from hasBought and hasUnlocked, which
     * come only from the constructors.
     */
    public boolean isHasOwned() {
        return hasOwned;
    }

    public boolean isHasUnlocked() {
        return hasUnlocked;
    }

    public boolean isMemberOnly() {
        return memberOnly;
    }

    /**
     * Each setter below stores its argument unchanged with no validation, so null and empty
     * strings are kept as given.
     */
    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here and in toString.
     */
    public void setAlbumPriceList(List<AlbumListItemModel> albumPriceList) {
        this.albumPriceList = albumPriceList;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setCanBuySingle(boolean canBuySingle) {
        this.canBuySingle = canBuySingle;
    }

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setFreeTrail(boolean freeTrail) {
        this.freeTrail = freeTrail;
    }

    public void setHasOwned(boolean hasOwned) {
        this.hasOwned = hasOwned;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setUnlockedText(String unlockedText) {
        this.unlockedText = unlockedText;
    }

    public void setVipDiscountPrice(String vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
    }

    /**
     * Gson's default settings leave out null fields, so a freshly built object without its
     * setter-only Strings prints no keys for them, while unset numbers and booleans still print as
     * 0 and false.
     */
    @Override
    public String toString() {
        // Every non-transient field is serialized, including projectModel, so a new
        // field changes this output. A new Gson is created on each call.
        return new Gson().toJson(this);
    }
}
