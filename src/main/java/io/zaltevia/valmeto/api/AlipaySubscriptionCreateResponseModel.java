/*
 * Serializable result of creating an Alipay pre-stored order, holding the order number and the
 * parameter string passed to the Alipay SDK, behind plain getters and setters.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * 阿里支付宝预存订单请求返回结果
 */
public class AlipaySubscriptionCreateResponseModel implements Serializable {

    /**
     * 预存订单号
     */
    private String orderNumber;

    /**
     * 支付宝js，用于调用支付宝sdk
     */
    private String params;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getParams() {
        return params;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
