/*
 * Holds an invite image URI, a promo code model, an upload flag, an image URL and a background
 * image id as a payload. All five fields are set only by the constructor and have no setters.
 */
package io.zaltevia.valmeto.event;

import android.net.Uri;

import io.zaltevia.valmeto.api.PromoCodeIndexModel;

public class StickyPostInviteImgEvent {
    /**
     * Holds a Uri despite its name, not a bitmap object.
     */
    private Uri bitmap;
    private PromoCodeIndexModel promoCodeIndexModel;
    private boolean needQNUpload;
    private String imgUrl;
    private String bgImgId;

    /**
     * In this constructor the upload flag is the second argument and comes before the model, which
     * is a different order from the field declarations.
     */
    public StickyPostInviteImgEvent(Uri bitmap, boolean needQnUpLoad, PromoCodeIndexModel promoCodeIndexModel, String imgUrl, String bgImgId) {
        this.bitmap = bitmap;
        this.promoCodeIndexModel = promoCodeIndexModel;
        this.needQNUpload = needQnUpLoad;
        this.imgUrl = imgUrl;
        this.bgImgId = bgImgId;
    }

    public String getBgImgId() {
        return bgImgId;
    }

    public Uri getBitmap() {
        return bitmap;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean getNeedQNUpload() {
        return needQNUpload;
    }

    public PromoCodeIndexModel getPromoCodeIndexModel() {
        return promoCodeIndexModel;
    }

}
