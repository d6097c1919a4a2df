/*
 * Holds a custom share title and subtitle as a Serializable pair; both getters return null
 * unchanged, so callers must handle unset titles.
 */
package io.zaltevia.valmeto.module.base.detail.model;

import java.io.Serializable;

public class ShareCustomTitlesModel implements Serializable {
    private String shareSubTitle;
    private String shareTitle;

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
