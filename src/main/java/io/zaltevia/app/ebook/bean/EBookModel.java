/*
 * Response model for one ebook in lists. It carries cover, title, author, ids, bought and trial
 * flags, a selection flag, three price strings, a detail URL and the trial rate.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * desc   : 电子书籍对象
 */
public class EBookModel extends BaseResponseModel {
    /**
     * Cover image address for the list entry.
     */
    public String coverUrl;
    /***
     * 电子书名称
     **/
    public String title;
    /***
     * 电子书作者名称
     ***/
    public String author;
    /**
     * 电子书籍UUID
     **/
    public String ebookId;
    /**
     * 配置id
     */
    public String configId;
    /**
     * 图书是否购买
     **/
    public boolean isBought;

    /**
     * 电子书水印，免费或者权益
     */
    public String watermark;

    /**
     * 是否在试读
     **/
    public boolean isTrialRead;
    /**
     * 是否选中
     **/
    public boolean isSelected;
    /**
     * 电子书籍售价格
     **/
    public String salesPrice;
    /**
     * 电子书籍优惠价格
     **/
    public String preferentialPrice;
    /***
     * 电子书籍折扣优惠后价格
     **/
    public String vipPreferentialPrice;



    /**
     * Link string for the book, kept alongside its ids.
     */
    public String ebookUrl;

    public int trialReadRate; // 试读章节数量 = 全部章节数量* trialReadRate


}
