package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书
 */
public class EBookData extends BaseResponseModel {

    /**
     * Page codes 0 to 4 for the screen a book is opened from.
     */
    public static final int ALL_EBOOK_LIST = 0;//全部电子书列表页面
    public static final int EBOOK_DETAILS = 1;//电子书详情页
    public static final int EBOOK_CATALOGUE = 2;//电子书目录页面
    public static final int PURCHASED_EBOOK_LIST = 3;//已购电子书列表页面
    public static final int LEARN_CENTER = 4;//学习中心(待定)

    public String title;
    public String eBookId;
    public String configId;
    public int fromPage;//0：电子书列表页到详情页或阅读页  1:电子书详情页到阅读页   2：电子书阅读页到目录
    /**
     * This is an int, so a fractional trial ratio must be scaled to fit.
     */
    public int trialReadRate;//电子书试读比例
    public String price;//电子书价格
    public String path;//文件本地path
    public String fileName;//电子书文件名称
    public boolean isBought;//是否已购买
    public boolean isOffShelf;//电子书是否下架
    public String chapterTitle;//章节大标题

}
