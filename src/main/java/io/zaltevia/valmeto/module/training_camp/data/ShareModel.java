/*
 * Carries the texts, image addresses and link for sharing a training camp, exposed only through
 * plain getters and setters with no logic or checks. Some accessor names differ from the fields
 * behind them. getMainTitle and getSubHeading read the lowercase fields maintitle and subheading.
 * getLargeShareImg reads shareImage, which is a separate field from the shareImg behind
 * getShareImg.
 */
package io.zaltevia.valmeto.module.training_camp.data;

public final class ShareModel {

    private String maintitle;

    private String subtitle;

    private String subheading;

    private String shareTitle;

    private String shareImg;

    private String shareLink;

    /**
     * Backs getLargeShareImg and setLargeShareImg; do not confuse it with shareImg above.
     */
    private String shareImage;

    private String shareSubTitle;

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

    public void setLargeShareImg(String shareImage) {
        this.shareImage = shareImage;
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
}
