/*
 * Popup content response: description, image URL, QR code URL, main title and subtitle.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BlackCardPopupModel extends BaseResponseModel {
    public String desc;
    public String imgUrl;
    public String qrCodeUrl;
    public String mainTitle;
    public String subTitle;
}
