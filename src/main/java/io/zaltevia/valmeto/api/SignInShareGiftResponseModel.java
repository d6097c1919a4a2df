/*
 * A BaseResponseModel with nine string fields for a sign-in share gift: date and share days, the
 * prize's description, name and image, three title lines and a QR code URL. Every field, date and
 * shareDays included, stays a string, and nothing here parses them into numbers or dates; each
 * getter returns null while its field is unset.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SignInShareGiftResponseModel extends BaseResponseModel {
    private String date;
    private String shareDays;
    private String prizeDescription;
    private String prizeName;
    private String prizeImage;
    private String mainTitle;
    private String subHeading;
    private String subTitle;
    private String qrCodeUrl;

    public String getDate() {
        return date;
    }

    public String getShareDays() {
        return shareDays;
    }

    public String getPrizeDescription() {
        return prizeDescription;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeImage() {
        return prizeImage;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
