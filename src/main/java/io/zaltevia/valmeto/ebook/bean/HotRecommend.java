/*
 * The recommended row: a name, a more flag and books, each with a cover, id, title, author,
 * recommendation reason, purchase state, watermark and nested price.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class HotRecommend extends BaseResponseModel{
    public String name;
    public boolean more;
    public List<EBookInfo> ebookList;

    public class EBookInfo extends BaseResponseModel{
        public String coverUrl;
        public String tid;
        public String title;
        public String author;
        public String recommendReason;
        public boolean purchased;
        public String watermark;
        public PriceTarget price;
        /**
         * Has the same four string price fields as the PriceTarget in other rows, but each is a
         * separate inner class, so they cannot be used in place of one another.
         */
        public class PriceTarget extends BaseResponseModel{
            public String salesPrice;
            public String preferentialPrice;// app real price
            public String vipPreferentialPrice;
            public String vipPreferentialDiscount;
        }
    }
}
