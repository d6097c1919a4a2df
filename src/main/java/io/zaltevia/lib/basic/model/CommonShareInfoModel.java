/*
 * Holds the title, subtitle, share URL and icon for sharing. Each getter turns a null field into
 * an empty string, so callers need no null check. The setters store whatever they receive, null
 * included.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * 封装分享的参数
 */
public class CommonShareInfoModel implements Serializable {
    private String title;
    private String subTitle;
    private String shareUrl;
    private String icon;

    /**
     * Because of this mapping, null and empty look the same to callers.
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
