/*
 * Extends BaseResponseModel with placement values for a name and a QR code, the canvas width and
 * height, URLs for the QR code and image, and a user name. The sample in the comment block puts
 * the name from x 308 to x 396 on the line y 167. There the two name positions differ only in x,
 * by 88. All fields are private, each with a matching getter and setter.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SysTrialCodeModel extends BaseResponseModel {


    /**
     * nameEndPosition : {"x":396,"y":167}
     * namePosition : {"x":308,"y":167}
     * nameSize : 40
     * nameColor : #FFFFFF
     * qrCodePosition : {"x":842,"y":878}
     * qrCodeSize : 128
     * width : 1080
     * height : 1920
     */

    private PositionModel nameEndPosition;
    private PositionModel qrCodePosition;
    private PositionModel namePosition;
    private int nameSize;
    /**
     * The colour is stored as text, such as #FFFFFF in the sample. This class does not parse it.
     */
    private String nameColor;
    private int qrCodeSize;
    /**
     * width is a primitive int, so an absent width or height reads as 0. The sample gives 1080 by
     * 1920.
     */
    private int width;
    private int height;
    private String qrCodeUrl;
    private String imgUrl;
    /**
     * Unlike SysPromoCodesModel, this class carries a userName string along with the width and
     * height.
     */
    private String userName;

    public PositionModel getNameEndPosition() {
        return nameEndPosition;
    }

    public void setNameEndPosition(PositionModel nameEndPosition) {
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
