/*
 * Holds the data for one program detail, with album, author, media, counters, sharing and timing
 * fields added to those of DetailBaseModel. Getters for strings and lists never return null: a
 * missing string reads as "", and a missing list reads as a new empty list. The type value decides
 * which media component ProgramDetailComponentManager puts into the component list. toString
 * prints the raw fields instead, so null values show there as null.
 */
package io.zaltevia.valmeto.module.knowledgemarket.model;

import io.zaltevia.valmeto.module.base.detail.model.DetailBaseModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOtherContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no constructor, so each field starts at its Java default (0, false or null) until a
 * setter assigns it.
 */
public class ProgramDetailModel extends DetailBaseModel {

    private long fragmentId;
    private long albumId;
    private String albumName;//专辑名称
    private String albumAuthorName;//专辑作者名字
    private int totalPublishNo;
    private int categoryType;
    private boolean isBuyed;//是否已经购买
    private long programId;//节目id

    /**
     * Only 2 and 3 add a media component. The default 0 and any other value give a detail with no
     * audio or video component.
     */
    private int type;//类型 2 音频 3 视频
    private String title;
    private String summary;
    private String titleImageUrl;
    private String mediaImageUrl;
    private String authorName;
    private String authorAvatar;
    /**
     * This may stay null. getMediaUrls then gives an empty list in its place.
     */
    private List<String> mediaUrls;
    private String albumCoverUrl;

    private List<DetailOtherContentModel> otherProgramContents;

    /**
     * These counters are separate from the isLiked and isFavorite flags. Changing a flag does not
     * change its count, so a caller that toggles a like must update both.
     */
    private int commentCount;
    private int likeCount;
    private boolean isFavorite;
    private boolean isLiked;
    private int favoriteCount;

    private boolean sharable;
    private String shareImageUrl;
    private String shareLink;

    private boolean trial;
    private boolean free;
    private int mediaFilesize;
    private long lastUpdateTime;
    private long publishTime;
    private long programPublishTime;
    private String content;
    private long duration;//总时长
    private long trialDuration;//试听时长

    private int albumReadCount;
    private int programReadCount;

    /**
     * Kept as a plain Object, so a caller has to cast it to whatever type it expects.
     */
    private Object advertising;
    private boolean disabled;

    private int categoryNo;
    private String categoryName;

    public Object getAdvertising() {
        return advertising;
    }

    public String getAlbumAuthorName() {
        // A null name reads as "", so callers can call length() or isEmpty() without a null check.
        // Setting null and setting "" read back the same.
        return albumAuthorName == null? "" : albumAuthorName;
    }

    public String getAlbumCoverUrl() {
        return albumCoverUrl == null? "" : albumCoverUrl;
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
        return authorAvatar == null? "" : authorAvatar;
    }

    public String getAuthorName() {
        return authorName == null? "" : authorName;
    }

    public String getCategoryName() {
        return categoryName == null? "" : categoryName;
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
        return content == null? "" : content;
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
        return mediaImageUrl == null? "" : mediaImageUrl;
    }

    public List<String> getMediaUrls() {
        // When the field is null, each call returns a new list, so anything added to it is not
        // kept in the model. When the field is set, the stored list itself comes back, and changes
        // to it do change the model.
        return mediaUrls == null? new ArrayList<String>() : mediaUrls;
    }

    public List<DetailOtherContentModel> getOtherProgramContents() {
        // Works like getMediaUrls: a fresh empty list when the field is null, and the stored list
        // itself otherwise.
        return otherProgramContents == null? new ArrayList<DetailOtherContentModel>() : otherProgramContents;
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
        return shareImageUrl == null? "" : shareImageUrl;
    }

    public String getShareLink() {
        return shareLink == null? "" : shareLink;
    }

    public String getSummary() {
        return summary == null? "" : summary;
    }

    public String getTitle() {
        return title == null? "" : title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl == null? "" : titleImageUrl;
    }

    public int getTotalPublishNo() {
        return totalPublishNo;
    }

    public long getTrialDuration() {
        return trialDuration;
    }

    public int getType() {
        // ProgramDetailComponentManager.parseComponentTypes reads this value to choose the audio
        // (3) or video (4) component.
        return type;
    }

    public boolean isBuyed() {
        // The boolean fields carry an "is" prefix, while their setters (setBuyed, setFavorite,
        // setLiked) drop it. Each setter writes straight to the prefixed field.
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

    public void setFavorite(boolean favorite) {
        // Sets only the flag. favoriteCount keeps its old value until setFavoriteCount is called.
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
        // Sets only the flag. likeCount keeps its old value until setLikeCount is called.
        isLiked = liked;
    }

    public void setMediaFilesize(int mediaFilesize) {
        this.mediaFilesize = mediaFilesize;
    }

    public void setMediaImageUrl(String mediaImageUrl) {
        this.mediaImageUrl = mediaImageUrl;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        // Stores the reference it is given, so later changes to that list show through
        // getMediaUrls. Passing null is allowed, and the getter makes up for it.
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
        // Set this before parseComponentTypes runs, because that call reads the value only once.
        this.type = type;
    }

    @Override
    public String toString() {
        return "ProgramDetailModel{" +
                "fragmentId=" + fragmentId +
                ", albumId=" + albumId +
                ", albumName='" + albumName + '\'' +
                ", albumAuthorName='" + albumAuthorName + '\'' +
                ", totalPublishNo=" + totalPublishNo +
                ", categoryType=" + categoryType +
                ", isBuyed=" + isBuyed +
                ", programId=" + programId +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", titleImageUrl='" + titleImageUrl + '\'' +
                ", mediaImageUrl='" + mediaImageUrl + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authorAvatar='" + authorAvatar + '\'' +
                ", mediaUrls=" + mediaUrls +
                ", albumCoverUrl='" + albumCoverUrl + '\'' +
                ", otherProgramContents=" + otherProgramContents +
                ", commentCount=" + commentCount +
                ", likeCount=" + likeCount +
                ", isFavorite=" + isFavorite +
                ", isLiked=" + isLiked +
                ", favoriteCount=" + favoriteCount +
                ", sharable=" + sharable +
                ", shareImageUrl='" + shareImageUrl + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", trial=" + trial +
                ", free=" + free +
                ", mediaFilesize=" + mediaFilesize +
                ", lastUpdateTime=" + lastUpdateTime +
                ", publishTime=" + publishTime +
                ", programPublishTime=" + programPublishTime +
                ", duration=" + duration +
                ", trialDuration=" + trialDuration +
                ", albumReadCount=" + albumReadCount +
                ", programReadCount=" + programReadCount +
                ", disabled=" + disabled +
                ", categoryNo=" + categoryNo +
                ", categoryName='" + categoryName + '\'' +
                ", advertising=" + advertising +
                '}';
    }
}
