/*
 * Serializable data source for a screenshot share poster: a share link plus a nested holder for
 * the main title, subheading and subtitle.
 */
package io.zaltevia.lib.basic.share.model;

import java.io.Serializable;

/**
 * 分享截屏海报数据源
 */
public final class ShareScreenshotModel implements Serializable {

    private String shareLink;

    /**
     * Serialized together with the outer model, which is why ScreenShotShareTitle also implements
     * Serializable. A type that is not serializable here would make serialization throw
     * NotSerializableException whenever this field is non-null.
     */
    private ScreenShotShareTitle shareTitles;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public ScreenShotShareTitle getShareTitles() {
        return shareTitles;
    }

    public void setShareTitles(ScreenShotShareTitle shareTitles) {
        this.shareTitles = shareTitles;
    }

    public static final class ScreenShotShareTitle implements Serializable {
        private String mainTitle;
        private String subHeading;
        private String subTitle;

        public String getMainTitle() {
            return mainTitle;
        }

        public String getSubHeading() {
            return subHeading;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setSubHeading(String subHeading) {
            this.subHeading = subHeading;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
