package io.zaltevia.lib.basic.model;

/**
 * A special-day splash screen: shown on the day of screenTime (milliseconds, as text) with an image or HTML content and a jump URL.
 */
public class SpecialAnniversaryADModel {

    private int id;
    private String screenTime;
    private String image;
    private String content;
    private String jumpUrl;

    public int getId() {
        return id;
    }

    public String getScreenTime() {
        return screenTime;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
