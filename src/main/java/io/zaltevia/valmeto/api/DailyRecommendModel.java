/*
 * Holds one daily recommended item: classify id, name and icons, resource references, title and
 * subtitle, media URL, size and length, publish time and play count. All fields are private behind
 * plain getters and setters, and no getter changes or defaults what it returns. The class is
 * Serializable, so it can be written with Java serialization.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class DailyRecommendModel implements Serializable{

    /**
     * The ids here are strings, so compare them with equals and not ==.
     */
    private String classifyId;
    private String classifyName;
    /**
     * Both relationResource and resourceId are plain strings with no format checked here; each
     * stays null when it is not set.
     */
    private String relationResource;
    private String resourceId;
    private String infoTitle;
    private String infoSubTitle;
    /**
     * Media size and length are ints that read 0 when not set, so 0 cannot tell an empty file from
     * a missing value.
     */
    private int infoMediaSize;
    private int infoMediaLength;
    private String bigClassifyIcon;
    private String classifyIcon;
    private String mediaUrl;
    /**
     * A long whose unit is not stated here; it reads 0 when not set.
     */
    private long publishTime;
    /**
     * An int count that reads 0 when not set.
     */
    private int playCount;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getBigClassifyIcon() {
        return bigClassifyIcon;
    }

    public void setBigClassifyIcon(String bigClassifyIcon) {
        this.bigClassifyIcon = bigClassifyIcon;
    }

    public String getClassifyIcon() {
        return classifyIcon;
    }

    public void setClassifyIcon(String classifyIcon) {
        this.classifyIcon = classifyIcon;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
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
