/*
 * Holds three display strings, an account name, progress and a warning, whose getters return ""
 * instead of null.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class WxServiceNumberFollowModel implements Serializable {

    private String mpAccountName;
    /**
     * progress is a String, so it is passed along as text and never parsed or checked as a number
     * here.
     */
    private String progress;
    private String warning;

    public String getMpAccountName() {
        return mpAccountName == null?"":mpAccountName;
    }

    public String getProgress() {
        return progress == null?"":progress;
    }

    public String getWarning() {
        return warning == null?"":warning;
    }

    public void setMpAccountName(String mpAccountName) {
        this.mpAccountName = mpAccountName;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }
}
