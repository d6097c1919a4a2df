/*
 * Holds an order's number, id, completion popup type and expiry value as a BaseResponseModel
 * subclass, exposed only through getters and setters.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class CoinPayModel extends BaseResponseModel {

    private int orderCompletePopupType ;

    private String orderNumber ;

    private String orderId ;

    /**
     * Boxed Long, so it is null when never set, and unboxing getExpiredate() into a long in that
     * case throws NullPointerException.
     */
    private Long expiredate ;

    public Long getExpiredate() {
        return expiredate;
    }

    public int getOrderCompletePopupType() {
        return orderCompletePopupType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setExpiredate(Long expiredate) {
        this.expiredate = expiredate;
    }

    public void setOrderCompletePopupType(int orderCompletePopupType) {
        this.orderCompletePopupType = orderCompletePopupType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
