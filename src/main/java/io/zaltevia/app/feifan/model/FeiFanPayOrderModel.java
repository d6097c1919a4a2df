/*
 * Holds the fields of a pay-order response on top of BaseResponseModel: the order number as both a
 * long and a String, a params String and a free flag, each exposed through a plain getter and
 * setter with no checks or conversion.
 */
package io.zaltevia.app.feifan.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class FeiFanPayOrderModel extends BaseResponseModel {
    private long orderNumber;
    private String orderNumberStr;
    private String params;
    private boolean free;

    public long getOrderNumber() {
        return orderNumber;
    }

    public String getOrderNumberStr() {
        return orderNumberStr;
    }

    public String getParams() {
        return params;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderNumberStr(String orderNumberStr) {
        this.orderNumberStr = orderNumberStr;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
