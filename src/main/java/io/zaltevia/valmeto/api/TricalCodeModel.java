/*
 * Groups a background image URL, a nested SysTrialCodeModel and a type string, with accessors that
 * read and assign fields directly.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class TricalCodeModel implements Serializable {

    /** 试听码背景图片 */
    private String backgroundImageUrl;
    /** 试听码信息 */
    private SysTrialCodeModel sysTrialCode;
    /** 类型 */
    private String type;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    /**
     * Returns the nested model by reference, or null if it was never set.
     */
    public SysTrialCodeModel getSysTrialCode() {
        return sysTrialCode;
    }

    /**
     * type is a String, not an int code, so it must be compared with equals.
     */
    public String getType() {
        return type;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setSysTrialCode(SysTrialCodeModel sysTrialCode) {
        this.sysTrialCode = sysTrialCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
