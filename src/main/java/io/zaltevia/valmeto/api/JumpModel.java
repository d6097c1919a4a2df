/*
 * Carries the parameters for opening another page as a Serializable set of public fields. Each
 * field is also readable through a getter that returns it unchanged. There are no setters, so
 * values are written straight to the fields, and nothing is checked or defaulted: unset strings
 * read as null, numbers as 0 and booleans as false. Id types differ between fields, so a caller
 * must store and read each id with that field's own type.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * 页面跳转信息
 */
public class JumpModel implements Serializable {
    public String mainBusinessTitle;                //主营业务标题
    /**
     * A free-form string with no checked set of values.
     */
    public String from;

    public long advertisingId;
    public long albumId;
    /**
     * bookId is an int, while albumId, fragmentId and programId are long. An id above
     * 2,147,483,647 fits only in the long fields.
     */
    public int bookId;
    public String bookListId;
    public int categoryId;
    public long collectionIndex;
    public String commentId;
    public String coverImageUrl;
    public String ebookId;
    public String eventId;
    public long fragmentId;
    public String freeBookListId;
    public String giftCardCode;
    public long giftCardId;
    public String historyArticleId;
    /**
     * id is an int and id_str a separate string. Neither is filled from the other, so setting one
     * leaves the other at 0 or null.
     */
    public int id;
    public String imageTextId;
    public String imageTextListId;
    public int invoiceId;
    /**
     * isNeedLogin and isShare are int flags, while isNewUser and share are booleans. The int
     * fields hold whatever number is written, with no mapping to true or false here.
     */
    public int isNeedLogin;
    public boolean isNewUser;
    public int isShare;
    /**
     * jumpUrl, resourceUrl, reviewUrl, url and shareLink are separate strings with their own
     * getters. None falls back to another when null.
     */
    public String jumpUrl;
    public String name;
    public String noteId;
    public String notificationContent;
    public String notificationTitle;
    public String op;
    public String orderId;
    public int pageIndex;
    public long programId;
    public String resourceUrl;
    public String reviewUrl;
    public boolean share;
    /**
     * The share description, image, link and title are independent strings and may be set in any
     * combination.
     */
    public String shareDescription;
    public String shareImage;
    public String shareLink;
    public String shareTitle;
    public int transId;
    public long trialCodeId;
    public String url;
    public long userId;
    public String value;
    public String view;
    public String webType;
    public String wechatNumber;
    /**
     * giftCardIndex is an int, while collectionIndex is a long.
     */
    public int giftCardIndex;
    public String id_str;

    public String getMainBusinessTitle() {
        return mainBusinessTitle;
    }

    public String getFrom() {
        return from;
    }

    public long getAdvertisingId() {
        return advertisingId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookListId() {
        return bookListId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public long getCollectionIndex() {
        return collectionIndex;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getEbookId() {
        return ebookId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public String getFreeBookListId() {
        return freeBookListId;
    }

    public String getGiftCardCode() {
        return giftCardCode;
    }

    public long getGiftCardId() {
        return giftCardId;
    }

    public String getHistoryArticleId() {
        return this.historyArticleId;
    }

    public int getId() {
        return id;
    }

    public String getImageTextId() {
        return imageTextId;
    }

    public String getImageTextListId() {
        return imageTextListId;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    /**
     * A boolean getter with a get prefix rather than is.
     */
    public boolean getIsNewUser() {
        return isNewUser;
    }

    public int getIsShare() {
        return isShare;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getOp() {
        return op;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public long getProgramId() {
        return programId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    /**
     * Reads the boolean share field, not the int isShare. The two are never synchronized.
     */
    public boolean getShare() {
        return share;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getTransId() {
        return transId;
    }

    public long getTrialCodeId() {
        return trialCodeId;
    }

    public String getUrl() {
        return url;
    }

    public long getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public String getView() {
        return view;
    }

    public String getWebType() {
        return webType;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public int getGiftCardIndex() {
        return giftCardIndex;
    }

    /**
     * Returns the string id, not the int id read by getId.
     */
    public String getId_str() {
        return id_str;
    }
}
