/*
 * Stand-in for the old WeChat SDK (libammsdk): com.tencent.mm.sdk.modelpay.PayReq, the fields of
 * a WeChat Pay request.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
