/*
 * A read-only search result with id, title, subtitle and a publishTime held as a long, returned as
 * stored with no formatting.
 */
package io.zaltevia.valmeto.api.search;

public class SearchFindModel {
    private String id;
    private String title;
    private String subTitle;
    private long publishTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
