/*
 * Serializable bean for a UnionPay order reply: a status code, a numeric order number, the tn
 * string and nested campaign data, each behind a plain getter and setter.
 */
package io.zaltevia.lib.basic.pay.model;

import java.io.Serializable;

public final class UnionPayOrderModel implements Serializable {

    private int statusCode;
    private long orderNumber;
    private String tn;
    /**
     * No default object is created, so this stays null until set; test for null before calling
     * check on it.
     */
    private UnionPayActivityModel unionPayMonthActivityVO;

    public long getOrderNumber() {
        return orderNumber;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTn() {
        return tn;
    }

    public UnionPayActivityModel getUnionPayMonthActivityVO() {
        return unionPayMonthActivityVO;
    }


    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public void setUnionPayMonthActivityVO(UnionPayActivityModel unionPayMonthActivityVO) {
        this.unionPayMonthActivityVO = unionPayMonthActivityVO;
    }

}
