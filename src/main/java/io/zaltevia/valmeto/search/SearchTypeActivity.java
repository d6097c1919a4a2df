/*
 * Shows one category of search results as a paged, pull-to-refresh list. onCreate reads the query,
 * category, total count, event type and mode from the launching Intent, then asks the presenter
 * for page 1, and the presenter answers through onResultSearchPage or onFailSearchPage. Each
 * response is flattened into SearchUnitItem rows: page 1 replaces the adapter contents and later
 * pages append, while mPageIndex and mScrollId carry the paging state from one request to the
 * next. Pull-to-refresh, the retry button and search() all restart at page 1 with no scroll id,
 * and onResume and onStop report the return time and scroll depth to SensorDataWrapper.
 */
package io.zaltevia.valmeto.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.search.model.SearchBookModel;
import io.zaltevia.app.search.model.SearchBookPackgeModel;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchEbookModel;
import io.zaltevia.app.search.model.SearchFindModel;
import io.zaltevia.app.search.model.SearchIncludeBookModel;
import io.zaltevia.app.search.model.SearchIncludeBookPackageModel;
import io.zaltevia.app.search.model.SearchIncludeCampModel;
import io.zaltevia.app.search.model.SearchIncludeEbookModel;
import io.zaltevia.app.search.model.SearchIncludeFindModel;
import io.zaltevia.app.search.model.SearchIncludeKnowledgeModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchTypeActivity extends SkeletonBaseActivity implements SearchUnitTypeContract.SearchUnitTypeView {


    @InjectView(R.id.list_search_type)
    RecyclerView mListSearchType;

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;

    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @InjectView(R.id.cl_no_result)
    ConstraintLayout mClNoResult;

    @InjectView(R.id.root_view)
    ConstraintLayout mRootView;

    @InjectView(R.id.title_view)
    TitleView mTitleView;

    private SearchResultAdapter mAdapter;

    //搜索查询类型
    private int mCurrentType = 1;
    /**
     * Replaced in initView by the Intent extra, which is null when the caller did not supply one.
     */
    private String mCurrentSearchKey = "";

    //每页大小为10
    private static final int mPageSize = 10;
    //当前的是哪页
    private int mPageIndex = 1;

    /**
     * Extra keys shared by launch and initView; each value must be read back with the type it was
     * put with, a long for the count, ints for type, event type and mode, and a String for the
     * key.
     */
    public static final String INTENT_KEY_SEARCH_KEY = "INTENT_KEY_SEARCH_KEY";
    public static final String INTENT_KEY_SEARCH_TYPE = "INTENT_KEY_SEARCH_TYPE";
    public static final String INTENT_KEY_COUNT_ALL = "INTENT_KEY_COUNT_ALL";
    public static final String INTENT_KEY_EVENT_TYPE = "INTENT_KEY_EVENT_TYPE";
    public static final String INTENT_KEY_CURRENT_MODE = "INTENT_KEY_CURRENT_MODE";

    /**
     * Total hit count from the caller; it is only forwarded to the scan report in onStop and plays
     * no part in paging.
     */
    private long countAll;
    SearchUnitTypePresenter mPresenter;
    private int mEventType;
    private String mTitle;
    private int mCurrentMode = 1;
    /**
     * Epoch millis stamped when a result row opens content; zero means there is no pending return
     * report.
     */
    private long mJumpToContentTime;
    /**
     * Cursor from the last response, sent with the next page request; null asks for results from
     * the beginning.
     */
    private String mScrollId;

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_unit_type);
        ButterKnife.inject(this);

        // initView must run before the request below because it fills mCurrentSearchKey,
        // mCurrentType and the other arguments from the Intent; otherwise page 1 would be fetched
        // with the empty key and the field defaults.
        initPresenter();
        initView();
        mPresenter.onRequestSearchPage(mCurrentSearchKey, mPageIndex, mPageSize, mCurrentType, mScrollId);
    }

    /**
     * 启动Activity
     */
    public static void launch(AppCompatActivity activity, String currentSearchKey, int searchTypeCode, long countAll, int eventType, int currentMode) {
        // Packs the arguments under the INTENT_KEY_* extras that initView reads back; an Intent
        // built without them leaves initView's fallbacks in place (0, or null for the key).
        Intent intent = new Intent(activity, SearchTypeActivity.class);
        intent.putExtra(INTENT_KEY_SEARCH_KEY, currentSearchKey);
        intent.putExtra(INTENT_KEY_SEARCH_TYPE, searchTypeCode);
        intent.putExtra(INTENT_KEY_COUNT_ALL, countAll);
        intent.putExtra(INTENT_KEY_EVENT_TYPE, eventType);
        intent.putExtra(INTENT_KEY_CURRENT_MODE, currentMode);
        activity.startActivity(intent);
    }


    private void initPresenter() {
        mPresenter = new SearchUnitTypePresenter(this, getActivityContext());
    }


    private void initView() {
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        Intent intent = getIntent();
        // Missing extras fall back to 0, which also overrides the initial value of 1 held by
        // mCurrentType and mCurrentMode.
        countAll = intent.getLongExtra(INTENT_KEY_COUNT_ALL, 0);
        mCurrentSearchKey = intent.getStringExtra(INTENT_KEY_SEARCH_KEY);
        mEventType = intent.getIntExtra(INTENT_KEY_EVENT_TYPE, 0);
        mCurrentType = intent.getIntExtra(INTENT_KEY_SEARCH_TYPE, 0);
        mCurrentMode = intent.getIntExtra(INTENT_KEY_CURRENT_MODE, 0);

        // Only onClickJumpContent acts: it stamps the click time that onResume turns into a
        // return-duration report, while the keyword and more callbacks do nothing on this screen.
        mAdapter = new SearchResultAdapter(this, new SearchUtil.OnEventListener() {
            @Override
            public void onClickJumpContent() {
                mJumpToContentTime = new Date().getTime();
            }

            @Override
            public void onClickSearchKeyWord(String keyWord) {

            }

            @Override
            public void onClickMore(int searchType, String keyWord, long countAll, int eventType) {

            }
        });

        // The request reuses mPageIndex and mScrollId as left by the previous response, and since
        // the index only advances after a response arrives, a page whose request failed is asked
        // for again.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoading) {
                if (isLoading) {
                    mPresenter.onRequestSearchPage(mCurrentSearchKey, mPageIndex, mPageSize, mCurrentType, mScrollId);
                }
            }
        });

        mListSearchType.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mListSearchType.setAdapter(mAdapter);

        // Retry goes through autoRefresh so it takes the same page-1 path as a manual pull.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mPtrFrame.autoRefresh();
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the RecyclerView rather than the content view passed in, so a pull only
                // starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListSearchType, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both are reset before the network check, so an offline refresh also drops the
                // current paging position.
                mPageIndex = 1;
                mScrollId = null;
                // Offline: the spinner is ended at once and the failed view is shown instead of
                // sending a request.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    frame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    mPresenter.onRequestSearchPage(mCurrentSearchKey, mPageIndex, mPageSize, mCurrentType, mScrollId);
                }
            }
        });

    }

    @OnClick(R.id.tv_no_result_right)
    protected void onClickExplain() {
        SearchUtil.jumpToExplain(getActivityContext(), mCurrentSearchKey, mRootView);
    }

    @Override
    public void onResultSearchPage(SearchUnitModel model) {
        // Both indicators are stopped first because this one callback answers the requests from
        // onCreate, search(), refresh and load-more.
        hideLoadingDialog();
        mPtrFrame.refreshComplete();

        if (model != null) {
            List<SearchUnitItem> dataList = new ArrayList<>();
            // Each add helper appends nothing when its category is absent or empty, and the order
            // of these calls sets the row order when one response carries several categories.
            if (mPageIndex == 1) {
                addBookList(dataList, model, true);
                addEBookList(dataList, model, true);
                addThemeBookList(dataList, model, true);
                addCampList(dataList, model, true);
                addAlbumList(dataList, model, true);
                addFindList(dataList, model, true);
                // An empty first page switches off load-more and passes null to the failed view,
                // where the offline path passes true and the failure path passes the Throwable.
                if (dataList.size() == 0) {
                    mAdapter.setLoadingMore(false);
                    mAdapter.notifyDataSetChanged();
                    mLoadFailedView.setSeeMoreBtnVisible(null);
                } else {
                    mAdapter.replaceAll(dataList, true, mCurrentSearchKey, mEventType, mCurrentMode);
                }
                // mTitle holds the label of the last non-empty category added; when none was added
                // it keeps its earlier value, which is null on the first load.
                mTitleView.setTitleText(mTitle);
            } else {
                addBookList(dataList, model, false);
                addEBookList(dataList, model, false);
                addThemeBookList(dataList, model, false);
                addCampList(dataList, model, false);
                addAlbumList(dataList, model, false);
                addFindList(dataList, model, false);
                if (dataList.size() == 0) {
                    mAdapter.setLoadingMore(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addAll(dataList, true);
                }
            }
            // Advances after any non-null response, even an empty one, but not after a null model
            // or a failure. Example: page 1 arrives and the index becomes 2, so the next load-more
            // asks for page 2 with the scroll id saved by the add helpers.
            mPageIndex++;

        } else {
            // A null model on page 1 shows the failed view; on later pages it only stops the
            // load-more footer and keeps the rows already shown.
            if (mPageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            } else {
                mAdapter.setLoadingMore(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailSearchPage(Throwable e) {
        // The failed view is shown only for page 1, so a failed later page keeps the existing
        // rows, and mPageIndex stays unchanged for the next try.
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }

        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        if (mLoadFailedView != null) {
            if (mPageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(e);
            }
        }
    }

    /**
     * Every add helper follows one pattern: return on a null or empty category; otherwise wrap
     * each entry in a SearchUnitItem with that category's type code, stamp the category's total
     * count on it, and record the category's label and scroll id. Because each non-empty category
     * overwrites mTitle and mScrollId, the category added last in onResultSearchPage sets both.
     */
    private void addBookList(@NonNull List<SearchUnitItem> dataList, @NonNull SearchUnitModel book, boolean isPullRefresh) {
        if (book == null || book.getBook() == null || book.getBook().getBooks() == null || book.getBook().getBooks().size() <= 0) {
            return;
        }
        SearchIncludeBookModel bookVo = book.getBook();
        mTitle = "书籍解读";
        List<SearchBookModel> books = bookVo.getBooks();
        for (int i = 0; i < books.size(); i++) {
            SearchBookModel info = books.get(i);
            SearchUnitItem item = new SearchUnitItem(1, info);
            item.setModelAllCount(bookVo.getCount());
            dataList.add(item);
        }
        // Saved for the next page request, unless a helper called later for the same response
        // replaces it.
        mScrollId = bookVo.getScrollId();
    }

    private void addEBookList(@NonNull List<SearchUnitItem> dataList, @NonNull SearchUnitModel book, boolean isPullRefresh) {
        if (book == null || book.geteBook() == null || book.geteBook().geteBooks() == null || book.geteBook().geteBooks().size() <= 0) {
            return;
        }
        SearchIncludeEbookModel bookVo = book.geteBook();
        mTitle = "电子书";
        List<SearchEbookModel> books = bookVo.geteBooks();
        for (int i = 0; i < books.size(); i++) {
            SearchEbookModel info = books.get(i);
            SearchUnitItem item = new SearchUnitItem(2, info);
            item.setModelAllCount(bookVo.getCount());
            dataList.add(item);
        }
        mScrollId = bookVo.getScrollId();
    }

    private void addThemeBookList(@NonNull List<SearchUnitItem> dataList, @NonNull SearchUnitModel book, boolean isPullRefresh) {
        if (book == null || book.getBookPackage() == null || book.getBookPackage().getBookPackages() == null || book.getBookPackage().getBookPackages().size() <= 0) {
            return;
        }
        SearchIncludeBookPackageModel bookPackage = book.getBookPackage();
        mTitle = "书单";
        List<SearchBookPackgeModel> bookPackages = bookPackage.getBookPackages();
        for (int i = 0; i < bookPackages.size(); i++) {
            SearchBookPackgeModel info = bookPackages.get(i);
            SearchUnitItem item = new SearchUnitItem(4, info);
            item.setModelAllCount(bookPackage.getCount());
            dataList.add(item);
        }
        mScrollId = bookPackage.getScrollId();
    }

    private void addAlbumList(@NonNull List<SearchUnitItem> dataList, @NonNull SearchUnitModel book, boolean isPullRefresh) {
        if (book == null || book.getKnowledge() == null || book.getKnowledge().getKnowledgeRes() == null || book.getKnowledge().getKnowledgeRes().size() <= 0) {
            return;
        }
        SearchIncludeKnowledgeModel knowledge = book.getKnowledge();
        mTitle = "课程";
        List<SearchKnowledgeModel> knowledgeList = knowledge.getKnowledgeRes();
        for (int i = 0; i < knowledgeList.size(); i++) {
            SearchKnowledgeModel info = knowledgeList.get(i);
            SearchUnitItem item = new SearchUnitItem(3, info);
            item.setModelAllCount(knowledge.getCount());
            dataList.add(item);
        }
        mScrollId = knowledge.getScrollId();
    }

    private void addFindList(@NonNull List<SearchUnitItem> dataList, @NonNull SearchUnitModel book, boolean isPullRefresh) {
        if (book == null || book.getDiscover() == null || book.getDiscover().getDiscovers() == null || book.getDiscover().getDiscovers().size() <= 0) {
            return;
        }
        SearchIncludeFindModel find = book.getDiscover();
        mTitle = "发现";
        List<SearchFindModel> findList = find.getDiscovers();
        for (int i = 0; i < findList.size(); i++) {
            SearchFindModel info = findList.get(i);
            SearchUnitItem item = new SearchUnitItem(5, info);
            item.setModelAllCount(find.getCount());
            dataList.add(item);
        }
        mScrollId = find.getScrollId();
    }

    private void addCampList(@NonNull List<SearchUnitItem> dataList, @NonNull SearchUnitModel book, boolean isPullRefresh) {
        // Unlike the other helpers this one does not test book for null first, so it depends on
        // onResultSearchPage passing only a non-null model.
        if (book.getCamp() == null || book.getCamp().getList() == null || book.getCamp().getList().isEmpty()) {
            return;
        }
        SearchIncludeCampModel camp = book.getCamp();
        mTitle = "训练营";
        List<SearchCampModel> campList = camp.getList();
        for (int i = 0; i < campList.size(); i++) {
            SearchCampModel info = campList.get(i);
            SearchUnitItem item = new SearchUnitItem(7, info);
            item.setModelAllCount(camp.getCount());
            dataList.add(item);
        }
        mScrollId = camp.getScrollId();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mJumpToContentTime > 0) { //如果是从搜索结果列表跳转到某个结果页.
            Date currentDate = new Date();
            // Whole seconds since the click, with the fraction dropped: a jump at 10000 ms and a
            // return at 25500 ms gives 15500 / 1000 = 15.
            long diffSeconds = (currentDate.getTime() - mJumpToContentTime) / 1000;
            SensorDataWrapper.searchResultBack(mCurrentSearchKey,
                    StringUtil.makeSafe(diffSeconds));
            // Cleared so that a later resume that did not come from a result click reports
            // nothing.
            mJumpToContentTime = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mListSearchType == null || mListSearchType.getLayoutManager() == null) {
            return;
        }
        // The cast relies on the LinearLayoutManager installed in initView.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mListSearchType.getLayoutManager();
        // 获取最后一个完全可见的view的位置
        int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        // findLastCompletelyVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no row
        // is fully visible, and this check also skips position 0, so a scan is reported only when
        // at least the second row was fully in view.
        if (lastItemPosition > 0) {
            SensorDataWrapper.searchResultScan(
                    SearchUtil.getSource(mCurrentMode),
                    mCurrentSearchKey,
                    SearchUtil.translateType(mEventType),
                    SearchUtil.translateTypeToPageType(mCurrentType),
                    StringUtil.makeSafe(countAll),
                    StringUtil.makeSafe(lastItemPosition));
        }
    }

    /**
     * Restarts the screen for a new query without recreating it: it resets paging, clears the
     * rows, shows the loading dialog that the result and failure callbacks hide, and requests page
     * 1. mCurrentMode keeps its value, and the adapter and presenter must already exist, so this
     * is only usable after onCreate.
     */
    public void search(String mCurrentSearchKey, int mCurrentType, long countAll, int mEventType) {

        showLoadingDialog();
        this.countAll = countAll;
        this.mCurrentSearchKey = mCurrentSearchKey;
        this.mEventType = mEventType;
        mPageIndex = 1;
        mScrollId = null;
        this.mCurrentType = mCurrentType;
        mAdapter.setLoadingMore(false);
        mAdapter.clear();
        mPresenter.onRequestSearchPage(this.mCurrentSearchKey, mPageIndex, mPageSize, this.mCurrentType, mScrollId);
    }
}
