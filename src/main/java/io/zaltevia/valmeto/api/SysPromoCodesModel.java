/*
 * Holds placement values for a name and a QR code, together with a name colour string, an image id
 * and URL, and two QR code URLs. The sample in the comment block gives positions as objects with x
 * and y and the colour as a hex string. Every private field is reached through a getter and a
 * setter.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class SysPromoCodesModel implements Serializable {
    /**
     * nameEndPosition : {"x":251,"y":672}
     * namePosition : {"x":251,"y":592}
     * nameSize : 16
     * nameColor : #4A90E2
     *
     * qrCodePosition : {"x":193,"y":453}
     * qrCodeSize : 110
     * imgId : 5
     */

    private PositionModel nameEndPosition;
    private PositionModel namePosition;
    /**
     * nameSize is a primitive int, qrCodeSize is also an int and imgId is a long, so absent values
     * read as 0 rather than null.
     */
    private int nameSize;
    /**
     * The colour is stored as text, for example #4A90E2 in the sample. This class does no parsing
     * of it.
     */
    private String nameColor;
    /**
     * promoQrCodeUrl and trialQrCodeUrl are separate fields, and nothing here chooses between
     * them.
     */
    private String promoQrCodeUrl;
    private PositionModel qrCodePosition;
    private int qrCodeSize;
    private long imgId;
    private String imgUrl;
    private String trialQrCodeUrl;

    public PositionModel getNameEndPosition() {
        return nameEndPosition;
    }

    /**
     * Gson writes fields directly by reflection, so this setter's name has no effect on parsing.
     * Code that sets the value by hand must call it by this exact name.
     */
    public void setNameEndPositionBean(PositionModel nameEndPosition) {
        this.nameEndPosition = nameEndPosition;
    }

    public PositionModel getNamePosition() {
        return namePosition;
    }

    public void setNamePosition(PositionModel namePosition) {
        this.namePosition = namePosition;
    }

    public int getNameSize() {
        return nameSize;
    }

    public void setNameSize(int nameSize) {
        this.nameSize = nameSize;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getPromoQrCodeUrl() {
        return promoQrCodeUrl;
    }

    public void setPromoQrCodeUrl(String promoQrCodeUrl) {
        this.promoQrCodeUrl = promoQrCodeUrl;
    }

    public PositionModel getQrCodePosition() {
        return qrCodePosition;
    }

    public void setQrCodePosition(PositionModel qrCodePosition) {
        this.qrCodePosition = qrCodePosition;
    }

    public int getQrCodeSize() {
        return qrCodeSize;
    }

    public void setQrCodeSize(int qrCodeSize) {
        this.qrCodeSize = qrCodeSize;
    }

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTrialQrCodeUrl() {
        return trialQrCodeUrl;
    }

    public void setTrialQrCodeUrl(String trialQrCodeUrl) {
        this.trialQrCodeUrl = trialQrCodeUrl;
    }


}
