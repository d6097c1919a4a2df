package io.zaltevia.app.search.model;

import java.io.Serializable;

/**
 * The answer to a search feedback report: whether it was taken.
 */
public class SearchExplainResponseModel implements Serializable {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
