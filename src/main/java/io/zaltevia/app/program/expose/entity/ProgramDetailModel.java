/*
 * Holds the detail record of one program, filled through its setters, and maps it onto the
 * DetailBaseModel contract. Most String getters return "" for null and both list getters return a
 * fresh empty ArrayList, while getAdvertising and getVideoCoverUrl return the stored value as is.
 * The overrides at the end derive the base values from these fields: player cover and name from
 * the title image and title, classify names and display cover from the album, a fixed project type
 * of 1, and the unit and resource ids from the album, program and fragment ids.
 */
package io.zaltevia.app.program.expose.entity;

import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.util.ArrayList;
import java.util.List;

public class ProgramDetailModel extends DetailBaseModel {

    /**
     * Typed as Object, so its getter hands back whatever was set, with no default, and callers
     * must check the runtime type themselves.
     */
    private Object advertising;
    private String albumAuthorName;
    private String albumCoverUrl;
    private long albumId;
    private String albumName;
    private int albumReadCount;
    private String authorAvatar;
    private String authorName;
    private String categoryName;
    private int categoryNo;
    private int categoryType;
    private int commentCount;
    private String content;
    private boolean disabled;
    private int favoriteCount;
    private boolean free;
    private long fragmentId;
    /**
     * Read by isBuyed() and written by setBuyed(); the setters for isFavorite and isLiked likewise
     * drop the is prefix.
     */
    private boolean isBuyed;
    private boolean isFavorite;
    private boolean isLiked;
    private long lastUpdateTime;
    private int likeCount;
    private int mediaFilesize;
    private String mediaImageUrl;
    private List<String> mediaUrls;
    private List<DetailOtherContentModel> otherProgramContents;
    private long programId;
    private long programPublishTime;
    private int programReadCount;
    private long publishTime;
    private boolean sharable;
    private String shareImageUrl;
    private String shareLink;
    private String summary;
    private String title;
    private String titleImageUrl;
    private int totalPublishNo;
    private boolean trial;
    private int type;
    private String videoCoverUrl;

    public Object getAdvertising() {
        return advertising;
    }

    public String getAlbumAuthorName() {
        // Null becomes "" only on read, not on write, so the field itself can still hold null;
        // every other String getter here does the same except getVideoCoverUrl.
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
        // When the field is unset, each call builds a new empty list that is not stored, so adding
        // to it does not change this model; a list passed to setMediaUrls is kept and returned as
        // that same reference.
        return mediaUrls == null ? new ArrayList<>() : mediaUrls;
    }

    public List<DetailOtherContentModel> getOtherProgramContents() {
        // Same rule as getMediaUrls: a stored list is returned as is, and a null one yields a new
        // throwaway empty list.
        return otherProgramContents == null ? new ArrayList<>() : otherProgramContents;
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

    public int getType() {
        return type;
    }

    public String getVideoCoverUrl() {
        // Unlike the other String getters it applies no "" default, so this may return null.
        return videoCoverUrl;
    }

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

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    @Override
    public String getPlayerCover() {
        // Goes through getTitleImageUrl, so a missing title image gives "" rather than null.
        return getTitleImageUrl();
    }

    @Override
    public String getPlayerMediaName() {
        // Player media name is the program title, "" when unset.
        return getTitle();
    }

    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // Builds a new resource id on every call from the fixed project type 1 and the current
        // album, program and fragment ids; for example albumId 7, programId 12 and fragmentId 30
        // give a model built from 1, 7, 12 and 30, and any id never set stays at its default 0.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setAlbumId(getAlbumId())
                .setProgramId(getProgramId())
                .setFragmentId(getFragmentId())
                .create();
    }

    @Override
    public String getParentClassifyName() {
        // Parent and first-level classify names both resolve to the album name, so for this model
        // they are always equal.
        return getAlbumName();
    }

    @Override
    public String getOneClassifyName() {
        return getAlbumName();
    }

    @Override
    public String getTwoClassifyName() {
        // There is no second-level classification here; always empty.
        return "";
    }

    @Override
    public String getDisplayCover() {
        // Display cover comes from the album cover, not from the title image that getPlayerCover
        // uses.
        return getAlbumCoverUrl();
    }

    @Override
    public int getProjectType() {
        // Constant 1 is reported as this model's project type and is also fed into getPrIdModel.
        return 1;
    }

    @Override
    public String getUnitId() {
        // Unit id is the fragment id as decimal text: fragmentId 30 gives "30", and an unset
        // fragment id gives "0".
        return String.valueOf(getFragmentId());
    }
}
