/*
 * Carries one gift record with shipping details: goods name, express carrier and number, quantity,
 * source, status, and the recipient's user id, address id and contact fields. Several accessors
 * are named differently from their fields: getName, getId and getStatus read goodsName, tid and
 * actualStatus. It implements Serializable, and each method reads or writes exactly one field.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class GiftInfoModel implements Serializable {
    /**
     * Read and written only through getName and setName; there is no goodsName accessor.
     */
    private String goodsName;
    private String expressBrand;
    private String expressNo;
    private int quantity;
    /**
     * A long exposed as getId and setId. The other ids here are addressId as an int and sourceId
     * as a String, so they are not interchangeable with it.
     */
    private long tid;
    private String sourceId;
    private String sourceName;
    /**
     * Exposed through getStatus and setStatus. This class stores no status text, unlike
     * GiftListModel with its statusDesc.
     */
    private int actualStatus;

    private long userId;
    /**
     * An int, while userId is a long; a value beyond int range cannot be held here.
     */
    private int addressId;
    private int fromType;
    private String contactName;
    private String contactPhone;
    private String detailedAddress;
    /**
     * Stored apart from the address fields; nothing ties it to whether detailedAddress or
     * addressId is set.
     */
    private boolean hasAddress;
    private String desc;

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
     * Returns tid, so the id a caller gets is the value stored under that field.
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public boolean isHasAddress() {
        return hasAddress;
    }

    public void setHasAddress(boolean hasAddress) {
        this.hasAddress = hasAddress;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
