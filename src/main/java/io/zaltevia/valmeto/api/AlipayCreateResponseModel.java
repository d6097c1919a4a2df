/*
 * Response to creating an Alipay order: order number and payment parameter string.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class AlipayCreateResponseModel extends BaseResponseModel {
    public String orderNumber;
    /** 支付宝支付参数 */
    public String params;
}
