/*
 * Holds a named list of recommended books with a more flag. Each EBookInfo carries its own
 * PriceTarget, and every price value is kept as a string.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 *
 * Desc: 热门推荐
 * <p>
 */
public class HotRecommend extends BaseResponseModel{

    public String name;

    public boolean more;

    public List<EBookInfo> ebookList;

    /**
     * EBookInfo and its PriceTarget are non-static inner classes, so each is bound to an instance
     * of its outer class.
     */
    public class EBookInfo extends BaseResponseModel{
        public String tid; /*电子书ID*/
        public String coverUrl; /*电子书icon*/
        public String title; /*电子书名字*/
        public String author; /*电子书作者*/
        public String watermark; /*书籍评分*/
        public String recommendReason; /*书籍推荐理由*/
        public PriceTarget price;
        public boolean purchased;//是否购买过该书（false->未购买，true->已购买）

        public class PriceTarget extends BaseResponseModel{
            /**
             * Prices are strings, so any arithmetic or comparison needs them parsed first.
             */
            public String salesPrice;
            public String preferentialPrice;
            public String vipPreferentialPrice;
            public String vipPreferentialDiscount;
        }

    }
}
