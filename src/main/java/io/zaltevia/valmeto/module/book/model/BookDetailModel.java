/*
 * Holds the detail data of one book content item on top of DetailBaseModel: identifiers and type,
 * display text and image addresses, media addresses and durations, counters, like and favorite
 * state, sharing data, trial and purchase state, and lists of related contents and jump entries.
 * Fields are read and written only through plain accessors. Most String getters turn a null field
 * into "", and the three List getters turn null into a new empty ArrayList, so views can bind them
 * without null checks. toString reads the fields directly, so it shows nulls as they are.
 */
package io.zaltevia.valmeto.module.book.model;

import io.zaltevia.valmeto.module.base.detail.model.DetailBaseModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOperateModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailOtherContentModel;
import io.zaltevia.valmeto.module.base.detail.model.ShareCustomTitlesModel;

import java.util.ArrayList;
import java.util.List;

public class BookDetailModel extends DetailBaseModel {

    private long fragmentId;    // 内容ID
    private int type;    // 类型
    private String title;   // 标题
    private String summary;   // 摘要
    private String titleImageUrl;   // 标题图片地址
    private String mediaImageUrl;   // 声音图片地址
    private String authorName;   // 作者姓名
    private String authorAvatar;   // 作者头像
    /**
     * Stays null until setMediaUrls is called; getMediaUrls then hands out an empty list instead
     * of null.
     */
    private List<String> mediaUrls; // 媒体地址
    private long bookId; // 书籍ID
    private String bookCoverUrl; // 书籍封面
    private List<DetailOtherContentModel> otherBookContents;   // 书籍信息
    private int commentCount;   // 评论数量
    private int noteCount;   // 笔记数量
    private int likeCount;   // 点赞数量
    /**
     * Because the field carries an "is" prefix, its accessors are isFavorite() and
     * setFavorite(boolean); isLiked below follows the same pattern.
     */
    private boolean isFavorite;   // 收藏状态(true.是，false.否)
    private boolean isLiked;   // 点赞状态(true.是，false.否)
    private int favoriteCount;  // 收藏数量
    private boolean sharable;   // 是否可分享
    private String shareImageUrl;   // 分享图片地址
    private String shareLink;   // 分享内容连接
    private ShareCustomTitlesModel shareCustomTitles;   // 分享内容
    private long duration;   // 语音、视频时长
    private long trialDuration;   // 体验时长
    private boolean memberOnly;   // 会员专属
    private boolean trial;   // 是否可试听
    private int mediaFilesize; // 语音地址对应的文件大小
    private long lastUpdateTime; // 最后更新时间
    private boolean hidden;  // 是否隐藏
    private int readCount; // 阅读数量
    private String bookName; // 书籍名称
    private String bookAuthorName; // 书籍作者名称
    private List<DetailOperateModel> jumpList; // 跳转列表
    private String giftUrl; // 赠送链接
    private String bookCategoryName; // 书籍分类
    private String articleContent; // 富文本书籍内容
    private String trialCompletedText; // 试听完毕标识文案
    private String trialCompletedButtonText; // 试听完毕后按钮文案
    private boolean hasUnlocked; // 是否已解锁
    /**
     * Stored as a double, so amounts such as 0.1 are held as binary approximations; compare or
     * format the value with that in mind.
     */
    private double price; // 价格
    private String content; // 内容
    private boolean hasBought; // 是否已购买
    private int rightType;   // 权益类型

    /**
     * Returns "" when articleContent was never set or was set to null, so callers can test
     * isEmpty() instead of null; most other String getters follow the same rule, but the two trial
     * text getters do not.
     */
    public String getArticleContent() {
        return articleContent == null ? "" : articleContent;
    }

    public String getAuthorAvatar() {
        return authorAvatar == null ? "" : authorAvatar;
    }

    public String getAuthorName() {
        return authorName == null ? "" : authorName;
    }

    public String getBookAuthorName() {
        return bookAuthorName == null ? "" : bookAuthorName;
    }

    public String getBookCategoryName() {
        return bookCategoryName == null ? "" : bookCategoryName;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl == null ? "" : bookCoverUrl;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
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

    public String getGiftUrl() {
        return giftUrl == null ? "" : giftUrl;
    }

    /**
     * When the field is set, the stored list itself is returned, so changes made through it alter
     * this model. When the field is null, a fresh empty ArrayList is built on every call, and
     * anything added to it is lost because it is never assigned back.
     */
    public List<DetailOperateModel> getJumpList() {
        return jumpList == null ? new ArrayList<>() : jumpList;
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

    /**
     * Same null rule as getJumpList: for a model with no media addresses, getMediaUrls().size() is
     * 0 and get(0) would throw IndexOutOfBoundsException, so check the size first.
     */
    public List<String> getMediaUrls() {
        return mediaUrls == null ? new ArrayList<>() : mediaUrls;
    }

    public boolean isMemberOnly() {
        return memberOnly;
    }

    public int getNoteCount() {
        return noteCount;
    }

    /**
     * Same rule again: a null otherBookContents yields a new empty list on each call, and that
     * list is never stored in the field.
     */
    public List<DetailOtherContentModel> getOtherBookContents() {
        return otherBookContents == null ? new ArrayList<>() : otherBookContents;
    }

    public double getPrice() {
        return price;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getRightType() {
        return rightType;
    }

    /**
     * Unlike the String and List getters, this returns null when no ShareCustomTitlesModel was
     * set, so callers must check it before reading it.
     */
    public ShareCustomTitlesModel getShareCustomTitles() {
        return shareCustomTitles;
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

    /**
     * There is no null fallback here: this getter and getTrialCompletedText return null when the
     * text was never set, unlike the getters above that return "".
     */
    public String getTrialCompletedButtonText() {
        return trialCompletedButtonText;
    }

    public String getTrialCompletedText() {
        return trialCompletedText;
    }

    /**
     * Nothing here ties trialDuration to duration, so a stored trialDuration can be larger than
     * duration.
     */
    public long getTrialDuration() {
        return trialDuration;
    }

    public int getType() {
        return type;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * These boolean getters keep the whole field name after "is", so hasBought is read through
     * isHasBought() and written through setHasBought(boolean).
     */
    public boolean isHasBought() {
        return hasBought;
    }

    public boolean isHasUnlocked() {
        return hasUnlocked;
    }

    public boolean isHidden() {
        return hidden;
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

    /**
     * Setters store the argument as given, with no trimming or null check; a null passed here
     * becomes "" only on the way out, in getArticleContent.
     */
    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBookAuthorName(String bookAuthorName) {
        this.bookAuthorName = bookAuthorName;
    }

    public void setBookCategoryName(String bookCategoryName) {
        this.bookCategoryName = bookCategoryName;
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

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Writes only the isFavorite field and leaves favoriteCount unchanged, so a caller toggling
     * the state must also update the count with setFavoriteCount.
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

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    public void setHasUnlocked(boolean hasUnlocked) {
        this.hasUnlocked = hasUnlocked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes the caller makes to that
     * list show through getJumpList; passing null makes getJumpList return empty lists again.
     */
    public void setJumpList(List<DetailOperateModel> jumpList) {
        this.jumpList = jumpList;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Likewise sets only isLiked; likeCount is kept separately and changed through setLikeCount.
     */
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

    public void setMemberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setOtherBookContents(List<DetailOtherContentModel> otherBookContents) {
        this.otherBookContents = otherBookContents;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public void setShareCustomTitles(ShareCustomTitlesModel shareCustomTitles) {
        this.shareCustomTitles = shareCustomTitles;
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

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setTrialCompletedButtonText(String trialCompletedButtonText) {
        this.trialCompletedButtonText = trialCompletedButtonText;
    }

    public void setTrialCompletedText(String trialCompletedText) {
        this.trialCompletedText = trialCompletedText;
    }

    public void setTrialDuration(long trialDuration) {
        this.trialDuration = trialDuration;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a one-line dump of this class's own fields in declaration order. It reads the fields
     * rather than the getters, so unset Strings and lists print as null. articleContent and
     * content are not included, and nothing from DetailBaseModel is printed.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("BookDetailModel{");
        sb.append("fragmentId=").append(fragmentId);
        sb.append(", type=").append(type);
        // String fields are wrapped in single quotes, so an empty value prints as '' while an
        // unset one prints as 'null'.
        sb.append(", title='").append(title).append('\'');
        sb.append(", summary='").append(summary).append('\'');
        sb.append(", titleImageUrl='").append(titleImageUrl).append('\'');
        sb.append(", mediaImageUrl='").append(mediaImageUrl).append('\'');
        sb.append(", authorName='").append(authorName).append('\'');
        sb.append(", authorAvatar='").append(authorAvatar).append('\'');
        // Lists and nested models are appended through their own toString: a standard collection
        // prints as [a, b], and the element text depends on DetailOperateModel,
        // DetailOtherContentModel and ShareCustomTitlesModel.
        sb.append(", mediaUrls=").append(mediaUrls);
        sb.append(", bookId=").append(bookId);
        sb.append(", bookCoverUrl='").append(bookCoverUrl).append('\'');
        sb.append(", otherBookContents=").append(otherBookContents);
        sb.append(", commentCount=").append(commentCount);
        sb.append(", noteCount=").append(noteCount);
        sb.append(", likeCount=").append(likeCount);
        sb.append(", isFavorite=").append(isFavorite);
        sb.append(", isLiked=").append(isLiked);
        sb.append(", favoriteCount=").append(favoriteCount);
        sb.append(", sharable=").append(sharable);
        sb.append(", shareImageUrl='").append(shareImageUrl).append('\'');
        sb.append(", shareLink='").append(shareLink).append('\'');
        sb.append(", shareCustomTitles=").append(shareCustomTitles);
        sb.append(", duration=").append(duration);
        sb.append(", trialDuration=").append(trialDuration);
        sb.append(", memberOnly=").append(memberOnly);
        sb.append(", trial=").append(trial);
        sb.append(", mediaFilesize=").append(mediaFilesize);
        sb.append(", lastUpdateTime=").append(lastUpdateTime);
        sb.append(", hidden=").append(hidden);
        sb.append(", readCount=").append(readCount);
        sb.append(", bookName='").append(bookName).append('\'');
        sb.append(", bookAuthorName='").append(bookAuthorName).append('\'');
        sb.append(", jumpList=").append(jumpList);
        sb.append(", giftUrl='").append(giftUrl).append('\'');
        sb.append(", bookCategoryName='").append(bookCategoryName).append('\'');
        sb.append(", trialCompletedText='").append(trialCompletedText).append('\'');
        sb.append(", trialCompletedButtonText='").append(trialCompletedButtonText).append('\'');
        sb.append(", hasUnlocked=").append(hasUnlocked);
        sb.append(", price=").append(price);
        sb.append(", hasBought=").append(hasBought);
        sb.append(", rightType=").append(rightType);
        sb.append('}');
        return sb.toString();
    }
}
