/*
 * Bundles one promotional image: its name and URL, two QR code URLs, the system and user promo
 * code objects and an int user promo type.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PopularizeImageModel extends BaseResponseModel {
    public String name;
    public String url;
    public String trialQrCodeUrl;
    public String promoQrCodeUrl;

    public SysPromoCodesModel sysPromoCodesBean;
    public UserPromoCodeModel userPromoCodeBean;
    public int userPromoType;

    /**
     * The only constructor, and it sets every field. Its parameter order differs from the field
     * order: the two promo code objects come before the two QR code URLs. Positional arguments
     * must follow this signature, or the strings will land in the wrong fields.
     */
    public PopularizeImageModel(String name,
                                String url,
                                SysPromoCodesModel sysPromoCodesBean,
                                UserPromoCodeModel userPromoCodeBean,
                                String trialQrCodeUrl,
                                String promoQrCodeUrl,
                                int userPromoType) {
        this.name = name;
        this.url = url;
        this.sysPromoCodesBean = sysPromoCodesBean;
        this.userPromoCodeBean = userPromoCodeBean;
        this.trialQrCodeUrl = trialQrCodeUrl;
        this.promoQrCodeUrl = promoQrCodeUrl;
        this.userPromoType = userPromoType;
    }
}
