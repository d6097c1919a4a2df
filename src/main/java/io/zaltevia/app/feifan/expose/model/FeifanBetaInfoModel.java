/*
 * Holds a Serializable set of beta settings: button text, content and VIP content strings, an
 * enabled flag, an int threshold and a beta end time stored as a long. It is a plain bean with no
 * logic beyond null handling in the text getters.
 */
package io.zaltevia.app.feifan.expose.model;

import java.io.Serializable;

public class FeifanBetaInfoModel implements Serializable {
    private String buttonText;
    private String content;
    private boolean enabled;
    private int threshold;
    private String vipContent;
    private long betaEndTime;

    public long getBetaEndTime() {
        return betaEndTime;
    }

    /**
     * Each text getter turns a null field into "", so callers never see null text. The flag and
     * the numbers default to false and 0 when left unset.
     */
    public String getButtonText() {
        return buttonText == null ? "" : buttonText;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getVipContent() {
        return vipContent == null ? "" : vipContent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBetaEndTime(long betaEndTime) {
        this.betaEndTime = betaEndTime;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setVipContent(String vipContent) {
        this.vipContent = vipContent;
    }
}
