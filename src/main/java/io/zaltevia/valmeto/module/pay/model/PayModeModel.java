/*
 * Describes one payment option: a type code, a display name, a sort sequence, a default-selection
 * flag and icon resource ids. Gson fills seq, type and typeName from the JSON keys named in the
 * annotations, while the icon ids and the default flag are set locally through the constructor and
 * setters. Instances sort by sequence through compareTo, and getPayModeName returns an empty
 * string in place of null.
 */
package io.zaltevia.valmeto.module.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayModeModel implements Serializable, Comparable<PayModeModel> {

    /**
     * Type codes compared against payModeType; an int field that is never set stays 0, which
     * equals ILLEGAL.
     */
    public static class PayModeType {
        public static final int ILLEGAL = 0;
        public static final int WEIXIN = 1;
        public static final int ALIPAY = 2;
        public static final int COIN = 3;
        public static final int UNIONPAY = 44;
    }

    @SerializedName("seq")
    private int payModeSeq;

    @SerializedName("type")
    private int payModeType;

    @SerializedName("typeName")
    private String payModeName;

    private boolean selectDefault;

    private int payModeIconId;

    private int payModeSubIconId;

    public PayModeModel(int payModeType, String payModeName, int payModeIconId) {
        this.payModeType = payModeType;
        this.payModeName = payModeName;
        this.payModeIconId = payModeIconId;
    }

    public int getPayModeIconId() {
        return payModeIconId;
    }

    public String getPayModeName() {
        return payModeName==null?"":payModeName;
    }

    public int getPayModeSeq() {
        return payModeSeq;
    }

    public int getPayModeSubIconId() {
        return payModeSubIconId;
    }

    public int getPayModeType() {
        return payModeType;
    }

    public boolean isSelectDefault() {
        return selectDefault;
    }

    public void setPayModeIconId(int payModeIconId) {
        this.payModeIconId = payModeIconId;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public void setPayModeSeq(int payModeSeq) {
        this.payModeSeq = payModeSeq;
    }

    public void setPayModeSubIconId(int payModeSubIconId) {
        this.payModeSubIconId = payModeSubIconId;
    }

    public void setPayModeType(int payModeType) {
        this.payModeType = payModeType;
    }

    public void setSelectDefault(boolean selectDefault) {
        this.selectDefault = selectDefault;
    }

    /**
     * Orders by ascending sequence: seq 2 against seq 5 gives 2 - 5 = -3, so the seq-2 mode sorts
     * first, and equal sequences give 0.
     */
    @Override
    public int compareTo(PayModeModel o) {
        return this.getPayModeSeq()- o.getPayModeSeq();
    }
}
