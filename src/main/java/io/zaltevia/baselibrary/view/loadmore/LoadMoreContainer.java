package io.zaltevia.baselibrary.view.loadmore;

/**
 * The load-more list of {@link io.zaltevia.common.refresh.loadmore.LoadMoreContainer}, whose
 * handler is given the container itself.
 */
public interface LoadMoreContainer extends io.zaltevia.common.refresh.loadmore.LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);
}
