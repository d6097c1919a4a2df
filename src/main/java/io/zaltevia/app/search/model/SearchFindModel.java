package io.zaltevia.app.search.model;

import java.io.Serializable;

/**
 * A Discover article found by search: the element type of discovers in SearchAssociationModel and
 * of list in SearchIncludeFindModel, with its author.
 */
public class SearchFindModel implements Serializable {

    private String id;
    private String title;
    private String summary;
    private long publishTime;
    private SearchUserModel discoverAuthorVO;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public SearchUserModel getDiscoverAuthorVO() {
        return discoverAuthorVO;
    }
}
