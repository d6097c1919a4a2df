/*
 * A read-only search result for an e-book, exposed through getters only; readCount is a long, so
 * large counts need no narrowing, and fields that were never filled stay null or 0.
 */
package io.zaltevia.valmeto.api.search;

public class SearchEbookModel {
    private String id;
    private String title;
    private String author;
    private String intro;
    private long readCount;
    private String coverImage;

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

    public long getReadCount() {
        return readCount;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
