/*
 * Serializable ad slot holding an image URL, a JumpModel target, an op string, an ad flag and an
 * advertising id, all reached through getters and setters.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.bean.common.JumpModel;

import java.io.Serializable;

public class DetailAdvertisementModel implements Serializable {
    private String imageUrl;
    private JumpModel fields ;
    private String op;
    /**
     * False by default, so an item built without setAdFlag(true) is not marked as an ad.
     */
    private boolean adFlag;
    private int advertisingId;

    public int getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(int advertisingId) {
        this.advertisingId = advertisingId;
    }

    /**
     * Returns null if fields was never set.
     */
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

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public boolean isAdFlag() {
        return adFlag;
    }

    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }

}
