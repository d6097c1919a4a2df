package io.zaltevia.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 专门显示声音推荐模块列表数据的表
 */
@Entity
public class DailyRecommendAudioTB {
    @Id(autoincrement = true)//设置自增长
    private Long id;
    private String classifyIcon;
    private String classifyId;
    private String classifyName;
    private String infoTitle;
    private String mediaUrl;
    private Long infoMediaLength;
    private String resourceId;
    private Long publishTime;
    private Integer mediaFilesize;
    private String infoSubTitle;
    private String bigClassifyIcon;

    public DailyRecommendAudioTB() {
    }

    public String getBigClassifyIcon() {
        return bigClassifyIcon;
    }

    public String getClassifyIcon() {
        return classifyIcon;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public Long getId() {
        return id;
    }

    public Long getInfoMediaLength() {
        return infoMediaLength;
    }

    public String getInfoSubTitle() {
        return infoSubTitle;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public Integer getMediaFilesize() {
        return mediaFilesize;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setBigClassifyIcon(String bigClassifyIcon) {
        this.bigClassifyIcon = bigClassifyIcon;
    }

    public void setClassifyIcon(String classifyIcon) {
        this.classifyIcon = classifyIcon;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInfoMediaLength(Long infoMediaLength) {
        this.infoMediaLength = infoMediaLength;
    }

    public void setInfoSubTitle(String infoSubTitle) {
        this.infoSubTitle = infoSubTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setMediaFilesize(Integer mediaFilesize) {
        this.mediaFilesize = mediaFilesize;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public DailyRecommendAudioTB(Long id) {
        this.id = id;
    }

    @Generated(hash = 1565010698)
    public DailyRecommendAudioTB(String classifyIcon, String classifyId,
            String classifyName, String infoTitle, String mediaUrl, Long infoMediaLength,
            String resourceId, Long id, Long publishTime, Integer mediaFilesize,
            String infoSubTitle, String bigClassifyIcon) {
        this.classifyIcon = classifyIcon;
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.infoTitle = infoTitle;
        this.mediaUrl = mediaUrl;
        this.infoMediaLength = infoMediaLength;
        this.resourceId = resourceId;
        this.id = id;
        this.publishTime = publishTime;
        this.mediaFilesize = mediaFilesize;
        this.infoSubTitle = infoSubTitle;
        this.bigClassifyIcon = bigClassifyIcon;
    }
}
