/*
 * Serializable notification record: content, icon, jump URL, timestamp, title and user id. The
 * getters for icon, jumpUrl, title and userId return an empty string for null, but getContent
 * returns the raw value, so content may be null.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class TopNotificationInfoModel implements Serializable {
    private String content;
    private String icon;
    private String jumpUrl;

    /**
     * Defaults to 0 when never set.
     */
    private long timestamp;

    private String title;

    /**
     * userId is a String here, while other models in this package hold user ids as long.
     */
    private String userId;

    /**
     * No empty-string fallback here, unlike the other string getters in this class.
     */
    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getJumpUrl() {
        return jumpUrl == null ? "" : jumpUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
