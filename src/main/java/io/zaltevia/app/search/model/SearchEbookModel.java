package io.zaltevia.app.search.model;

import java.io.Serializable;

/**
 * An e-book found by search: the element type of eBooks in SearchAssociationModel and of list in
 * SearchIncludeEbookModel.
 */
public class SearchEbookModel implements Serializable {

    private String id;
    private String title;
    private String author;
    private String intro;
    private String coverImage;
    private long readCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public long getReadCount() {
        return readCount;
    }
}
