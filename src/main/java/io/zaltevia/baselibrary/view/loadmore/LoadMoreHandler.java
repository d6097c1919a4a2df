package io.zaltevia.baselibrary.view.loadmore;

/**
 * Loads the next page of the container's list; the screen then reports the result through
 * loadMoreFinish or loadMoreError.
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
