/*
 * Serializable holder for the open-beta settings parsed from the betaInfo reply. Its three string
 * getters turn null into an empty string so callers can show the text directly, while the flag and
 * number getters return the stored values.
 */
package io.zaltevia.valmeto.api.feifan;

import java.io.Serializable;

public class FeifanBetaInfoModel implements Serializable {
    private boolean enabled;
    /**
     * Returned unchanged; it stays 0 when the key is absent.
     */
    private long betaEndTime;
    private String buttonText;
    private String content;
    private String vipContent;
    /**
     * Kept as an int and returned unchanged; when the JSON has no threshold key it stays 0.
     */
    private int threshold;

    public long getBetaEndTime() {
        return betaEndTime;
    }

    public void setBetaEndTime(long betaEndTime) {
        this.betaEndTime = betaEndTime;
    }

    public String getButtonText() {
        return buttonText == null ? "" : buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getVipContent() {
        return vipContent == null ? "" : vipContent;
    }

    public void setVipContent(String vipContent) {
        this.vipContent = vipContent;
    }
}
