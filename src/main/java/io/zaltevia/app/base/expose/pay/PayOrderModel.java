/*
 * Carries the result of creating a payment order. It holds the order's id, number and expiry, a
 * free flag and a pop-up type, plus the signed fields a client payment call takes: app id, partner
 * id, prepay id, package value, nonce, timestamp and sign. It also reports an add-to-shelf outcome
 * and message. Every member is a plain field with a getter and setter, and no getter substitutes
 * for null.
 */
package io.zaltevia.app.base.expose.pay;

import java.io.Serializable;

public class PayOrderModel implements Serializable {
    /**
     * A boxed Boolean, so it can be null when the value was never set. Assigning getAddShelf() to
     * a primitive boolean then throws NullPointerException.
     */
    private Boolean isAddShelf;
    /**
     * The message that goes with the add-to-shelf result.
     */
    private String addShelfMag;
    private String appId;//小程序appId或公众号appId
    /**
     * A raw long with no unit conversion here.
     */
    private long expiredate;
    /**
     * Marks an order that needs no payment.
     */
    private boolean free;
    private String nonceStr;
    /**
     * A numeric code kept as a long and passed through untouched.
     */
    private long orderCompletePopupType;
    private long orderId;
    private String orderNumber;//订单号
    /**
     * Kept as an opaque string and returned exactly as received.
     */
    private String packageValue;
    /**
     * Free-form parameters kept as a single string.
     */
    private String params;
    private String partnerId;
    private String prepayId;
    private String sign;
    /**
     * Stored as a String, unlike expiredate, so it is passed on exactly as received.
     */
    private String timestamp;

    /**
     * The getter and setter drop the "is" prefix of the field name but read and write isAddShelf.
     */
    public Boolean getAddShelf() {
        return isAddShelf;
    }

    public void setAddShelf(Boolean addShelf) {
        isAddShelf = addShelf;
    }

    public String getAddShelfMag() {
        return addShelfMag;
    }

    public void setAddShelfMag(String addShelfMag) {
        this.addShelfMag = addShelfMag;
    }

    public String getAppId() {
        return appId;
    }

    public long getExpiredate() {
        return expiredate;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getOrderCompletePopupType() {
        return orderCompletePopupType;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getParams() {
        return params;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isFree() {
        return free;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExpiredate(long expiredate) {
        this.expiredate = expiredate;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderCompletePopupType(long orderCompletePopupType) {
        this.orderCompletePopupType = orderCompletePopupType;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
