/*
 * Plain serializable holder for the strings of a certificate display: a background image URL, a QR
 * code image, a user name, a date and several text pieces. It has no logic, only getters and
 * setters.
 */
package io.zaltevia.baselibrary.user.bean;

import java.io.Serializable;

/**
 * Every field is a String that stays null until set, so readers must handle null. No
 * serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * members changes that value and breaks reading instances serialized earlier.
 */
public class UserCertificateModel implements Serializable {
    private String backgroundImageUrl;
    private String dateText;
    private String qrcodeImage;
    private String readBookText;
    private String smallTargetTitleText;
    private String unCompletedText;
    private String unCompletedUnderText;
    private String userNameText;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getDateText() {
        return dateText;
    }

    public String getQrcodeImage() {
        return qrcodeImage;
    }

    public String getReadBookText() {
        return readBookText;
    }

    public String getSmallTargetTitleText() {
        return smallTargetTitleText;
    }

    public String getUnCompletedText() {
        return unCompletedText;
    }

    public String getUnCompletedUnderText() {
        return unCompletedUnderText;
    }

    public String getUserNameText() {
        return userNameText;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setQrcodeImage(String qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    public void setReadBookText(String readBookText) {
        this.readBookText = readBookText;
    }

    public void setSmallTargetTitleText(String smallTargetTitleText) {
        this.smallTargetTitleText = smallTargetTitleText;
    }

    public void setUnCompletedText(String unCompletedText) {
        this.unCompletedText = unCompletedText;
    }

    public void setUnCompletedUnderText(String unCompletedUnderText) {
        this.unCompletedUnderText = unCompletedUnderText;
    }

    public void setUserNameText(String userNameText) {
        this.userNameText = userNameText;
    }
}
