/*
 * A list-row form of a gift record. It has GiftInfoModel's goods, shipping and source fields plus
 * a status text, but no user, address id or contact fields. The same renamed accessors apply:
 * getName, getId and getStatus read goodsName, tid and actualStatus.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class GiftListModel implements Serializable {
    private String goodsName;
    private String expressBrand;
    private String expressNo;
    private int quantity;
    private long tid;
    private String sourceId;
    private String sourceName;
    private int actualStatus;
    /**
     * Text kept beside actualStatus. The two are stored separately and never checked against each
     * other.
     */
    private String statusDesc;
    /**
     * A flag only; this row holds no address itself.
     */
    private boolean hasAddress;

    public String getName() {
        return goodsName;
    }

    public void setName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getExpressBrand() {
        return expressBrand;
    }

    public void setExpressBrand(String expressBrand) {
        this.expressBrand = expressBrand;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns tid. Besides the String sourceId, this long is the only identifier in the row.
     */
    public long getId() {
        return tid;
    }

    public void setId(long tid) {
        this.tid = tid;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getStatus() {
        return actualStatus;
    }

    public void setStatus(int actualStatus) {
        this.actualStatus = actualStatus;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public boolean isHasAddress() {
        return hasAddress;
    }

    public void setHasAddress(boolean hasAddress) {
        this.hasAddress = hasAddress;
    }
}
