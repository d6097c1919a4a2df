/*
 * A read-only content item with id, title, summary, category and two image URLs, a title image and
 * an icon, each returned as stored and null when absent.
 */
package io.zaltevia.valmeto.bean;

public class Fragments {
    private long id;
    private String title;
    private String summary;
    private String category;
    private String titleImageUrl;
    private String iconUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCategory() {
        return category;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
