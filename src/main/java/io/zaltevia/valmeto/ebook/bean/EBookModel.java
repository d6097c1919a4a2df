/*
 * One e-book as listed: cover, id, title, author, prices, a trial-read flag and rate, config id,
 * download URL, watermark and purchase state. EBookDataModel and the books field of EBookInfoModel
 * hold lists of these.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * 电子书
 */
public class EBookModel extends BaseResponseModel {
    public String coverUrl;
    public String ebookId;
    public String title;
    public String author;
    public String preferentialPrice; //app real price
    public String salesPrice;

    public boolean isTrialRead;      // 是否可以试读, 试读按钮是否置灰
    public String configId;
    public String ebookUrl;
    public String watermark;
    /**
     * Unlike most price holders here, only the VIP price is kept, with no VIP discount field.
     */
    public String vipPreferentialPrice;
    public int trialReadRate;// 0 不显示 其他整数：显示整数百分比
    public boolean isBought;
}
