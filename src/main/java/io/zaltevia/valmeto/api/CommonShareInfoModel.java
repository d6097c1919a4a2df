/*
 * Holds the icon, link, title and subtitle used to share content. Each getter turns a null field
 * into "", so callers can use the values without null checks. Setters store what they are given,
 * nulls included.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class CommonShareInfoModel implements Serializable {
    private String icon;
    private String shareUrl;
    private String subTitle;
    private String title;

    /**
     * Returns "" instead of null, for example when the icon key was missing from the data.
     */
    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
