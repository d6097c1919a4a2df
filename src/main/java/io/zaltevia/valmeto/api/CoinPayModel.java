/*
 * Carries the result of a coin payment: an expiry value, an order id and an int popup type. All
 * three are private fields read and written through plain getters and setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class CoinPayModel extends BaseResponseModel {
    /**
     * A boxed Long rather than a long, so it stays null when no value is set instead of reading as
     * 0.
     */
    private Long expiredate;
    private int orderCompletePopupType;

    private String orderId;

    public Long getExpiredate() {
        return expiredate;
    }

    public int getOrderCompletePopupType() {
        return orderCompletePopupType;
    }

    public String getOrderId() {
        return orderId;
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

}
