/*
 * Holds the detail of one feifan listening item, extending DetailBaseModel and filling its hooks
 * from this class's fields. Identity, classification, cover and player hooks map to fragmentId,
 * tag, bookCoverUrl and bookName, and getPrIdModel packs the ids into a ProjectResourceIdModel.
 * Text getters turn null into "" and list getters turn null into an empty list, but prices,
 * shareInfo and albumPriceList come back as stored. isFreeTrail combines the item's own free and
 * owned flags with a live VIP check through FeifanProviderManager, so the method provider must be
 * registered when it is called. Public fields hold contract binding, project type, the
 * address-required flag and the user's address.
 */
package io.zaltevia.app.feifan.expose.model;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.bean.common.ShareInfoConfigModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞凡听单详情
 */
public class FeifanDetailModel extends DetailBaseModel {
    /**
     * 听单所属的听书名
     */
    private String bookName;
    /**
     * 专辑的听单id
     */
    private long fragmentId;
    /**
     * 听单标题
     */
    private String title;
    /**
     * 听单标题图url
     */
    private String titleImageUrl;


    /**
     * 听单摘要
     */
    private String summary;

    /**
     * 听书id
     */
    private long bookId;
    /**
     * 听书作者名
     */
    private String bookAuthorName;
    /**
     * 作者
     */
    private String speakerName;

    /**
     * Speaker summary text; getSpeakerSummary maps null to "".
     */
    private String speakerSummary;
    /**
     * 作者头像
     */
    private String speakerIcon;

    /**
     * 分享链接
     */
    private String shareLink;

    /**
     * 听书封面图
     */
    private String bookCoverUrl;
    /**
     * 听单正文
     */
    private String articleContent;
    /**
     * 文本
     */
    private String content;
    /**
     * 音频Urls
     */
    private List<String> mediaUrls;
    /**
     * 媒体大小
     */
    private int mediaFilesize;
    /**
     * 评论数
     */
    private int noteCount;
    /**
     * 浏览数
     */
    private int readCount;
    /**
     * 作者id
     */
    private String speakerId;
    /**
     * 标签
     */
    private String tag;
    /**
     * 所属听书内更多听单
     */
    private List<DetailOtherContentModel> otherBookContents;
    /**
     * 是否免费
     */
    private boolean free;
    /**
     * 是否需要会员
     */
    private boolean memberOnly;
    /**
     * 是否拥有该听单
     */
    private boolean hasOwned;
    /**
     * 免费截止时间
     */
    private long freeEndTime;
    /**
     * 是否已收藏
     */
    private boolean isFavorite;
    /**
     * 收藏数
     */
    private int favoriteCount;

    /**
     * 是否已点赞
     */
    private boolean isLiked;
    /**
     * 点赞数
     */
    private int likeCount;
    /**
     * 分享信息
     */
    private  ShareInfoConfigModel shareInfo;
    /**
     * 专辑列表
     */
    private List<AlbumListItemModel> albumPriceList;
    /**
     * 是否可以单独购买
     */
    private boolean canBuySingle;
    /**
     * 原价
     */
    private String originPrice;
    /**
     * 当前价
     */
    private String activePrice;
    /**
     * 飞凡vip 折扣价格
     */
    private String vipDiscountPrice;
    /**
     * 类型
     */
    private int type;
    /**
     * 跳转列表
     */
    private List<DetailOperateModel> jumpList;

    /**
     * Image URL for sharing, kept apart from shareInfo; getShareImageUrl maps null to "".
     */
    private String shareImageUrl;
    /**
     * 是否已经绑定合同
     */
    public boolean bindActual;
    /**
     * 项目类型
     */
    public int projectType = 3;
    /**
     * 地址是否必填
     */
    public int addressRequired = 1;

    /**
     * 用户地址
     */
    public UserAddressModel contact;

    /**
     * activePrice, originPrice and vipDiscountPrice are strings returned without a null guard, so
     * each is null when the payload omits it.
     */
    public String getActivePrice() {
        return activePrice;
    }

    /**
     * Returned as stored and may be null, unlike jumpList, mediaUrls and otherBookContents.
     */
    public List<AlbumListItemModel> getAlbumPriceList() {
        return albumPriceList;
    }

    public String getArticleContent() {
        return articleContent == null ? "" : articleContent;
    }

    public String getBookAuthorName() {
        return bookAuthorName == null ? "" : bookAuthorName;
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

    public String getContent() {
        return content == null ? "" : content;
    }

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
     * On null this returns a new empty list each time, so items added to that list are not kept in
     * the model. Use setJumpList to store a list.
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
     * Same rule as getJumpList: a null field gives a fresh empty list that the model does not
     * hold.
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
     * A null field gives a fresh empty list, not stored back into the model.
     */
    public List<DetailOtherContentModel> getOtherBookContents() {
        return otherBookContents == null ? new ArrayList<>() : otherBookContents;
    }

    public int getReadCount() {
        return readCount;
    }
    public String getShareImageUrl() {
        return shareImageUrl == null ? "" : shareImageUrl;
    }

    /**
     * May return null; callers must check it before reading share settings.
     */
    public ShareInfoConfigModel getShareInfo() {
        return shareInfo;
    }

    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    public String getSpeakerIcon() {
        return speakerIcon == null ? "" : speakerIcon;
    }

    public String getSpeakerId() {
        return speakerId == null ? "" : speakerId;
    }

    public String getSpeakerName() {
        return speakerName == null ? "" : speakerName;
    }

    public String getSpeakerSummary() {
        return speakerSummary == null ? "" : speakerSummary;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl == null ? "" : titleImageUrl;
    }

    public int getType() {
        return type;
    }


    public String getVipDiscountPrice() {
        return vipDiscountPrice;
    }

    public boolean isCanBuySingle() {
        return canBuySingle;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * Returns true only when the item is neither free nor owned and the user is not a feifan VIP.
     * For example, with free and hasOwned both false and isFeifanVip returning true, the result is
     * false. The owned and free checks come first, so the provider is not consulted for free or
     * owned items.
     */
    public boolean isFreeTrail() {
        if (free || hasOwned) {
            return false;
        }
        return !FeifanProviderManager.getFeifanMethondProvider().isFeifanVip();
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


    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setAlbumPriceList(List<AlbumListItemModel> albumPriceList) {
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

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes the isFavorite field that isFavorite() reads.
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

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setHasOwned(boolean hasOwned) {
        this.hasOwned = hasOwned;
    }

    public void setJumpList(List<DetailOperateModel> jumpList) {
        this.jumpList = jumpList;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Writes the isLiked field that isLiked() reads.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setMediaFilesize(int mediaFilesize) {
        this.mediaFilesize = mediaFilesize;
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

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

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

    public void setType(int type) {
        this.type = type;
    }


    public void setVipDiscountPrice(String vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
    }

    /**
     * The unit id is the fragment id as text, so a fragment id of 1024 gives "1024" and an unset
     * id gives "0".
     */
    @Override
    public String getUnitId() {
        return String.valueOf(getFragmentId());
    }

    /**
     * Both the parent and first-level classify names come from tag, with null shown as "".
     */
    @Override
    public String getParentClassifyName() {
        return getTag();
    }

    @Override
    public String getOneClassifyName() {
        return getTag();
    }

    /**
     * There is no second-level classification, so this is always "".
     */
    @Override
    public String getTwoClassifyName() {
        return "";
    }

    /**
     * Display cover, like the player cover, uses the book cover URL rather than titleImageUrl.
     */
    @Override
    public String getDisplayCover() {
        return getBookCoverUrl();
    }

    /**
     * Returns the literal 3, matching the initial value of the public projectType field; this
     * method does not read that field.
     */
    @Override
    public int getProjectType() {
        return 3;
    }

    /**
     * Builds a new ProjectResourceIdModel on each call from project type 3, bookId, fragmentId and
     * speakerId, with a null speakerId passed as "".
     */
    @Override
    public ProjectResourceIdModel getPrIdModel() {
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setBookId(getBookId())
                .setFragmentId(getFragmentId())
                .setSpeakerId(getSpeakerId())
                .create();
    }

    /**
     * The player shows the book name, not the item title, with null as "".
     */
    @Override
    public String getPlayerMediaName() {
        return getBookName();
    }

    @Override
    public String getPlayerCover() {
        return getBookCoverUrl();
    }
}
