package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * 电子书详情
 */
public class EBookInfoModel extends BaseResponseModel {
    /**
     * Detail of one ebook. All price fields are strings and must be parsed before any arithmetic.
     */
    public String ebookId;//电子书的唯一标识
    public String configId;//电子书的所属书籍所在的configId
    public String title;//电子书的名称
    public String author;//电子书的作者
    public String publisherName;//电子书的出版社
    public String coverUrl;//电子书封面
    public String ebookUrl;//电子书下载地址
    public String preferentialPrice;//app real price
    public String salesPrice;//电子书名称（小灰线以上的）售价 officialPrice
    public String vipPreferentialPrice;
    public String vipPreferentialDiscount;
    public String shareTitle;//电子书的分享标题
    public String shareSubtitle;//电子书的分享标题信息
    public String shareImage;//电子书的分享配图地址
    public String shareUrl;//电子书分享的url地址
    public String catalogueContent;//电子书的目录
    public String appPreface; //电子书导读
    public boolean isOffShelf;// 电子书是否下架 必须字段

    /**
     * For example, 25 shows as "25%".
     */
    public int trialReadRate;// 0 不显示 其他整数：显示整数百分比
    public String watermark;// 小灰字
    public String purchaseUrl;// 点击小灰字购买按钮应该调用的内容
    public boolean isTrialRead;// 是否可以试读, 试读按钮是否置灰

    /**
     * isBought and isTrialRead are independent flags, and nothing here ties trial access to
     * purchase state.
     */
    public boolean isBought;//是否购买过这本书

    // 电子书的分类id
    public List<Integer> categoryIds;
    // the "more e-books" row of the detail page
    public List<EBookModel> books;
    /**
     * A List of Integer, so the entries are boxed and can be null.
     */
    public List<CouponModel> couponList;
}
