/*
 * Response model for a promotional activity entry. It holds the entry image, the current step,
 * several display texts, a default number of VIP days with its own text, an end time and a URL
 * opened when the entry is tapped. Every field is private and reached only through a matching
 * getter and setter that just store or return the value, with no range or null checks.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * Function: 双十一活动model
 */
public class BookDoubleElevenActivityModel extends BaseResponseModel {

    /**
     * 入口图片
     */
    private String preEntranceImg;

    /**
     * 当前步骤
     */
    private int step;

    /**
     * 主文本
     */
    private String mainText;

    /**
     * 副文本
     */
    private String deputyText;

    /**
     * 参与人数文本
     */
    private String participantText;

    /**
     * 默认提示文本
     */
    private String guideText;

    /**
     * 默认给vip
     */
    private int preGetVipDays;

    /**
     * 默认给vip文案
     */
    private String preGetVipDaysText;

    /**
     * 活动结束时间
     */
    private long endTime;

    /**
     * 点击入口后跳转到指定url的链接
     */
    private String url;

    public String getPreEntranceImg() {
        return preEntranceImg;
    }

    public void setPreEntranceImg(String preEntranceImg) {
        this.preEntranceImg = preEntranceImg;
    }


    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getDeputyText() {
        return deputyText;
    }

    public void setDeputyText(String deputyText) {
        this.deputyText = deputyText;
    }

    public String getParticipantText() {
        return participantText;
    }

    public void setParticipantText(String participantText) {
        this.participantText = participantText;
    }

    /**
     * An int, so an absent value reads as 0; preGetVipDaysText is a separate field and is not
     * derived from this number.
     */
    public int getPreGetVipDays() {
        return preGetVipDays;
    }

    public void setPreGetVipDays(int preGetVipDays) {
        this.preGetVipDays = preGetVipDays;
    }

    /**
     * A plain int with no range check, 0 when not set.
     */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getGuideText() {
        return guideText;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public String getPreGetVipDaysText() {
        return preGetVipDaysText;
    }

    public void setPreGetVipDaysText(String preGetVipDaysText) {
        this.preGetVipDaysText = preGetVipDaysText;
    }

    /**
     * A long that is 0 when absent; this class does no time arithmetic on it.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
