/*
 * Carries an activity response as plain private fields with accessors, and extends
 * BaseResponseModel so it can be passed wherever that response type is expected. Each getter
 * returns the stored value unchanged, so unset strings read as null and unset numbers as 0.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BookDoubleElevenActivityModel extends BaseResponseModel {


    /**
     * step is an int code stored as given; this class attaches no meaning to its values.
     */
    private int step;
    private String deputyText;
    private String url;
    private String participantText;
    private String mainText;
    /**
     * endTime is a long kept as given; no time arithmetic is done on it here.
     */
    private long endTime;
    private String guideText;
    private String preEntranceImg;
    private int preGetVipDays;
    private String preGetVipDaysText;


    /**
     * No getter in this class falls back to an empty string, so callers must handle null texts,
     * image and url.
     */
    public String getDeputyText() {
        return deputyText;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getMainText() {
        return mainText;
    }

    public String getParticipantText() {
        return participantText;
    }

    public String getPreEntranceImg() {
        return preEntranceImg;
    }

    public int getPreGetVipDays() {
        return preGetVipDays;
    }

    public String getPreGetVipDaysText() {
        return preGetVipDaysText;
    }

    public int getStep() {
        return step;
    }

    public String getUrl() {
        return url;
    }

    public void setDeputyText(String deputyText) {
        this.deputyText = deputyText;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public void setParticipantText(String participantText) {
        this.participantText = participantText;
    }

    public void setPreEntranceImg(String preEntranceImg) {
        this.preEntranceImg = preEntranceImg;
    }

    public void setPreGetVipDays(int preGetVipDays) {
        this.preGetVipDays = preGetVipDays;
    }

    public void setPreGetVipDaysText(String preGetVipDaysText) {
        this.preGetVipDaysText = preGetVipDaysText;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
