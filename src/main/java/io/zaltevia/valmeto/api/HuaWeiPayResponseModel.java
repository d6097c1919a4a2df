/*
 * Holds an order response: a callback string and a Product of payment parameters, which are all
 * strings apart from sdkChannel.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * des : 华为下单返回实体类
 */
public class HuaWeiPayResponseModel extends BaseResponseModel {

    public String callback;

    public Product product;

    /**
     * A non-static inner class, so creating one directly in code needs an enclosing
     * HuaWeiPayResponseModel instance. It also extends BaseResponseModel itself.
     */
    public class Product extends BaseResponseModel {

        /**
         * country : CN
         * amount : 0.01
         * requestId : 4066428649
         * urlVer : 2
         * serviceCatalog : X5
         * currency : CNY
         * merchantName : 商户名称
         * sdkChannel : 1
         * extReserved : 30
         * productName : iPhone SE6
         * productDesc : 这是一台金色的手机
         */

        public String country;
        /**
         * Kept as a string, as in the sample "0.01", so no rounding or number parsing happens
         * here.
         */
        public String amount;
        public String requestId;
        public String urlVer;
        public String sign;
        public String serviceCatalog;
        public String merchantId;
        public String currency;
        public String merchantName;
        public String applicationId;
        /**
         * The only int in Product; every other parameter is a string.
         */
        public int sdkChannel;
        public String extReserved;
        public String productName;
        public String productDesc;
    }
}
