/*
 * Shows a paged grid of recommended books with pull-to-refresh, load-more paging, a failure
 * layout, a one-time tutorial and a search button. refresh schedules ptrFrame.autoRefresh, whose
 * handler calls loadBooks(false), and the load-more footer calls loadBooks(true). BookListCallback
 * then replaces or extends the shared books list and updates the title and the adapter.
 * pendingScroll, lastVisiblePosition and pageSize together let a reload fetch as many books as
 * were shown and scroll back near the saved spot.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.common.utils.date.DateUtil;
import io.zaltevia.common.refresh.loadmore.GridViewWithHeaderAndFooter;
import io.zaltevia.common.refresh.loadmore.LoadMoreEvent;
import io.zaltevia.common.refresh.loadmore.LoadMoreGridViewContainer;
import io.zaltevia.common.refresh.loadmore.LoadMoreHandler;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.LoginActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.PayForActivity;
import io.zaltevia.valmeto.activity.SearchActivity;
import io.zaltevia.valmeto.adapter.BookAdapter;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.BookListResponseModel;
import io.zaltevia.valmeto.api.BookModel;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.view.ScrollPositionListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class BookFragment extends ListFragment implements BookAdapter.ClickListener {

    /**
     * The adapter shows this same list, so every change here is followed by notifyDataSetChanged.
     */
    private final ArrayList<BookModel> books = new ArrayList<>();
    /**
     * Set from outside; when true, the next successful load scrolls back toward
     * lastVisiblePosition and then clears this flag.
     */
    private boolean pendingScroll = false;
    private BookAdapter adapter;
    /**
     * Position saved by saveScrollPosition; once it is above 20, refresh also enlarges the next
     * page.
     */
    private int lastVisiblePosition;
    /**
     * Null sends no pageSize parameter. refresh sets it to the number of loaded books, and a
     * scroll restore sets it back to null.
     */
    private Integer pageSize;

    @InjectView(R.id.book_title)
    TextView bookTitle;
    @InjectView(R.id.grid_view)
    GridViewWithHeaderAndFooter gridView;
    @InjectView(R.id.container)
    LoadMoreGridViewContainer loadMoreContainer;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @InjectView(R.id.layout_load_failed)
    View loadFailedLayout;

    public void setPendingScroll(boolean pendingScroll) {
        this.pendingScroll = pendingScroll;
    }

    public void saveScrollPosition(boolean pendingScroll) {
        // A false flag saves nothing and keeps the previous position.
        if (pendingScroll) this.lastVisiblePosition = gridView.getLastVisiblePosition();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) showBookTutorial();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hidden fragments skip the tutorial here, and onHiddenChanged runs the check when they
        // are shown again.
        if (!this.isHidden()) showBookTutorial();
    }

    private void showBookTutorial() {
        // Runs only when the main tutorial is marked viewed, the book tutorial is not, and at
        // least one book is loaded to expand.
        if (PreferenceManager.getInstance().getBoolean("MAIN_TUTORIAL_VIEWED", false) && !PreferenceManager.getInstance().getBoolean("BOOK_TUTORIAL_VIEWED", false) && adapter != null
                && books.size() > 0) {
            // Casts the host to MainActivity, so the fragment must live inside it when the
            // tutorial shows.
            final MainActivity activity = (MainActivity) getActivity();
            // Tabs stay disabled until the overlay is tapped, whose click handler re-enables them.
            activity.setTabsEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first book expands 500 ms after the check, and the overlay appears 1000
                    // ms after that.
                    adapter.expand(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.showTutorial(R.layout.tut_fragment_book);
                            // Marked viewed as soon as the overlay shows, so it appears once even
                            // if never tapped.
                            PreferenceManager.getInstance().putBoolean("BOOK_TUTORIAL_VIEWED", true);
                            activity.findViewById(R.id.layout_tut_book)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            activity.hideTutorial();
                                            activity.setTabsEnabled(true);
                                        }
                                    });
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book, group, false);
        ButterKnife.inject(this, view);

        setupViews();
        return view;
    }


    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // The icon variant depends on the SEARCH_OPENED preference, which is read here but not
        // written.
        boolean searchOpened = PreferenceManager.getInstance().getBoolean("SEARCH_OPENED", false);
        titleBar.setRightButtonImage(searchOpened ? R.mipmap.search_icon : R.mipmap.search_first);
    }

    @Override
    protected RightButtonAction createRightButtonAction() {
        return new SearchAction();
    }

    private void setupViews() {
        // Keeps the refresh header up for at least 1000 ms, even when the response is fast.
        ptrFrame.setLoadingMinTime(1000);
        // User pulls are switched off, so loads start only through refresh and autoRefresh.
        ptrFrame.setEnabled(false);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always reloads from the first page and replaces the list on success.
                loadBooks(false);
            }
        });

        adapter = new BookAdapter(getHostActivity(), books);
        adapter.setListener(this);

        // zero-height placeholder header above the grid
        View placeHolderView = new View(getHostActivity());
        placeHolderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics())));
        gridView.addHeaderView(placeHolderView);

        loadMoreContainer.useDefaultFooter();

        gridView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                // loadBooks checks the network again, but here an offline user only gets a toast.
                if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
                    loadBooks(true);
                } else {
                    ToastUtils.show(getHostActivity(), R.string.isnot_network);
                }
            }
        });
        loadMoreContainer.setOnScrollListener(new ScrollPositionListener(getHostActivity(), gridView) {
            @Override
            public void onFirstVisiblePositionChanged(int position) {
                updateTitle(position);
            }
        });

        // adapter is already set at this point, so refresh does not call setupViews again.
        refresh();
    }

    public void refresh() {
        // Builds the views and adapter on first use; setupViews ends by calling back in here once
        // the adapter is set.
        if (adapter == null) {
            setupViews();
        }
        // Example: with 45 books loaded and position 30 saved, the reload asks for 45 books, so
        // the saved position still exists afterwards.
        if (this.lastVisiblePosition > 20) {
            this.pageSize = this.books.size();
        }
        // Delayed by 150 ms; the null check covers a view destroyed in the meantime.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrFrame != null) ptrFrame.autoRefresh();
            }
        }, 150);
    }

    @OnClick(R.id.layout_load_failed)
    public void onClickReload() {
        refresh();
    }

    private void loadBooks(boolean loadMore) {
        // Hidden at the start of each attempt and shown again only when a load fails while no
        // books are loaded.
        loadFailedLayout.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
            // Offline, both the footer and the refresh header are closed before the toast.
            if (loadMore) {
                loadMoreContainer.loadMoreFinish(false, true);
            }
            if (ptrFrame != null) ptrFrame.refreshComplete();
            if (books.isEmpty()) {
                loadFailedLayout.setVisibility(View.VISIBLE);
            }
            ToastUtils.show(getHostActivity(), R.string.isnot_network);
            return;
        }
        BaseResponseListener<BookListResponseModel> l = new BookListCallback(loadMore);
        Map<String, Object> params = getCommonParams();
        if (loadMore) {
            // Paging uses the last loaded book's id as maxId, so a load-more needs a non-empty
            // list.
            params.put("maxId", books.get(books.size() - 1).id);
        }
        if (this.pageSize != null) {
            params.put("pageSize", this.pageSize);
        }
        ApiRequest<BookListResponseModel> request =
                new ApiRequest<>(this.getHostActivity(), "https://api.reader.example/books", params, BookListResponseModel.class, l, l);
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected void onResponse(JSONObject response, int requestType) {
    }

    @Override
    protected Map<String, String> getParams(int requestType) {
        return null;
    }

    private void updateTitle(int firstVisiblePosition) {
        // Negative positions clamp to 0, and any position past the list clears the title.
        firstVisiblePosition = Math.max(0, firstVisiblePosition);
        if (firstVisiblePosition >= books.size()) {
            bookTitle.setText("");
        } else {
            BookModel firstRecordBook = books.get(firstVisiblePosition);
            long createTime = firstRecordBook.createTime;
            // The title is the first visible book's creation year and month followed by the
            // recommend_book string.
            bookTitle.setText(DateUtil.format(createTime, "yyyy年MM月")
                    + getString(R.string.recommend_book));
        }
    }

    private class BookListCallback extends BaseResponseListener<BookListResponseModel> {

        private final boolean loadMore;

        public BookListCallback(boolean loadMore) {
            super(BookFragment.this.getHostActivity(), true);
            this.loadMore = loadMore;
        }

        @Override
        protected void onSuccess(BookListResponseModel response) {
            showBooks(response);
        }

        @Override
        protected void onError(BookListResponseModel response) {
            showLoadError(response);
        }

        protected void showBooks(BookListResponseModel response) {
            // The views are null after onDestroyView; a new view reloads the list itself.
            if (gridView == null) return;
            if (response.books != null && !response.books.isEmpty()) {
                // A refresh replaces the list, and a load-more appends the new page.
                if (!this.loadMore) {
                    books.clear();
                }
                books.addAll(response.books);
                adapter.initStates(books.size());
                updateTitle(0);
                loadMoreContainer.loadMoreFinish(false, true);
                adapter.notifyDataSetChanged();
                // After a full reload the grid first scrolls to the top, then to the saved
                // position, or 2 positions further if the first visible item is already past it.
                if (pendingScroll) {
                    if (!this.loadMore) {
                        gridView.smoothScrollToPositionFromTop(0, 0);
                    }
                    if (gridView.getFirstVisiblePosition() > lastVisiblePosition) {
                        gridView.smoothScrollToPosition(lastVisiblePosition + 2);
                    } else {
                        gridView.smoothScrollToPosition(lastVisiblePosition);
                    }
                    // Both are reset so that later loads use no pageSize and do not scroll.
                    pageSize = null;
                    pendingScroll = false;
                }
            } else {
                // An empty or missing book list finishes loading with false instead of true as the
                // second argument.
                loadMoreContainer.loadMoreFinish(false, false);
            }
        }

        protected void showLoadError(BookListResponseModel model) {
            if (loadFailedLayout == null) return;
            if (books.isEmpty()) {
                loadFailedLayout.setVisibility(View.VISIBLE);
            }
            if (this.loadMore) {
                loadMoreContainer.loadMoreFinish(false, true);
            }
        }

        @Override
        protected void onAlways() {
            if (ptrFrame != null) ptrFrame.refreshComplete();
        }

    }

    @Override
    public void onLoginRequired() {
        Intent intent = new Intent(getHostActivity(), LoginActivity.class);
        // Login and payment screens start from the host activity with request code 999, so its
        // onActivityResult receives their result.
        this.getHostActivity().startActivityForResult(intent, 999);
    }

    @Override
    public void onVipRequired() {
        Intent intent = new Intent(getHostActivity(), PayForActivity.class);
        this.getHostActivity().startActivityForResult(intent, 999);
    }

    private class SearchAction extends RightButtonAction {
        @Override
        public boolean onRightButtonClick() {
            // The icon switches to search_icon on click, and the search screen opens with argument
            // 2 and request code 1001.
            titleBar.setRightButtonImage(R.mipmap.search_icon);
            Intent intent = SearchActivity.createIntent(getHostActivity(), 2);
            getHostActivity().startActivityForResult(intent, 1001);
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the pending callbacks check before use.
        ButterKnife.reset(this);
    }
}
