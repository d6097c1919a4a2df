/*
 * Gathers one audio program's data into one Serializable object: titles, book data, duration,
 * purchase and unlock flags, prices, media URL and size, classification names and playback
 * options. Either constructor sets most fields at once; the second also takes titleImageUrl and
 * albumName, which the first leaves null. bookId, freeEndTime, hasOwned, the three price strings,
 * unlockedText, albumPriceList and canBuySingle are set only afterwards, through setters. Fields
 * that only a constructor sets have getters and no setters. toString renders the whole object as
 * JSON with Gson.
 */
package io.zaltevia.baselibrary.bean.detail;

import android.app.Dialog;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.AlbumListItemModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.io.Serializable;
import java.util.List;

public class AudioViewModel implements Serializable{

    private String title;
    private String bookName;
    private String bookCoverUrl;
    private String bookAuthorName;
    private long bookId;
    private long duration;//节目时长
    private long freeEndTime;
    private boolean hasBought;//是否购买
    private boolean hasOwned;//是否拥有专辑
    private int rightType;//购买类型
    /**
     * The only numeric price. vipDiscountPrice, originPrice and activePrice are Strings that no
     * constructor sets, so they are null until their setters run.
     */
    private double price;
    private String vipDiscountPrice;
    private String originPrice;
    private String activePrice;
    private boolean hasUnlocked;//是否是拥有权限
    private String firstClassifyName;//第一个分类名称
    private String secondClassifyName;//第二个分类名称
    private String finalMediaUrl;
    private int mediaFilesSize;
    private boolean memberOnly;//是否会员专享
    private boolean freeTrail;//是否试听
    private String bookCategoryName;//专栏名称
    private String categoryName;//频道名称
    private boolean everyDayRecommandStatus;//是否是宝气推荐
    /**
     * Being transient, this is skipped by Java serialization and holds null in a deserialized
     * copy. Gson leaves transient fields out by default, so toString never includes it.
     */
    private transient Dialog dialog;
    private String from;
    private boolean autoPlay;
    private String unlockedText;
    private int autoPlayCount;
    private int readCount;
    private ProjectResourceIdModel projectModel;
    /**
     * Nothing but setAlbumPriceList assigns this, so getAlbumPriceList returns null until then.
     */
    private List<AlbumListItemModel> albumPriceList;//专辑价格
    private String titleImageUrl;
    private String albumName;
    /**
     * No constructor sets this, so it reads false until setCanBuySingle is called.
     */
    private boolean canBuySingle;

    /**
     * Copies each argument into the field of the same name. titleImageUrl, albumName and every
     * field not in the list keep their defaults (null, false or 0) until a setter runs.
     * Neighbouring parameters often share a type, such as firstClassifyName and
     * secondClassifyName, or memberOnly and freeTrail. The compiler accepts such a pair swapped,
     * so argument order must match the list exactly.
     */
    public AudioViewModel(String title, String bookName,
                          String bookCoverUrl, String bookAuthorName,
                          long duration, boolean hasBought,
                          int rightType, double price,
                          boolean hasUnlocked, String firstClassifyName,
                          String secondClassifyName, String finalMediaUrl,
                          int mediaFilesSize, boolean memberOnly,
                          boolean freeTrail, String bookCategoryName,
                          String categoryName, boolean everyDayRecommandStatus,
                          Dialog dialog,boolean autoPlay,String from,
                          int autoPlayCount,int readCount,ProjectResourceIdModel projectModel) {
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

    public String getActivePrice() {
        return activePrice;
    }

    public String getAlbumName() {
        return albumName;
    }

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
     * On an instance restored by Java deserialization this returns null, since the field is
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

    public String getVipDiscountPrice() {
        return vipDiscountPrice;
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

    /**
     * Separate from isHasBought: hasBought comes from a constructor, while hasOwned comes only
     * from setHasOwned and is false until it is called.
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

    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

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

    @Override
    public String toString() {
        // Builds a new Gson on each call and writes every non-transient field, including the
        // nested projectModel and albumPriceList. dialog is therefore never printed, and the
        // output grows with those nested objects.
        return new Gson().toJson(this);
    }

    /**
     * Works like the first constructor, but titleImageUrl comes fourth, between bookCoverUrl and
     * bookAuthorName, and albumName is added at the end. The two take 24 and 26 arguments, so the
     * argument count alone picks the constructor. Inserting titleImageUrl early moves every later
     * argument by one place relative to the other constructor, so calls ported between the two
     * must be reordered.
     */
    public AudioViewModel(String title, String bookName, String bookCoverUrl,
                          String titleImageUrl, String bookAuthorName,
                          long duration, boolean hasBought, int rightType,
                          double price, boolean hasUnlocked,
                          String firstClassifyName, String secondClassifyName,
                          String finalMediaUrl, int mediaFilesSize,
                          boolean memberOnly, boolean freeTrail,
                          String bookCategoryName, String categoryName,
                          boolean everyDayRecommandStatus, Dialog dialog,
                          boolean autoPlay, String from, int autoPlayCount,
                          int readCount, ProjectResourceIdModel projectModel,
                          String albumName) {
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
}
