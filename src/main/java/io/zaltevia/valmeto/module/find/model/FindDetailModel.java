/*
 * Holds the data of one find detail entry on top of DetailBaseModel: ids, titles, publish time,
 * media URLs, counters, like and favourite flags, share data, related resources and nested parent,
 * classify and publisher objects. Getters turn a null string into "" and a null relation list into
 * a new empty list. publishTimeStr and the nested objects are returned as stored and may be null.
 * Nothing is validated or derived, so each value is exactly what was last set.
 */
package io.zaltevia.valmeto.module.find.model;

import io.zaltevia.lib.basic.model.FindClassifyModel;
import io.zaltevia.lib.basic.model.FindParentModel;
import io.zaltevia.lib.basic.model.FindPublisherInfoModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailBaseModel;

import java.util.ArrayList;
import java.util.List;

public class FindDetailModel extends DetailBaseModel {
    /**
     * Read back as "" while unset.
     */
    private String resourceId; //资源id

    private FindParentModel parent;

    private String infoTitle;

    private String infoSubTitle;

    /**
     * Raw value with no conversion here; publishTimeStr is a separate field that this class never
     * derives from it.
     */
    private long publishTime; //发布时间

    /**
     * An int code with no constants defined in this class, 0 while unset.
     */
    private int infoType; //列表类型

    private long infoMediaLength; //媒体时长

    private int commentCount;

    /**
     * shareCount and playCount are long while commentCount, likeCount and favoriteCount are int,
     * so copying between them needs widening or narrowing.
     */
    private long shareCount;

    private int likeCount; //点赞数量

    private long playCount;

    private String infoMediaUrl;

    private String infoVideoMediaUrl;

    private String shareUrl; //分享的链接

    private String shareImgUrl; // 分享时需要的图片

    /**
     * Read and written only through get/setInfoFindRelationModelResource, whose names differ from
     * this field's name; anything that maps by field name must use infoRelationResource.
     */
    private List<FindRelationModel> infoRelationResource;

    private FindClassifyModel classify;
    private int fileSize;
    private int favoriteCount;
    /**
     * Separate from publisherLikeStatus; each flag has its own getter and setter and neither
     * changes the other.
     */
    private boolean likeStatus; // 用户是否点赞
    private boolean userFavoriteStatus;
    private boolean publisherLikeStatus;
    private String publishTimeStr;
    private FindPublisherInfoModel publisherInfo;
    /**
     * The only field that toString leaves out.
     */
    private String infoContent;
    private boolean everyDayRecommandStatus;

    public FindClassifyModel getClassify() {
        return classify;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Returns "" instead of null; resource id, titles, media URLs and share fields follow the same
     * rule, but publishTimeStr does not.
     */
    public String getInfoContent() {
        return infoContent == null ? "" : infoContent;
    }

    /**
     * When no list is stored, a fresh empty list is returned and not kept, so items added to it
     * never reach this model; otherwise the stored list itself comes back and changes to it do.
     */
    public List<FindRelationModel> getInfoFindRelationModelResource() {
        if (infoRelationResource == null) {
            return new ArrayList<>();
        }
        return infoRelationResource;
    }

    public long getInfoMediaLength() {
        return infoMediaLength;
    }

    public String getInfoMediaUrl() {
        return infoMediaUrl == null ? "" : infoMediaUrl;
    }

    public String getInfoSubTitle() {
        return infoSubTitle == null ? "" : infoSubTitle;
    }

    public String getInfoTitle() {
        return infoTitle == null ? "" : infoTitle;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getInfoVideoMediaUrl() {
        return infoVideoMediaUrl == null ? "" : infoVideoMediaUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Returned as stored and may be null, as with classify and publisherInfo.
     */
    public FindParentModel getParent() {
        return parent;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    /**
     * Unlike the other string getters this can return null.
     */
    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    public String getResourceId() {
        return resourceId == null ? "" : resourceId;
    }

    public long getShareCount() {
        return shareCount;
    }

    public String getShareImgUrl() {
        return shareImgUrl == null ? "" : shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public boolean isEveryDayRecommandStatus() {
        return everyDayRecommandStatus;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public boolean isPublisherLikeStatus() {
        return publisherLikeStatus;
    }

    public boolean isUserFavoriteStatus() {
        return userFavoriteStatus;
    }

    public void setClassify(FindClassifyModel classify) {
        this.classify = classify;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setEveryDayRecommandStatus(boolean everyDayRecommandStatus) {
        this.everyDayRecommandStatus = everyDayRecommandStatus;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through the getter.
     */
    public void setInfoFindRelationModelResource(List<FindRelationModel> infoFindRelationModelResource) {
        this.infoRelationResource = infoFindRelationModelResource;
    }

    public void setInfoMediaLength(long infoMediaLength) {
        this.infoMediaLength = infoMediaLength;
    }

    public void setInfoMediaUrl(String infoMediaUrl) {
        this.infoMediaUrl = infoMediaUrl;
    }

    public void setInfoSubTitle(String infoSubTitle) {
        this.infoSubTitle = infoSubTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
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

    public void setParent(FindParentModel parent) {
        this.parent = parent;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public void setPublisherInfo(FindPublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public void setPublisherLikeStatus(boolean publisherLikeStatus) {
        this.publisherLikeStatus = publisherLikeStatus;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserFavoriteStatus(boolean userFavoriteStatus) {
        this.userFavoriteStatus = userFavoriteStatus;
    }

    /**
     * Reads the raw fields, so unset strings print as null rather than the "" the getters return,
     * and the relation list is labelled mInfoFindRelationModelResource.
     */
    @Override
    public String toString() {
        return new StringBuffer("FindDetailModel{")
                .append("classify=").append(classify)
                .append(", everyDayRecommandStatus=").append(everyDayRecommandStatus)
                .append(", resourceId='").append(resourceId).append('\'')
                .append(", parent=").append(parent)
                .append(", mInfoFindRelationModelResource=").append(infoRelationResource)
                .append(", infoTitle='").append(infoTitle).append('\'')
                .append(", infoSubTitle='").append(infoSubTitle).append('\'')
                .append(", publishTime=").append(publishTime)
                .append(", infoType=").append(infoType)
                .append(", infoMediaLength=").append(infoMediaLength)
                .append(", commentCount=").append(commentCount)
                .append(", shareCount=").append(shareCount)
                .append(", likeCount=").append(likeCount)
                .append(", playCount=").append(playCount)
                .append(", infoMediaUrl='").append(infoMediaUrl).append('\'')
                .append(", infoVideoMediaUrl='").append(infoVideoMediaUrl).append('\'')
                .append(", shareUrl='").append(shareUrl).append('\'')
                .append(", shareImgUrl='").append(shareImgUrl).append('\'')
                .append(", fileSize=").append(fileSize)
                .append(", favoriteCount=").append(favoriteCount)
                .append(", likeStatus=").append(likeStatus)
                .append(", userFavoriteStatus=").append(userFavoriteStatus)
                .append(", publisherLikeStatus=").append(publisherLikeStatus)
                .append(", publishTimeStr='").append(publishTimeStr).append('\'')
                .append(", publisherInfo=").append(publisherInfo)
                .append('}').toString();
    }
}
