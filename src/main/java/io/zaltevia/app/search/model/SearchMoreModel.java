package io.zaltevia.app.search.model;

/**
 * The "more" row below one kind of search result: the result type to open and how many results
 * that type has in all.
 */
public class SearchMoreModel {

    private final int type;
    private final long count;

    public SearchMoreModel(int type, long count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public long getCount() {
        return count;
    }
}
