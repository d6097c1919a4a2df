/*
 * Fields returned for a WeChat Pay prepay request. Gson maps the JSON key "package", a Java
 * keyword, onto packageValue.
 */
package io.zaltevia.lib.basic.pay.model;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class WePayPrepayResponseModel extends BaseResponseModel {
    public String prepayId;
    public String appId;
    public String partnerId;
    public String orderNumber;
    public String nonceStr;
    @SerializedName("package")
    public String packageValue;
    public String timestamp;
    public String sign;
}
