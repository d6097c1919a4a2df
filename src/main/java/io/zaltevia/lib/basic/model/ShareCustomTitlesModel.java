/*
 * Serializable pair of share title and subtitle strings. The getters return the stored value, so
 * either one may be null, and the sample above shows that the subtitle can also arrive empty.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class ShareCustomTitlesModel implements Serializable {
    /**
     * shareSubTitle :
     * shareTitle : 限时5折开通畅听VIP，扫码直接签到领奖学习VIP，买到就是赚到~
     */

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
