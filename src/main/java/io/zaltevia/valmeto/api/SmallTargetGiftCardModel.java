/*
 * A gift card's name and image URL, both read-only strings.
 */
package io.zaltevia.valmeto.api;

public class SmallTargetGiftCardModel {
    private String name;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
