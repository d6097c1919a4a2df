/*
 * Describes an advertisement on a detail screen: an id, an image URL, an op string with a
 * JumpModel of fields, and a boolean ad flag. All are private and read and written through plain
 * getters and setters.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class DetailAdvertisementModel implements Serializable {

    private int advertisingId;
    private String op;
    /**
     * Stays null until set or filled, so callers reading getFields should check it first.
     */
    private JumpModel fields;
    private String imageUrl;
    /**
     * Reads false when never set, so false also covers a missing value.
     */
    private boolean adFlag;

    public int getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(int advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public JumpModel getFields() {
        return fields;
    }

    public void setFields(JumpModel fields) {
        this.fields = fields;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAdFlag() {
        return adFlag;
    }

    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }
}
