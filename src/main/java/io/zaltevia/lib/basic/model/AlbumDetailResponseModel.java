/*
 * Response model for an album detail page: author, category, several price variants, purchase
 * flags, program and coupon lists, recommended albums and sharing data. Most fields are private,
 * with plain getters and setters that neither copy lists nor replace null; bindActual, contact and
 * addressRequired are public and are used directly. Prices are boxed Doubles and id and
 * publishTime are boxed Longs, so they stay null when unset, while int and boolean fields fall
 * back to 0 and false. The nested RecommendAlbums type holds the cover, ID and title of each
 * recommended album.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class AlbumDetailResponseModel extends BaseResponseModel implements Serializable {

    private String author; // 专辑发布者名字
    private String authorImage; // 作者头像
    private String authorIntro; // 作者简介
    public boolean bindActual;
    private int buyCount; // 专辑购买数量
    /**
     * Kept as a String rather than a count, so it is shown as received and cannot be compared as a
     * number.
     */
    private String buyerReading; // W+人已读
    private String categoryName; // 分类名
    private long categoryNo; // 分类ID
    public UserAddressModel contact;
    private java.util.List<CouponModel> couponList; // 优惠券列表
    private String coverImage; // 封面图片
    private boolean disabled;
    /**
     * discountPrice, price, vipPrice and vipDiscountPrice are boxed, so unboxing a null one, as in
     * double p = getDiscountPrice(), throws NullPointerException.
     */
    private Double discountPrice; // 售价
    /**
     * discountPriceFlag and vipDiscountPriceFlag are stored apart from the prices; no method here
     * ties a flag to whether its price is set.
     */
    private boolean discountPriceFlag; // 是否有折扣
    private Long id; // 专辑ID
    private String imageText; // 内容详情
    private String intro; // 专辑简介
    /**
     * isBuyed and purchased are separate fields; setting one leaves the other unchanged.
     */
    private boolean isBuyed; // 已购买
    private boolean isPoster; // 投稿
    private Double price;
    private java.util.List<AlbumProgramModel> programList; // 课程列表
    private Long publishTime; // 发行时间
    private int publishedCount; // 已发布课程数量
    private String purchaseImage; // 购买按钮组件图标
    private boolean purchased;
    private int readCount; // 专辑当前阅读人数
    private int readCountTotal; // 专辑总阅读人数
    private java.util.List<RecommendAlbums> recommendAlbums; // 推荐专辑
    private boolean sharable; // 是否分享
    private String shareImageUrl; // 分享图片
    private String shareLink; // 专辑分享链接
    private boolean showVipPrice; // 展示VIP价格
    private String subTitle; // 副标题
    private String suitedPeople; // 专辑适用人群
    private String title; // 专辑标题
    /**
     * publishedCount and totalPublishNo are independent ints, and readCount and readCountTotal are
     * too; nothing here keeps the first of each pair at or below the second.
     */
    private int totalPublishNo; // 课程总数量
    private int type; // 专辑类型
    private java.lang.Double vipDiscountPrice;
    private boolean vipDiscountPriceFlag;
    private java.lang.Double vipPrice;

    /**
     * Starts at 1 when the object is constructed, so an object whose addressRequired is never
     * assigned counts as needing an address; values other than 0 and 1 have no meaning defined in
     * this class.
     */
    public int addressRequired = 1;//是否需要填写地址 1-需要(默认) ; 0-不需要;

    public String getAuthor() {
        return author;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getBuyerReading() {
        return buyerReading;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getCategoryNo() {
        return categoryNo;
    }

    /**
     * The list getters return the stored reference, possibly null, so changes made through a
     * returned list change this model.
     */
    public List<CouponModel> getCouponList() {
        return couponList;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public Long getId() {
        return id;
    }

    public String getImageText() {
        return imageText;
    }

    public String getIntro() {
        return intro;
    }

    public Double getPrice() {
        return price;
    }

    public List<AlbumProgramModel> getProgramList() {
        return programList;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public int getPublishedCount() {
        return publishedCount;
    }

    public String getPurchaseImage() {
        return purchaseImage;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getReadCountTotal() {
        return readCountTotal;
    }

    public List<RecommendAlbums> getRecommendAlbums() {
        return recommendAlbums;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSuitedPeople() {
        return suitedPeople;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPublishNo() {
        return totalPublishNo;
    }

    public int getType() {
        return type;
    }

    public Double getVipDiscountPrice() {
        return vipDiscountPrice;
    }

    public Double getVipPrice() {
        return vipPrice;
    }

    public boolean isBuyed() {
        return isBuyed;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isDiscountPriceFlag() {
        return discountPriceFlag;
    }

    /**
     * Reads the same isBuyed field as isBuyed(), and setBuyed and setIsBuyed both write that one
     * field, so either name gives the same result.
     */
    public boolean isIsBuyed() {
        return isBuyed;
    }

    public boolean isPoster() {
        return isPoster;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isSharable() {
        return sharable;
    }

    public boolean isShowVipPrice() {
        return showVipPrice;
    }

    public boolean isVipDiscountPriceFlag() {
        return vipDiscountPriceFlag;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }

    public void setAuthorIntro(String authorIntro) {
        this.authorIntro = authorIntro;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setBuyed(boolean buyed) {
        isBuyed = buyed;
    }

    public void setBuyerReading(String buyerReading) {
        this.buyerReading = buyerReading;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNo(long categoryNo) {
        this.categoryNo = categoryNo;
    }

    public void setCouponList(List<CouponModel> couponList) {
        this.couponList = couponList;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Unlike the other setters, this one returns this, so new
     * AlbumDetailResponseModel().setDisabled(true) hands back the model itself for further calls.
     */
    public AlbumDetailResponseModel setDisabled(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountPriceFlag(boolean discountPriceFlag) {
        this.discountPriceFlag = discountPriceFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsBuyed(boolean buyed) {
        isBuyed = buyed;
    }

    public void setPoster(boolean poster) {
        isPoster = poster;
    }

    /**
     * A primitive argument such as setPrice(9.9) picks this overload and is boxed into the Double
     * field; setPrice(null) resolves to the Double overload below, because null cannot convert to
     * double.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public void setProgramList(List<AlbumProgramModel> programList) {
        this.programList = programList;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishedCount(int publishedCount) {
        this.publishedCount = publishedCount;
    }

    public void setPurchaseImage(String purchaseImage) {
        this.purchaseImage = purchaseImage;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setReadCountTotal(int readCountTotal) {
        this.readCountTotal = readCountTotal;
    }

    public void setRecommendAlbums(List<RecommendAlbums> recommendAlbums) {
        this.recommendAlbums = recommendAlbums;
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

    public void setShowVipPrice(boolean showVipPrice) {
        this.showVipPrice = showVipPrice;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSuitedPeople(String suitedPeople) {
        this.suitedPeople = suitedPeople;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPublishNo(int totalPublishNo) {
        this.totalPublishNo = totalPublishNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipDiscountPrice(Double vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
    }

    public void setVipDiscountPriceFlag(boolean vipDiscountPriceFlag) {
        this.vipDiscountPriceFlag = vipDiscountPriceFlag;
    }

    public void setVipPrice(Double vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Accepts null, which clears price so that getPrice() returns null.
     */
    public void setPrice(Double price) {
        this.price = price;
    }


    /**
     * Static nested type, so instances need no enclosing AlbumDetailResponseModel; it is
     * Serializable on its own, and its boxed id may be null.
     */
    public static class RecommendAlbums implements Serializable {
        private String coverImage;
        private Long id;
        private String title;

        public String getCoverImage() {
            return coverImage;
        }

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
