/*
 * Collects a full search result as one section per content kind, plus a list of recommendation
 * configs and a coupon. Each section carries its own sub-title, scroll id, count and item list,
 * and its entries use the same item models as the suggestion result. Every section stays null
 * until its setter runs, so consumers must check each one before reading it.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class SearchUnitModel extends BaseResponseModel {
    // 搜索推荐配置
    private List<SearchRecommendModel> configRetVOList;
    /**
     * camp and pgcUsers use the Serializable section types, whose items come through getList,
     * while the other five sections extend BaseResponseModel and expose named lists such as
     * getBooks.
     */
    private SearchIncludeCampModel camp; //总裁营
    private SearchIncludeBookModel book; //书籍
    private SearchIncludeFindModel discover;//思维导图
    private SearchIncludeKnowledgeModel knowledge;//专辑
    private SearchIncludeUserModel pgcUsers;//大V
    private SearchIncludeBookPackageModel bookPackage;//书籍包
    private SearchIncludeEbookModel eBook; //电子书
    /**
     * The coupon is stored and returned exactly as given, and this class adds no logic around it.
     */
    private CouponModel coupon;//优惠券

    public SearchIncludeBookModel getBook() {
        return book;
    }

    public SearchIncludeBookPackageModel getBookPackage() {
        return bookPackage;
    }

    public SearchIncludeCampModel getCamp() {
        return camp;
    }

    public List<SearchRecommendModel> getConfigRetVOList() {
        return configRetVOList;
    }

    public CouponModel getCoupon() {
        return coupon;
    }

    public SearchIncludeFindModel getDiscover() {
        return discover;
    }

    public SearchIncludeKnowledgeModel getKnowledge() {
        return knowledge;
    }

    public SearchIncludeUserModel getPgcUsers() {
        return pgcUsers;
    }

    /**
     * The e-book accessors are named geteBook and seteBook, keeping the field's lowercase e, so
     * callers must use these spellings.
     */
    public SearchIncludeEbookModel geteBook() {
        return eBook;
    }

    public void setBook(SearchIncludeBookModel book) {
        this.book = book;
    }

    public void setBookPackage(SearchIncludeBookPackageModel bookPackage) {
        this.bookPackage = bookPackage;
    }

    public void setCamp(SearchIncludeCampModel camp) {
        this.camp = camp;
    }

    public void setConfigRetVOList(List<SearchRecommendModel> configRetVOList) {
        this.configRetVOList = configRetVOList;
    }

    public void setCoupon(CouponModel coupon) {
        this.coupon = coupon;
    }

    public void setDiscover(SearchIncludeFindModel discover) {
        this.discover = discover;
    }

    public void setKnowledge(SearchIncludeKnowledgeModel knowledge) {
        this.knowledge = knowledge;
    }

    public void setPgcUsers(SearchIncludeUserModel pgcUsers) {
        this.pgcUsers = pgcUsers;
    }

    public void seteBook(SearchIncludeEbookModel eBook) {
        this.eBook = eBook;
    }
}
