/*
 * Holds the detail data of one book or article, filled through setters and read back through
 * getters that mostly turn null into an empty string or a new empty list. It fills the
 * DetailBaseModel hooks for unit id, project type, covers, player name and classification names,
 * each from its own fields. bookId and fragmentId feed the resource-id model. bookCoverUrl serves
 * as both the display and the player cover, and bookCategoryName as both the parent and the
 * first-level classification. No method depends on a call order: each hook reads the fields when
 * it is called, so a later setter call changes what it returns.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情
 */
public class BookDetailModel extends DetailBaseModel {
    /**
     * 文章内容，正文
     */
    private String articleContent;
    /**
     * 作者头像
     */
    private String authorAvatar;
    /**
     * 作者名字
     */
    private String authorName;
    /**
     * 专栏名称
     */
    private String bookAuthorName;
    /**
     * 书籍类型名称
     */
    private String bookCategoryName;
    /**
     * 书籍封面URL
     */
    private String bookCoverUrl;
    /**
     * 书籍id
     */
    private long bookId;
    /**
     * 书籍或者文章的标题
     */
    private String bookName;
    /**
     * 评论数
     */
    private int commentCount;
    /**
     * 摘录
     */
    private String content;
    /**
     * 是否已收藏
     */
    private boolean isFavorite;
    /**
     * 收藏数
     */
    private int favoriteCount;
    /**
     * 文章id
     */
    private long fragmentId;
    /**
     * 礼物图片url
     */
    private String giftUrl;
    /**
     * 用户是否已购买此商品
     */
    private boolean hasBought;
    /**
     * 用户是否已解锁
     */
    private boolean hasUnlocked;
    /**
     * 图文是否被删除
     */
    private boolean hidden;
    /**
     * 将要跳转到专栏的列表数据
     */
    private List<DetailOperateModel> jumpList;
    /**
     * 上次更新时间戳
     */
    private long lastUpdateTime;
    /**
     * 点赞数目
     */
    private int likeCount;
    /**
     * 资源权限
     */
    private int rightType;
    /**
     * 当前用户是否已点赞
     */
    private boolean isLiked;
    /**
     * 媒体文件大小
     */
    private int mediaFilesize;
    /**
     * 音频图片地址
     */
    private String mediaImageUrl;
    /**
     * 音频地址
     */
    private List<String> mediaUrls;
    /**
     * 是否为会员专属
     */
    private boolean memberOnly;
    /**
     * 笔记数目
     */
    private int noteCount;
    /**
     * 其它书籍信息
     */
    private List<DetailOtherContentModel> otherBookContents;
    /**
     * 价格
     */
    private double price;
    /**
     * 阅读次数
     */
    private int readCount;
    /**
     * 是否可以获得分享收益
     */
    private boolean sharable;
    /**
     * Share titles; unlike most fields this has no fallback, so getShareCustomTitles returns null
     * when it was never set.
     */
    private ShareCustomTitlesModel shareCustomTitles;
    /**
     * 分享图片url
     */
    private String shareImageUrl;
    /**
     * 分享链接
     */
    private String shareLink;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 标题
     */
    private String title;
    /**
     * 详情页头图url
     */
    private String titleImageUrl;
    /**
     * 是否包含试读
     */
    private boolean trial;
    /***
     * 试用完按钮文案
     */
    private String trialCompletedButtonText;
    /**
     * 试用完提示文案
     */
    private String trialCompletedText;
    /**
     * Raw type code, stored and returned unchanged; it reads 0 when never set.
     */
    private int type;

    /**
     * Each String getter written like this returns "" when its field is null, so callers can use
     * the result without a null check, while the field itself stays null.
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

    /**
     * Numeric ids and counters have no fallback, so an unset value reads as 0.
     */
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

    public int getFavoriteCount() {
        return favoriteCount;
    }

    /**
     * fragmentId feeds both getUnitId and getPrIdModel, so changing it changes both results.
     */
    public long getFragmentId() {
        return fragmentId;
    }

    public String getGiftUrl() {
        return giftUrl == null ? "" : giftUrl;
    }

    /**
     * Returns a new empty ArrayList when jumpList is null; items added to that list are not
     * stored, because the field stays null. Once a list is set, that same list object is returned,
     * so changes made through it are kept.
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
     * Same fallback as getJumpList: a fresh empty list on each call while mediaUrls is null.
     */
    public List<String> getMediaUrls() {
        return mediaUrls == null ? new ArrayList<>() : mediaUrls;
    }

    public int getNoteCount() {
        return noteCount;
    }

    /**
     * Same fallback again, for otherBookContents.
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
     * This getter and getTrialCompletedText have no empty-string fallback, so both can return
     * null.
     */
    public String getTrialCompletedButtonText() {
        return trialCompletedButtonText;
    }

    public String getTrialCompletedText() {
        return trialCompletedText;
    }

    public int getType() {
        return type;
    }

    /**
     * The unit id is fragmentId written in decimal: fragmentId 1024 gives "1024", and an unset id
     * gives "0".
     */
    @Override
    public String getUnitId() {
        return String.valueOf(getFragmentId());
    }

    /**
     * isFavorite and isLiked read fields whose names already start with "is"; setFavorite and
     * setLiked are the setters that write those fields.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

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

    public boolean isMemberOnly() {
        return memberOnly;
    }

    public boolean isSharable() {
        return sharable;
    }

    public boolean isTrial() {
        return trial;
    }

    /**
     * Setters store the argument as given, including null; any fallback is applied only when the
     * matching getter reads the field.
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
     * The list is stored by reference, not copied, so later changes the caller makes to it show
     * through getJumpList.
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

    public void setType(int type) {
        this.type = type;
    }

    /**
     * rightType is stored and returned as given; nothing in this class interprets it.
     */
    public int getRightType() {
        return rightType;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }

    /**
     * Builds a new ProjectResourceIdModel on every call from getProjectType(), bookId and
     * fragmentId, so values set after an earlier call appear in the next result; with nothing set,
     * both ids are 0.
     */
    @Override
    public ProjectResourceIdModel getPrIdModel() {
        return new ProjectResourceIdModel.Builder().setProjectType(getProjectType())
                .setBookId(getBookId())
                .setFragmentId(getFragmentId())
                .create();
    }

    /**
     * Returns the constant 0 for every instance, whatever the fields hold, and getPrIdModel passes
     * this value on.
     */
    @Override
    public int getProjectType() {
        return 0;
    }

    /**
     * The display cover and the player cover both come from bookCoverUrl, so both are "" when it
     * is null; titleImageUrl and mediaImageUrl are not used for either.
     */
    @Override
    public String getDisplayCover() {
        return getBookCoverUrl();
    }

    /**
     * The player name comes from bookName, not from title; with bookName null it is "".
     */
    @Override
    public String getPlayerMediaName() {
        return getBookName();
    }

    @Override
    public String getPlayerCover() {
        return getBookCoverUrl();
    }


    /**
     * The parent and the first-level classification both return bookCategoryName, while the second
     * level is always "".
     */
    @Override
    public String getParentClassifyName() {
        return getBookCategoryName();
    }

    @Override
    public String getOneClassifyName() {
        return getBookCategoryName();
    }

    @Override
    public String getTwoClassifyName() {
        return "";
    }



    /**
     * getUnlockedText has no null fallback, so it returns null until setUnlockedText is called.
     */
    private String unlockedText;

    /**
     * addressRequired, bindActual and contact are public fields with no accessors; addressRequired
     * starts at 1, bindActual at false and contact at null.
     */
    public int addressRequired = 1;

    public boolean bindActual;

    public UserAddressModel contact;

    public String getUnlockedText() {
        return unlockedText;
    }

    public void setUnlockedText(String unlockedText) {
        this.unlockedText = unlockedText;
    }
}
