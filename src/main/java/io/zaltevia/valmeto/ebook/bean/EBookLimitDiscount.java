/*
 * A limited-time discount row of books, with a name, a more flag and the discounted books, each
 * with its own purchase state, watermark and price details.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class EBookLimitDiscount extends BaseResponseModel{
    public String name;
    public boolean more;
    public List<EBookInfo> ebookList;

    public class EBookInfo extends BaseResponseModel{
        public String icon;
        public String tid;
        public String title;
        public String author;
        public boolean purchased;
        public String watermark;
        public PriceTarget price;
        /**
         * Prices stay strings, so comparing or summing them needs parsing first. This type has the
         * same fields as the PriceTarget classes in the other rows, but it is a distinct type.
         */
        public class PriceTarget extends BaseResponseModel{
            public String salesPrice;
            public String preferentialPrice;// app real price
            public String vipPreferentialPrice;
            public String vipPreferentialDiscount;
        }
    }
}
