/*
 * Response model for a limited-time discount group: a name, a more flag and a list of EBookInfo
 * books. Each book has id, icon, title, author, purchased flag, watermark and a nested PriceTarget
 * of four price strings. EBookInfo and its PriceTarget are inner classes, so each instance is tied
 * to an enclosing instance of the class that declares it.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class EBookLimitDiscount extends BaseResponseModel {

    /**
     * 分组名称
     */
    public String name;


    //////////////////////////   限时折扣 相关 /////////////////////////
    public boolean more;

    public List<EBookInfo> ebookList;


    /**
     * Inner class; constructing one with new needs an EBookLimitDiscount instance, for example
     * discount.new EBookInfo().
     */
    public class EBookInfo extends BaseResponseModel {
        /**
         * 图书籍ID
         */
        public String tid;
        public String icon;
        /**
         * 电子书籍书名
         **/
        public String title;
        /**
         * 电子书作者名称
         ***/
        public String author;
        /**
         * 电子书籍价格结构
         */
        public PriceTarget price;
        /***
         * 电子书是否购买
         */
        public boolean purchased;

        /***
         * 电子书籍水印
         */
        public String watermark;

        /**
         * Separate type from CustomCategory's PriceTarget even though the fields match, so values
         * of one cannot be assigned to the other.
         */
        public class PriceTarget extends BaseResponseModel{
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
            /***
             * VIP折扣优惠
             **/
            public String vipPreferentialDiscount;
        }

    }
}
