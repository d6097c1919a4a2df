/*
 * Prepay response with prepay id, signature, order number, app id, nonce, partner id and timestamp
 * as public strings.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class WePayPrepayResponseModel extends BaseResponseModel {
    //预支付Id
    public String prepayId;
    //签名
    public String sign;
    //订单号
    public String orderNumber;

    /**
     * package is a Java keyword, so the JSON key package is mapped to packageValue.
     */
    @SerializedName("package")
    public String packageValue;

    public String appId;
    public String nonceStr;
    public String partnerId;
    public String timestamp;

}
