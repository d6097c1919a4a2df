/*
 * A read-only book with id, title, summary, an image URL and its list of Contents; getContents
 * returns the held list itself, which is null when it was never filled.
 */
package io.zaltevia.valmeto.bean;

import java.util.List;

public class Book {
    private long id;
    private String title;
    private String summary;
    private String imageUrl;
    private List<Contents> contents;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Contents> getContents() {
        return contents;
    }
}
