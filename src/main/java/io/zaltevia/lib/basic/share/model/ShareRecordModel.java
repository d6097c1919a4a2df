/*
 * Data holder for a share record response. It keeps a numeric promo count and promo type, a
 * preformatted count string, a join-days string, three text lines, promo text, a user name and a
 * QR code URL. Each field is read and written only through its own getter and setter.
 */
package io.zaltevia.lib.basic.share.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class ShareRecordModel extends BaseResponseModel {

    /**
     * Held apart from promoCountStr, and no setter updates the other one. A caller that changes
     * the count must set both fields to keep them in step.
     */
    private int promoCount;
    /**
     * Stored as a raw int. This class defines no constants for its values.
     */
    private int userPromoType;
    private String firstLine;
    private String promoText;
    private String secondLine;
    private String thirdLine;
    private String promoCountStr;
    private String joinDaysStr;
    private String userName;
    /**
     * Only stored and returned here. Loading the QR image is done elsewhere.
     */
    private String qrCodeUrl;

    public String getFirstLine() {
        return firstLine;
    }

    public String getJoinDaysStr() {
        return joinDaysStr;
    }

    public int getPromoCount() {
        return promoCount;
    }

    public String getPromoCountStr() {
        return promoCountStr;
    }

    public String getPromoText() {
        return promoText;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserPromoType() {
        return userPromoType;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public void setJoinDaysStr(String joinDaysStr) {
        this.joinDaysStr = joinDaysStr;
    }

    public void setPromoCount(int promoCount) {
        this.promoCount = promoCount;
    }

    public void setPromoCountStr(String promoCountStr) {
        this.promoCountStr = promoCountStr;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public void setThirdLine(String thirdLine) {
        this.thirdLine = thirdLine;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPromoType(int userPromoType) {
        this.userPromoType = userPromoType;
    }
}
