/*
 * Gson-mapped response with the order number and the WeChat prepay fields: app, partner and prepay
 * ids, package, nonce, timestamp and signature.
 */
package io.zaltevia.baselibrary.bean.pay;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class WePayPrepayResponseModel extends BaseResponseModel {
    public String orderNumber;
    public String appId;
    public String partnerId;
    public String prepayId;
    /**
     * Gson maps the JSON key "package" to packageValue, because package is a reserved word in
     * Java.
     */
    @SerializedName("package")
    public String packageValue;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
