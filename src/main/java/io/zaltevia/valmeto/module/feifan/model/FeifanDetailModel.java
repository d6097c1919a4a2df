/*
 * Holds one detail record as a mutable bean that the detail presenter receives from the API and
 * hands to the view. Every field is written only through its setter and read through its getter.
 * Most String getters turn null into "" and three of the four List getters turn null into a new
 * empty list, so callers can read those without null checks. The shareInfo, albumPriceList,
 * activePrice and originPrice getters return their field unchanged and may yield null. toString
 * prints the raw fields, so it shows nulls that the getters hide.
 */
package io.zaltevia.valmeto.module.feifan.model;

import io.zaltevia.valmeto.api.ShareInfoConfigModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailBaseModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOperateModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOtherContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * No setter validates its input, so any combination of flags such as free, memberOnly, hasOwned
 * and canBuySingle can be stored together.
 */
public class FeifanDetailModel extends DetailBaseModel {
    
    /**
     * Primitive fields start at 0 or false and their getters return them unchanged, so an unset
     * value cannot be told apart from a real zero or false.
     */
    private long fragmentId;
    private int  type;
    private String title;
    private String summary;
    private String titleImageUrl;
    /**
     * Stored exactly as passed to the setter; the getter substitutes an empty list only when this
     * is null.
     */
    private List<String> mediaUrls;
    private long bookId;
    private String bookCoverUrl;
    private List<DetailOtherContentModel> otherBookContents;
    private int noteCount;
    private int likeCount;
    private boolean isFavorite;
    private boolean isLiked;
    private int favoriteCount;
    private String shareImageUrl;
    private String shareLink;
    /**
     * 听单正文
     */
    private String articleContent;
    private long duration;
    private long trialDuration;
    private boolean memberOnly;
    private int mediaFilesize;
    private int readCount;
    private String bookName;
    private String bookAuthorName;
    private List<DetailOperateModel> jumpList;
    private boolean free;
    private ShareInfoConfigModel shareInfo;
    private String speakerId;
    private String speakerName;
    private String speakerIcon;
    private String speakerSummary;
    private String tag;
    private long freeEndTime;
    /**
     * Unlike the other lists, this one has no null substitute in its getter.
     */
    private List<FeifanAlbumListItemModel> albumPriceList;
    /**
     * Kept as text and returned as is; null when never set.
     */
    private String activePrice;
    private boolean canBuySingle;
    private boolean hasOwned;
    private String originPrice;

    public long getFragmentId() {
        return fragmentId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        // Example: after setTitle(null), this returns "", while toString still prints
        // title='null'.
        return title == null ? "" : title;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getTitleImageUrl() {
        return titleImageUrl == null ? "" : titleImageUrl;
    }

    public List<String> getMediaUrls() {
        // When the field is null, each call builds a fresh empty list that is not stored, so items
        // added to it are lost; store a list with setMediaUrls to keep them.
        return mediaUrls == null ? new ArrayList<>() : mediaUrls;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl == null ? "" : bookCoverUrl;
    }

    public List<DetailOtherContentModel> getOtherBookContents() {
        // Same as getMediaUrls: a null field yields a new, unstored empty list on each call.
        return otherBookContents == null ? new ArrayList<>() : otherBookContents;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public String getShareImageUrl() {
        return shareImageUrl == null ? "" : shareImageUrl;
    }

    public String getArticleContent() {
        return articleContent == null ? "" : articleContent;
    }

    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    public long getDuration() {
        return duration;
    }

    public long getTrialDuration() {
        return trialDuration;
    }

    public boolean isMemberOnly() {
        return memberOnly;
    }

    public int getMediaFilesize() {
        return mediaFilesize;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public String getBookAuthorName() {
        return bookAuthorName == null ? "" : bookAuthorName;
    }

    public List<DetailOperateModel> getJumpList() {
        // Same null handling as the other list getters; adding to the returned empty list does not
        // change the model.
        return jumpList == null ? new ArrayList<>() : jumpList;
    }

    public boolean isFree() {
        return free;
    }

    public ShareInfoConfigModel getShareInfo() {
        // May return null; no default object is substituted.
        return shareInfo;
    }

    public String getSpeakerId() {
        return speakerId == null ? "" : speakerId;
    }

    public String getSpeakerName() {
        return speakerName == null ? "" : speakerName;
    }

    public String getSpeakerIcon() {
        return speakerIcon == null ? "" : speakerIcon;
    }

    public String getSpeakerSummary() {
        return speakerSummary == null ? "" : speakerSummary;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    public List<FeifanAlbumListItemModel> getAlbumPriceList() {
        // May return null, so callers must check it before iterating.
        return albumPriceList;
    }

    public String getActivePrice() {
        // Returned without a null check, unlike most String getters here.
        return activePrice;
    }

    public boolean isCanBuySingle() {
        return canBuySingle;
    }

    public boolean isHasOwned() {
        return hasOwned;
    }

    public String getOriginPrice() {
        // Returned without a null check, like activePrice.
        return originPrice;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getMediaUrls.
        this.mediaUrls = mediaUrls;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setOtherBookContents(List<DetailOtherContentModel> otherBookContents) {
        this.otherBookContents = otherBookContents;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Writes the isFavorite field, which isFavorite() reads back.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Writes the isLiked field, which isLiked() reads back.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTrialDuration(long trialDuration) {
        this.trialDuration = trialDuration;
    }

    public void setMemberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    public void setMediaFilesize(int mediaFilesize) {
        this.mediaFilesize = mediaFilesize;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookAuthorName(String bookAuthorName) {
        this.bookAuthorName = bookAuthorName;
    }

    public void setJumpList(List<DetailOperateModel> jumpList) {
        this.jumpList = jumpList;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setShareInfo(ShareInfoConfigModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setSpeakerIcon(String speakerIcon) {
        this.speakerIcon = speakerIcon;
    }

    public void setSpeakerSummary(String speakerSummary) {
        this.speakerSummary = speakerSummary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setAlbumPriceList(List<FeifanAlbumListItemModel> albumPriceList) {
        this.albumPriceList = albumPriceList;
    }

    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setCanBuySingle(boolean canBuySingle) {
        this.canBuySingle = canBuySingle;
    }

    public void setHasOwned(boolean hasOwned) {
        this.hasOwned = hasOwned;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    @Override
    public String toString() {
        // Appends the raw fields rather than the getter results, and stops at tag, so
        // articleContent, freeEndTime, albumPriceList, activePrice, canBuySingle, hasOwned and
        // originPrice do not appear in the output.
        final StringBuffer sb = new StringBuffer("FeifanDetailModel{");
        sb.append("fragmentId=").append(fragmentId);
        sb.append(", type=").append(type);
        // String fields are wrapped in single quotes; a null field prints as 'null'.
        sb.append(", title='").append(title).append('\'');
        sb.append(", summary='").append(summary).append('\'');
        sb.append(", titleImageUrl='").append(titleImageUrl).append('\'');
        sb.append(", mediaUrls=").append(mediaUrls);
        sb.append(", bookId=").append(bookId);
        sb.append(", bookCoverUrl='").append(bookCoverUrl).append('\'');
        sb.append(", otherBookContents=").append(otherBookContents);
        sb.append(", noteCount=").append(noteCount);
        sb.append(", likeCount=").append(likeCount);
        sb.append(", isFavorite=").append(isFavorite);
        sb.append(", isLiked=").append(isLiked);
        sb.append(", favoriteCount=").append(favoriteCount);
        sb.append(", shareImageUrl='").append(shareImageUrl).append('\'');
        sb.append(", shareLink='").append(shareLink).append('\'');
        sb.append(", duration=").append(duration);
        sb.append(", trialDuration=").append(trialDuration);
        sb.append(", memberOnly=").append(memberOnly);
        sb.append(", mediaFilesize=").append(mediaFilesize);
        sb.append(", readCount=").append(readCount);
        sb.append(", bookName='").append(bookName).append('\'');
        sb.append(", bookAuthorName='").append(bookAuthorName).append('\'');
        sb.append(", jumpList=").append(jumpList);
        sb.append(", free=").append(free);
        sb.append(", shareInfo=").append(shareInfo);
        sb.append(", speakerId='").append(speakerId).append('\'');
        sb.append(", speakerName='").append(speakerName).append('\'');
        sb.append(", speakerIcon='").append(speakerIcon).append('\'');
        sb.append(", speakerSummary='").append(speakerSummary).append('\'');
        sb.append(", tag='").append(tag).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
