/*
 * Serializable bean for one content item: title, subtitle, video URL, image, publish time,
 * publisher and share data, plus like, comment, play and share counts. Every accessor reads or
 * writes one field directly, with no checks and no derived values. Unset strings and objects read
 * back as null, and unset numbers as zero or false. Like status and like count are separate
 * fields, so any caller that toggles a like must update both itself.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.FindPublisherInfoModel;
import io.zaltevia.lib.basic.model.JavaImageModel;

import java.io.Serializable;

public class DictionaryModel implements Serializable {

    private String infoSubTitle;
    private String infoTitle;
    private String infoVideoMediaUrl;
    /**
     * Holds a JavaImageModel object rather than a string, even though the name ends in Url.
     */
    private JavaImageModel imageUrl;
    /**
     * A long that is stored and returned unchanged; no unit or time zone is applied in this class.
     */
    private long publishTime;
    private FindPublisherInfoModel publisherInfo;
    private int commentCount;
    /**
     * likeStatus and likeCount are independent, and nothing here keeps the count in step when the
     * status flips, for example true with a count of 0.
     */
    private boolean likeStatus;
    private int likeCount;

    /**
     * shareUrl is reached through getShareLink and setShareLink, not through accessors named after
     * the field.
     */
    private String shareUrl;
    private String shareImgUrl;
    private String resourceId;
    private String classifyId;
    /**
     * Play count, share count, media length and media size are plain ints that read as 0 until
     * set.
     */
    private int playCount;
    private int shareCount;
    private int infoMediaLength;
    private int infoVideoMediaSize;



    /**
     * Returns the stored value as is, so an absent title comes back as null, not as an empty
     * string.
     */
    public String getInfoSubTitle() {
        return infoSubTitle;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoVideoMediaUrl() {
        return infoVideoMediaUrl;
    }

    public JavaImageModel getImageUrl() {
        return imageUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getInfoMediaLength() {
        return infoMediaLength;
    }

    public int getInfoVideoMediaSize() {
        return infoVideoMediaSize;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    /**
     * Reads the shareUrl field, even though the accessor's name differs from the field's.
     */
    public String getShareLink() {
        return shareUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    /**
     * Overwrites the count without any range check, so a negative value is kept as given.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setInfoSubTitle(String infoSubTitle) {
        this.infoSubTitle = infoSubTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setInfoVideoMediaUrl(String infoVideoMediaUrl) {
        this.infoVideoMediaUrl = infoVideoMediaUrl;
    }

    public void setImageUrl(JavaImageModel imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublisherInfo(FindPublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setInfoMediaLength(int infoMediaLength) {
        this.infoMediaLength = infoMediaLength;
    }

    public void setInfoVideoMediaSize(int infoVideoMediaSize) {
        this.infoVideoMediaSize = infoVideoMediaSize;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    /**
     * Writes shareUrl, the same field that getShareLink reads.
     */
    public void setShareLink(String shareLink) {
        this.shareUrl = shareLink;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }


}
