/*
 * A limited-time discount row of course packages: a name, a more flag and the packages, each with
 * icons, tid, titles, purchase state, a book count and a nested price.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class PackageLimitDiscount extends BaseResponseModel{
    public String name;
    public boolean more;
    /**
     * Named ebookList, but it holds PackageInfo entries, not books.
     */
    public List<PackageInfo> ebookList;

    public class PackageInfo extends BaseResponseModel{
        public String[] icons;
        public int iconType;
        public String iconSpec;
        public String packageTid;
        public String title;
        public String subTitle;
        public boolean purchased;
        /**
         * totalCount is separate from the length of icons, and nothing here ties the two together.
         */
        public int totalCount;
        public PriceTarget price;
        public class PriceTarget extends BaseResponseModel{
            public String salesPrice;
            public String preferentialPrice;// app real price
            public String vipPreferentialPrice;
            public String vipPreferentialDiscount;
        }
    }
}
