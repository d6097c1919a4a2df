/*
 * Holds one e-book shelf entry plus UI state such as selection, built either from a stored
 * EBookShelf record or from an EBookInfoModel. Both static create methods fill the same core
 * fields. The record path turns nullable Boolean flags into primitives and parses the stored
 * book-info JSON through GsonUtils. The info path stamps the current system time and sets fixed
 * defaults. FUNCTION_MODEL is one shared instance with isFunction true, standing for a
 * function-button slot rather than a book.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.EBookShelf;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

import java.io.Serializable;

/**
 * Desc: 电子书书架信息，FUNCTION_MODEL 为功能按钮占位项
 */
public class EBookShelfModel implements Serializable {

    /**
     * Shared by every holder, and its setters are public, so a call such as setSelected on it
     * changes the one object seen everywhere.
     */
    public static final EBookShelfModel FUNCTION_MODEL = new EBookShelfModel(true);

    private String ebookId;
    /**
     * 书名
     */
    private String bookName;
    /**
     * 已购买的书的图片路径
     */
    private String imageUrl;
    /**
     * 是否已购买
     */
    private boolean isBought;
    /**
     * 是否已读至尾页
     */
    private boolean hasEndPage;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 书籍信息
     */
    private EBookInfoModel bookInfo;

    /**
     * 是否选中
     */
    private boolean isSelected;
    /**
     * 该项是添加功能
     */
    private boolean isFunction;
    /**
     * 书籍阅读的最后进度
     */
    private String ebookRecord;

    /**
     * Copied unchanged from the stored record; create(EBookInfoModel) sets it to 0.
     */
    private int del_flag;

    private boolean isOffShelf;

    public EBookShelfModel() {
    }

    /**
     * Used by FUNCTION_MODEL; all other fields stay at their defaults (null, false, 0).
     */
    public EBookShelfModel(boolean isFunction) {
        this.isFunction = isFunction;
    }

    /**
     * Maps a stored shelf record field by field; ebookRecord is copied only here, since the other
     * factory leaves it null.
     */
    public static EBookShelfModel create(EBookShelf shelf){
        EBookShelfModel model = new EBookShelfModel();
        model.ebookId = shelf.getEbookId();
        model.bookName = shelf.getBookName();
        model.imageUrl = shelf.getImageUrl();
        // Comparing with Boolean.TRUE means a null flag gives false instead of a
        // NullPointerException on unboxing; hasEndPage and isOffShelf use the same rule.
        model.isBought = shelf.getHasBuy() == Boolean.TRUE;
        model.hasEndPage = shelf.getHasEndPage() == Boolean.TRUE;
        model.updateTime = shelf.getUpdateTime();
        model.ebookRecord = shelf.getEBookRecord();
        // The record keeps book info as a JSON string; the parsed EBookInfoModel comes from
        // GsonUtils, so an empty or malformed string yields whatever that helper returns.
        model.bookInfo = GsonUtils.fromJson(shelf.getBookInfo() , EBookInfoModel.class);
        model.del_flag = shelf.getDel_flag();
        model.isOffShelf = shelf.getOffShelf() == Boolean.TRUE;
        // Forced false so a real book can never be taken for the function placeholder.
        model.isFunction = false;
        return model;
    }

    /**
     * Builds an entry for a book not yet read from the shelf record, so hasEndPage, del_flag and
     * isOffShelf get fixed defaults and ebookRecord stays null.
     */
    public static EBookShelfModel create(EBookInfoModel bookInfo){
        EBookShelfModel model = new EBookShelfModel();
        model.ebookId = bookInfo.ebookId;
        model.bookName = bookInfo.title;
        model.imageUrl = bookInfo.coverUrl;
        model.isBought = bookInfo.isBought;
        model.hasEndPage = false;
        // The update time is the current time when the entry is made, not a value from the book
        // info.
        model.updateTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication());
        model.bookInfo = bookInfo;
        model.del_flag = 0;
        model.isOffShelf = false;
        model.isFunction = false;
        return model;
    }

    public EBookInfoModel getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(EBookInfoModel bookInfo) {
        this.bookInfo = bookInfo;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public boolean isBought() {
        return isBought;
    }

    public void setBought(boolean bought) {
        isBought = bought;
    }

    public String getEbookId() {
        return ebookId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public String getEbookRecord() {
        return ebookRecord;
    }

    public void setEbookRecord(String ebookRecord) {
        this.ebookRecord = ebookRecord;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFunction() {
        return isFunction;
    }

    public void setFunction(boolean function) {
        isFunction = function;
    }

    public boolean isHasEndPage() {
        return hasEndPage;
    }

    public void setHasEndPage(boolean hasEndPage) {
        this.hasEndPage = hasEndPage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(int del_flag) {
        this.del_flag = del_flag;
    }

    public boolean isOffShelf() {
        return isOffShelf;
    }

    public void setOffShelf(boolean offShelf) {
        isOffShelf = offShelf;
    }
}
