/*
 * Serializable group of ebooks made of a category tid, a name and a list of nested EBookInfo
 * entries. Each EBookInfo is a response model with id, icon, title, author, a separate name field,
 * first-show and purchase flags, a watermark and a nested PriceTarget. PriceTarget holds four
 * price strings. Both nested classes are static, so they can be created without a CustomCategory
 * instance.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class CustomCategory implements Serializable {
    public String categoryTid;
    public String name;
    public List<EBookInfo> ebookList;

    /**
     * Holds both title and name as independent fields; setting one does not change the other.
     */
    public static class EBookInfo extends BaseResponseModel {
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
         * 电子书籍名称
         */
        public String name;

        /**
         * 书籍是否是首次展示
         **/
        public boolean isFirstShow;

        /**
         * 电子书是否购买
         **/
        public boolean purchased;

        /***
         * 电子书水印
         */
        public String watermark;


        /**
         * Prices are strings, so any arithmetic or comparison needs parsing first.
         */
        public static class PriceTarget extends BaseResponseModel{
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
