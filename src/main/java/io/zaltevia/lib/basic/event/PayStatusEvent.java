/*
 * Reports whether a payment succeeded, with an optional order id and order type.
 */
package io.zaltevia.lib.basic.event;

/**
 * 支付状态事件
 */
public final class PayStatusEvent {

    /**
     * Only the success flag is required here; orderId stays null and orderType stays 0 until their
     * setters are called.
     */
    public PayStatusEvent(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    private boolean paySuccess;
    private String orderId;
    private int    orderType;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }
}
