/*
 * A BaseResponseModel with a main title, subheading, subtitle and QR code URL, the same four
 * fields SignInShareGiftResponseModel also carries, each read through a getter.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class UserQRCodeModel extends BaseResponseModel {
    private String mainTitle;
    private String subHeading;
    private String subTitle;
    private String qrCodeUrl;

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
