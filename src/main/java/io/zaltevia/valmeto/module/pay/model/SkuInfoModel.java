/*
 * Holds the price, id and unit text of the item sold, as returned by
 * VipPayDialogDetailModel.getSkuInfo; unlike the other models here, its getters return null fields
 * unchanged.
 */
package io.zaltevia.valmeto.module.pay.model;

import java.io.Serializable;

public class SkuInfoModel implements Serializable {
    private double sourcePrice;

    private String tid;

    private String vipUnitTxt;

    public double getSourcePrice() {
        return sourcePrice;
    }

    public String getTid() {
        return tid;
    }

    public String getVipUnitTxt() {
        return vipUnitTxt;
    }

    public void setSourcePrice(double sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setVipUnitTxt(String vipUnitTxt) {
        this.vipUnitTxt = vipUnitTxt;
    }
}
