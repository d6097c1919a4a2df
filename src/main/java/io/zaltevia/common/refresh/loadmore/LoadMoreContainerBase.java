/*
 * Scrolling updates mAtEnd, and coming to rest at the end calls onReachBottom.
 * tryToPerformLoadMore then marks loading, shows the UI handler's loading state and sends the
 * handler a LoadMoreEvent. The screen answers with loadMoreFinish or loadMoreError, and mIsLoading
 * blocks further requests until then. init must run after the list is a child; onFinishInflate
 * does this for inflated layouts.
 */
package io.zaltevia.common.refresh.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds a list view as its first child and asks the LoadMoreHandler for the next page when the
 * list comes to rest at its end, while more pages are known to follow (or, when asked, for the
 * first page of an empty list). A failed page is retried by tapping the footer.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    /**
     * The caller's scroll listener. The container takes the list's own listener slot and forwards
     * every callback here.
     */
    private AbsListView.OnScrollListener mOnScrollListener;
    private LoadMoreUIHandler mLoadMoreUIHandler;
    private LoadMoreHandler mLoadMoreHandler;
    private View mFooterView;
    private AbsListView mAbsListView;
    /**
     * Keeps the same footer from being added twice, as init and setLoadMoreView can both try.
     */
    private boolean mFooterAdded;

    private boolean mIsLoading;
    /**
     * Starts true while mHasMore starts false, so before the first loadMoreFinish only the
     * first-page option lets a load start.
     */
    private boolean mListEmpty = true;
    private boolean mHasMore;
    /**
     * Set by loadMoreError; blocks loads from scrolling until loadMoreFinish or a footer tap
     * clears it.
     */
    private boolean mLoadError;
    private boolean mAutoLoadMore = true;
    private boolean mShowLoadingForFirstPage;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Finds the list (the first child) and watches its scrolling; called again after a list is
     * added in code.
     */
    public void init() {
        // With no list found, nothing is watched and no footer is added; init can be called again
        // later.
        mAbsListView = findListView();
        if (mAbsListView == null) {
            return;
        }
        addFooterOnce();
        // Replaces any listener already on the list, so callers register through
        // setOnScrollListener instead.
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean mAtEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE && mAtEnd) {
                    onReachBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // True within one item of the end: 20 items, first visible 15 and 4 visible give
                // 19 >= 19. An empty list is never at the end.
                mAtEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    private void addFooterOnce() {
        if (mFooterView != null && mAbsListView != null && !mFooterAdded) {
            addFooterView(mFooterView);
            mFooterAdded = true;
        }
    }

    private void onReachBottom() {
        if (mLoadError || !mAutoLoadMore) {
            return;
        }
        tryToPerformLoadMore();
    }

    private void tryToPerformLoadMore() {
        // Skips while a request is pending. Otherwise it loads only if more pages follow, or if
        // the list is empty and first-page loading is on.
        if (mIsLoading || !(mHasMore || (mListEmpty && mShowLoadingForFirstPage))) {
            return;
        }
        mIsLoading = true;
        mLoadError = false;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.showLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(new LoadMoreEvent(this));
        }
    }

    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footerView = new LoadMoreDefaultFooterView(getContext());
        // Hidden at first. The view is both footer and UI handler, so its own callbacks show it.
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void setLoadMoreView(View view) {
        if (mFooterView != null && mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
        mFooterView = view;
        // The tap skips onReachBottom's error and auto-load checks, which is how a failed page is
        // retried or a manual load made.
        mFooterView.setOnClickListener(v -> tryToPerformLoadMore());
        addFooterOnce();
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoadError = false;
        mIsLoading = false;
        mListEmpty = emptyResult;
        // A false hasMore stops further loads until a later result reports more.
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.showLoadResult(this, emptyResult, hasMore);
        }
    }

    /**
     * The same as loadMoreFinish.
     */
    public void setLoadMoreResult(boolean emptyResult, boolean hasMore) {
        loadMoreFinish(emptyResult, hasMore);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.showError(this, errorCode, errorMessage);
        }
    }

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);

    protected abstract AbsListView findListView();
}
