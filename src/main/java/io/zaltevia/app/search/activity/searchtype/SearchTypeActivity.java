/*
 * Shows one category of search results as a paged, pull-to-refresh list and reports how the user
 * interacted with it. The search key, type, count and mode arrive as Intent extras. onCreate binds
 * the views, builds the presenter and sends the first page request. The presenter answers through
 * onResultSearchPage or onFailSearchPage. Those turn each non-empty category list in the response
 * into SearchUnitItem rows, either replacing the adapter contents on page 1 or appending them on
 * later pages. mPageIndex, mScrollId and mTitle are shared between the request path and the
 * response path, and refresh, reload and search() reset them. onResume and onStop send timing and
 * scroll-depth events.
 */
package io.zaltevia.app.search.activity.searchtype;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.R2;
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
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.app.search.model.SearchUnitItem;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/search/SearchTypeActivity")
public class SearchTypeActivity extends SkeletonBaseActivity
        implements SearchUnitTypeContract.SearchUnitTypeView {

    @Autowired(name = "INTENT_KEY_SEARCH_KEY")
    public String mCurrentSearchKey = "";

    @Autowired(name = "INTENT_KEY_SEARCH_TYPE")
    public int mCurrentType = 0;

    @Autowired(name = "INTENT_KEY_COUNT_ALL")
    public long countAll = 0;

    @Autowired(name = "INTENT_KEY_EVENT_TYPE")
    public int mEventType = 0;

    @Autowired(name = "INTENT_KEY_CURRENT_MODE")
    public int mCurrentMode = 0;

    /**
     * The fixed page size sent with every request.
     */
    private static final int mPageSize = 10;

    @BindView(R2.id.list_search_type)
    public RecyclerView mListSearchType;

    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R2.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @BindView(R2.id.cl_no_result)
    public ConstraintLayout mClNoResult;

    @BindView(R2.id.root_view)
    public ConstraintLayout mRootView;

    @BindView(R2.id.title_view)
    public TitleView mTitleView;

    private SearchResultAdapter mAdapter;

    /**
     * A 1-based page counter. It is 1 for the first request, rises after each non-null response,
     * and goes back to 1 on pull-to-refresh or search(). Responses are treated as page 1 only
     * while it is 1.
     */
    private int mPageIndex = 1;

    /**
     * A paging cursor taken from the last non-empty category in the latest response and sent back
     * with the next request. It is null for a fresh first page.
     */
    private String mScrollId;

    /**
     * A wall-clock time in milliseconds, recorded when the user opens a result. A value of 0 means
     * no open is pending a return report.
     */
    private long mJumpToContentTime;

    public SearchUnitTypePresenter mPresenter;

    /**
     * The title set by whichever category adder last found items. Page 1 copies it into the title
     * bar.
     */
    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be bound before initView uses them, and the presenter must exist before
        // the request below. The request uses the page index 1 and the null cursor the fields
        // start with.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_unit_type);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        this.mPresenter.onRequestSearchPage(
                mCurrentSearchKey, mPageIndex, mPageSize, mCurrentType, mScrollId);
    }

    private void initPresenter() {
        mPresenter = new SearchUnitTypePresenter(this, getActivityContext());
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
        // Only the content-click callback does anything here. It stamps the time so onResume can
        // report how long the user spent away.
        mAdapter = new SearchResultAdapter(this, new SearchUtil.OnEventListener() {

            @Override
            public void onClickJumpContent() {
                mJumpToContentTime = (new Date()).getTime();
            }

            @Override
            public void onClickMore(int resType, String searchKey, long countAll, int eventType) {

            }

            @Override
            public void onClickSearchKeyWord(String searchKey) {

            }
        }, mCurrentType);
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isNeedReload) {
                if (isNeedReload) {
                    mPresenter.onRequestSearchPage(mCurrentSearchKey, mPageIndex, mPageSize, mCurrentType, mScrollId);
                }
            }
        });
        mListSearchType.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mListSearchType.setAdapter(mAdapter);
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying from the failure view triggers the same path as a manual pull, so
                // onRefreshBegin runs the reset and the request.
                mPtrFrame.autoRefresh();
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(
                    PtrFrameLayout ptrFrameLayout,
                    View view,
                    View view1) {
                // The list itself is checked rather than the content view the library passes in,
                // so a pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(
                        ptrFrameLayout, mListSearchType, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh always restarts from page 1 with no cursor. It resets both fields even
                // when it is offline and sends no request.
                mPageIndex = 1;
                mScrollId = null;
                // With no network, the failure view is shown and the spinner is closed right away.
                // Without refreshComplete the pull header would stay stuck in its refreshing
                // state.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    ptrFrameLayout.refreshComplete();
                    return;
                }
                mLoadFailedView.setVisibility(View.GONE);
                mPresenter.onRequestSearchPage(
                        mCurrentSearchKey, mPageIndex, mPageSize, mCurrentType, mScrollId);
            }
        });
    }

    @OnClick(R2.id.tv_no_result_right)
    public void onClickExplain() {
        SearchUtil.jumpToExplain(getActivityContext(), mCurrentSearchKey, mRootView);
    }

    @Override
    public void onFailSearchPage(Throwable ex) {
        // Loading-more is stopped and the refresh is ended on every failure. Only a first-page
        // failure swaps in the failure view. On later pages the rows already loaded stay visible.
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mLoadFailedView != null && mPageIndex == 1) {
            mLoadFailedView.setSeeMoreBtnVisible(ex);
        }
    }

    @Override
    public void onResultSearchPage(SearchUnitModel searchUnitModel) {
        hideLoadingDialog();
        mPtrFrame.refreshComplete();
        if (searchUnitModel != null) {
            List<SearchUnitItem> searchUnitItems = new ArrayList<>();
            if (mPageIndex == 1) {
                //add Items
                addBookList(searchUnitItems, searchUnitModel, true);//VIEW BOOK
                addEBookList(searchUnitItems, searchUnitModel, true);//VIEW EBOOK
                addThemeBookList(searchUnitItems, searchUnitModel, true);//VIEW THEME
                addCampList(searchUnitItems, searchUnitModel, true);// VIEW CAMP
                addAlbumList(searchUnitItems, searchUnitModel, true);// VIEW ALBUM
                addFindList(searchUnitItems, searchUnitModel, true);//VIEW FIND
                // A first page with no rows stops loading-more and shows the failure view with a
                // null cause instead of the list.
                if (searchUnitItems.size() == 0) {
                    mAdapter.setLoadingMore(false);
                    mAdapter.notifyDataSetChanged();
                    mLoadFailedView.setSeeMoreBtnVisible(null);
                } else {
                    // A non-empty first page replaces everything in the adapter, together with the
                    // search key, event type and mode.
                    mAdapter.replaceAll(searchUnitItems, true, mCurrentSearchKey,
                            mEventType, mCurrentMode);
                }
                // If no category had items, this sets whatever title an earlier response left
                // behind.
                mTitleView.setTitleText(mTitle);
            } else {
                //add Items
                addBookList(searchUnitItems, searchUnitModel, false);//VIEW BOOK
                addEBookList(searchUnitItems, searchUnitModel, false);//VIEW EBOOK
                addThemeBookList(searchUnitItems, searchUnitModel, false);//VIEW THEME
                addCampList(searchUnitItems, searchUnitModel, false);// VIEW CAMP
                addAlbumList(searchUnitItems, searchUnitModel, false);// VIEW ALBUM
                addFindList(searchUnitItems, searchUnitModel, false);//VIEW FIND
                // An empty later page marks the end of results by turning loading-more off. It
                // does not show an error.
                if (searchUnitItems.size() == 0) {
                    mAdapter.setLoadingMore(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addAll(searchUnitItems, true);
                }
            }
            // The counter moves forward after any non-null response, even an empty one, so the
            // next request asks for the following page.
            mPageIndex++;
        } else {
            // A null model counts as a failure on page 1. On later pages it only ends
            // loading-more.
            if (this.mPageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            } else {
                mAdapter.setLoadingMore(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void addBookList(@NonNull List<SearchUnitItem> items,
                             @NonNull SearchUnitModel searchUnitModel, boolean isFirstPage) {
        // The block is skipped when the model, the book block or its list is null or empty, and
        // then title and cursor are left unchanged.
        if (searchUnitModel != null && searchUnitModel.getBook() != null &&
                searchUnitModel.getBook().getBooks() != null && searchUnitModel.getBook().getBooks().size() > 0) {
            SearchIncludeBookModel searchIncludeBookModel = searchUnitModel.getBook();
            this.mTitle = "书籍解读";
            List<SearchBookModel> searchBookModels = searchIncludeBookModel.getBooks();
            for (int i = 0; i < searchBookModels.size(); i++) {
                SearchBookModel model = searchBookModels.get(i);
                // The row's type code tells the adapter which layout to use for this model. Each
                // adder passes its own fixed code.
                SearchUnitItem item = new SearchUnitItem(1, model);
                // Every row carries its category's total hit count, not the number of rows on this
                // page.
                item.setModelAllCount(searchIncludeBookModel.getCount());
                items.add(item);
            }
            // The cursor comes from this block, and later adders in the same response may
            // overwrite it.
            this.mScrollId = searchIncludeBookModel.getScrollId();
        }
    }

    private void addEBookList(@NonNull List<SearchUnitItem> items,
                              @NonNull SearchUnitModel searchUnitModel, boolean isFirstPage) {
        if (searchUnitModel != null && searchUnitModel.geteBook() != null &&
                searchUnitModel.geteBook().geteBooks() != null && searchUnitModel.geteBook().geteBooks().size() > 0) {
            SearchIncludeEbookModel searchIncludeEbookModel = searchUnitModel.geteBook();
            this.mTitle = "电子书";
            List<SearchEbookModel> searchEbookModels = searchIncludeEbookModel.geteBooks();
            for (int i = 0; i < searchEbookModels.size(); i++) {
                SearchEbookModel model = searchEbookModels.get(i);
                SearchUnitItem item = new SearchUnitItem(2, model);
                item.setModelAllCount(searchIncludeEbookModel.getCount());
                items.add(item);
            }
            this.mScrollId = searchIncludeEbookModel.getScrollId();
        }
    }

    private void addThemeBookList(@NonNull List<SearchUnitItem> items,
                                  @NonNull SearchUnitModel searchUnitModel, boolean isFirstPage) {
        if (searchUnitModel != null && searchUnitModel.getBookPackage() != null &&
                searchUnitModel.getBookPackage().getBookPackages() != null &&
                searchUnitModel.getBookPackage().getBookPackages().size() > 0) {
            SearchIncludeBookPackageModel bookPackage = searchUnitModel.getBookPackage();
            this.mTitle = "书单";
            List<SearchBookPackgeModel> bookPackages = bookPackage.getBookPackages();
            for (int i = 0; i < bookPackages.size(); i++) {
                SearchBookPackgeModel model = bookPackages.get(i);
                SearchUnitItem item = new SearchUnitItem(4, model);
                item.setModelAllCount(bookPackage.getCount());
                items.add(item);
            }
            this.mScrollId = bookPackage.getScrollId();
        }
    }


    private void addCampList(@NonNull List<SearchUnitItem> items,
                             @NonNull SearchUnitModel searchUnitModel, boolean isFirstPage) {
        // Unlike the other adders, this one calls searchUnitModel directly with no null check, so
        // it relies on onResultSearchPage only passing a non-null model.
        if (searchUnitModel.getCamp() != null &&
                searchUnitModel.getCamp().getList() != null && !searchUnitModel.getCamp().getList().isEmpty()) {

            SearchIncludeCampModel campIncludeModel = searchUnitModel.getCamp();
            this.mTitle = "训练营";
            List<SearchCampModel> camps = campIncludeModel.getList();
            for (int i = 0; i < camps.size(); i++) {
                SearchCampModel model = camps.get(i);
                SearchUnitItem item = new SearchUnitItem(7, model);
                item.setModelAllCount(campIncludeModel.getCount());
                items.add(item);
            }
            this.mScrollId = campIncludeModel.getScrollId();
        }
    }

    private void addAlbumList(@NonNull List<SearchUnitItem> items,
                              @NonNull SearchUnitModel searchUnitModel, boolean isFirstPage) {
        // The course block uses the same pattern: it skips on null or empty, adds one row per
        // entry with the block's total count, then updates the title and cursor.
        if (searchUnitModel != null && searchUnitModel.getKnowledge() != null &&
                searchUnitModel.getKnowledge().getKnowledgeRes() != null &&
                searchUnitModel.getKnowledge().getKnowledgeRes().size() > 0) {
            SearchIncludeKnowledgeModel knowledgeModel = searchUnitModel.getKnowledge();
            this.mTitle = "课程";
            List<SearchKnowledgeModel> knowledgeModels = knowledgeModel.getKnowledgeRes();
            for (int i = 0; i < knowledgeModels.size(); i++) {
                SearchKnowledgeModel model = knowledgeModels.get(i);
                SearchUnitItem item = new SearchUnitItem(3, model);
                item.setModelAllCount(knowledgeModel.getCount());
                items.add(item);
            }
            this.mScrollId = knowledgeModel.getScrollId();
        }
    }

    private void addFindList(@NonNull List<SearchUnitItem> items,
                             @NonNull SearchUnitModel searchUnitModel, boolean isFirstPage) {
        // This adder runs last, so a non-empty discover block always decides the final title and
        // cursor.
        if (searchUnitModel != null && searchUnitModel.getDiscover() != null &&
                searchUnitModel.getDiscover().getDiscovers() != null &&
                searchUnitModel.getDiscover().getDiscovers().size() > 0) {
            SearchIncludeFindModel findIncludeModel = searchUnitModel.getDiscover();
            this.mTitle = "发现";
            List<SearchFindModel> findModels = findIncludeModel.getDiscovers();
            for (int i = 0; i < findModels.size(); i++) {
                SearchFindModel model = findModels.get(i);
                SearchUnitItem item = new SearchUnitItem(5, model);
                item.setModelAllCount(findIncludeModel.getCount());
                items.add(item);
            }
            this.mScrollId = findIncludeModel.getScrollId();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The return is reported once per content open. The away time is in whole seconds, with
        // integer division truncating, so 95,400 ms becomes 95. Resetting to 0 stops the next
        // resume from repeating the report.
        if (mJumpToContentTime > 0) {
            SensorDataWrapper.searchResultBack(mCurrentSearchKey,
                    StringUtil.makeSafe((new Date().getTime() - mJumpToContentTime) / 1000));
            mJumpToContentTime = 0;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mListSearchType != null && mListSearchType.getLayoutManager() != null) {
            // This finds the index of the last row fully on screen. It is -1 when there are no
            // rows and 0 when only the first row is fully visible.
            int lastPosition = ((LinearLayoutManager) mListSearchType.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // Only scrolls beyond the first row are reported. For example, if rows 0 to 7 are
            // fully visible, depth 7 is sent along with the total count.
            if (lastPosition > 0) {
                SensorDataWrapper.searchResultScan(
                        SearchUtil.getSource(mCurrentMode),
                        mCurrentSearchKey,
                        SearchUtil.translateType(mEventType),
                        SearchUtil.translateTypeToPageType(mCurrentType),
                        StringUtil.makeSafe(countAll),
                        StringUtil.makeSafe(lastPosition)
                );
            }
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    public void search(String searchKey, int resType, long countAll, int eventType) {
        // Starts a new search from the beginning. Paging state and type are reset, and the list is
        // cleared before the request, so a late page from the old query would be appended to the
        // new, empty list.
        showLoadingDialog();
        this.countAll = countAll;
        this.mCurrentSearchKey = searchKey;
        this.mEventType = eventType;
        this.mPageIndex = 1;
        this.mScrollId = null;
        this.mCurrentType = resType;
        mAdapter.setLoadingMore(false);
        mAdapter.clear();
        mPresenter.onRequestSearchPage(
                this.mCurrentSearchKey, mPageIndex, mPageSize, mCurrentType, this.mScrollId);
    }
}
