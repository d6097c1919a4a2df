/*
 * Holds a registration guide's image reference and three title strings, with a getter and setter
 * for each. Nothing is validated or defaulted, so each field stays null until its setter runs.
 */
package io.zaltevia.app.login.model;

/**
 * Setters accept null or empty strings unchanged, so readers of the getters must handle both.
 */
public class RegisterGuideInfo {
    private String guideImage;
    private String mainTitle;
    private String subHeading;
    private String subTitle;

    public String getGuideImage() {
        return guideImage;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
