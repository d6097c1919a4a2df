/*
 * Detail model for one Feifan item, extending DetailBaseModel with identity, pricing, media, book,
 * social counters, sharing, speaker and album price data. It is plain state: setters store values
 * as given and getters read them back, with most strings and the jumpList, mediaUrls and
 * otherBookContents lists converted from null to empty values, while prices, albumPriceList and
 * shareInfo come back raw. otherBookContents is declared after toString at the bottom of the
 * class, which Java allows; it behaves like the other fields. toString builds a debug string from
 * a subset of the fields using their raw values.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.api.DetailOtherContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞帆相关详情
 */
public class FeifanDetailModel extends DetailBaseModel {

    /** 资源 id */
    private long fragmentId;

    /** 类型 */
    private int type;

    /** 活动限免结束时间 */
    private long freeEndTime;
    /** 活动价 */
    private String activePrice;
    /** 原价 */
    private String originPrice;

    /** 是否活动免费 */
    private boolean free;
    /** 是否拥有 */
    private boolean hasOwned;

    /** 课程标题 */
    private String title;

    /** 课程简介 */
    private String summary;

    /** 头图 */
    private String titleImageUrl;

    /** 音频列表 */
    private List<String> mediaUrls;

    /** 音频视频时长 */
    private long duration;

    /** 单买按钮是否显示 */
    private boolean canBuySingle;

    /** 试听时长 */
    private long trialDuration;

    /** 是否是会员可用 */
    private boolean memberOnly;

    /** 文章内容 */
    private String articleContent;

    /** 媒体文件大小 */
    private int mediaFilesize;

    /** 阅读次数 */
    private int readCount;

    /** 书本名称 */
    private String bookName;

    /** 书本图标 */
    private String bookCoverUrl;

    /** 书本id */
    private long bookId;

    /** 书本作者名称 */
    private String bookAuthorName;

    /** 笔记数量 */
    private int noteCount;

    /** 喜欢数量 */
    private int likeCount;

    /** 收藏数量 */
    private int favoriteCount;

    /** 分享时候的头图 */
    private String shareImageUrl;

    /** 分享链接地址 */
    private String shareLink;

    /** 是否收藏过 */
    private boolean isFavorite;

    /** 是否点过赞 */
    private boolean isLiked;

    /** 跳转服务列表 */
    private List<DetailOperateModel> jumpList;

    /** 分享配置 */
    private ShareInfoConfigModel shareInfo;

    /** 主讲人id */
    private String speakerId;

    /** 主讲人名称 */
    private String speakerName;

    /** 主讲人头像 */
    private String speakerIcon;

    /** 主讲人简介 */
    private String speakerSummary;

    /** 课程标签 */
    private String tag;

    /** 专栏/知识包价格列表 */
    private List<FeifanAlbumListItemModel> albumPriceList;

    /**
     * Price strings are returned raw and may be null, unlike the other string getters here.
     */
    public String getActivePrice() {
        return activePrice;
    }

    /**
     * Returns null when unset; each entry is a FeifanAlbumListItemModel with its own null-safe
     * getters.
     */
    public List<FeifanAlbumListItemModel> getAlbumPriceList() {
        return albumPriceList;
    }

    /**
     * Empty string when unset; the article body is stored whole in this one string.
     */
    public String getArticleContent() {
        return articleContent==null?"":articleContent;
    }

    /**
     * Book name, author and cover getters all return an empty string when unset, so callers can
     * show them without null checks.
     */
    public String getBookAuthorName() {
        return bookAuthorName==null?"":bookAuthorName;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl==null?"":bookCoverUrl;
    }

    /**
     * bookId and fragmentId are plain longs, 0 when unset.
     */
    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName==null?"":bookName;
    }

    /**
     * duration and trialDuration are stored as given with no unit conversion, so compare them only
     * with each other or with values in the same unit.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Counters such as favoriteCount, likeCount, noteCount and readCount are plain ints set from
     * outside; nothing here increments them when setFavorite or setLiked changes a flag.
     */
    public int getFavoriteCount() {
        return favoriteCount;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    /**
     * A null list yields a new empty ArrayList that is not stored, so items added to it are lost;
     * a set list is returned itself and edits reach the model.
     */
    public List<DetailOperateModel> getJumpList() {
        return jumpList == null ? new ArrayList<>() : jumpList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getMediaFilesize() {
        return mediaFilesize;
    }

    /**
     * Same null handling as getJumpList: the fallback list is fresh on each call and detached from
     * the model.
     */
    public List<String> getMediaUrls() {
        return mediaUrls == null ? new ArrayList<>() : mediaUrls;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    /**
     * Reads the field declared at the bottom of the class; null gives a fresh, unstored empty
     * list.
     */
    public List<DetailOtherContentModel> getOtherBookContents() {
        return otherBookContents == null ? new ArrayList<>() : otherBookContents;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * Share image and link fall back to empty strings; shareInfo, by contrast, stays null.
     */
    public String getShareImageUrl() {
        return shareImageUrl==null?"":shareImageUrl;
    }

    /**
     * May be null; no default ShareInfoConfigModel is created.
     */
    public ShareInfoConfigModel getShareInfo() {
        return shareInfo;
    }

    public String getShareLink() {
        return shareLink==null?"":shareLink;
    }

    public String getSpeakerIcon() {
        return speakerIcon==null?"":speakerIcon;
    }

    /**
     * All four speaker getters return an empty string when unset.
     */
    public String getSpeakerId() {
        return speakerId==null?"":speakerId;
    }

    public String getSpeakerName() {
        return speakerName==null?"":speakerName;
    }

    public String getSpeakerSummary() {
        return speakerSummary==null?"":speakerSummary;
    }

    public String getSummary() {
        return summary==null?"":summary;
    }

    public String getTag() {
        return tag==null?"":tag;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl==null?"":titleImageUrl;
    }

    public long getTrialDuration() {
        return trialDuration;
    }

    /**
     * Returns the raw int type; no mapping to ProjectResourceHelper constants happens here.
     */
    public int getType() {
        return type;
    }

    public boolean isCanBuySingle() {
        return canBuySingle;
    }

    /**
     * The field keeps its is prefix, so this getter and setFavorite form a property named
     * favorite; the same holds for isLiked and setLiked.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * free and hasOwned are independent flags; nothing here derives one from the other or from
     * freeEndTime.
     */
    public boolean isFree() {
        return free;
    }

    public boolean isHasOwned() {
        return hasOwned;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isMemberOnly() {
        return memberOnly;
    }

    /**
     * Setters store values as given, including null, with no validation or copying.
     */
    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setAlbumPriceList(List<FeifanAlbumListItemModel> albumPriceList) {
        this.albumPriceList = albumPriceList;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setBookAuthorName(String bookAuthorName) {
        this.bookAuthorName = bookAuthorName;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCanBuySingle(boolean canBuySingle) {
        this.canBuySingle = canBuySingle;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setHasOwned(boolean hasOwned) {
        this.hasOwned = hasOwned;
    }

    /**
     * Stores the list as given; passing null makes getJumpList return a fresh empty list.
     */
    public void setJumpList(List<DetailOperateModel> jumpList) {
        this.jumpList = jumpList;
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

    /**
     * Stores the caller's list itself, so later changes to that list show through getMediaUrls.
     */
    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public void setMemberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }


    /**
     * Passing null is allowed; getOtherBookContents then returns an empty list.
     */
    public void setOtherBookContents(List<DetailOtherContentModel> otherBookContents) {
        this.otherBookContents = otherBookContents;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareInfo(ShareInfoConfigModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setSpeakerIcon(String speakerIcon) {
        this.speakerIcon = speakerIcon;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setSpeakerSummary(String speakerSummary) {
        this.speakerSummary = speakerSummary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setTrialDuration(long trialDuration) {
        this.trialDuration = trialDuration;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends raw fields, so unset strings print as null rather than the empty strings the getters
     * return, and a quoted string field holding null shows as 'null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("FeifanDetailModel{");
        // Fields left out of this string: activePrice, originPrice, freeEndTime, hasOwned,
        // canBuySingle, articleContent, albumPriceList and both inherited DetailBaseModel fields.
        sb.append("fragmentId=").append(fragmentId);
        sb.append(", type=").append(type);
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
        // DetailOperateModel declares no toString, so each jumpList entry prints in Object's
        // class-name@hash form.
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

    /** 同书目录集 */
    private List<DetailOtherContentModel> otherBookContents;

}
