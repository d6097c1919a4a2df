/*
 * Shows the goods a coupon applies to as a paged list with pull-to-refresh. initView sends the
 * first request through the presenter, which reports back through onResponseCouponGoods or
 * onFailCouponGoods. Each response is turned into SearchUnitItem rows by four add* helpers called
 * in a fixed order. Every non-empty category overwrites the shared mTitle, mType and mScrollId, so
 * the last non-empty one wins. Refresh, load-more and the first load all send the same request
 * built from mCouponId, mScrollId, mPageIndex and PAGE_SIZE, so those fields carry the paging
 * state between calls.
 */
package io.zaltevia.app.search.coupon.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.R2;
import io.zaltevia.app.search.coupon.adapter.CouponUnitAdapter;
import io.zaltevia.app.search.coupon.contract.CouponUnitContract;
import io.zaltevia.app.search.coupon.presenter.CouponUnitPresenter;
import io.zaltevia.app.search.model.SearchBookPackgeModel;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchEbookModel;
import io.zaltevia.app.search.model.SearchIncludeBookPackageModel;
import io.zaltevia.app.search.model.SearchIncludeCampModel;
import io.zaltevia.app.search.model.SearchIncludeEbookModel;
import io.zaltevia.app.search.model.SearchIncludeKnowledgeModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.app.search.model.SearchUnitItem;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/coupon/CouponUnitActivity")
public class CouponUnitActivity extends SkeletonBaseActivity implements CouponUnitContract.CouponUnitView {

    /**
     * Must equal the extra name that the generated injector reads into mCouponId.
     */
    public static final String KEY_COUPONID = "COUPONID";
    /**
     * Prefix that three of the add* helpers join with their category name to build the screen
     * title.
     */
    public static final String WORD_BASE_TITLE = "优惠券适用";
    private static final int PAGE_SIZE = 10;

    @BindView(R2.id.titleview)
    public TitleView mTitleView;
    @BindView(R2.id.tv_coupon_description)
    public AppCompatTextView mTvCouponDescription;
    @BindView(R2.id.tv_coupon_date)
    public AppCompatTextView mTvCouponDate;
    @BindView(R2.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R2.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;


    /**
     * Page numbers start at 1. A refresh resets this to 1, and every non-null response adds one,
     * so a value of 1 picks the first-page branch that also fills the header and title.
     */
    private int mPageIndex = 1;
    private CouponUnitAdapter mAdapter;

    private CouponUnitPresenter mPresenter;
    /**
     * Paging cursor copied from the last non-empty category of the previous response; it is null
     * for the first page.
     */
    private String mScrollId;
    /**
     * Title and type are set by whichever add* helper last found items; onResponseCouponGoods
     * reads them only on the first page.
     */
    private String mTitle;
    private String mType;

    @Autowired(name = KEY_COUPONID)
    public String mCouponId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_unit);
        unbinder = ButterKnife.bind(this);
        // The presenter must exist before initView, because initView sends the first request
        // through it.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new CouponUnitPresenter(this, getActivityContext());
    }

    private void initView() {
        // Without a coupon id no request can be built, so the screen shows an error toast and
        // closes before any listener is set up.
        if (mCouponId == null) {
            ShowToast.Short(getActivityContext(), "数据错误");
            finish();
            return;
        }
        mTitleView.showBackButton();
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry goes through the pull-to-refresh path, so onRefreshBegin resets the paging
                // state and sends the request.
                mPtrFrame.autoRefresh();
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts again from page 1 with no cursor and an empty list. mAdapter is
                // only used here once a refresh runs, which is after it is created below.
                mPageIndex = 1;
                mScrollId = null;
                mAdapter.clear();
                // When offline, the failure view is shown and the refresh header is closed without
                // sending a request.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    frame.refreshComplete();
                    return;
                }
                mLoadFailedView.setVisibility(View.GONE);
                mPresenter.onRequestCouponGoods(mCouponId, mScrollId, mPageIndex, PAGE_SIZE);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the RecyclerView is scrolled to its top, not the
                // content view the library passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }
        });

        mAdapter = new CouponUnitAdapter(getActivityContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean b) {
                // Only a true flag asks for the next page, using the cursor and page index left by
                // the last response.
                if (b) {
                    mPresenter.onRequestCouponGoods(mCouponId, mScrollId, mPageIndex, PAGE_SIZE);
                }
            }
        });

        // The first load is sent directly, without the refresh animation.
        mPresenter.onRequestCouponGoods(mCouponId, mScrollId, mPageIndex, PAGE_SIZE);
    }

    @Override
    public void onFailCouponGoods(Throwable e) {
        // Null checks guard against a failure arriving after views or the adapter were cleared or
        // never created.
        hideLoadingDialog();
        if (mAdapter != null) {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mLoadFailedView != null) {
            // A failed load-more on a list that already has rows keeps the list visible. For
            // example, failing page 3 with 20 rows shown returns here. Page 1, or an empty list,
            // falls through to the failure view.
            if (mPageIndex != 1 && (mAdapter == null || mAdapter.getDataListSize() != 0)) {
                return;
            }

            mLoadFailedView.setSeeMoreBtnVisible(e);
        }
    }

    @Override
    public void onResponseCouponGoods(SearchUnitModel searchUnitModel) {
        hideLoadingDialog();
        mPtrFrame.refreshComplete();
        // A null model shows the failure view on page 1 and only stops the load-more footer on
        // later pages.
        if (searchUnitModel != null) {
            List<SearchUnitItem> lists = new ArrayList<>();
            // The helpers are called in the same order on both branches, so a later non-empty
            // category overrides the title, type and cursor of an earlier one.
            if (mPageIndex == 1) {
                addEBookList(lists, searchUnitModel, true);
                addThemeBookList(lists, searchUnitModel, true);
                addCampList(lists, searchUnitModel, true);
                addAlbumList(lists, searchUnitModel, true);
                // An empty first page stops load-more and shows the failure view with a null
                // argument instead of an error.
                if (lists.size() == 0) {
                    mAdapter.setLoadingMore(false);
                    mAdapter.notifyDataSetChanged();
                    mLoadFailedView.setSeeMoreBtnVisible(null);
                } else {
                    // The first page replaces any existing rows; later pages append with addAll.
                    mAdapter.replaceAll(lists, true);
                }
                // If no category had items, mTitle keeps its earlier value, which is null on the
                // first load.
                mTitleView.setTitleText(mTitle);
                final CouponModel coupon = searchUnitModel.getCoupon();
                mTvCouponDescription.setText(CouponUtils.getCouponUnitDescription(coupon, mType));
                // Shows the validity period as "begin~end", with both times formatted by
                // CalendarUtils.
                mTvCouponDate.setText(CalendarUtils.getFormatTimeByDotAndColon(coupon.getTermBegin()) + "~" + CalendarUtils.getFormatTimeByDotAndColon(coupon.getTermEnd()));
            } else {
                addEBookList(lists, searchUnitModel, false);
                addThemeBookList(lists, searchUnitModel, false);
                addCampList(lists, searchUnitModel, false);
                addAlbumList(lists, searchUnitModel, false);
                if (lists.size() == 0) {
                    mAdapter.setLoadingMore(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addAll(lists, true);
                }
            }
            // The index still advances after an empty later page, so the next load-more asks for
            // the page after it.
            mPageIndex++;
        } else {
            if (mPageIndex == 1) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
            } else {
                mAdapter.setLoadingMore(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one row per e-book with type code 2, each carrying the category's total count. It is
     * skipped when the list is null or empty, so mScrollId is left unchanged.
     */
    private void addEBookList(@NonNull List<SearchUnitItem> lists, @NonNull SearchUnitModel searchUnitModel, boolean isHasTitle) {
        if (searchUnitModel != null) {
            SearchIncludeEbookModel eBook = searchUnitModel.geteBook();
            if (eBook != null && eBook.geteBooks() != null && eBook.geteBooks().size() > 0) {
                mTitle = WORD_BASE_TITLE + "电子书";
                mType = "电子书";
                final List<SearchEbookModel> eBooks = eBook.geteBooks();
                for (int i = 0; i < eBooks.size(); i++) {
                    SearchEbookModel ebook = eBooks.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(2, ebook);
                    searchUnitItem.setModelAllCount(eBook.getCount());
                    lists.add(searchUnitItem);
                }
                mScrollId = eBook.getScrollId();
            }
        }
    }

    /**
     * Same pattern for book packages with type code 4, but the title is the plain category name
     * without WORD_BASE_TITLE.
     */
    private void addThemeBookList(@NonNull List<SearchUnitItem> lists, @NonNull SearchUnitModel searchUnitModel, boolean isHasTitle) {
        if (searchUnitModel != null) {
            SearchIncludeBookPackageModel bookpackages = searchUnitModel.getBookPackage();
            if (bookpackages != null && bookpackages.getBookPackages() != null && bookpackages.getBookPackages().size() > 0) {
                mTitle = "专辑";
                mType = "专辑";
                final List<SearchBookPackgeModel> bookPackages = bookpackages.getBookPackages();
                for (int i = 0; i < bookPackages.size(); i++) {
                    SearchBookPackgeModel book = bookPackages.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(4, book);
                    searchUnitItem.setModelAllCount(bookpackages.getCount());
                    lists.add(searchUnitItem);
                }
                mScrollId = bookpackages.getScrollId();
            }
        }
    }

    /**
     * Camps use type code 7. Unlike the other helpers, this one reads searchUnitModel without a
     * null check and relies on the caller having tested it.
     */
    private void addCampList(@NonNull List<SearchUnitItem> lists, @NonNull SearchUnitModel searchUnitModel, boolean isHasTitle) {
        final SearchIncludeCampModel camp = searchUnitModel.getCamp();
        if (camp != null && camp.getList() != null && !camp.getList().isEmpty()) {
            mTitle = WORD_BASE_TITLE + "训练营";
            mType = "训练营";
            List<SearchCampModel> list = camp.getList();
            for (int i = 0; i < list.size(); i++) {
                SearchCampModel album = list.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(7, album);
                searchUnitItem.setModelAllCount(camp.getCount());
                lists.add(searchUnitItem);
            }
            mScrollId = camp.getScrollId();
        }
    }

    /**
     * Courses use type code 3. As the last helper called, a non-empty course list decides the
     * final title, type and cursor.
     */
    private void addAlbumList(@NonNull List<SearchUnitItem> lists, @NonNull SearchUnitModel searchUnitModel, boolean isHasTitle) {
        if (searchUnitModel != null) {
            SearchIncludeKnowledgeModel knowledge = searchUnitModel.getKnowledge();
            if (knowledge != null && knowledge.getKnowledgeRes() != null && knowledge.getKnowledgeRes().size() > 0) {
                mTitle = WORD_BASE_TITLE + "课程";
                mType = "课程";

                final List<SearchKnowledgeModel> knowledgeRes = knowledge.getKnowledgeRes();
                for (int i = 0; i < knowledgeRes.size(); i++) {
                    SearchKnowledgeModel album = knowledgeRes.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(3, album);
                    searchUnitItem.setModelAllCount(knowledge.getCount());
                    lists.add(searchUnitItem);
                }
                mScrollId = knowledge.getScrollId();
            }
        }
    }
}
