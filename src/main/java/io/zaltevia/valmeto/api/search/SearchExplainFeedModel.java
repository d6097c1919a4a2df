/*
 * Wraps one list of feedback strings; getFeedbacks returns that list itself, or null if it was
 * never set.
 */
package io.zaltevia.valmeto.api.search;

import java.util.List;

public class SearchExplainFeedModel {
    private List<String> feedbacks;

    public List<String> getFeedbacks() {
        return feedbacks;
    }
}
