/*
 * Holds one activity configuration as the activity endpoints return it and as BigEventPresenter
 * caches it as JSON: timestamps bounding each stage, plus texts, images and jump links for those
 * stages. A single integer, step, names the current stage; getCurrentImg and getCurrentJumpUrl map
 * it to the matching image and link, and modelInActivity treats it as in-activity unless it is 0
 * or 4. nowInActivity and justPreHeatingTime combine the stored bounds with the clock read through
 * TimeUtils, so their answers change over time even when the model does not.
 */
package io.zaltevia.valmeto.activitiesdoubleeleven;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.MainApplication;

public class BigEventActivityConfigModel extends BaseJavaResponseModel {

    /**
     * BigEventPresenter serializes this object with Gson, so each field name here becomes a key in
     * the cached JSON; renaming a field changes the key written to the cache.
     */
    private long appointmentEndTime;
    private String appointmentJumpUrl;
    private long appointmentStartTime;
    private String contentButtonText;
    private String contentImg;
    private String contentText;
    /**
     * Serialized with the rest of the model, but the time checks below never read it: their local
     * variables of the same name shadow it and take the clock from TimeUtils instead.
     */
    private long currentTime;
    private String downloadButtonText;
    private String downloadText;
    private long encoreEndTime;
    private String encoreImg;
    private String encoreJumpUrl;
    private String encoreMainText;
    private long encoreStartTime;
    private String encoreSubText;
    private long endTime;
    private String indexImg;
    private String indexMainText;
    private String indexSubText;
    private String jumpUrl;
    private String participantText;
    private String payButtonText;
    private String payText;
    private String preBookListSendImg;
    private String preContentButtonText;
    private String preContentImg;
    private String preContentText;
    private long preEndTime;
    /**
     * Only its sign matters in getPreGetVipContentDisplay: above zero selects the first label,
     * zero or below selects the second, and the count itself appears in neither string.
     */
    private int preGetVipDays;
    private String preGetVipDaysText;
    private String preIndexImg;
    private String preIndexText;
    private String preJumpUrl;
    private String preShareImg;
    private boolean preShareShow;
    private String preShareText;
    private long preStartTime;
    private long startTime;
    /**
     * Stage code whose values are listed on modelInActivity; it alone decides the results of
     * getCurrentImg, getCurrentJumpUrl and modelInActivity. An unlisted value counts as
     * in-activity there but falls back to the main image and link.
     */
    private int step;
    private int type;
    private String userCenterButtonText;
    private String userCenterText;

    public long getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public void setAppointmentEndTime(long appointmentEndTime) {
        this.appointmentEndTime = appointmentEndTime;
    }

    public String getAppointmentJumpUrl() {
        return appointmentJumpUrl;
    }

    public void setAppointmentJumpUrl(String appointmentJumpUrl) {
        this.appointmentJumpUrl = appointmentJumpUrl;
    }

    public long getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public void setAppointmentStartTime(long appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
    }

    public String getContentButtonText() {
        return contentButtonText;
    }

    public void setContentButtonText(String contentButtonText) {
        this.contentButtonText = contentButtonText;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getCurrentImg() {
        // Picks the image for the current stage: step 1 gives preIndexImg, step 3 gives encoreImg,
        // and every other value gives indexImg. For example, step 2 returns indexImg, and an
        // unlisted step such as 7 reaches default and also returns indexImg.
        switch (step) {
            case 1:
                return preIndexImg;
            case 2:
            case 0:
                return indexImg;
            case 3:
                return encoreImg;
            // Case 4 has no body and falls into default, so the listed 4 and any unknown step
            // share one branch.
            case 4:
            default:
                return indexImg;
        }
    }

    public String getCurrentJumpUrl() {
        // Same mapping as getCurrentImg but for links, so for any step the image and the link come
        // from the same stage: 1 gives preJumpUrl, 3 gives encoreJumpUrl, and everything else
        // gives jumpUrl. Keep the two switches aligned when adding a stage.
        switch (step) {
            case 1:
                return preJumpUrl;
            case 2:
            case 0:
                return jumpUrl;
            case 3:
                return encoreJumpUrl;
            case 4:
            default:
                return jumpUrl;
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getDownloadButtonText() {
        return downloadButtonText;
    }

    public void setDownloadButtonText(String downloadButtonText) {
        this.downloadButtonText = downloadButtonText;
    }

    public String getDownloadText() {
        return downloadText;
    }

    public void setDownloadText(String downloadText) {
        this.downloadText = downloadText;
    }

    public long getEncoreEndTime() {
        return encoreEndTime;
    }

    public void setEncoreEndTime(long encoreEndTime) {
        this.encoreEndTime = encoreEndTime;
    }

    public String getEncoreImg() {
        return encoreImg;
    }

    public void setEncoreImg(String encoreImg) {
        this.encoreImg = encoreImg;
    }

    public String getEncoreJumpUrl() {
        return encoreJumpUrl;
    }

    public void setEncoreJumpUrl(String encoreJumpUrl) {
        this.encoreJumpUrl = encoreJumpUrl;
    }

    public String getEncoreMainText() {
        return encoreMainText;
    }

    public void setEncoreMainText(String encoreMainText) {
        this.encoreMainText = encoreMainText;
    }

    public long getEncoreStartTime() {
        return encoreStartTime;
    }

    public void setEncoreStartTime(long encoreStartTime) {
        this.encoreStartTime = encoreStartTime;
    }

    public String getEncoreSubText() {
        return encoreSubText;
    }

    public void setEncoreSubText(String encoreSubText) {
        this.encoreSubText = encoreSubText;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public String getIndexMainText() {
        return indexMainText;
    }

    public void setIndexMainText(String indexMainText) {
        this.indexMainText = indexMainText;
    }

    public String getIndexSubText() {
        return indexSubText;
    }

    public void setIndexSubText(String indexSubText) {
        this.indexSubText = indexSubText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getParticipantText() {
        return participantText;
    }

    public void setParticipantText(String participantText) {
        this.participantText = participantText;
    }

    public String getPayButtonText() {
        return payButtonText;
    }

    public void setPayButtonText(String payButtonText) {
        this.payButtonText = payButtonText;
    }

    public String getPayText() {
        return payText;
    }

    public void setPayText(String payText) {
        this.payText = payText;
    }

    public String getPreBookListSendImg() {
        return preBookListSendImg;
    }

    public void setPreBookListSendImg(String preBookListSendImg) {
        this.preBookListSendImg = preBookListSendImg;
    }

    public String getPreContentButtonText() {
        return preContentButtonText;
    }

    public void setPreContentButtonText(String preContentButtonText) {
        this.preContentButtonText = preContentButtonText;
    }

    public String getPreContentImg() {
        return preContentImg;
    }

    public void setPreContentImg(String preContentImg) {
        this.preContentImg = preContentImg;
    }

    public String getPreContentText() {
        return preContentText;
    }

    public void setPreContentText(String preContentText) {
        this.preContentText = preContentText;
    }

    public long getPreEndTime() {
        return preEndTime;
    }

    public void setPreEndTime(long preEndTime) {
        this.preEndTime = preEndTime;
    }

    public String getPreGetVipContentDisplay() {
        // Chooses between two fixed labels by the sign of preGetVipDays; preGetVipDaysText is not
        // consulted. With 3 days the first label is returned, and with 0 the second.
        if (preGetVipDays > 0) {
            return "天 VIP已到账";
        } else {
            return "立即参与";
        }

    }

    public int getPreGetVipDays() {
        return preGetVipDays;
    }

    public void setPreGetVipDays(int preGetVipDays) {
        this.preGetVipDays = preGetVipDays;
    }

    public String getPreGetVipDaysText() {
        return preGetVipDaysText;
    }

    public void setPreGetVipDaysText(String preGetVipDaysText) {
        this.preGetVipDaysText = preGetVipDaysText;
    }

    public String getPreIndexImg() {
        return preIndexImg;
    }

    public void setPreIndexImg(String preIndexImg) {
        this.preIndexImg = preIndexImg;
    }

    public String getPreIndexText() {
        return preIndexText;
    }

    public void setPreIndexText(String preIndexText) {
        this.preIndexText = preIndexText;
    }

    public String getPreJumpUrl() {
        return preJumpUrl;
    }

    public void setPreJumpUrl(String preJumpUrl) {
        this.preJumpUrl = preJumpUrl;
    }

    public String getPreShareImg() {
        return preShareImg;
    }

    public void setPreShareImg(String preShareImg) {
        this.preShareImg = preShareImg;
    }

    public String getPreShareText() {
        return preShareText;
    }

    public void setPreShareText(String preShareText) {
        this.preShareText = preShareText;
    }

    public long getPreStartTime() {
        return preStartTime;
    }

    public void setPreStartTime(long preStartTime) {
        this.preStartTime = preStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserCenterButtonText() {
        return userCenterButtonText;
    }

    public void setUserCenterButtonText(String userCenterButtonText) {
        this.userCenterButtonText = userCenterButtonText;
    }

    public String getUserCenterText() {
        return userCenterText;
    }

    public void setUserCenterText(String userCenterText) {
        this.userCenterText = userCenterText;
    }

    public boolean isPreShareShow() {
        return preShareShow;
    }

    public void setPreShareShow(boolean preShareShow) {
        this.preShareShow = preShareShow;
    }


    /**
     * step
     * 1 = “预热期
     * 2 = “预售期
     * 3 = “返场期
     * 0 = “返场结束期
     * 4 = “活动结束期
     */
    public boolean modelInActivity() {
        // True for 1, 2 and 3, and also for any code outside the listed five, such as 5 or -1,
        // because only 0 and 4 are excluded.
        if (step != 0 && step != 4) {
            return true;
        }

        return false;
    }

    public boolean nowInActivity() {

        // Reads the clock rather than the server-supplied currentTime field, which this local
        // shadows; encoreEndTime and preStartTime must be in the same unit as the value TimeUtils
        // returns.
        long currentTime = TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext());
        // All three conditions must hold, and both time bounds are strict: with preStartTime 100
        // and encoreEndTime 500, times 101 to 499 pass while 100 and 500 fail. If encoreEndTime
        // was never set it stays 0, so no positive time passes.
        if (modelInActivity() && currentTime < encoreEndTime && currentTime > preStartTime) {
            return true;
        }

        return false;
    }

    public boolean justPreHeatingTime() {

        // These locals mirror the fields through the getters and shadow them for the rest of the
        // method.
        long preStartTime = getPreStartTime();
        long preEndTime = getPreEndTime();

        long currentTime = TimeUtils.getSystemTime(MainApplication.getApplication().getApplicationContext());

        // A bound of 0 is treated as unset and yields false. Otherwise both ends are inclusive,
        // unlike nowInActivity: with bounds 100 and 200, times 100 and 200 pass and 201 fails. The
        // step field plays no part here.
        if (preStartTime != 0 && preEndTime != 0 && currentTime >= preStartTime && currentTime <= preEndTime) {
            return true;
        }

        return false;
    }
}
