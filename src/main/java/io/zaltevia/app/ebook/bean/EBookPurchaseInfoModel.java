/*
 * Response model for an ebook purchase screen. It carries title, cover, prices, author, watermark,
 * an address requirement, a contact address, a bound physical-book flag, a notice and a purchased
 * flag. addressRequired defaults to 1, so an address counts as required unless the response sets
 * 0.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class EBookPurchaseInfoModel extends BaseResponseModel {
    public String title;
    public String coverUrl;
    public String preferentialPrice;
    public String salesPrice;
    public String watermark;

    public String author;

    /***
     * 是否需要地址信息0：否  1：是
     */
    public int addressRequired = 1;
    /**
     * 联系人信息
     */
    public UserAddressModel contact;

    /**
     * 实体书信息
     */
    public boolean bindActual;

    /**
     * 购买声明
     */
    public String buyNotice;

    /**
     * Official price string, separate from salesPrice and the preferential prices.
     */
    public String officialPrice;

    public String vipPreferentialPrice;

    public boolean purchased;

}
