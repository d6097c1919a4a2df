package io.zaltevia.valmeto.homepage.data;

/**
 * A section title row of the homepage list, such as "最近在学".
 */
public class HomePageTitleLocalModel {

    private final String title;

    public HomePageTitleLocalModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
