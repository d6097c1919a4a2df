package io.zaltevia.valmeto.adapter.recycler;

/**
 * What a list that loads page by page offers its screen: whether another page may be loaded, and
 * the end of a page load, good or failed.
 */
public interface ListLoadController {

    /**
     * The load-more listener of the lists that are driven through this controller.
     */
    interface OnLoadMoreListener extends AdapterLoadMoreHelper.OnLoadMoreListener {
    }

    void setLoadMoreEnabled(boolean enabled);

    void loadMoreComplete();

    void setLoadMoreFailed();
}
