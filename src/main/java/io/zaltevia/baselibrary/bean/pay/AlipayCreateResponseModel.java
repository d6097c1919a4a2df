/*
 * Response to creating an Alipay order: an order number and a params string.
 */
package io.zaltevia.baselibrary.bean.pay;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class AlipayCreateResponseModel extends BaseResponseModel {
    public String orderNumber;
    public String params;
}
