/*
 * Holds the values an audio page shows for one item: book and title text, media URL and duration,
 * price and purchase or unlock state, classification names, and playback hints such as auto-play.
 * The two constructors fill the core fields. A second group of fields (book id, prices as strings,
 * album price list, free-end time, single-purchase and ownership flags, unlocked text) starts at
 * Java defaults and is filled in later through setters. The class is Serializable with its Dialog
 * field marked transient, and toString renders the object as JSON through Gson.
 */
package io.zaltevia.lib.basic.detail.base.model;

import android.app.Dialog;

import com.google.gson.Gson;

import io.zaltevia.lib.basic.model.FeifanAlbumListItemModel;
import io.zaltevia.lib.basic.model.ProjectResourceIdModel;

import java.io.Serializable;
import java.util.List;

/**
 * description：音频页面展示数据<br/>
 */
public class AudioViewModel implements Serializable {
    private String title;
    private String bookName;
    private String bookCoverUrl;
    private String bookAuthorName;
    private long duration;
    private boolean hasBought;
    private int rightType;
    /**
     * Numeric price, set only by the constructors; the activity and original prices below are
     * separate String fields set through setters.
     */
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
     * Transient, so Java serialization skips it and a deserialized copy has a null dialog. Gson
     * also skips transient fields by default, so toString leaves it out.
     */
    private transient Dialog dialog;
    private boolean autoPlay;
    private String from;
    private int autoPlayCount;
    private int readCount;
    /**
     * Serializing this object also serializes this model and the price list below when they are
     * non-null. Their runtime types therefore need to be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private ProjectResourceIdModel projectModel;
    private String titleImageUrl; //专栏标题图url
    private List<FeifanAlbumListItemModel> albumPriceList; //产品关联列表
    private String activePrice; //活动价
    /**
     * Neither constructor sets this; it stays 0 until setBookId is called.
     */
    private long bookId;  //书籍 id
    private String originPrice; //原价
    /**
     * Neither constructor sets this; it stays 0 until setFreeEndTime is called.
     */
    private long freeEndTime;//免费试听结束时间
    private boolean canBuySingle;//是否可单独购买
    private boolean hasOwned;//是否已购买当前产品
    /**
     * Set only through setUnlockedText, so it is null until then.
     */
    private String unlockedText;
    /**
     * Filled by the second constructor or by setAlbumName; it is null after the first constructor
     * unless set later.
     */
    private String albumName;


    /**
     * Leaves titleImageUrl and albumName null, and every setter-only field at its Java default
     * (null, 0 or false).
     */
    public AudioViewModel(String title, String bookName, String bookCoverUrl
            , String bookAuthorName, long duration, boolean hasBought,
                          int rightType, double price, boolean hasUnlocked,
                          String firstClassifyName, String secondClassifyName, String finalMediaUrl,
                          int mediaFilesSize, boolean memberOnly, boolean freeTrail, String bookCategoryName,
                          String categoryName, boolean everyDayRecommandStatus, Dialog dialog,
                          boolean autoPlay, String from, int autoPlayCount, int readCount, ProjectResourceIdModel projectModel) {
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
    }

    /**
     * Same as the first constructor but takes titleImageUrl right after bookCoverUrl and albumName
     * last. Because titleImageUrl sits among other String parameters, a misordered call still
     * compiles, so check each position against this signature.
     */
    public AudioViewModel(String title, String bookName, String bookCoverUrl
            , String titleImageUrl, String bookAuthorName, long duration, boolean hasBought,
                          int rightType, double price, boolean hasUnlocked,
                          String firstClassifyName, String secondClassifyName, String finalMediaUrl,
                          int mediaFilesSize, boolean memberOnly, boolean freeTrail, String bookCategoryName,
                          String categoryName, boolean everyDayRecommandStatus, Dialog dialog,
                          boolean autoPlay, String from, int autoPlayCount, int readCount, ProjectResourceIdModel projectModel, String albumName) {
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
    }

    public String getActivePrice() {
        return activePrice;
    }

    public String getAlbumName() {
        return albumName;
    }

    public List<FeifanAlbumListItemModel> getAlbumPriceList() {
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
     * Returns null on an instance restored by Java deserialization, because the field is
     * transient.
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

    public String getUnlockedText() {
        return unlockedText;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isCanBuySingle() {
        return canBuySingle;
    }

    public boolean isEveryDayRecommandStatus() {
        return everyDayRecommandStatus;
    }

    public boolean isFreeTrail() {
        return freeTrail;
    }

    public boolean isHasBought() {
        return hasBought;
    }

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
     * Setters cover the fields neither constructor sets, plus albumName, autoPlay and freeTrail.
     * Every other field stays as the constructor left it.
     */
    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getAlbumPriceList.
     */
    public void setAlbumPriceList(List<FeifanAlbumListItemModel> albumPriceList) {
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

    @Override
    public String toString() {
        // Builds a new Gson on every call and serializes all non-transient fields, including
        // nested models and the price list. With Gson's default settings, null fields are left out
        // of the output.
        return new Gson().toJson(this);
    }
}
