package io.zaltevia.common.refresh.loadmore;

/**
 * Loads the next page when the list asks for it; the screen then reports the result through
 * the container's loadMoreFinish or loadMoreError.
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreEvent event);
}
