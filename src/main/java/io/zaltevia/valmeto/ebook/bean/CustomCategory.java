/*
 * A custom category row with a name, a category tid and its books, each book carrying its own
 * nested price details. EBookMainModel keeps a list of these in its custom field.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class CustomCategory extends BaseResponseModel{
    public String name;
    public String categoryTid;
    public List<EBookInfo> ebookList;

    /**
     * EBookInfo and PriceTarget are inner, non-static classes, so in Java each instance belongs to
     * an instance of its enclosing class.
     */
    public class EBookInfo extends BaseResponseModel{
        public String icon;
        public String tid;
        public String title;
        public String author;
        public String name;
        public boolean purchased;
        public boolean isFirstShow;// 显示NEW字样
        public String watermark;
        public PriceTarget price;

        public class PriceTarget extends BaseResponseModel{
            /**
             * All four prices are strings, so any comparison or arithmetic requires the caller to
             * parse them first.
             */
            public String salesPrice;
            public String preferentialPrice;// app real price
            public String vipPreferentialPrice;
            public String vipPreferentialDiscount;
        }
    }
}
