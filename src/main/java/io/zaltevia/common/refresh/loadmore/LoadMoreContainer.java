package io.zaltevia.common.refresh.loadmore;

import android.view.View;
import android.widget.AbsListView;

/**
 * A list that loads its next page when it is scrolled to the end (or its footer is tapped).
 */
public interface LoadMoreContainer {

    void setShowLoadingForFirstPage(boolean showLoading);

    void setAutoLoadMore(boolean autoLoadMore);

    void setOnScrollListener(AbsListView.OnScrollListener l);

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * The page asked for has arrived: whether the list is still empty, and whether more pages
     * follow.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
