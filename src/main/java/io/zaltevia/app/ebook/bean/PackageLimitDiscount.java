/*
 * Holds a named list of discounted packages with a more flag. Each PackageInfo carries its title
 * data, icon layout, count, purchase flag and its own PriceTarget.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 打包限时折扣模块
 */
public class PackageLimitDiscount extends BaseResponseModel {
    public String name;
    public List<PackageInfo> ebookList;
    public boolean more;

    /**
     * PackageInfo and PriceTarget are non-static inner classes, each bound to an instance of its
     * outer class.
     */
    public class PackageInfo extends BaseResponseModel{
        public String packageTid; //打包ID
        public String title; //打包名
        public String subTitle; //打包副标题名
        public int iconType; //icon类型: 1:单图, 3:多图（目前使用的是三图）
        public int totalCount; //数量
        public String iconSpec; //icon模板
        /**
         * Array of icon strings; it is null until assigned, whatever iconType says.
         */
        public String[] icons; //icon数组
        public PriceTarget price;
        public boolean purchased;//是否购买过该书（false->未购买，true->已购买）

        public class PriceTarget extends BaseResponseModel{
            /**
             * All four prices are strings, so they must be parsed before any calculation.
             */
            public String salesPrice; //原价
            public String preferentialPrice; //优惠后的打包价
            public String vipPreferentialPrice; //VIP用户优惠后的打包价
            public String vipPreferentialDiscount; //VIP开通额外优惠折扣
        }
    }
}
