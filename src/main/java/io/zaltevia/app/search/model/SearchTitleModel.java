package io.zaltevia.app.search.model;

/**
 * The header row above one kind of search result: its title and the optional subtitle.
 */
public class SearchTitleModel {

    private final String title;
    private final String subTitle;

    public SearchTitleModel(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
