/*
 * Holds the text and button label for a dialog in a normal and a VIP variant. Only the normal pair
 * falls back to an empty string; the VIP getters return null when unset.
 */
package io.zaltevia.app.feifan.model;

import java.io.Serializable;

public class FeifanSubscribeDialogModel implements Serializable {
    private String buttonText;

    private String content;

    private String vipButtonText;

    private String vipContent;

    public String getButtonText() {
        return buttonText == null ? "" : buttonText;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Callers must check for null here before using the value as text, unlike getButtonText.
     */
    public String getVipButtonText() {
        return vipButtonText;
    }

    public String getVipContent() {
        return vipContent;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVipButtonText(String vipButtonText) {
        this.vipButtonText = vipButtonText;
    }

    public void setVipContent(String vipContent) {
        this.vipContent = vipContent;
    }
}
