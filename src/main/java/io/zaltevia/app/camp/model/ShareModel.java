/*
 * Plain holder for share data. It has getters and setters over eight string fields, and its
 * toString serialises the whole object to JSON with Gson.
 */
package io.zaltevia.app.camp.model;

import com.google.gson.Gson;

public final class ShareModel {
    private String maintitle;
    private String subtitle;
    private String subheading;
    /**
     * There are two image fields: shareImg backs get/setShareImg, while shareImage backs
     * get/setLargeShareImg.
     */
    private String shareImg;
    private String shareImage;
    private String shareTitle;
    private String shareSubTitle;
    private String shareLink;

    /**
     * Returns shareImage, not shareImg. Accessor names and field names differ here, so the JSON
     * keys Gson writes follow the fields (for example "shareImage") rather than the method names.
     */
    public String getLargeShareImg() {
        return shareImage;
    }

    public String getMainTitle() {
        return maintitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSubHeading() {
        return subheading;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public void setLargeShareImg(String shareImg) {
        this.shareImage = shareImg;
    }

    public void setMainTitle(String maintitle) {
        this.maintitle = maintitle;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSubHeading(String subheading) {
        this.subheading = subheading;
    }

    public void setSubTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Builds a new Gson on each call. By default Gson skips null fields, so any field never set is
     * absent from the resulting string.
     */
    public String toString() {
        return new Gson().toJson(this);
    }
}
