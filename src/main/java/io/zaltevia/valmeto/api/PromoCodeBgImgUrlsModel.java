/*
 * Serializable pair of a background image id and the image's URL.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class PromoCodeBgImgUrlsModel implements Serializable {

    private String bgImgId;
    private String bgImgUrl;

    public String getBgImgId() {
        return bgImgId;
    }

    public String getBgImgUrl() {
        // Returns an empty string in place of null, so callers can use the URL without a null
        // check. getBgImgId has no such fallback.
        if (null == bgImgUrl){
            return "";
        }
        return bgImgUrl;
    }

    public void setBgImgId(String bgImgId) {
        this.bgImgId = bgImgId;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }
}
