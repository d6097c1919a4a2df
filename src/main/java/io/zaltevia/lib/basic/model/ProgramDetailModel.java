/*
 * Holds the detail data for one program, together with album, author, media, sharing, purchase and
 * statistics fields, on top of what DetailBaseModel provides. Data flows in through the setters,
 * and the getters return it with null-safe defaults: string getters turn null into "", the two
 * list getters turn null into a new empty ArrayList, and primitive getters return the stored
 * value. getAdvertising and getVideoCoverUrl return their fields unchanged and can yield null.
 * toString reads the raw fields, so any unset value shows as "null" there, not as the getters'
 * defaults.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.api.DetailOtherContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：课程详情类
 */
public class ProgramDetailModel extends DetailBaseModel {
    //课程id
    private long programId;
    //类型
    private int type;
    //标题
    private String title;
    //摘要
    private String summary;
    //封面图
    private String titleImageUrl;
    /**
     * Like the other string fields in this class, it may stay null; getMediaImageUrl hides that by
     * returning "".
     */
    private String mediaImageUrl;
    private String authorName;

    private String authorAvatar;

    /**
     * programPublishTime and publishTime (below) are two separately set longs; no code here
     * derives one from the other.
     */
    private long programPublishTime;
    private int totalPublishNo;

    private String content;

    /**
     * sharable only holds a flag; the share image and link below are filled and read independently
     * of it.
     */
    private boolean sharable;
    private String shareImageUrl;
    private String shareLink;

    private int likeCount;
    /**
     * The getter is isFavorite and the setter is setFavorite, so the bean property name is
     * favorite, not isFavorite; isLiked and isBuyed follow the same pattern.
     */
    private boolean isFavorite;

    private int favoriteCount;

    private String categoryName;

    private boolean isLiked;

    private long albumId;
    private String albumName;
    private String albumAuthorName;
    private String albumCoverUrl;

    private int categoryType;

    /**
     * trial and free are independent flags; nothing here prevents both from being true or ties
     * them to trialDuration.
     */
    private boolean trial;
    private boolean free;

    private long fragmentId;

    private long publishTime;
    private long duration;
    private long trialDuration;
    private long lastUpdateTime;
    private int programReadCount;
    private int albumReadCount;
    private boolean disabled;
    private int categoryNo;
    /**
     * Typed as Object with no null default in its getter, so callers must check its runtime type
     * and handle null themselves.
     */
    private Object advertising;

    private boolean isBuyed;
    /**
     * Both lists may be null here; the getters substitute an empty list on read but never store it
     * back.
     */
    private List<String> mediaUrls;
    private List<DetailOtherContentModel> otherProgramContents;
    private int commentCount;
    private int mediaFilesize;


    /**
     * The one Object-typed getter; it returns the stored reference, null included.
     */
    public Object getAdvertising() {
        return advertising;
    }

    public String getAlbumAuthorName() {
        // Returns "" when the field is null, so UI code can bind the result straight to text
        // without a null check; the string getters below use the same ternary.
        return albumAuthorName == null ? "" : albumAuthorName;
    }

    public String getAlbumCoverUrl() {
        return albumCoverUrl == null ? "" : albumCoverUrl;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName == null ? "" : albumName;
    }

    public int getAlbumReadCount() {
        return albumReadCount;
    }

    public String getAuthorAvatar() {
        return authorAvatar == null ? "" : authorAvatar;
    }

    public String getAuthorName() {
        return authorName == null ? "" : authorName;
    }

    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public int getCategoryNo() {
        return categoryNo;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public long getDuration() {
        return duration;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getMediaFilesize() {
        return mediaFilesize;
    }

    public String getMediaImageUrl() {
        return mediaImageUrl == null ? "" : mediaImageUrl;
    }

    public List<String> getMediaUrls() {
        // When mediaUrls is null, each call returns a new empty list that is not kept, so adding
        // to it changes nothing in the model. When the field is set, the stored list itself is
        // returned, and edits to it do show up in the model.
        return mediaUrls == null ? new ArrayList<String>() : mediaUrls;
    }

    public List<DetailOtherContentModel> getOtherProgramContents() {
        // Same rule as getMediaUrls: a new, unattached empty list when the field is null, or the
        // live stored list when it is not.
        return otherProgramContents == null ? new ArrayList<DetailOtherContentModel>() : otherProgramContents;
    }

    public long getProgramId() {
        return programId;
    }

    public long getProgramPublishTime() {
        return programPublishTime;
    }

    public int getProgramReadCount() {
        return programReadCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getShareImageUrl() {
        return shareImageUrl == null ? "" : shareImageUrl;
    }

    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl == null ? "" : titleImageUrl;
    }

    public int getTotalPublishNo() {
        return totalPublishNo;
    }

    public long getTrialDuration() {
        return trialDuration;
    }

    public int getType() {
        return type;
    }


    /**
     * Exposes the isBuyed field under the boolean getter form; setBuyed is its setter.
     */
    public boolean isBuyed() {
        return isBuyed;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isSharable() {
        return sharable;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setAdvertising(Object advertising) {
        this.advertising = advertising;
    }

    public void setAlbumAuthorName(String albumAuthorName) {
        this.albumAuthorName = albumAuthorName;
    }

    public void setAlbumCoverUrl(String albumCoverUrl) {
        this.albumCoverUrl = albumCoverUrl;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumReadCount(int albumReadCount) {
        this.albumReadCount = albumReadCount;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * The parameter is named buyed, so the field can be assigned without a this. qualifier;
     * renaming the parameter to isBuyed would make this a self-assignment that leaves the field
     * unchanged.
     */
    public void setBuyed(boolean buyed) {
        isBuyed = buyed;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNo(int categoryNo) {
        this.categoryNo = categoryNo;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The same pattern as setBuyed: the parameter name differs from the field isFavorite, so the
     * bare assignment reaches the field.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setMediaFilesize(int mediaFilesize) {
        this.mediaFilesize = mediaFilesize;
    }

    public void setMediaImageUrl(String mediaImageUrl) {
        this.mediaImageUrl = mediaImageUrl;
    }

    /**
     * Stores the caller's list reference as is; passing null is allowed, because getMediaUrls
     * converts it to an empty list on read.
     */
    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public void setOtherProgramContents(List<DetailOtherContentModel> otherProgramContents) {
        this.otherProgramContents = otherProgramContents;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setProgramPublishTime(long programPublishTime) {
        this.programPublishTime = programPublishTime;
    }

    public void setProgramReadCount(int programReadCount) {
        this.programReadCount = programReadCount;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setTotalPublishNo(int totalPublishNo) {
        this.totalPublishNo = totalPublishNo;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setTrialDuration(long trialDuration) {
        this.trialDuration = trialDuration;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared after the other members but a normal instance field; getVideoCoverUrl returns it
     * without the "" default the other string getters apply.
     */
    private String videoCoverUrl;

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }


    @Override
    public String toString() {
        // Builds the text from raw field values, so null strings print as null inside quotes, such
        // as title='null', while the getters would give "". Strings are wrapped in single quotes
        // and lists are appended through their own toString.
        return new StringBuffer("ProgramDetailModel{")
                .append("fragmentId=").append(fragmentId)
                .append(", albumId=").append(albumId)
                .append(", albumName='").append(albumName).append('\'')
                .append(", albumAuthorName='").append(albumAuthorName).append('\'')
                .append(", totalPublishNo=").append(totalPublishNo)
                .append(", categoryType=").append(categoryType)
                .append(", isBuyed=").append(isBuyed)
                .append(", programId=").append(programId)
                .append(", type=").append(type)
                .append(", title='").append(title).append('\'')
                .append(", summary='").append(summary).append('\'')
                .append(", titleImageUrl='").append(titleImageUrl).append('\'')
                .append(", mediaImageUrl='").append(mediaImageUrl).append('\'')
                .append(", authorName='").append(authorName).append('\'')
                .append(", authorAvatar='").append(authorAvatar).append('\'')
                .append(", mediaUrls=").append(mediaUrls)
                .append(", albumCoverUrl='").append(albumCoverUrl).append('\'')
                .append(", otherProgramContents=").append(otherProgramContents)
                .append(", commentCount=").append(commentCount)
                .append(", likeCount=").append(likeCount)
                .append(", isFavorite=").append(isFavorite)
                .append(", isLiked=").append(isLiked)
                .append(", favoriteCount=").append(favoriteCount)
                .append(", sharable=").append(sharable)
                .append(", shareImageUrl='").append(shareImageUrl).append('\'')
                .append(", shareLink='").append(shareLink).append('\'')
                .append(", trial=").append(trial)
                .append(", free=").append(free)
                .append(", mediaFilesize=").append(mediaFilesize)
                .append(", lastUpdateTime=").append(lastUpdateTime)
                .append(", publishTime=").append(publishTime)
                .append(", programPublishTime=").append(programPublishTime)
                .append(", duration=").append(duration)
                .append(", trialDuration=").append(trialDuration)
                .append(", albumReadCount=").append(albumReadCount)
                .append(", programReadCount=").append(programReadCount)
                .append(", disabled=").append(disabled)
                .append(", categoryNo=").append(categoryNo)
                .append(", categoryName='").append(categoryName).append('\'')
                .append(", advertising=").append(advertising)
                .append('}').toString();
    }
}
