/*
 * Server reply to creating an order: an order number and a params string, on top of
 * BaseResponseModel's fields.
 */
package io.zaltevia.lib.basic.pay.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class AlipayCreateResponseModel extends BaseResponseModel {

    public String orderNumber;
    public String params;
}
