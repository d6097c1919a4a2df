/*
 * Serializable bean describing one recommended media item. It holds classify icon, id and name, a
 * larger classify icon, titles, media URL, duration, media length and size, play count, publish
 * time, user id and related resource strings. All fields are private and sit behind plain getter
 * and setter pairs with no validation, so unset numbers read as 0 and unset strings as null.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class DailyRecommendModel implements Serializable {
    private String classifyIcon;
    private String classifyId;
    private String classifyName;
    /**
     * An int, unlike publishTime and userId, which are long.
     */
    private int duration;
    /**
     * infoMediaLength and infoMediaSize are separate values; the class never derives one from the
     * other or from duration.
     */
    private int infoMediaLength;
    private int infoMediaSize;
    private String infoSubTitle;
    private String infoTitle;
    private String mediaUrl;
    /**
     * An int, so it cannot hold counts above 2,147,483,647.
     */
    private int playCount;
    /**
     * A raw long with no unit or conversion applied here.
     */
    private long publishTime;
    private long userId;

    /**
     * relationResource and resourceId are independent strings, and nothing here keeps them
     * consistent.
     */
    private String relationResource;
    private String resourceId;

    public String getBigClassifyIcon() {
        return bigClassifyIcon;
    }

    public void setBigClassifyIcon(String bigClassifyIcon) {
        this.bigClassifyIcon = bigClassifyIcon;
    }

    /**
     * Declared after its accessors, which Java allows; it is set only through setBigClassifyIcon
     * or reflection-based deserialization.
     */
    private String bigClassifyIcon;

    public String getClassifyIcon() {
        return classifyIcon;
    }

    public void setClassifyIcon(String classifyIcon) {
        this.classifyIcon = classifyIcon;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getInfoMediaLength() {
        return infoMediaLength;
    }

    public void setInfoMediaLength(int infoMediaLength) {
        this.infoMediaLength = infoMediaLength;
    }

    public int getInfoMediaSize() {
        return infoMediaSize;
    }

    public void setInfoMediaSize(int infoMediaSize) {
        this.infoMediaSize = infoMediaSize;
    }

    public String getInfoSubTitle() {
        return infoSubTitle;
    }

    public void setInfoSubTitle(String infoSubTitle) {
        this.infoSubTitle = infoSubTitle;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRelationResource() {
        return relationResource;
    }

    public void setRelationResource(String relationResource) {
        this.relationResource = relationResource;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
