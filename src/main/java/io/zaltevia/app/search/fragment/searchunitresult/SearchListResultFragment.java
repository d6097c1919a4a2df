/*
 * Shows paged search results for one keyword and result type in a pull-to-refresh list, and lets
 * the user follow or unfollow users listed in it. The key, type, total count, event type and mode
 * come from the fragment arguments or from setSearchData. search(), pull-to-refresh and the
 * adapter's load-more callback all go through requestData, which sends the current mPageIndex and
 * mScrollId to the presenter. onResultSearchPage turns each result category into SearchUnitItem
 * rows. It replaces the list on page 1 and appends on later pages, then advances the page.
 * mPresenter exists only after onViewCreated, so no request may start before the view is created.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.activity.searchtype.SearchUnitTypeContract;
import io.zaltevia.app.search.activity.searchtype.SearchUnitTypePresenter;
import io.zaltevia.app.search.adapter.SearchResultAdapter;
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
import io.zaltevia.app.search.model.SearchIncludeUserModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.app.search.model.SearchUnitItem;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.app.search.model.SearchUserModel;
import io.zaltevia.app.search.user.presenter.SearchFollowPresenter;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchListResultFragment extends SkeletonBaseFragment implements SearchUnitTypeContract.SearchUnitTypeView, SearchFollowPresenter.Follow.Response {

    /**
     * Bundle keys that initData reads, so callers that build the arguments must use these same
     * strings.
     */
    public static final String INTENT_KEY_SEARCH_KEY                                      = "INTENT_KEY_SEARCH_KEY";
    public static final String INTENT_KEY_SEARCH_TYPE                                     = "INTENT_KEY_SEARCH_TYPE";
    public static final String INTENT_KEY_COUNT_ALL                                       = "INTENT_KEY_COUNT_ALL";
    public static final String INTENT_KEY_EVENT_TYPE                                      = "INTENT_KEY_EVENT_TYPE";
    public static final String INTENT_KEY_CURRENT_MODE = "INTENT_KEY_CURRENT_MODE";
    /**
     * Created in initPresenter and used by requestData, so it is null until onViewCreated has run.
     */
    private        SearchUnitTypePresenter mPresenter                                  = null;
    /**
     * Created on the first follow toggle and reused after that; it reports back through
     * onFollowSuccess or onFollowFailed on this fragment.
     */
    private        SearchFollowPresenter.Follow.PresenterImpl mSearchFollowPresenter;
    private SearchResultAdapter mAdapter;
    /**
     * 1-based page for the next request. initData, setSearchData and pull-to-refresh reset it to
     * 1. It goes up only after a non-null result, so a failed page is asked for again with the
     * same index.
     */
    private        int                     mPageIndex                                  = 1;
    /**
     * Number of results asked for in every page request.
     */
    private static final int     mPageSize                                   = 10;
    /**
     * Guard for search(): once it is true, search() returns at once until
     * updateRequestDataStatus(false) or initData clears it.
     */
    private                 boolean isRequestData = false;
    /**
     * 搜索关键字
     */
    public String mCurrentSearchKey = "";
    /**
     * 当前搜索发生的类型
     */
    public int mCurrentType = 0;
    /**
     * 当前类型总结果数
     */
    public long mCountAll = 0L;

    /**
     * Event type, passed to the adapter on page 1 and translated for the analytics calls.
     */
    public  int     mEventType = 0;
    /**
     * Mode, passed to the adapter on page 1 and mapped to the analytics source by
     * SearchUtil.getSource.
     */
    public int mCurrentMode = 0;
    @BindView(R.id.list_search_type) public RecyclerView mListSearchType;
    /**
     * 加载失败视图
     */
    @BindView(R.id.load_failed_view) public LoadFailedView mLoadFailedView;
    @BindView(R.id.empty_view) public EmptyView  mEmptyView;
    @BindView(R.id.ptr_frame) public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.cl_no_result) public ConstraintLayout mClNoResult;
    @BindView(R.id.root_view) public ConstraintLayout mRootView;
    /**
     * Cursor from the previous response, sent with the next request; null asks from the start.
     * Each non-empty category overwrites it, so it ends up with the scroll id of the last
     * non-empty category in the order onResultSearchPage adds them.
     */
    private String mScrollId;

    /**
     * Init data
     */
    private void initData() {
        // When there are no arguments the fields keep their current values. A missing key string
        // becomes null, because Bundle.getString returns null for an absent key.
        if (getArguments() != null) {
            mCountAll = getArguments().getLong(INTENT_KEY_COUNT_ALL, 0);
            mCurrentSearchKey = getArguments().getString(INTENT_KEY_SEARCH_KEY);
            mEventType = getArguments().getInt(INTENT_KEY_EVENT_TYPE, 0);
            mCurrentType = getArguments().getInt(INTENT_KEY_SEARCH_TYPE, 0);
            mCurrentMode = getArguments().getInt(INTENT_KEY_CURRENT_MODE,0);
        }
        // Each new view starts from the first page with no cursor, and the search() guard is open.
        mPageIndex = 1;
        mScrollId = null;
        isRequestData = false;
    }

    /**
     * set the new search data request
     */
    public void setSearchData(String currentSearchKey, int currentType, long countAll, int eventType) {
        // Switches to a new query and resets paging. It neither clears the rows nor sends a
        // request; the caller must call search() to fetch.
        this.mCurrentSearchKey = currentSearchKey;
        this.mCurrentType = currentType;
        this.mCountAll = countAll;
        this.mEventType = eventType;
        mPageIndex = 1;
        mScrollId = null;
    }

    public void updateRequestDataStatus(boolean requestDataStatus){
        // Lets the owner reopen the search() guard so that the next search() call sends a request
        // again.
        this.isRequestData = requestDataStatus;
    }
    public void setSearchData(String currentSearchKey, int eventType) {
        // Changes only the key and the event type and resets paging; the type and the total count
        // stay as they were.
        this.mCurrentSearchKey = currentSearchKey;
        this.mEventType = eventType;
        mPageIndex = 1;
        mScrollId = null;
    }

    /**
     * Init presenter
     */
    private void initPresenter() {
        // The presenter reports back through onResultSearchPage or onFailSearchPage on this
        // fragment.
        mPresenter = new SearchUnitTypePresenter(this, getActivityContext());
    }

    /**
     * Init view
     */
    private void initView() {

        // Starts with no rows and the current type, so initData must run first; rows arrive later
        // through replaceAll or addAll.
        mAdapter = new SearchResultAdapter(getActivityContext(), null, mCurrentType);
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {

            @Override
            public void loadingMore(boolean needLoadingMore) {
                // Fires when the list reaches its end. requestData then sends the page index that
                // was already advanced and the latest scroll id, so the next page follows on.
                if (needLoadingMore) {
                    requestData();
                }
            }
        });
        mListSearchType.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mListSearchType.setAdapter(mAdapter);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {

            @Override
            public void onReLoad() {
                // Retry goes through the pull-to-refresh path, which resets paging before it
                // requests.
                mPtrFrame.autoRefresh();
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListSearchType, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Paging is reset before the network check, so load-more after an offline refresh
                // also starts again from page 1.
                mPageIndex = 1;
                mScrollId = null;
                // Offline: the refresh animation is ended and the failed view is shown, and no
                // request is sent.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    frame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    requestData();
                }

            }
        });
        // Follow toggles on user rows go to makeFocusChange.
        mAdapter.setOnFocusChangeListener(new SearchResultAdapter.OnFocusChangeListener() {

            @Override
            public void onFocusChange(boolean isFocus, long changeUserId) {
                makeFocusChange(isFocus, changeUserId);
            }
        });
    }

    /**
     * User id of the latest follow toggle. onFollowSuccess applies the result to the rows with
     * this id, and only the latest id is kept.
     */
    private long mChangeUserId;

    private void makeFocusChange(boolean isFocus, long changeUserId) {
        mChangeUserId = changeUserId;
        if (mSearchFollowPresenter == null) {
            mSearchFollowPresenter = new SearchFollowPresenter.Follow.PresenterImpl(this);
        }
        mSearchFollowPresenter.setFollowStatus(isFocus, changeUserId);
    }

    /**
     * Request data
     */
    private void requestData() {
        // Hides the empty view before each request so that an earlier empty result does not stay
        // on screen.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        mPresenter.onRequestSearchPage(mCurrentSearchKey, mPageIndex, mPageSize, mCurrentType, mScrollId);
    }

    @Override
    public void onResultSearchPage(SearchUnitModel result) {
        // Results that arrive after the activity is gone or finishing are dropped before any view
        // is touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoadingDialog();
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        List<SearchUnitItem> list;
        if (result != null) {
            list = new ArrayList<>();
            // Page 1 replaces the whole list and hands the key, event type and mode to the
            // adapter. An empty first page stops load-more and shows the empty view instead.
            if (mPageIndex == 1) {
                    // Categories are added in a fixed order: book, ebook, book package, camp,
                    // knowledge, discover, user. This order sets the row order and decides whose
                    // scroll id is kept.
                    addBookList(list, result, true);
                    addEBookList(list, result, true);
                    addThemeBookList(list, result, true);
                addCampList(list, result, true);
                addAlbumList(list, result, true);
                    addFindList(list, result, true);
                    addUserList(list, result, true);
                    if (list.size() == 0) {
                        mAdapter.setLoadingMore(false);
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                    mAdapter.replaceAll(list, true,mCurrentSearchKey,mEventType,mCurrentMode);
                    }
            } else {
                addBookList(list, result, false);
                addEBookList(list, result, false);
                addThemeBookList(list, result, false);
                addCampList(list, result, false);
                addAlbumList(list, result, false);
                addFindList(list, result, false);
                addUserList(list, result, false);
                // A later page with no rows stops load-more and keeps the rows already shown.
                if (list.size() == 0) {
                    mAdapter.setLoadingMore(false);
                    mAdapter.notifyDataSetChanged();
                }else{
                    mAdapter.addAll(list, true);

                }
            }
            // Advances after any non-null result, even an empty one. For example, page 1 with 10
            // rows moves mPageIndex to 2, and the next load-more asks for page 2 with the new
            // mScrollId.
            mPageIndex++;
        } else {
            // A null result shows the failed view on the first page. On later pages it only stops
            // load-more, and mPageIndex stays the same.
            if (mPageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            } else {
                mAdapter.setLoadingMore(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one row for each book, tagged with type code 1 and the category's total from getCount,
     * then stores the category's scroll id. A null or empty list returns early and leaves
     * mScrollId as it was.
     */
    private void addBookList(@NonNull List<SearchUnitItem> list, @NonNull SearchUnitModel result, boolean isAllData) {
        if (result == null || result.getBook() == null || result.getBook().getBooks() == null || result.getBook().getBooks().size() <= 0) {
            return;
        }
        SearchIncludeBookModel baseBookModel = result.getBook();
        List<SearchBookModel> books = baseBookModel.getBooks();
        for (int i = 0; i < books.size(); i++) {
            SearchBookModel searchValue;
            if (isAllData) {
                searchValue = books.get(i);
            } else {
                searchValue = books.get(i);
            }
            SearchUnitItem searchUnitItem = new SearchUnitItem(1, searchValue);
            searchUnitItem.setModelAllCount(baseBookModel.getCount());
            list.add(searchUnitItem);
        }
        mScrollId = baseBookModel.getScrollId();
    }

    /**
     * Same pattern for knowledge entries with type code 3; it runs after the camp category, so its
     * scroll id overrides theirs when it has entries.
     */
    private void addAlbumList(@NonNull List<SearchUnitItem> list, @NonNull SearchUnitModel result, boolean isAllData) {
        if (result == null || result.getKnowledge() == null || result.getKnowledge().getKnowledgeRes() == null || result.getKnowledge().getKnowledgeRes().size() <= 0) {
            return;
        }
        SearchIncludeKnowledgeModel baseBookModel = result.getKnowledge();
        List<SearchKnowledgeModel> books = baseBookModel.getKnowledgeRes();
        for (int i = 0; i < books.size(); i++) {
            SearchKnowledgeModel searchValue;
            if (isAllData) {
                searchValue = books.get(i);
            } else {
                searchValue = books.get(i);
            }
            SearchUnitItem searchUnitItem = new SearchUnitItem(3, searchValue);
            searchUnitItem.setModelAllCount(baseBookModel.getCount());
            list.add(searchUnitItem);
        }
        mScrollId = baseBookModel.getScrollId();
    }

    /**
     * Same pattern for ebooks with type code 2, run second after books.
     */
    private void addEBookList(@NonNull List<SearchUnitItem> list, @NonNull SearchUnitModel result, boolean isAllData) {
        if (result == null || result.geteBook() == null || result.geteBook().geteBooks() == null || result.geteBook().geteBooks().size() <= 0) {
            return;
        }
        SearchIncludeEbookModel baseBookModel = result.geteBook();
        List<SearchEbookModel> books = baseBookModel.geteBooks();
        for (int i = 0; i < books.size(); i++) {
            SearchEbookModel searchValue;
            if (isAllData) {
                searchValue = books.get(i);
            } else {
                searchValue = books.get(i);
            }
            SearchUnitItem searchUnitItem = new SearchUnitItem(2, searchValue);
            searchUnitItem.setModelAllCount(baseBookModel.getCount());
            list.add(searchUnitItem);
        }
        mScrollId = baseBookModel.getScrollId();
    }


    /**
     * Same pattern for book packages with type code 4.
     */
    private void addThemeBookList(@NonNull List<SearchUnitItem> list, @NonNull SearchUnitModel result, boolean isAllData) {
        if (result == null || result.getBookPackage() == null || result.getBookPackage().getBookPackages() == null || result.getBookPackage().getBookPackages().size() <= 0) {
            return;
        }
        SearchIncludeBookPackageModel baseBookModel = result.getBookPackage();
        List<SearchBookPackgeModel> books = baseBookModel.getBookPackages();
        for (int i = 0; i < books.size(); i++) {
            SearchBookPackgeModel searchValue;
            if (isAllData) {
                searchValue = books.get(i);
            } else {
                searchValue = books.get(i);
            }
            SearchUnitItem searchUnitItem = new SearchUnitItem(4, searchValue);
            searchUnitItem.setModelAllCount(baseBookModel.getCount());
            list.add(searchUnitItem);
        }
        mScrollId = baseBookModel.getScrollId();
    }

    /**
     * Same pattern for users with type code 8. handleFocusAndUnFocusOperateSuccessData later
     * updates these rows, and because users come last, a non-empty user list sets the final scroll
     * id.
     */
    private void addUserList(@NonNull List<SearchUnitItem> list, @NonNull SearchUnitModel result, boolean isAllData) {
        if (result == null || result.getPgcUsers() == null || result.getPgcUsers().getList() == null || result.getPgcUsers().getList().size() <= 0) {
            return;
        }
        SearchIncludeUserModel baseBookModel = result.getPgcUsers();
        List<SearchUserModel> books = baseBookModel.getList();
        for (int i = 0; i < books.size(); i++) {
            SearchUserModel searchValue;
            if (isAllData) {
                searchValue = books.get(i);
            } else {
                searchValue = books.get(i);
            }
            SearchUnitItem searchUnitItem = new SearchUnitItem(8, searchValue);
            searchUnitItem.setModelAllCount(baseBookModel.getCount());
            list.add(searchUnitItem);
        }
        mScrollId = baseBookModel.getScrollId();
    }

    /**
     * Same pattern for camps with type code 7; it returns early when the camp model or its list is
     * null or empty.
     */
    private void addCampList(@NonNull List<SearchUnitItem> list, @NonNull SearchUnitModel result, boolean isAllData) {
        if (result.getCamp() == null || result.getCamp().getList() == null || result.getCamp().getList().isEmpty()) {
            return;
        }
        SearchIncludeCampModel baseBookModel = result.getCamp();
        List<SearchCampModel> books = baseBookModel.getList();
        for (int i = 0; i < books.size(); i++) {
            SearchCampModel searchValue;
            if (isAllData) {
                searchValue = books.get(i);
            } else {
                searchValue = books.get(i);
            }
            SearchUnitItem searchUnitItem = new SearchUnitItem(7, searchValue);
            searchUnitItem.setModelAllCount(baseBookModel.getCount());
            list.add(searchUnitItem);
        }
        mScrollId = baseBookModel.getScrollId();
    }

    /**
     * Same pattern for discover entries with type code 5.
     */
    private void addFindList(@NonNull List<SearchUnitItem> list, @NonNull SearchUnitModel result, boolean isAllData) {
        if (result == null || result.getDiscover() == null || result.getDiscover().getDiscovers() == null || result.getDiscover().getDiscovers().size() <= 0) {
            return;
        }
        SearchIncludeFindModel baseBookModel = result.getDiscover();
        List<SearchFindModel> books = baseBookModel.getDiscovers();
        for (int i = 0; i < books.size(); i++) {
            SearchFindModel searchValue;
            if (isAllData) {
                searchValue = books.get(i);
            } else {
                searchValue = books.get(i);
            }
            SearchUnitItem searchUnitItem = new SearchUnitItem(5, searchValue);
            searchUnitItem.setModelAllCount(baseBookModel.getCount());
            list.add(searchUnitItem);
        }
        mScrollId = baseBookModel.getScrollId();
    }

    /**
     * Tapping the right-hand text of the no-result area opens the explanation screen for the
     * current key. It then logs a position click with a fixed label and the last three fields left
     * null.
     */
    @OnClick(R.id.tv_no_result_right)
    public void onClickExplain() {
        SearchUtil.jumpToExplain(getActivityContext(),mCurrentSearchKey,mListSearchType);
        SensorDataWrapper.searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentSearchKey, SearchUtil.translateType(mEventType), "\u641c\u7d22\u53cd\u9988"
                , null, null, null);
    }

    @Override
    public void onFailSearchPage(Throwable e) {
        // The same lifecycle guard as on success. Load-more is always stopped, but the failed view
        // appears only on page 1. mPageIndex is not changed, so a retry asks for the same page.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mLoadFailedView != null && mPageIndex == 1) {
            mLoadFailedView.setSeeMoreBtnVisible(e);
        }
    }

    /**
     * Inflates with a null parent, so the root view's layout params are not taken from the
     * container. The ButterKnife binding goes into the inherited unbinder field for release later.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_unit_type, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: initData fills mCurrentType before initView builds the adapter with
        // it, and initPresenter comes last. Nothing is loaded here; data comes only from search()
        // or a refresh.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        initPresenter();
    }

    @Override
    public void onFollowSuccess(boolean isFollow, boolean followIdForGuide) {
        // Only acts when the adapter holds rows. The new follow state is taken from
        // followIdForGuide and applied to mChangeUserId, and then the list is redrawn.
        if (mAdapter != null && mAdapter.getDataList() != null && !mAdapter.getDataList().isEmpty()) {
            List<SearchUnitItem> dataList = mAdapter.getDataList();
            handleFocusAndUnFocusOperateSuccessData(mChangeUserId,dataList,followIdForGuide);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Goes through every row, skips anything that is not user data, and sets follow status to 1 or
     * 0 on each user whose id matches. For example, if user 42 appears twice and isFollowId is
     * true, both rows become 1.
     */
    public void handleFocusAndUnFocusOperateSuccessData(long changeUserId, List<SearchUnitItem> dataList, boolean isFollowId) {
        for (SearchUnitItem searchUnitModel : dataList) {
            Object data = searchUnitModel.getData();
            if (data == null || !(data instanceof SearchUserModel)) {
                continue;
            }
            if (((SearchUserModel) data).getUserId() == changeUserId) {
                ((SearchUserModel) data).setFollowStatus(isFollowId ? 1 : 0);
            }
        }
    }

    @Override
    public void onFollowFailed(String errorMessage) {
        // Shows the message through the application context, so it does not depend on this
        // fragment still being attached.
        ShowToast.Short(BaseLibApplication.getApplication(), errorMessage);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mListSearchType != null && mListSearchType.getLayoutManager() != null){
            int lastVisiblePosition = ((LinearLayoutManager)mListSearchType.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if(lastVisiblePosition > 0){
                SensorDataWrapper.searchResultScan(SearchUtil.getSource(mCurrentMode),mCurrentSearchKey, SearchUtil.translateType(mEventType),
                                                   SearchUtil.translateTypeToPageType(mCurrentType), StringUtil.makeSafe(mCountAll),
                                                   StringUtil.makeSafe(lastVisiblePosition));
            }
        }
    }

    /**
     * Starts a fresh load unless the guard is set. It shows the loading dialog, stops load-more,
     * empties the rows and then requests mPageIndex, which setSearchData, initData and refresh
     * reset to 1. The guard is set after the request is sent.
     */
    public void search() {
        if(isRequestData){
            return;
        }
        showLoadingDialog();
        if (mAdapter != null) {
            mAdapter.setLoadingMore(false);
            mAdapter.clear();
        }
        requestData();
        isRequestData = true;
    }
}
