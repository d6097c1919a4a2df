/*
 * Serializable holder for the answer-rule prompt: text, enabled switch, threshold, end time,
 * button text and member prompt, with null strings read back as empty.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/** 答问规则提示 */
public class FeifanBetaInfoModel implements Serializable {

    /** 答问规则提示 */
    private String content;

    /** 是否开启 */
    private boolean enabled;

    /** 答问规则阈值 */
    private int threshold;

    /** 答问规则到期时间 */
    private long betaEndTime;

    /** 按钮文案 */
    private String buttonText;

    /** 会员提示语 */
    private String vipContent;

    /**
     * Raw long, 0 when unset; no conversion or comparison with the current time happens here.
     */
    public long getBetaEndTime() {
        return betaEndTime;
    }

    public String getButtonText() {
        return buttonText == null ? "" : buttonText;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Plain int, 0 when unset; the class does not check it against anything.
     */
    public int getThreshold() {
        return threshold;
    }

    public String getVipContent() {
        return vipContent == null ? "" : vipContent;
    }

    /**
     * Defaults to false, so a missing value reads as disabled.
     */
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
