/*
 * Carries the parameters for a navigation jump inside or out of the app, as one serializable bag
 * of public fields that callers read and write directly. The getters return each field exactly as
 * stored and supply no default, so string getters can return null and numeric ones return 0 when a
 * field was never set. Only trainingCampId has a setter; every other field is assigned through its
 * public field. Being Serializable, an instance can be passed whole wherever Java serialization is
 * used, so every field type here must stay serializable.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * 类描述：跳转类
 */
public class JumpModel implements Serializable {

    public long userId;
    public String jumpUrl;
    public String url;
    /**
     * Stored as an int flag, not a boolean, and handed back unchanged by getIsNeedLogin; the code
     * here gives no meaning to any particular value.
     */
    public int isNeedLogin;

    public String trainingCampId;


    /**
     * The numeric id and the string id_str are separate fields; nothing in this class keeps them
     * in step, so setting one leaves the other at 0 or null.
     */
    public int id;
    public String id_str;


    public long programId;
    public long albumId;
    public long fragmentId;
    public int categoryId;
    public int bookId;
    public String ebookId;
    public String bookListId;
    public int pageIndex;
    public String coverImageUrl;
    public String name;

    //会员音频解锁
    public long giftCardId;
    /**
     * The gift-card id, index and code are three independent fields; a caller that needs all three
     * must fill each one itself.
     */
    public int giftCardIndex;
    public String giftCardCode;

    /**
     * H5类型
     */
    public String webType;

    public String wechatNumber;
    public String mainBusinessTitle;
    /**
     * 评论ID
     */
    public String commentId;

    /**
     * 大学跳转详情
     */
    public long collectionIndex;

    /**
     * 电子书详情跳转
     */
    public String freeBookListId;

    //首页收藏跳转
    public String resourceUrl;

    /**
     * 图文零碎专辑id
     */
    public String imageTextListId;
    /**
     * 图文零碎文章id
     */
    public String imageTextId;

    //目标跳转页面  view=detail 详情  view=list 列表
    public String view;
    //值 书籍 影像专辑 听单 图文笔记
    public String value;
    //op=in_app，跳转app内相应列表，如op=in_app，value:book跳到ebook列表页
    //op=out_app，跳转app外相应详情页，如op=out_app，value:book跳到ebook原文详情页
    public String op;
    //入口id，（如u.from=j2b_trial_newuser，，根据from标识判断转跳去的是哪里）
    public String from;
    //H5链接
    public String reviewUrl;

    //渠道返回
    //分享主标题
    public String shareTitle;
    //分享副标题
    public String shareDescription;
    //分享图标
    public String shareImage;
    //分享链接
    public String shareLink;

    //发送通知得标题
    public String notificationTitle;
    //发送通知得内容
    public String notificationContent;
    //是否记录用户行为0-不记录，1-记录
    public int isShare;
    //渠道记录id
    public int transId;
    //渠道得id
    public long advertisingId;

    //消息页不显示的渠道行为
    public boolean share;
    /**
     * The getter for this boolean is named getIsNewUser, not isNewUser, so bean-style tools will
     * see a property named isNewUser.
     */
    public boolean isNewUser;

    //足迹跳转 pro:课程，col：合集，his：历史文章
    public String noteId;
    public String historyArticleId;

    /**
     * A long id, unlike invoiceId, which is an int.
     */
    public long trialCodeId;

    public int invoiceId;

    public String eventId;

    public String orderId;

    /**
     * Like the getters below, this returns the raw field; no getter in this class converts null to
     * an empty string, so callers must null-check string values.
     */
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

    public String getFrom() {
        return from;
    }

    public String getGiftCardCode() {
        return giftCardCode;
    }

    public long getGiftCardId() {
        return giftCardId;
    }

    public int getGiftCardIndex() {
        return giftCardIndex;
    }

    public String getHistoryArticleId() {
        return historyArticleId;
    }

    public int getId() {
        return id;
    }

    public String getId_str() {
        return id_str;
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

    public boolean getIsNewUser() {
        return isNewUser;
    }

    /**
     * isShare is an int record flag and is distinct from the boolean share read by getShare; they
     * are not linked, so changing one does not affect the other.
     */
    public int getIsShare() {
        return isShare;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMainBusinessTitle() {
        return mainBusinessTitle;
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
     * Reads the boolean field share, not the int isShare served by getIsShare.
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

    public String getTrainingCampId() {
        return trainingCampId;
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

    /**
     * The only setter in the class; all other fields are written by direct assignment.
     */
    public void setTrainingCampId(String trainingCampId) {
        this.trainingCampId = trainingCampId;
    }
}
