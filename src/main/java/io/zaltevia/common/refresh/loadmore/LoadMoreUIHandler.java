package io.zaltevia.common.refresh.loadmore;

/**
 * Shows the load-more state at the end of the list (the footer).
 */
public interface LoadMoreUIHandler {

    void showLoading(LoadMoreContainer container);

    void showLoadResult(LoadMoreContainer container, boolean isEmpty, boolean hasMore);

    void showIdle(LoadMoreContainer container);

    void showError(LoadMoreContainer container, int errorCode, String errorMessage);
}
