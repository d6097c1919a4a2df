/*
 * Holds one gift card style as private fields behind plain getters and setters: an id, an image
 * URL, a title, three per-platform prices and a purchase-limit flag. No method checks or converts
 * values, so prices are kept exactly as set.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class GiftCardStylesModel extends BaseResponseModel {

    /**
     * styleId : string
     * imageUrl : string
     * title : string
     * iosPrice : 0
     * androidPrice : 0
     * webPrice : 0
     * purchaseLimited : true
     */

    private String styleId;
    private String imageUrl;
    private String title;
    /**
     * Prices are doubles, so they default to 0.0 rather than null and cannot mark a missing price.
     */
    private double iosPrice;
    private double androidPrice;
    private double webPrice;
    /**
     * Only a flag; this class holds no limit count and performs no check.
     */
    private boolean purchaseLimited;

    public String getStyleId() {
        return styleId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public double getIosPrice() {
        return iosPrice;
    }

    public double getAndroidPrice() {
        return androidPrice;
    }

    public double getWebPrice() {
        return webPrice;
    }

    public boolean isPurchaseLimited() {
        return purchaseLimited;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIosPrice(double iosPrice) {
        this.iosPrice = iosPrice;
    }

    public void setAndroidPrice(double androidPrice) {
        this.androidPrice = androidPrice;
    }

    public void setWebPrice(double webPrice) {
        this.webPrice = webPrice;
    }

    public void setPurchaseLimited(boolean purchaseLimited) {
        this.purchaseLimited = purchaseLimited;
    }
}
