package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * 电子书的销售信息
 */
public class EBookPurchaseInfoModel extends BaseResponseModel {
    /**
     * officialPrice : 书籍底线价格  长按固定显示
     * salesPrice : 点读书盒售价,即折后价
     * coverUrl : 封面图片
     * title : 书的名称
     * author : 作者
     * buyNotice : 购买须知第一条/购买须知
     */
    public String preferentialPrice; //app real price
    /**
     * officialPrice, salesPrice and preferentialPrice are three separate strings. Parse them
     * before comparing any two.
     */
    public String officialPrice;
    public String salesPrice;
    public String coverUrl;
    public String title;
    public String author;
    public String buyNotice;
    public String vipPreferentialPrice;
    public boolean purchased;
    public String watermark;
}
