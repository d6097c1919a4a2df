/*
 * Response model for one theme-library group. It carries titles, purchase, sale and off-shelf
 * flags, a chapter count, a group-level PriceTarget, icon data, share texts and a list of
 * EBookInfo books. Each book carries its own nested Price with the same four price strings as
 * PriceTarget, but the two are distinct types and cannot be assigned to each other. PriceTarget,
 * EBookInfo and Price are inner rather than static classes. Code constructing one with new
 * therefore needs an enclosing instance, for example group.new PriceTarget().
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class EBookFromThemeLibraryModel extends BaseResponseModel {

    /**
     * 分类名称
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 分组上是否购买
     */
    public boolean purchased;
    /**
     * 是否在售
     */
    public boolean sale;

    /**
     * 是否下架
     */
    public boolean isOffShelf;

    /**
     * 章数
     */
    public int number;

    /**
     * 价格相关
     */
    public PriceTarget price;

    /**
     * 电子书数据
     */
    public List<EBookInfo> ebookList;

    /**
     * 主题分组
     */
    public String[] icons;
    /**
     * 主题图标
     */
    public int iconType;
    /**
     * 主题图标宽高等信息
     */
    public String iconSpec;


    /**
     * Share link for the whole group, used together with shareDesc and shareTitle.
     */
    public String shareUrl;

    /**
     * Share description text for the group.
     */
    public String shareDesc;

    /**
     * Share title text for the group.
     */
    public String shareTitle;

    /**
     * 电子书籍价格对象
     **/
    public class PriceTarget extends BaseResponseModel {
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

    /**
     * 电子书籍对象
     **/
    public class EBookInfo extends BaseResponseModel {
        /**
         * Per-book cover address, separate from the group-level icons array and iconType settings.
         */
        public String coverUrl;
        /***
         * 电子书名称
         **/
        public String title;
        /**
         * 电子书籍介绍标题
         **/
        public String introTitle;
        /**
         * 电子书籍介绍描述
         ***/
        public String introDesc;
        /***
         * 电子书作者名称
         ***/
        public String author;
        /**
         * 电子书籍UUID
         **/
        public String tid;
        /**** 图书是否购买**/
        public boolean purchased;
        /**
         * 电子书籍价格结构
         */
        public Price price;

        /**
         * 电子书籍价格对象
         **/
        public class Price extends BaseResponseModel {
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
