/*
 * Plain serializable bean carrying an order number and a params string, each with a getter and
 * setter that do no checking.
 */
package io.zaltevia.lib.basic.pay.model;

import java.io.Serializable;

public class AlipaySubscriptionCreateResponseModel implements Serializable {
    private String orderNumber;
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
