/*
 * Holds everything one audio item needs for playback and purchase display, and travels between
 * components through Java serialization. Both constructors fill the playback and catalogue fields.
 * The fields declared first (active and original price, album price list, book id, single-purchase
 * flag, free end time, owned flag) are filled only through their setters, so they keep Java
 * defaults until a caller sets them. The Dialog reference is transient, so it exists only in the
 * object that was built with it. toString renders the object as JSON through Gson.
 */
package io.zaltevia.valmeto.module.base.model;

import android.app.Dialog;

import com.google.gson.Gson;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so any field type added here must itself be
 * serializable or be marked transient.
 */
public class AudioViewModel implements Serializable {

    /**
     * Neither constructor sets these seven fields. Until their setters run they stay null, 0 or
     * false, so readers must accept those defaults as "not yet known".
     */
    private String activePrice;
    private List<FeifanAlbumListItemModel> albumPriceList;
    private long bookId;
    private boolean canBuySingle;
    private String originPrice;
    private long freeEndTime;
    private boolean hasOwned;

    /**
     * Every constructor assigns this group, apart from titleImageUrl and albumName, which only the
     * second constructor sets.
     */
    private String title;
    private String bookName;
    private String bookCoverUrl;
    /**
     * Only the second constructor sets this. Objects built with the first return null from
     * getTitleImageUrl.
     */
    private String titleImageUrl;
    private String authorName;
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
     * Transient keeps the Dialog out of Java serialization and out of Gson's output, because Gson
     * skips transient fields by default. After a serialization round trip this field is null.
     */
    private transient Dialog dialog;
    private boolean autoPlay;
    private String from;
    private int autoPlayCount;
    private int readCount;
    /**
     * The first constructor leaves this null. It is filled by the second constructor or by
     * setAlbumName.
     */
    private String albumName; //专辑名

    /**
     * Unlike the dialog, this is serialized with the object, so its type has to be serializable
     * for writeObject to succeed.
     */
    private ProjectResourceIdModel projectModel;

    /**
     * Copies each argument into the field of the same name in the order given. Several
     * neighbouring parameters share a type (String, boolean, int), so swapped arguments still
     * compile and silently land in the wrong fields.
     */
    public AudioViewModel(String title, String bookName, String bookCoverUrl, String authorName, long duration, boolean hasBought, int rightType, double price, boolean hasUnlocked, String firstClassifyName, String secondClassifyName, String finalMediaUrl, int mediaFilesSize, boolean memberOnly, boolean freeTrail, String bookCategoryName, String categoryName, boolean everyDayRecommandStatus, Dialog dialog, boolean autoPlay, String from, int autoPlayCount, int readCount, ProjectResourceIdModel projectModel) {
        this.title = title;
        this.bookName = bookName;
        this.bookCoverUrl = bookCoverUrl;
        this.authorName = authorName;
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
     * Takes the same arguments as the first constructor, plus titleImageUrl right after
     * bookCoverUrl and albumName at the very end. A caller moving from one constructor to the
     * other must shift every later argument along by one.
     */
    public AudioViewModel(String title, String bookName, String bookCoverUrl, String titleImageUrl, String authorName, long duration, boolean hasBought, int rightType, double price, boolean hasUnlocked, String firstClassifyName, String secondClassifyName, String finalMediaUrl, int mediaFilesSize, boolean memberOnly, boolean freeTrail, String bookCategoryName, String categoryName, boolean everyDayRecommandStatus, Dialog dialog, boolean autoPlay, String from, int autoPlayCount, int readCount, ProjectResourceIdModel projectModel, String albumName) {
        this.title = title;
        this.bookName = bookName;
        this.bookCoverUrl = bookCoverUrl;
        this.titleImageUrl = titleImageUrl;
        this.authorName = authorName;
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

    public String getAuthorName() {
        return authorName;
    }

    public int getAutoPlayCount() {
        return autoPlayCount;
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
     * This returns null for any copy that was deserialized, and for any instance built with a null
     * dialog.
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
     * Returns 0 unless setFreeEndTime has been called, because no constructor assigns it.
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

    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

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

    /**
     * Builds a new Gson on each call and serializes the non-transient fields. Gson's defaults
     * leave out fields that are null, so unset strings and lists are absent from the text rather
     * than printed as null.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
