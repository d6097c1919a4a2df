/*
 * Holds one liked book as a plain public-field model: its ids, display text, cover, duration and
 * whether it is member-only, plus a dataType tag that takes one of the two constants declared
 * here.
 */
package io.zaltevia.valmeto.find.readingfree;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * *目前放一个简单的数据模型在这
 *
 */
public class MyLikeBookListModel extends BaseResponseModel {
    /**
     * 数据类型，取值见 DATA_TYPE_365 / DATA_TYPE_FEIFAN
     */
    public static final int DATA_TYPE_365 = 1;
    public static final int DATA_TYPE_FEIFAN = 2;
    public int dataType;
    /**
     * 书籍的id
     */
    public String bookId;
    /**
     * 书名
     */
    public String bookName;
    /**
     * 书籍的封面url
     */
    public String coverUrl;
    /**
     * 书籍的简介
     */
    public String summary;
    /**
     * 朗读者id
     */
    public String speakerId;
    /**
     * 时长
     */
    public long duration;
    /**
     * fragmentId
     */
    public long fragmentId;

    /**
     * true 会员，false 非会员
     */
    public boolean memberOnly;

}
