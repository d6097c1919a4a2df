/*
 * Response bean for one entry of an information list, holding the entry's template, author
 * details, counters, media, images, a linked book and the publisher info. Apart from
 * getSourceText, each accessor reads or writes its field directly with no null handling, so string
 * and list getters can return null and callers must check. getSourceText turns the numeric source
 * into a fixed label: SOURECE_TYPE_BOOK (1) and SOURCE_TYPE_FEIFAN (4) each map to their own text,
 * and any other value gives "". The counters are plain ints or longs with no bounds kept, and
 * nothing here ties one field's value to another's.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class FindInfoListModel extends BaseResponseModel {

    /**
     * Stored as given; no codes for it are defined in this class.
     */
    private int  templateType;
    private long id;
    private String title;
    private String sectionName;
    private String userName;
    /**
     * Kept separate from userAvator; no accessor links the two.
     */
    private String userImg;
    private String userAvator;
    private long userId;
    /**
     * A long, while the other counters below are ints.
     */
    private long pv;
    private int commentCount;
    private int repliedCount;
    private int shareCount;
    private int likeCount;
    private boolean likeStatus;
    private boolean publisherLikeStatus;
    private long fragmentId;
    private long publishTime;
    /**
     * An int here, while FindDetailModel keeps playCount as a long.
     */
    private int playCount;
    private String shareImgUrl;
    private String shareUrl;
    private String infoTitle;
    private String infoSubTitle;
    private String infoVideoMediaUrl;
    /**
     * Int-sized, so it tops out at Integer.MAX_VALUE.
     */
    private int infoVideoMediaSize;
    /**
     * An int here, while FindDetailModel stores the same idea as a long.
     */
    private int infoMediaLength;

    private String resourceId;
    /**
     * Kept separate from infoContent; no accessor copies one into the other.
     */
    private String content;


    /**
     * A list of JavaImageModel, while doubleImageUrl below holds a single image.
     */
    private List<JavaImageModel> imageUrl;
    private String infoContent;
    private JavaImageModel doubleImageUrl;
    private long bookId;
    /** 来源，1：图书，4非凡精读 **/
    private int source;
    private String bookName;
    private String bookImg;
    private String bookSummary;
    private String bookAuthor;
    /**
     * A String here, unlike the long ids above.
     */
    private String classifyId;
    /**
     * Stored as given; no constants for it exist in this class.
     */
    private int style;

    /**
     * Can be null; getPublisherInfo returns it as is.
     */
    private FindPublisherInfoModel publisherInfo;

    public String getSourceText() {
        // Compares source with the constants declared below. Example: 4 matches SOURCE_TYPE_FEIFAN
        // and returns its label, while 0, the default when source was never set, falls to default
        // and returns "".
        switch (source) {
            case SOURECE_TYPE_BOOK:
                return "来自青松讲堂想法";
            case SOURCE_TYPE_FEIFAN:
                return "来自非凡精读想法";
            // Covers every code other than 1 and 4, so the method never returns null.
            default:
                return "";
        }
    }

    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    /**来源类型**/
    /** 图书 **/
    public static final int SOURECE_TYPE_BOOK = 1;
    /** 非凡精读 **/
    public static final int SOURCE_TYPE_FEIFAN = 4;

    /**
     * A String id, unlike the long fragmentId and bookId.
     */
    private String noteId;
    /** 用来保存个人笔记的 **/
    private List<String> noteImages;

    public String getBookAuthor() {
        return bookAuthor;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookImg() {
        return bookImg;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public JavaImageModel getDoubleImageUrl() {
        return doubleImageUrl;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public long getId() {
        return id;
    }

    public List<JavaImageModel> getImageUrl() {
        // Can return null; no empty-list fallback.
        return imageUrl;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public int getInfoMediaLength() {
        return infoMediaLength;
    }

    public String getInfoSubTitle() {
        return infoSubTitle;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public int getInfoVideoMediaSize() {
        return infoVideoMediaSize;
    }

    public String getInfoVideoMediaUrl() {
        return infoVideoMediaUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNoteId() {
        return noteId;
    }

    public List<String> getNoteImages() {
        // Can return null; only the setter fills it.
        return noteImages;
    }

    public int getPlayCount() {
        return playCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getPv() {
        return pv;
    }

    public int getRepliedCount() {
        return repliedCount;
    }

    public String getResourceId() {
        // Returned raw, so it can be null, unlike FindDetailModel's getResourceId.
        return resourceId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSource() {
        // Raw code; getSourceText gives the label for it.
        return source;
    }

    public int getStyle() {
        return style;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAvator() {
        return userAvator;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public boolean isPublisherLikeStatus() {
        return publisherLikeStatus;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoubleImageUrl(JavaImageModel doubleImageUrl) {
        this.doubleImageUrl = doubleImageUrl;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(List<JavaImageModel> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public void setInfoMediaLength(int infoMediaLength) {
        this.infoMediaLength = infoMediaLength;
    }

    public void setInfoSubTitle(String infoSubTitle) {
        this.infoSubTitle = infoSubTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setInfoVideoMediaSize(int infoVideoMediaSize) {
        this.infoVideoMediaSize = infoVideoMediaSize;
    }

    public void setInfoVideoMediaUrl(String infoVideoMediaUrl) {
        this.infoVideoMediaUrl = infoVideoMediaUrl;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setNoteImages(List<String> noteImages) {
        this.noteImages = noteImages;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublisherInfo(FindPublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public void setPublisherLikeStatus(boolean publisherLikeStatus) {
        this.publisherLikeStatus = publisherLikeStatus;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public void setRepliedCount(int repliedCount) {
        this.repliedCount = repliedCount;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAvator(String userAvator) {
        this.userAvator = userAvator;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
