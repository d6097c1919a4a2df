/*
 * Holds a payment order: the order number as a long and as a string, a params string and a free
 * flag. All four fields are private behind plain getters and setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class FeiFanPayOrderModel extends BaseResponseModel {

    /**
     * The order number is kept both as a long, which reads 0 when not set, and as a string; the
     * two are set separately and nothing here keeps them in step.
     */
    private long orderNumber;
    private String orderNumberStr;
    /**
     * A single string with no parsing done here.
     */
    private String params;
    /**
     * Reads false when not set.
     */
    private boolean free;

    public long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumberStr() {
        return orderNumberStr;
    }

    public void setOrderNumberStr(String orderNumberStr) {
        this.orderNumberStr = orderNumberStr;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
