/*
 * Holds one entry of a find or info list as a mutable bean that only stores and returns values,
 * with a getter and setter pair for every field and no checks, defaults or derived values. It
 * extends BaseResponseModel, so it can be passed wherever that base type is expected. Reference
 * fields (strings, the image model, the image list and the publisher info) start as null and are
 * returned exactly as stored, so callers must handle null themselves. Numeric fields read as 0 and
 * likeStatus as false when never set.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.FindPublisherInfoModel;

import io.zaltevia.lib.basic.model.JavaImageModel;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class FindInfoListModel extends BaseResponseModel {

    /**
     * Book fields sit next to user and info fields in one flat object. bookId is a long, so ids
     * above the int range fit here, while the book texts are plain strings whose getters do not
     * turn null into "".
     */
    private String bookAuthor;
    private long bookId;
    private String bookImg;
    private String bookName;
    private String bookSummary;
    private String classifyId;
    /**
     * The counters commentCount, likeCount, playCount, repliedCount and shareCount are int, so
     * they cannot hold more than 2,147,483,647. Each reads as 0 when unset.
     */
    private int commentCount;
    private String content;
    /**
     * A single image model, whereas imageUrl holds a list of the same type. Both are null until
     * set.
     */
    private JavaImageModel doubleImageUrl;
    private long fragmentId;
    /**
     * setImageUrl stores the list reference it is given and getImageUrl returns that same
     * reference. A change made through either reference is seen through the other.
     */
    private List<JavaImageModel> imageUrl;
    private int infoMediaLength;
    private String infoSubTitle;
    private String infoTitle;
    /**
     * infoVideoMediaSize and infoMediaLength are int with no checked range.
     */
    private int infoVideoMediaSize;
    private String infoVideoMediaUrl;
    private int likeCount;
    /**
     * Read through isLikeStatus rather than a get-prefixed getter. It is false until set.
     */
    private boolean likeStatus;
    private String noteId;
    private int playCount;
    /**
     * publishTime is a long and stays 0 if it is never set.
     */
    private long publishTime;
    private FindPublisherInfoModel publisherInfo;
    private int repliedCount;
    private String resourceId;
    private int shareCount;
    private String shareImageUrl;
    private String shareUrl;
    /**
     * A plain int with no range check; it is 0 when never set.
     */
    private int templateType;
    private String userAvator;
    private long userId;
    private String userImg;
    private String userName;


    public String getBookAuthor() {
        return this.bookAuthor;
    }

    public long getBookId() {
        return this.bookId;
    }

    public String getBookImg() {
        return this.bookImg;
    }

    public String getBookName() {
        return this.bookName;
    }

    public String getBookSummary() {
        return this.bookSummary;
    }

    public String getClassifyId() {
        return this.classifyId;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getContent() {
        return this.content;
    }

    public JavaImageModel getDoubleImageUrl() {
        return this.doubleImageUrl;
    }

    public long getFragmentId() {
        return this.fragmentId;
    }

    public List<JavaImageModel> getImageUrl() {
        return this.imageUrl;
    }

    public int getInfoMediaLength() {
        return this.infoMediaLength;
    }

    public String getInfoSubTitle() {
        return this.infoSubTitle;
    }

    public String getInfoTitle() {
        return this.infoTitle;
    }

    public int getInfoVideoMediaSize() {
        return this.infoVideoMediaSize;
    }

    public String getInfoVideoMediaUrl() {
        return this.infoVideoMediaUrl;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public String getNoteId() {
        return this.noteId;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public FindPublisherInfoModel getPublisherInfo() {
        return this.publisherInfo;
    }

    public int getRepliedCount() {
        return this.repliedCount;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public int getShareCount() {
        return this.shareCount;
    }

    public String getShareImageUrl() {
        return this.shareImageUrl;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    public String getUserAvator() {
        return this.userAvator;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getUserImg() {
        return this.userImg;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * The boolean getter uses the is prefix, so code looking for getLikeStatus will not find it.
     */
    public boolean isLikeStatus() {
        return this.likeStatus;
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

    /**
     * Accepts null, and getImageUrl then returns null, so iterate only after a null check.
     */
    public void setImageUrl(List<JavaImageModel> imageUrl) {
        this.imageUrl = imageUrl;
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

    /**
     * Not tied to likeStatus: changing one leaves the other as it was, so a caller toggling a like
     * must update both.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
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

    public void setRepliedCount(int repliedCount) {
        this.repliedCount = repliedCount;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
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
