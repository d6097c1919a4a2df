/*
 * Holds the reading-life main event response that ActivityApi.getActivityMainData emits, filled in
 * by Gson field by field from JSON keys of the same names. It carries the participation count,
 * whether a reward was received, the background image, the share card texts, the button and banner
 * texts, and the rules text. It adds no logic beyond accessors; the status fields come from
 * BaseResponseModel.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class ActivityMainDataModel extends BaseResponseModel {

    private String receivedText;

    /**
     * Kept as a String, so any numeric formatting or math is left to the caller.
     */
    private String joinCount;
    /**
     * Boxed, so a response without this key leaves it null and getReceived can return null.
     * Unboxing it directly in an if would throw.
     */
    private Boolean received;
    private String bgImg;
    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    private String shareUrl;
    /**
     * Primitive, unlike received: a missing key reads as false, so an absent value cannot be told
     * apart from false.
     */
    private boolean receivedSelf;
    private boolean receivedOther;
    // 点亮阅读人生周期
    private String readingLifePeriod;
    // 点亮阅读人生主按钮文字
    private String buttonText;
    // 点亮阅读人生主按钮下辅助文字
    private String buttonSubText;
    // 点亮阅读人生报名中
    private String readingLifeBannerText;

    /**
     * Gson fills this field from either the "rulePage" or the "ruleText" key, and writes it back
     * out as "rulePage". If both keys appear, the later one in the JSON wins.
     */
    @SerializedName(value = "rulePage", alternate = "ruleText")
    private String ruleText;

    public String getReceivedText() {
        return receivedText;
    }

    public void setReceivedText(String receivedText) {
        this.receivedText = receivedText;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public Boolean getReceived() {
        return received;
    }

    public void setReceived(Boolean received) {
        this.received = received;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getRuleText() {
        return ruleText;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isReceivedSelf() {
        return receivedSelf;
    }

    public void setReceivedSelf(boolean receivedSelf) {
        this.receivedSelf = receivedSelf;
    }

    public boolean isReceivedOther() {
        return receivedOther;
    }

    public void setReceivedOther(boolean receivedOther) {
        this.receivedOther = receivedOther;
    }

    public String getReadingLifePeriod() {
        return readingLifePeriod;
    }

    public void setReadingLifePeriod(String readingLifePeriod) {
        this.readingLifePeriod = readingLifePeriod;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonSubText() {
        return buttonSubText;
    }

    public void setButtonSubText(String buttonSubText) {
        this.buttonSubText = buttonSubText;
    }

    public String getReadingLifeBannerText() {
        return readingLifeBannerText;
    }

    public void setReadingLifeBannerText(String readingLifeBannerText) {
        this.readingLifeBannerText = readingLifeBannerText;
    }
}
