/*
 * Holds one content item as a plain serializable bean: titles, body text, media and video URLs,
 * share links, counters for plays, likes, comments, shares and favorites, and two per-item flags.
 * The nested Parent, Relation and Classify records carry a parent classification, a list of
 * related resources and the item's own classification. Every field keeps Java's default (null, 0
 * or false) until a setter or a deserializer fills it. No getter computes or checks anything.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so do the three nested records, so the whole object graph can go
 * through Java serialization.
 */
public class FindContentModel implements Serializable {

    /**
     * Kept as long, like playCount and infoMediaLength, while likeCount, commentCount and
     * favoriteCount are int, so only the long counters hold values past Integer.MAX_VALUE.
     */
    private long shareCount;

    public List<Relation> getInfoRelationResource() {
        return infoRelationResource;
    }

    private List<Relation> infoRelationResource;

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getInfoRelationResource; null is accepted and returned as is.
     */
    public void setInfoRelationResource(List<Relation> infoRelationResource) {
        this.infoRelationResource = infoRelationResource;
    }

    private Classify classify;



    /**
     * Stored as int, so it holds values only up to Integer.MAX_VALUE, unlike the long
     * infoMediaLength.
     */
    private int fileSize;//文件大小

    public Classify getClassify() {
        return classify;
    }

    public void setClassify(Classify classify) {
        this.classify = classify;
    }

    public boolean isEveryDayRecommandStatus() {
        return everyDayRecommandStatus;
    }

    public void setEveryDayRecommandStatus(boolean everyDayRecommandStatus) {
        this.everyDayRecommandStatus = everyDayRecommandStatus;
    }

    private String resourceId;

    private boolean everyDayRecommandStatus;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    private Parent parent;

    public Parent getParent() {
        return parent;
    }

    public void setParent(Parent parent) {
        this.parent = parent;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoSubTitle() {
        return infoSubTitle;
    }

    public void setInfoSubTitle(String infoSubTitle) {
        this.infoSubTitle = infoSubTitle;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public long getInfoMediaLength() {
        return infoMediaLength;
    }

    public void setInfoMediaLength(long infoMediaLength) {
        this.infoMediaLength = infoMediaLength;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public String getInfoMediaUrl() {
        return infoMediaUrl;
    }

    public void setInfoMediaUrl(String infoMediaUrl) {
        this.infoMediaUrl = infoMediaUrl;
    }

    public String getInfoVideoMediaUrl() {
        return infoVideoMediaUrl;
    }

    public void setInfoVideoMediaUrl(String infoVideoMediaUrl) {
        this.infoVideoMediaUrl = infoVideoMediaUrl;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public boolean isUserFavoriteStatus() {
        return userFavoriteStatus;
    }

    public void setUserFavoriteStatus(boolean userFavoriteStatus) {
        this.userFavoriteStatus = userFavoriteStatus;
    }

    private String shareImgUrl;
    private String shareUrl;
    private String infoContent;
    private String infoVideoMediaUrl;
    private String infoMediaUrl;
    private long playCount;
    private int likeCount;
    private long infoMediaLength;
    private int infoType;
    private long publishTime;
private int favoriteCount;

    /**
     * Flags and counts are independent fields: setLikeStatus does not touch likeCount and
     * setUserFavoriteStatus does not touch favoriteCount, so a caller must update both.
     */
    private boolean likeStatus;

    private boolean userFavoriteStatus;

    private String infoSubTitle;
    private String infoTitle;
    private int commentCount;

    /**
     * Public-field record with an id and a classifyName; it is static, so it can be created and
     * serialized without an enclosing FindContentModel.
     */
    public static class Parent implements Serializable {

        public String id;
        public String classifyName;

    }

    /**
     * Element type of infoRelationResource; its int fields read 0 whenever they are not filled.
     */
    public static class Relation implements Serializable {

        public String subTitle;

        public String relationId;
        public String title;
        public String homePageImgUrl;
        public int type;
        public int totalCount;
        public int readCountTotal;
        public String author;
    }

    /**
     * Unlike Parent and Relation, this nested class is not static, so each instance holds a hidden
     * reference to an enclosing FindContentModel, is created with outer.new Classify(), and takes
     * that outer object with it when serialized.
     */
    public class Classify implements Serializable {
        public String id;
        public String classifyName;
        public String largeImageUrl;
        public String imageUrl;


    }
}
