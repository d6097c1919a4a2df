/*
 * Describes a theme library package together with its books: an icon array with type and spec,
 * titles, share text, off-shelf and sale flags, a number, a package-level price and a purchased
 * flag. Each book in ebookList has its own cover, intro text, purchased flag and nested Price, so
 * purchase state is held both for the whole package and for each book.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class EBookFromThemeLibraryModel extends BaseResponseModel {

    public String[] icons;
    public int iconType;
    public String iconSpec;
    public List<EBookFromThemeLibraryModel.EBookInfo> ebookList;

    public String subTitle;

    public String shareUrl;
    public String shareTitle;
    public String shareDesc;

    public String title;

    public boolean isOffShelf;

    public boolean sale;

    /**
     * number is its own field, and nothing here keeps it equal to the size of ebookList.
     */
    public int number;

    public EBookFromThemeLibraryModel.PriceTarget price;

    // 是否购买 必须字段
    public boolean purchased;

    /**
     * An inner, non-static class whose nested Price has the same four string fields as the outer
     * PriceTarget.
     */
    public class EBookInfo extends BaseResponseModel {
        public String coverUrl;
        public String tid;
        public String title;
        public String author;
        public String introDesc;
        public String introTitle;
        public boolean purchased;
        public EBookFromThemeLibraryModel.EBookInfo.Price price;

        public class Price extends BaseResponseModel {
            public String salesPrice;
            public String preferentialPrice;// app real price
            public String vipPreferentialPrice;
            public String vipPreferentialDiscount;
        }
    }

    /**
     * The package-level price has the same shape as EBookInfo.Price but is a distinct type, so
     * values must be copied field by field between the two.
     */
    public class PriceTarget extends BaseResponseModel {
        public String salesPrice;
        public String preferentialPrice;// app real price
        public String vipPreferentialPrice;
        public String vipPreferentialDiscount;
    }
}
