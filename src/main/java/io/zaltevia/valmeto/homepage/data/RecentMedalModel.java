/*
 * Holds one recent medal for HomePageOpusModel: id, name and image. It is built empty and filled
 * by setters, or given all three values at once.
 */
package io.zaltevia.valmeto.homepage.data;

import java.io.Serializable;

public class RecentMedalModel implements Serializable{
    private int medalId;
    private String medalName;
    private String medalImg;

    /**
     * Kept explicitly because the three-argument constructor below stops Java from supplying a
     * no-argument one. Fields start as 0 and null.
     */
    public RecentMedalModel(){}

    public int getMedalId() {
        return medalId;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    /**
     * Assigns id, name and image as given, with no checks.
     */
    public RecentMedalModel(int medalId, String medalName, String medalImg) {
        this.medalId = medalId;
        this.medalName = medalName;
        this.medalImg = medalImg;
    }
}
