package io.zaltevia.app.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons a user can pick when reporting a bad search result.
 */
public class SearchExplainFeedModel implements Serializable {

    private List<String> feedbacks;

    public List<String> getFeedbacks() {
        return feedbacks;
    }
}
