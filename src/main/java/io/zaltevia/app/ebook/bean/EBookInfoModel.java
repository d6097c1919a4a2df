/*
 * Response model for an ebook's detail data. It carries identity, cover, prices, trial-read
 * settings, publisher and catalogue text, share fields, related books, coupons, links and category
 * ids. A private bookshelf flag sits behind accessors. The static create method converts an
 * EBookShelfModel into an EBookShelf record stamped with the current user id and the current
 * system time.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.EBookShelf;
import io.zaltevia.lib.basic.service.UserService;

import java.util.List;

public class EBookInfoModel extends BaseResponseModel{
    public String ebookId;
    public String coverUrl;
    public String title;
    public String author;
    public String configId;
    public String watermark;

    public boolean isOffShelf;
    public boolean isTrialRead;
    /**
     * Trial-read proportion as an int; EBookModel notes the trial chapter count as the total
     * chapter count times this rate.
     */
    public int trialReadRate;
    public String preferentialPrice;
    public String salesPrice;
    public String vipPreferentialDiscount;
    public String vipPreferentialPrice;
    public String publisherName;
    public String catalogueContent;
    public String shareUrl;
    public String shareTitle;
    public String shareSubtitle;
    public String shareImage;

    public List<EBookModel> books;

    public List<CouponModel> couponList;
    public String appPreface;
    public String ebookUrl;
    public String purchaseUrl;
    public boolean isBought;

    /**
     * 是否在书架上
     **/
    private boolean isBookshelf;

    /**
     * 图书分类id
     */
    public List<Integer> categoryIds;

    /**
     * Reads no field of EBookInfoModel; every value comes from bookShelfModel, syncStatus or the
     * current user and clock.
     */
    public static EBookShelf create(EBookShelfModel bookShelfModel, int syncStatus) {
        EBookShelf shelf = new EBookShelf();
        // syncStatus is stored exactly as given; this method does not check its value.
        shelf.setSyncStatus(syncStatus);
        shelf.setUid(UserService.getUserId());
        shelf.setImageUrl(bookShelfModel.getImageUrl());
        shelf.setHasBuy(bookShelfModel.isBought());
        shelf.setEbookId(bookShelfModel.getEbookId());
        // The nested book info is stored as a JSON string made by GsonUtils, so readers must parse
        // it back before use.
        shelf.setBookInfo(GsonUtils.toJson(bookShelfModel.getBookInfo()));
        shelf.setEBookRecord(bookShelfModel.getEbookRecord());
        shelf.setBookName(bookShelfModel.getBookName());
        // del_flag is always set to 0 here, whatever bookShelfModel holds.
        shelf.setDel_flag(0);
        // Update time is taken from TimeUtils.getSystemTime with the application context from
        // BlankJUtils, not from bookShelfModel.
        shelf.setUpdateTime(TimeUtils.getSystemTime(BlankJUtils.getApp()));
        shelf.setOffShelf(bookShelfModel.isOffShelf());
        return shelf;
    }

    public boolean isBookshelf() {
        return isBookshelf;
    }

    public void setBookshelf(boolean bookshelf) {
        isBookshelf = bookshelf;
    }
}
