/*
 * Extends BaseResponseModel with four share strings (image, link, title and subtitle) and plain
 * accessors.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class TopicShareInfoModel extends BaseResponseModel {
    /**
     * No getter applies a default, so unset fields come back null rather than "".
     */
    private String shareImg;
    private String shareLink;
    private String shareSubTitle;
    private String shareTitle;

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
}
