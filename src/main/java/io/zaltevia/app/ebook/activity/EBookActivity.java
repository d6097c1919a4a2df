/*
 * Builds the e-book home screen as one RecyclerView whose rows come from a home model, loaded from
 * the server or from a per-user cache, and opens recently read books in the reader. onCreate asks
 * the presenter for an experiment. Its callback loads the home model, and
 * onResponseEBookMainInfoSuccess turns the ordered module keys into two parallel lists, row items
 * and view types, which the multi-type adapter reads by position. Row binders wire clicks to
 * routes, prices and tracking events. Opening a recent book fills mEBookData first, then waits for
 * the reading-position and reading-record callbacks before openBook starts the download.
 */
package io.zaltevia.app.ebook.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.abtest.entity.EBookExperimentVO;
import io.zaltevia.app.ebook.bean.BusinessConfig;
import io.zaltevia.app.ebook.bean.CustomCategory;
import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookBannerModel;
import io.zaltevia.app.ebook.bean.EBookLimitDiscount;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookMainModel;
import io.zaltevia.app.ebook.bean.EBookMainPointModel;
import io.zaltevia.app.ebook.bean.EBookRecentRead;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.bean.EBookTitleModel;
import io.zaltevia.app.ebook.bean.GuessLike;
import io.zaltevia.app.ebook.bean.HotRecommend;
import io.zaltevia.app.ebook.bean.PackageLimitDiscount;
import io.zaltevia.app.ebook.bean.RefreshData;
import io.zaltevia.app.ebook.bean.RequestThinkReadSuccess;
import io.zaltevia.app.ebook.bean.StartLoactionEvent;
import io.zaltevia.app.ebook.bean.ThemeLibrary;
import io.zaltevia.app.ebook.bean.ThinkRead;
import io.zaltevia.app.ebook.contract.EBookContract;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.contract.EbookShelfViewEmptyImpl;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.app.ebook.presenter.EBookPresenter;
import io.zaltevia.app.ebook.presenter.EBookShelfPresenter;
import io.zaltevia.app.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.app.ebook.view.EBookRecyclerView;
import io.zaltevia.app.ebook.view.PileLayout;
import io.zaltevia.app.search.expose.manager.SearchCompManager;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SettingUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.utils.CollectionsUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so a route built with this string opens the activity.
 * The class is the view for both the home presenter and the position/record presenter, and the
 * callbacks of both contracts are implemented below.
 */
@Route(path = "/ebook/EBookActivity")
public class EBookActivity extends EbookBaseActivity implements EBookContract.EBookViewBase,
        EBookPositionScheduleContract.EBookPositionScheduleView {

    @BindView(R.id.tvTitleView)
    public TitleView mTvTitleView;
    @BindView(R.id.recycler)
    public EBookRecyclerView mRecycler;
    /**
     * Its handler, set in initAdapter, reloads from the server or the cache. Every load path that
     * finishes calls refreshComplete on it so a running pull ends.
     */
    @BindView(R.id.ptrFrame)
    public PtrFrameLayout mPtrFrame;//下拉刷新
    /**
     * Each server or cache load hides this view before it starts, and a successful bind hides it
     * again. Its reload callback, set in initListener, starts autoRefresh.
     */
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    /**
     * 正在加载电子书提示
     */
    @BindView(R.id.llPreview)
    public LinearLayoutCompat mLlPreview;
    /**
     * 引导书架
     */
    @BindView(R.id.tv_guide_book_shelf)
    public TextView mtvGuideBookShelf;

    /**
     * Prefix of the cache key for the home model. loadDataFromCache appends the user's uid when
     * someone is logged in, so each account and the logged-out state read separate cache entries.
     */
    public static final String EBOOK_MAIN = "EBOOK_MAIN";
    /**
     * Sent as the PAGE_SOURCE extra when a deep-reading row opens the details route. Every other
     * row on this screen sends an empty string instead.
     */
    public static final String THINK_READ = "THINK_READ";
    /**
     * The model currently bound to the list. Click handlers read module names from it for
     * tracking, and onResponseHaveChangeSuccess swaps in a new guess list and rebuilds every row
     * from this same object.
     */
    private EBookMainModel mEBookMainModel;
    /**
     * Set when the reading-position request ends, whether it succeeded or failed. A failure
     * callback opens the book only if the other request has already finished, and openBook clears
     * both flags for the next open.
     */
    private boolean mLoadPositionFinish = false;
    /**
     * Counterpart of mLoadPositionFinish for the reading-record request. It follows the same
     * set-then-check pattern, and openBook resets it as well.
     */
    private boolean mLoadScheduleFinish = false;
    /**
     * Describes the book being opened. getEBookData fills it before the two presenter requests are
     * sent, and the success callbacks read its eBookId, so the order of those calls in the click
     * handlers matters.
     */
    private EBookData mEBookData;
    /**
     * Request code that openBook passes to ActivityCompat.requestPermissions when write permission
     * is missing.
     */
    private int REQUEST_CODE_PERMISSION_WRITER = 50003;
    private QuickAdapter<Object> mAdapter;
    /**
     * View type of each row, index-aligned with mOverviewList. getItemViewType reads this list by
     * adapter position. Every add, set or remove must therefore touch both lists at the same
     * index, or rows get the wrong layout and a bad cast.
     */
    private List<Integer> mViewTypes = new ArrayList<>();
    /**
     * Row payloads, in the same order as mViewTypes. A payload can be a title model, one book, a
     * list of books, the banner list, or null for the back-to-top row.
     */
    private List<Object> mOverviewList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Stacked-card view of the guess row. It is captured when that row binds, then used by the
     * delayed adapter setup in initGuessLike and by onStartLoactionEvent.
     */
    private PileLayout mPileLayout;
    private EBookPresenter mEBookPresenter;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    /**
     * Position that onStartLoactionEvent passes to mPileLayout.locationPosition.
     */
    private int mClickPosition = 0;
    /**
     * Index of the card that the pile reports as displayed, updated in displaying(). A tap on a
     * card opens a book only when the tapped position equals this value.
     */
    private int mCurrentPosition = 0;
    /**
     * Page number sent with the guess "change" request, so the first change asks for page 2.
     * onResponseHaveChangeSuccess increments it only after a non-empty batch has been applied, so
     * an empty or failed reply leaves the same page for the next tap.
     */
    private int mPageNo = 2;
    /**
     * Book on the front card of the pile. The bottom-bar click and the front-card click both read
     * it, so both open the same book.
     */
    private GuessLike.EBookInfo mGuessLikeEBookInfo;
    /**
     * Library service connection, bound in bookInit and unbound in onDestroy. openBook passes it
     * to SkipFBReaderUtils.downLoadGet.
     */
    private BookCollectionShadow mBs;

    /**
     * True from onCreate until the first successful bind. ebookHomePageLoad is therefore reported
     * once per activity instance, and later refreshes and rebuilds skip it.
     */
    private boolean mIsLoadSuccess = false;

    /**
     * returnSeneorPointInfo compares the first completely visible position with this value. When
     * they match it returns null and no module exposure is computed.
     */
    private int mLastPointPosition = -1;
    //埋点对应的需要的变量
    private int mHotRecommendSize = 0;
    /**
     * Together with mHotRecommendSize, these hold the book counts recorded while building the list
     * for package discount, single discount and deep reading. returnSeneorPointInfo adds one for
     * the title row to get each module's total row count.
     */
    private int mPackageSize = 0;
    private int mSingleEbookSize = 0;
    private int mThinkReadSize = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);
        unbinder = ButterKnife.bind(this);
        SendEventUtils.sendEvent("", 12);
        // Arms the one-time home-load report in onResponseEBookMainInfoSuccess.
        mIsLoadSuccess = true;
        // Each of these calls touches views bound by ButterKnife above, so binding must come
        // first. The presenters are created afterwards because the listeners set here only reach
        // them when they fire later.
        initTitleView();
        initAdapter();
        bookInit();
        initListener();
        initScrollPoint();
        // Must run before the experiment request below, which goes through mEBookPresenter. The
        // home list is first loaded from onExperimentRequestComplete, not here.
        getPresenter();

        //请求实验
        mEBookPresenter.requestExperiment("layer_1");
    }

    /**
     * 初始化
     */
    private void getPresenter() {
        // Both presenters take this activity as their view and as their context.
        mEBookPresenter = new EBookPresenter(this, this);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, this);
    }

    private void bookInit() {
        // The null check keeps a second call from creating and binding another service connection.
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            // Binds with the application context, and onDestroy undoes the binding with
            // mBs.unbind.
            mBs.bindToService(getApplicationContext(), null);
        }
    }

    /**
     * initTitleView
     */
    private void initTitleView() {
        mTvTitleView.setTitleText(getResources().getString(R.string.ebook));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
        // The right button shows the search icon. Its click, handled in initListener, reports the
        // tap and opens the search screen.
        mTvTitleView.setRightButtonImage(R.mipmap.ic_ebook_search);
    }


    /**
     * initAdapter
     */
    private void initAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mRecycler rather than the content view passed in, so a pull can start only
                // when the list is scrolled to its first row.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With a network connection the pull reloads from the server; without one it shows
                // the cached model. Both branches scroll to row 0 first so the rebuilt list is
                // seen from the top.
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    if (mRecycler != null) {
                        mRecycler.scrollToPosition(0);
                    }
                    loadDataFromServer();
                } else {
                    if (mRecycler != null) {
                        mRecycler.scrollToPosition(0);
                    }
                    loadDataFromCache();
                }
            }
        });


        // Kept in a field because initScrollPoint asks it for completely visible positions
        // whenever scrolling stops.
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecycler.setLayoutManager(mLinearLayoutManager);


        // Several title view types share item_ebook_title_first. VIEW_RECENT_READ_MULTI reuses the
        // main-business layout because initRecentReadMulti looks for the same nested RecyclerView
        // id that initMainBusiness uses.
        MultiItemTypeSupport<Object> multiItemTypeSupport = new MultiItemTypeSupport<Object>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ViewType.VIEW_TITLE_FIRST:
                    case ViewType.VIEW_TITLE_SECOND:
                    case ViewType.VIEW_TITLE_THIRD:
                    case ViewType.VIEW_TITLE_FOURTH:
                    case ViewType.VIEW_TITLE_FIFTH:
                    case ViewType.VIEW_TITLE_EIGHTH:
                        return R.layout.item_ebook_title_first;
                    case ViewType.VIEW_TITLE_SIXTH:
                        return R.layout.item_ebook_title_second;
                    case ViewType.VIEW_TITLE_SEVENTH:
                        return R.layout.item_ebook_title_third;
                    case ViewType.VIEW_BACK_TO_TOP:
                        return R.layout.item_ebook_back_to_top;
                    case ViewType.VIEW_MAIN_BUSINESS:
                        return R.layout.item_ebook_main_business;
                    case ViewType.VIEW_HOT_RECOMMEND:
                        return R.layout.item_ebook_children_hot_recommend;
                    case ViewType.VIEW_RECENT_READ_SINGLE:
                        return R.layout.item_ebook_recent_read_single;
                    case ViewType.VIEW_RECENT_READ_MULTI:
                        return R.layout.item_ebook_main_business;
                    case ViewType.VIEW_GUESS_LIKE:
                        return R.layout.item_ebook_guess_think_see;
                    case ViewType.VIEW_THEME_LIBRARY:
                        return R.layout.item_ebook_theme_library;
                    case ViewType.VIEW_EBOOK_LIMIT_DISCOUNT:
                        return R.layout.item_ebook_children_single_limit_time_price;
                    case ViewType.VIEW_PACKAGE_LIMIT_DISCOUNT:
                        return R.layout.item_ebook_children_package_limit_time_price;
                    case ViewType.VIEW_CATEGORY_CUSTOM:
                        return R.layout.item_ebook_children_classify_recommend;
                    case ViewType.VIEW_BANNER:
                        return R.layout.item_ebook_banner;
                    case ViewType.VIEW_THINK_READ:
                        return R.layout.item_ebook_children_think_read;
                    // Any type not listed falls back to the hot-recommend layout.
                    default:
                        return R.layout.item_ebook_children_hot_recommend;
                }
            }

            @Override
            public int getItemViewType(int position, Object o) {
                // Only the position matters; the item argument is ignored, so the type list must
                // stay aligned with the items passed to replaceAll.
                return mViewTypes.get(position);
            }
        };

        mAdapter = new QuickAdapter<Object>(getApplicationContext(), multiItemTypeSupport) {

            @Override
            public void convert(BaseAdapterHelper helper, Object item) {
                // Each case casts the item to the class that onResponseEBookMainInfoSuccess or
                // onRefreshRecentSuccess paired with that view type. A mismatch between the two
                // lists would throw ClassCastException here.
                switch (helper.getItemViewType()) {
                    case ViewType.VIEW_TITLE_FIRST:
                    case ViewType.VIEW_TITLE_SECOND:
                    case ViewType.VIEW_TITLE_THIRD:
                    case ViewType.VIEW_TITLE_FOURTH:
                    case ViewType.VIEW_TITLE_FIFTH:
                    case ViewType.VIEW_TITLE_SIXTH:
                    case ViewType.VIEW_TITLE_SEVENTH:
                    case ViewType.VIEW_TITLE_EIGHTH:
                        initTitle((EBookTitleModel) item, helper);
                        break;
                    case ViewType.VIEW_BACK_TO_TOP:
                        // The back-to-top row has a null item, so binding only wires the click,
                        // which reports the tap and jumps to row 0.
                        helper.setOnClickListener(R.id.item_ebook_back_to_top_rl_back_to_top, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorDataWrapper.ebookHomePageFunClick("回到顶部");
                                mRecycler.scrollToPosition(0);
                            }
                        });
                        break;
                    case ViewType.VIEW_MAIN_BUSINESS:
                        initMainBusiness((List<BusinessConfig>) item, helper);
                        break;
                    case ViewType.VIEW_RECENT_READ_SINGLE:
                        initRecentReadSingle((EBookRecentRead.EBookInfo) item, helper);
                        break;
                    case ViewType.VIEW_RECENT_READ_MULTI:
                        initRecentReadMulti((List<EBookRecentRead.EBookInfo>) item, helper);
                        break;
                    case ViewType.VIEW_HOT_RECOMMEND:
                        initHotRecommendList((HotRecommend.EBookInfo) item, helper);
                        break;
                    case ViewType.VIEW_GUESS_LIKE:
                        initGuessLike((List<GuessLike.EBookInfo>) item, helper);
                        break;
                    case ViewType.VIEW_THEME_LIBRARY:
                        initThemeLibrary((List<ThemeLibrary.EBookInfo>) item, helper);
                        break;
                    case ViewType.VIEW_PACKAGE_LIMIT_DISCOUNT:
                        initPackageLimitDiscountList((PackageLimitDiscount.PackageInfo) item, helper);
                        break;
                    case ViewType.VIEW_EBOOK_LIMIT_DISCOUNT:
                        initSingleLimitDiscountList((EBookLimitDiscount.EBookInfo) item, helper);
                        break;
                    case ViewType.VIEW_CATEGORY_CUSTOM:
                        initCustomCategory((List<CustomCategory.EBookInfo>) item, helper);
                        break;
                    case ViewType.VIEW_BANNER:
                        MyBanner banner = (MyBanner) helper.getView(R.id.item_ebook_banner_mb);
                        // Sets the banner to full screen width and a height of width / 75 * 26 in
                        // integer math; for 1080 px that is 14 * 26 = 364. For a non-empty banner
                        // list, initBanner then replaces the height with width * 120 / 375 (345
                        // for 1080), so that later value is the one applied.
                        banner.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 75 * 26));
                        // Raw cast, because the builder added mEBookMainModel.banners itself as
                        // this row's item.
                        List<EBookBannerModel> bannerModelList = (List) item;
                        initBanner(bannerModelList, banner);
                        break;
                    case ViewType.VIEW_THINK_READ:
                        initThinkReadList((ThinkRead.EBookInfo) item, helper);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseAdapterHelper holder) {
                super.onViewDetachedFromWindow(holder);
                // Stops autoplay on any detached row that contains the banner view, so a banner
                // scrolled off screen does not keep cycling. onPause and onResume do the same for
                // a banner row that is still attached.
                if (holder != null &&
                        holder.getView(R.id.item_ebook_banner_mb) != null) {
                ((MyBanner) holder.getView(R.id.item_ebook_banner_mb)).stopAutoPlay();
                }
            }

            // Field of the anonymous adapter, so it is read once when the adapter is constructed
            // and then reused by every banner bind.
            int width = getResources().getDisplayMetrics().widthPixels;

        };
        mRecycler.setAdapter(mAdapter);

        // A drag gesture hides the shelf guide, and so do touches that reach onTouchEvent and
        // onPause. This is a second scroll listener; initScrollPoint adds the tracking one.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    hideShelfGuide();
                }
            }
        });
    }


    /**
     * 模块标题栏
     */
    private void initTitle(final EBookTitleModel item, BaseAdapterHelper helper) {
        if (item == null) {
            return;
        }
        // titleType selects which layout's view ids are filled, so it must match the layout chosen
        // by view type. The builder sets 0 for FIRST to FIFTH and EIGHTH, 1 for SIXTH (theme
        // library) and 2 for SEVENTH (deep reading).
        int titleType = item.titleType;
        if (titleType == 0) {
            //第一种
            helper.setText(R.id.item_ebook_title_first_tv_type_name, item.moduleName)
                    .setText(R.id.item_ebook_title_first_tv_right_text, item.rightText)
                    .setOnClickListener(R.id.item_ebook_title_first_ll_all_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When isMore is false a tap does nothing, and the right-hand area is
                            // also hidden further down.
                            if (!item.isMore) {
                                return;
                            }
                            // Status routes the tap: 0 opens the hot list, 1 requests a guess
                            // batch, 2 and 3 open the package and single discount lists, 4 opens a
                            // custom category by id, and 5 opens recent reading. The builder in
                            // onResponseEBookMainInfoSuccess assigns these values.
                            int titleStatus = item.titleStatus;
                            if (titleStatus == 0) {
                                HotRecommendListActivity.showActivity(getActivityContext(), item.moduleName);
                            } else if (1 == titleStatus) {
                                // The reply arrives in onResponseHaveChangeSuccess, which swaps
                                // the guess books and rebuilds the whole list.
                                mEBookPresenter.onRequestHaveChange(mPageNo);
                            } else if (2 == titleStatus) {
                                EBookPackageLimitTimePriceActivity.showActivity(getActivityContext(), item.moduleName);
                            } else if (3 == titleStatus) {
                                EBookSingleLimitTimePriceActivity.showActivity(getActivityContext(), item.moduleName);
                            } else if (4 == titleStatus) {
                                // Status 4 is used only by custom categories, whose title id holds
                                // the categoryTid copied in the builder.
                                ARouter.getInstance().build("/ebook/EBookListActivity")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .withString("CATEGORY_ID", item.id)
                                        .navigation();
                            } else if (5 == titleStatus) {
                                RecentReadActivity.launch(getActivityContext(), "首页");
                            }
                        }
                    });
            AppCompatImageView iv_right_img = helper.getImageView(R.id.item_ebook_title_first_iv_right_img);
            // The builder sets isHaveChange only on the guess title, so that title shows the
            // change icon and every other first-style title shows an arrow.
            if (item.isHaveChange) {
                iv_right_img.setImageResource(R.mipmap.ic_change);
            } else {
                iv_right_img.setImageResource(R.mipmap.arrow_icon);
            }
            LinearLayoutCompat ll_right = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_title_first_ll_right);
            if (item.isMore) {
                ll_right.setVisibility(View.VISIBLE);
            } else {
                ll_right.setVisibility(View.GONE);
            }
        } else if (titleType == 1) {
            // Theme-library title: the "more" area opens the library list with SOURCE_TYPE 0. The
            // theme-name area opens one library's details using the packageTid that the builder
            // stored in id.
            helper.setText(R.id.item_ebook_title_second_tv_type_name, item.moduleName)
                    .setText(R.id.item_ebook_title_second_tv_theme_name, item.title)
                    .setText(R.id.item_ebook_title_second_tv_theme_second_name, item.subTitle)
                    .setOnClickListener(R.id.item_ebook_title_second_ll_all_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/ebook/ThemeLibraryListActivity")
                                    .withInt("SOURCE_TYPE", 0)
                                    .navigation();
                        }
                    }).setOnClickListener(R.id.item_ebook_title_second_ll_theme_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity")
                            .withString("PACKAGE_TID", item.id)
                            .navigation();
                }
            });
            LinearLayoutCompat ll_right = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_title_second_ll_right);
            if (item.isMore) {
                ll_right.setVisibility(View.VISIBLE);
            } else {
                ll_right.setVisibility(View.GONE);
            }
        } else if (titleType == 2) {
            // Deep-reading title: only the module name and its description are shown, and no click
            // is attached.
            helper.setText(R.id.item_ebook_title_three_tv_type_name, item.moduleName)
                    .setText(R.id.item_ebook_title_three_tv_des, item.title);
        }
    }


    /**
     * 智能猜你想看
     */
    private void initGuessLike(List<GuessLike.EBookInfo> guessLikeEBookInfoList, BaseAdapterHelper helper) {
        // The whole bind is wrapped so an exception in this row is printed and leaves the row
        // partly bound instead of stopping the list.
        try {
            if (guessLikeEBookInfoList == null || guessLikeEBookInfoList.size() == 0) {
                return;
            }
            // Stored in a field, because both the delayed runnable below and onStartLoactionEvent
            // reach the pile through it.
            mPileLayout = (PileLayout) helper.getView(R.id.item_ebook_guess_think_see_pileLayout);
            RelativeLayout rl_bottom = (RelativeLayout) helper.getView(R.id.item_ebook_guess_think_see_rl_bottom);
            AppCompatTextView tv_title = (AppCompatTextView) helper.getView(R.id.item_ebook_guess_think_see_tv_title);
            AppCompatTextView tv_author = (AppCompatTextView) helper.getView(R.id.item_ebook_guess_think_see_tv_author);
            RelativeLayout rl_all_img = (RelativeLayout) helper.getView(R.id.item_ebook_guess_think_see_rl_all_img);
            RelativeLayout rl_img1 = (RelativeLayout) helper.getView(R.id.item_ebook_guess_think_see_rl_img1);
            RelativeLayout rl_img2 = (RelativeLayout) helper.getView(R.id.item_ebook_guess_think_see_rl_img2);
            RelativeLayout rl_img3 = (RelativeLayout) helper.getView(R.id.item_ebook_guess_think_see_rl_img3);
            RelativeLayout rl_img4 = (RelativeLayout) helper.getView(R.id.item_ebook_guess_think_see_rl_img4);
            RelativeLayout rl_img5 = (RelativeLayout) helper.getView(R.id.item_ebook_guess_think_see_rl_img5);
            AppCompatImageView iv_img1 = (AppCompatImageView) helper.getView(R.id.item_ebook_guess_think_see_iv_img1);
            AppCompatImageView iv_img2 = (AppCompatImageView) helper.getView(R.id.item_ebook_guess_think_see_iv_img2);
            AppCompatImageView iv_img3 = (AppCompatImageView) helper.getView(R.id.item_ebook_guess_think_see_iv_img3);
            AppCompatImageView iv_img4 = (AppCompatImageView) helper.getView(R.id.item_ebook_guess_think_see_iv_img4);
            AppCompatImageView iv_img5 = (AppCompatImageView) helper.getView(R.id.item_ebook_guess_think_see_iv_img5);
            LinearLayoutCompat ll_number = (LinearLayoutCompat) helper.getView(R.id.item_ebook_guess_think_see_ll_number);
            AppCompatTextView tv_number = (AppCompatTextView) helper.getView(R.id.item_ebook_guess_think_see_tv_number);
            AppCompatTextView tv_free_reading = (AppCompatTextView) helper.getView(R.id.item_ebook_guess_think_see_tv_free_reading);
            // Sets the pile adapter 400 ms after binding. new Handler() uses the binding thread's
            // Looper, which is the main thread, and the runnable re-checks the field before using
            // it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPileLayout == null) {
                        return;
                    }
                    // Called before setAdapter on every bind, so a rebind after a change batch or
                    // refresh installs a fresh adapter over the new list.
                    mPileLayout.setHasSetAdapter();

                    mPileLayout.setAdapter(new PileLayout.Adapter() {
                        @Override
                        public void bindView(View view, int position) {
                            // Reads from the list captured at bind time; a null entry leaves that
                            // card's views as they were.
                            GuessLike.EBookInfo ebookInfo = guessLikeEBookInfoList.get(position);
                            if (ebookInfo == null) {
                                return;
                            }
                            // The holder is cached as the card view's tag, so each card view runs
                            // findViewById only on its first bind.
                            ViewHolder viewHolder = (ViewHolder) view.getTag();
                            if (viewHolder == null) {
                                viewHolder = new ViewHolder();
                                viewHolder.imageView = view.findViewById(R.id.item_pile_imageview_iv_img);
                                viewHolder.ivWatermark = view.findViewById(R.id.item_pile_imageview_iv_watermark);
                                view.setTag(viewHolder);
                            }
                            if (StringUtil.isNotEmpty(ebookInfo.icon)) {
                                Picasso.get().load(ebookInfo.icon).into(viewHolder.imageView);
                            } else {
                                viewHolder.imageView.setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                            }
                            if (StringUtil.isNotEmpty(ebookInfo.watermark)) {
                                Picasso.get().load(ebookInfo.watermark).into(viewHolder.ivWatermark);
                                viewHolder.ivWatermark.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.ivWatermark.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public int getItemCount() {
                            return guessLikeEBookInfoList.size();
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_pile_imageview;
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            super.onItemClick(view, position);
                            // Taps on a card other than the displayed one only reach super; the
                            // front card opens the details page, and it is reported first when the
                            // guess module exists.
                            if (mCurrentPosition == position) {
                                if (mEBookMainModel != null && mEBookMainModel.guess != null && mGuessLikeEBookInfo != null) {
                                    SensorDataWrapper.ebookHomePageBookClick(mEBookMainModel.guess.name, "首页", mGuessLikeEBookInfo.ebookTid, mGuessLikeEBookInfo.title);
                                }
                                if (mGuessLikeEBookInfo != null) {
                                    ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                            .withString("EBOOK_ID", mGuessLikeEBookInfo.ebookTid)
                                            .withString("PAGE_SOURCE", "")
                                            .navigation();
                                }
                            }
                        }

                        @Override
                        public void displaying(int i) {
                            try {
                                // Records the displayed card in the shared fields used by both
                                // click paths, then refreshes the title, author, reader count and
                                // avatars below the pile.
                                mCurrentPosition = i;
                                mGuessLikeEBookInfo = guessLikeEBookInfoList.get(i);
                                tv_title.setText(mGuessLikeEBookInfo.title);
                                tv_author.setText(mGuessLikeEBookInfo.author);
                                String s = "";
                                int userCount = mGuessLikeEBookInfo.userCount;
                                // Counts below 10000 are shown as plain digits. Larger counts show
                                // the quotient by 10000 rounded up, followed by
                                // ten_thousand. For example, 25300 gives 3.
                                if (10000 > userCount) {
                                    s = userCount + "";
                                } else {
                                    if (userCount % 10000 == 0) {
                                        s = userCount / 10000 + getString(R.string.ten_thousand);
                                    } else {
                                        s = userCount / 10000 + 1 + getString(R.string.ten_thousand);
                                    }
                                }
                                tv_number.setText(s + getResources().getString(R.string.book_friend_reading));
                                // A purchased book shows the "now reading" label; otherwise the
                                // "free reading" label is shown.
                                if (mGuessLikeEBookInfo.purchased) {
                                    tv_free_reading.setText(getResources().getString(R.string.now_reading));
                                } else {
                                    tv_free_reading.setText(getResources().getString(R.string.free_reading));
                                }
                                // With no avatar urls the avatar strip is hidden; otherwise up to
                                // five slots are shown, to match the array length.
                                if (mGuessLikeEBookInfo.userImgs == null || mGuessLikeEBookInfo.userImgs.length == 0) {
                                    rl_all_img.setVisibility(View.GONE);
                                } else {
                                    rl_all_img.setVisibility(View.VISIBLE);
                                    // The count label's left margin grows 19 dp for each avatar
                                    // beyond the first: 1 → 0, 2 → 19, 3 → 38, 4 → 57, and 5 or
                                    // more → 76. Arrays longer than five still show five slots.
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_number.getLayoutParams();
                                    int length = mGuessLikeEBookInfo.userImgs.length;
                                    if (1 == length) {
                                        rl_img1.setVisibility(View.VISIBLE);
                                        rl_img2.setVisibility(View.GONE);
                                        rl_img3.setVisibility(View.GONE);
                                        rl_img4.setVisibility(View.GONE);
                                        rl_img5.setVisibility(View.GONE);
                                        layoutParams.leftMargin = 0;
                                    } else if (2 == length) {
                                        rl_img1.setVisibility(View.VISIBLE);
                                        rl_img2.setVisibility(View.VISIBLE);
                                        rl_img3.setVisibility(View.GONE);
                                        rl_img4.setVisibility(View.GONE);
                                        rl_img5.setVisibility(View.GONE);
                                        layoutParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(), 19);
                                    } else if (3 == length) {
                                        rl_img1.setVisibility(View.VISIBLE);
                                        rl_img2.setVisibility(View.VISIBLE);
                                        rl_img3.setVisibility(View.VISIBLE);
                                        rl_img4.setVisibility(View.GONE);
                                        rl_img5.setVisibility(View.GONE);
                                        layoutParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(), 38);
                                    } else if (4 == length) {
                                        rl_img1.setVisibility(View.VISIBLE);
                                        rl_img2.setVisibility(View.VISIBLE);
                                        rl_img3.setVisibility(View.VISIBLE);
                                        rl_img4.setVisibility(View.VISIBLE);
                                        rl_img5.setVisibility(View.GONE);
                                        layoutParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(), 57);
                                    } else if (5 <= length) {
                                        rl_img1.setVisibility(View.VISIBLE);
                                        rl_img2.setVisibility(View.VISIBLE);
                                        rl_img3.setVisibility(View.VISIBLE);
                                        rl_img4.setVisibility(View.VISIBLE);
                                        rl_img5.setVisibility(View.VISIBLE);
                                        layoutParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(), 76);
                                    }
                                    ll_number.setLayoutParams(layoutParams);
                                    // Each slot loads its url or the default avatar. The early
                                    // returns stop after the last existing entry; for example,
                                    // length 3 fills slots 1 to 3 and returns before touching slot
                                    // 4.
                                    if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[0])) {
                                        Picasso.get().load(mGuessLikeEBookInfo.userImgs[0]).into(iv_img1);
                                    } else {
                                        Picasso.get().load(R.mipmap.default_avatar).into(iv_img1);
                                    }
                                    if (length < 2) {
                                        return;
                                    }
                                    if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[1])) {
                                        Picasso.get().load(mGuessLikeEBookInfo.userImgs[1]).into(iv_img2);
                                    } else {
                                        Picasso.get().load(R.mipmap.default_avatar).into(iv_img2);
                                    }

                                    if (length < 3) {
                                        return;
                                    }
                                    if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[2])) {
                                        Picasso.get().load(mGuessLikeEBookInfo.userImgs[2]).into(iv_img3);
                                    } else {
                                        Picasso.get().load(R.mipmap.default_avatar).into(iv_img3);
                                    }

                                    if (length < 4) {
                                        return;
                                    }
                                    if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[3])) {
                                        Picasso.get().load(mGuessLikeEBookInfo.userImgs[3]).into(iv_img4);
                                    } else {
                                        Picasso.get().load(R.mipmap.default_avatar).into(iv_img4);
                                    }

                                    if (length < 5) {
                                        return;
                                    }
                                    if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[4])) {
                                        Picasso.get().load(mGuessLikeEBookInfo.userImgs[4]).into(iv_img5);
                                    } else {
                                        Picasso.get().load(R.mipmap.default_avatar).into(iv_img5);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The pile is told to rebuild its cards from the adapter just set.
                    mPileLayout.notifyDataSetChanged();
                }
            }, 400);
            // The bottom bar opens the book on the front card, the same target as tapping that
            // card.
            rl_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEBookMainModel != null && mEBookMainModel.guess != null && mGuessLikeEBookInfo != null) {
                        SensorDataWrapper.ebookHomePageBookClick(mEBookMainModel.guess.name, "首页", mGuessLikeEBookInfo.ebookTid, mGuessLikeEBookInfo.title);
                    }
                    if (mGuessLikeEBookInfo != null) {
                        ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", mGuessLikeEBookInfo.ebookTid)
                                .withString("PAGE_SOURCE", "")
                                .navigation();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 猜你喜欢有一个内部了类ViewHolder
     */
    public class ViewHolder {
        /**
         * Cover and watermark views of one pile card, found once in bindView and then reused
         * through the card view's tag.
         */
        public AppCompatImageView imageView;
        public AppCompatImageView ivWatermark;
    }


    /**
     * 热门推荐
     */
    private void initHotRecommendList(final HotRecommend.EBookInfo item, BaseAdapterHelper helper) {
        if (item == null) {
            return;
        }
        final AppCompatTextView tvTitle = helper.getTextView(R.id.item_ebook_children_hot_recommend_tv_title);
        final AppCompatTextView tvRecommendReason = helper.getTextView(R.id.item_ebook_children_hot_recommend_tv_recommend_reason);

        helper.setText(R.id.item_ebook_children_hot_recommend_tv_title, item.title)
                .setText(R.id.item_ebook_children_hot_recommend_tv_author, item.author)
                .setText(R.id.item_ebook_children_hot_recommend_tv_recommend_reason, item.recommendReason)
                .setOnClickListener(R.id.item_ebook_children_hot_recommend_ll_all_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click under the hot module's name, then opens the details
                        // page by tid with an empty PAGE_SOURCE.
                        if (mEBookMainModel != null) {
                            SensorDataWrapper.ebookHomePageBookClick(mEBookMainModel.hot.name, "首页", item.tid, item.title);
                        }
                        ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", item.tid)
                                .withString("PAGE_SOURCE", "")
                                .navigation();
                    }
                });

        // One-shot listener, removed on its first call, that reads the laid-out line count. A
        // title wrapping to two lines gets one reason line; a one-line title gets two reason
        // lines, so the text block stays three lines either way.
        tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvTitle.getLineHeight();
                tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tvTitle.getLineCount() > 1) {
                    tvTitle.setMaxLines(2);
                    tvRecommendReason.setMaxLines(1);
                } else {
                    tvRecommendReason.setMaxLines(2);
                }
                return true;
            }
        });
        // A cover url gets the empty-cover drawable as both placeholder and error image; a missing
        // url sets that drawable directly.
        if (StringUtil.isNotEmpty(item.coverUrl)) {
            Picasso.get().load(item.coverUrl).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img));
        } else {
            helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img).setImageResource(R.drawable.bg_ebook_empty_img);
        }
        final ImageView ivWatermark = helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_watermark);
        if (StringUtil.isNotEmpty(item.watermark)) {
            Picasso.get().load(item.watermark).into(ivWatermark);
            ivWatermark.setVisibility(View.VISIBLE);
        } else {
            ivWatermark.setVisibility(View.GONE);
        }
        RelativeLayout rl_all_price = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_rl_all_price);
        TextView tv_bought = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_bought);
        // A purchased book hides the price block and shows the bought label, then returns before
        // any price work.
        if (item.purchased) {
            rl_all_price.setVisibility(View.GONE);
            tv_bought.setVisibility(View.VISIBLE);
            return;
        }
        tv_bought.setVisibility(View.GONE);
        // With no price data the price block is hidden and setPriceDisplay is skipped.
        if (item.price == null) {
            rl_all_price.setVisibility(View.GONE);
            return;
        }
        rl_all_price.setVisibility(View.VISIBLE);
        RelativeLayout rl_original_price = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_rl_original_price);
        AppCompatTextView tv_original_price = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_original_price);
        View view_original_price = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_view_original_price);
        AppCompatImageView iv_vip_icon = (AppCompatImageView) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_iv_vip_icon);
        AppCompatTextView tv_real_price_or_discont_price = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_real_price_or_discont_price);
        HotRecommend.EBookInfo.PriceTarget priceTarget = item.price;
        // The user role decides whether VIP prices apply in setPriceDisplay.
        HDUserManager.UserRoleEnum userRoleEnum = UserService.getInstance().getUserRole();
        setPriceDisplay(rl_original_price, tv_original_price, view_original_price, iv_vip_icon, tv_real_price_or_discont_price, userRoleEnum, priceTarget.preferentialPrice, priceTarget.vipPreferentialPrice, priceTarget.salesPrice);

    }

    /**
     * 最近阅读（单本）
     */
    private void initRecentReadSingle(final EBookRecentRead.EBookInfo item, BaseAdapterHelper holder) {
        // Same cover fallback as the hot rows: the empty-cover drawable is the placeholder, the
        // error image, and the image used when no url is given.
        if (StringUtil.isNotEmpty(item.getIcon())) {
            Picasso.get().load(item.getIcon()).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(holder.getImageView(R.id.iv_ebook_img));
        } else {
            holder.getImageView(R.id.iv_ebook_img).setImageResource(R.drawable.bg_ebook_empty_img);
        }
        holder.setText(R.id.tv_ebook_name, item.getTitle()).setText(R.id.tv_author, item.getAuthor());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = UserService.getInstance().isLoggedIn();
                // A logged-out user is sent to login, and the click ends there.
                if (!isLogin) {
                    //登录
                    showLoginActivity(0);
                    return;
                } else {
                    boolean bought = item.isBoughtFlag();
                    boolean finalGo = false;
                    // Decision for a logged-in user: a bought book opens; an unbought book that is
                    // off the shelf only shows a toast; an unbought book in trial mode opens its
                    // details page with IS_TRIAL_READ; any other unbought book opens.
                    if (!bought) {
                        boolean offShelfFlag = item.isOffShelfFlag();
                        if (offShelfFlag) {
                            //已下架，仅提示
                            ShowToast.Short(getActivityContext(), R.string.ebook_already_under_shelf);
                            finalGo = false;
                        } else {
                            boolean trialReadFlag = item.isTrialReadFlag();
                            if (trialReadFlag) {
                                ARouter.getInstance().build("/ebook/EBookDetailsActivity").withString("EBOOK_ID", item.getTid())
                                        .withString("PAGE_SOURCE", "")
                                        .withBoolean("IS_TRIAL_READ", true).navigation();

                            } else {
                                finalGo = true;
                            }
                        }

                    } else {
                        finalGo = true;
                    }

                    // Opening also needs a download url. The loading dialog shown here is hidden
                    // when a DownLoadFinish event arrives.
                    if (finalGo && item != null && StringUtil.isNotEmpty(item.getEbookUrl())) {
                        showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                        // Must run before the two requests, because their callbacks read
                        // mEBookData.eBookId.
                        getEBookData(item);
                        // Both requests go out together. Their success and failure callbacks
                        // coordinate through mLoadScheduleFinish and mLoadPositionFinish to decide
                        // when openBook runs.
                        mEBookPositionSchedulePresenter.onRequestEBookGetRecord(item.getTid());
                        mEBookPositionSchedulePresenter.onRequestEBookGetPosition(item.getTid());
                    }
                }


            }
        });
    }


    /**
     * 最近阅读（多本）
     */
    private void initRecentReadMulti(final List<EBookRecentRead.EBookInfo> item, BaseAdapterHelper holder) {
        if (item == null || item.size() == 0) {
            return;
        }
        // The nested list lives in the shared main-business layout, and each bind gives it a new
        // horizontal layout manager and adapter.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_ebook_main_business_rv_main_business);
        LinearLayoutManager recentLayoutManager = new LinearLayoutManager(this);
        recentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(recentLayoutManager);
        QuickAdapter<EBookRecentRead.EBookInfo> recentAdapter = new QuickAdapter<EBookRecentRead.EBookInfo>(getActivityContext(), R.layout.item_ebook_recent_read_multi) {
            @Override
            public void convert(BaseAdapterHelper helper, final EBookRecentRead.EBookInfo model) {
                if (StringUtil.isNotEmpty(model.getIcon())) {
                    Picasso.get().load(model.getIcon()).into(helper.getImageView(R.id.iv_img));
                } else {
                    helper.getImageView(R.id.iv_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }
                LinearLayoutCompat layoutAll = (LinearLayoutCompat) helper.itemView.findViewById(R.id.ll_layout_all);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) layoutAll.getLayoutParams();
                // Only the first book, flagged by the builder or by onRefreshRecentSuccess, gets a
                // 20 dp left margin. Every book gets 20 dp on the right, so cards are 20 dp apart
                // and the row starts indented.
                if (model.isFirstShow()) {
                    params.leftMargin = DensityUtil.dpToPx(context, 20);
                } else {
                    params.leftMargin = 0;
                }
                params.rightMargin = DensityUtil.dpToPx(context, 20);
                layoutAll.setLayoutParams(params);
                final AppCompatTextView tvName = helper.getTextView(R.id.tv_name);
                final AppCompatTextView tvAuthor = helper.getTextView(R.id.tv_author);
                helper.setText(R.id.tv_name, model.getTitle())
                        .setText(R.id.tv_author, model.getAuthor())
                        .setOnClickListener(R.id.ll_layout_all, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean isLogin = UserService.getInstance().isLoggedIn();
                                // Same login check and open rules as the single-book row, applied
                                // to the tapped book.
                                if (!isLogin) {
                                    //登录
                                    showLoginActivity(0);
                                    return;
                                }
                                boolean go = false;
                                boolean bought = model.isBoughtFlag();
                                if (!bought) {
                                    boolean offShelfFlag = model.isOffShelfFlag();
                                    if (offShelfFlag) {
                                        //已下架，仅提示
                                        ShowToast.Short(getActivityContext(), R.string.ebook_already_under_shelf);
                                    } else {
                                        boolean trialReadFlag = model.isTrialReadFlag();
                                        if (trialReadFlag) {
                                            ARouter.getInstance().build("/ebook/EBookDetailsActivity").withString("EBOOK_ID", model.getTid())
                                                    .withString("PAGE_SOURCE", "")
                                                    .withBoolean("IS_TRIAL_READ", true).navigation();
                                        } else {
                                            go = true;
                                        }
                                    }
                                } else {
                                    go = true;
                                }
                                if (go && model != null && StringUtil.isNotEmpty(model.getEbookUrl())) {
                                    showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                                    getEBookData(model);
                                    mEBookPositionSchedulePresenter.onRequestEBookGetRecord(model.getTid());
                                    mEBookPositionSchedulePresenter.onRequestEBookGetPosition(model.getTid());
                                }
                            }
                        });
                // Same one-shot line count rule as the hot rows, applied to the book name and
                // author.
                tvName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvName.getLineHeight();
                        tvName.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (tvName.getLineCount() > 1) {
                            tvName.setMaxLines(2);
                            tvAuthor.setMaxLines(1);
                        } else {
                            tvAuthor.setMaxLines(2);
                        }
                        return true;
                    }
                });
            }
        };
        recyclerView.setAdapter(recentAdapter);
        recentAdapter.replaceAll(item);
        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener
        // is already set. Rebinding a recycled row would attach a second helper, so the listener
        // is cleared first.
        recyclerView.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }


    /**
     * 初始化轮询：Banner
     */
    private void initBanner(final List<EBookBannerModel> bannerModelList, MyBanner banner) {
        // An empty or null list hides the banner and returns before any style, height or listener
        // is set.
        if (bannerModelList == null || bannerModelList.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        final List<String> images = new ArrayList<>();
        for (int i = 0; i < bannerModelList.size(); i++) {
            images.add(bannerModelList.get(i).image);
        }

        //设置banner样式
        banner.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(MyBanner.RIGHT);
        //设置banner的padding
        banner.setDPPadding(15, 0);
        banner.setRectCornerPx(8);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // Height is screen width * 120 / 375 in integer math; for 1080 px, 129600 / 375 = 345.
        lp.height = (getResources().getDisplayMetrics().widthPixels * 120) / 375;//高度自适应
        banner.setLayoutParams(lp);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                if (path != null) {
                    String url = (String) path;
                    if (StringUtil.isNotEmpty(url)) {
                        Picasso.get().load(url).into(imageView);
                    }

                }
            }
        });
        //设置图片集合
        if (images.size() > 0) {
            banner.setImages(images);
        }
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes bannerModelList directly, and tracking reports it one-based
                // as position + 1.
                EBookBannerModel bannerItem = bannerModelList.get(position);
                if (bannerItem == null) {
                    return;
                }
                JumpManager.getInstance().jump(getActivityContext(), bannerItem.jumpUrl);
                SensorDataWrapper.appBannerClick("电子书首页", StringUtil.makeSafe(position + 1), StringUtil.makeSafe(bannerItem.id), "", bannerItem.jumpUrl);

            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (bannerModelList.size() == 0) {
                    return;
                }
                // Nothing is reported for position 0, or while the list's first visible row is not
                // row 0.
                if (position < 0) {
                    return;
                }

                if (position <= 0 || !bannerIsVisible()) {
                    return;
                }
                // For positions up to the list size the index is position - 1. Above that,
                // position / size - 1 is used; for 3 banners, position 4 gives 0 and position 7
                // gives 1.
                int realPosi = position - 1;
                if (position > bannerModelList.size()) {
                    realPosi = position / bannerModelList.size() - 1;
                }
                SensorDataWrapper.appBannerView("电子书首页", StringUtil.makeSafe(position), bannerModelList.get(realPosi).id, "", bannerModelList.get(realPosi).jumpUrl);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.start();
    }

    /**
     * bannerIsVisible
     *
     * @return boolean
     */
    private boolean bannerIsVisible() {
        // The check is positional. It is true whenever row 0 is at least partly visible, which is
        // the banner row only when the module order puts banners first and they have data.
        if (mRecycler == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = mRecycler.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {

            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            return firstVisibleItemPosition == 0;
        } else {
            return false;
        }

    }


    /**
     * initMainBusiness
     */

    private void initMainBusiness(List<BusinessConfig> mainBusinesslist, BaseAdapterHelper holder) {
        if (mainBusinesslist == null || mainBusinesslist.size() == 0) {
            return;
        }
        RecyclerView recyclerView_business = (RecyclerView) holder.getView(R.id.item_ebook_main_business_rv_main_business);
        // Columns equal the item count, capped at 5. Three items give three columns, and eight
        // items give five columns over two rows.
        int spanCount = (mainBusinesslist.size() < 5) ? mainBusinesslist.size() : 5;
        recyclerView_business.setLayoutManager(new GridLayoutManager(getApplicationContext(), spanCount));
        QuickAdapter<BusinessConfig> businessAdapter = new QuickAdapter<BusinessConfig>(getApplicationContext(), R.layout.item_ebook_children_main_business) {
            @Override
            public void convert(BaseAdapterHelper helper, final BusinessConfig model) {
                if (StringUtil.isNotEmpty(model.imgUrl)) {
                    Picasso.get().load(model.imgUrl).into(helper.getImageView(R.id.item_ebook_children_main_business_iv_main_business));
                } else {
                    helper.getImageView(R.id.item_ebook_children_main_business_iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }
                helper.setText(R.id.item_ebook_children_main_business_tv_main_business, model.name);
                helper.setOnClickListener(R.id.item_ebook_children_main_business_ll_main_business, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.ebookHomePageFunClick(model.name);
                        // Each entry's jumpUrl goes through JumpManager with the FROM_EBOOK_MAIN
                        // tag, after the tap is reported by the entry's name.
                        JumpManager.getInstance().jump(getActivityContext(), model.jumpUrl, "FROM_EBOOK_MAIN");
                    }
                });
            }
        };
        recyclerView_business.setAdapter(businessAdapter);
        businessAdapter.replaceAll(mainBusinesslist);
    }

    /**
     * 主题文库
     */
    private void initThemeLibrary(List<ThemeLibrary.EBookInfo> themeLibraryEBookList, BaseAdapterHelper helper) {
        if (themeLibraryEBookList == null || themeLibraryEBookList.size() == 0) {
            return;
        }
        RecyclerView rv_theme_library = (RecyclerView) helper.getView(R.id.item_ebook_theme_library_rv_theme_library);
        // Two rows laid out horizontally, so items fill top then bottom before moving to the next
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        rv_theme_library.setLayoutManager(gridLayoutManager);
        QuickAdapter<ThemeLibrary.EBookInfo> themeLibraryAdapter = new QuickAdapter<ThemeLibrary.EBookInfo>(getApplicationContext(), R.layout.item_ebook_children_theme_library) {
            @Override
            public void convert(final BaseAdapterHelper helper, final ThemeLibrary.EBookInfo model) {
                if (StringUtil.isNotEmpty(model.coverUrl)) {
                    Picasso.get().load(model.coverUrl).into(helper.getImageView(R.id.item_ebook_children_theme_library_iv_img));
                } else {
                    helper.getImageView(R.id.item_ebook_children_theme_library_iv_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }
                ImageView ivWatermark = helper.getImageView(R.id.item_ebook_children_theme_library_iv_watermark);
                if (StringUtil.isNotEmpty(model.watermark)) {
                    Picasso.get().load(model.watermark).into(ivWatermark);
                    ivWatermark.setVisibility(View.VISIBLE);
                } else {
                    ivWatermark.setVisibility(View.GONE);
                }

                LinearLayoutCompat ll_layout = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_children_theme_library_ll_layout);
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) ll_layout.getLayoutParams();
                // The last adapter position gets a right margin of screen width minus 320 dp. If
                // 320 dp converts to 960 px on a 1080 px screen, that margin is 120 px; every
                // other item gets 0.
                if (helper.getAdapterPosition() == themeLibraryEBookList.size() - 1) {
                    layoutParams.rightMargin = SystemUtil.getScreenWidth(getApplicationContext()) - DensityUtil.dpToPx(getApplicationContext(), 320);
                } else {
                    layoutParams.rightMargin = 0;
                }
                ll_layout.setLayoutParams(layoutParams);
                helper.setText(R.id.item_ebook_children_theme_library_tv_title, model.title)
                        .setText(R.id.item_ebook_children_theme_library_tv_author, model.author)
                        .setText(R.id.item_ebook_children_theme_library_tv_recommend_reason, model.recommendReason);
                helper.setOnClickListener(R.id.item_ebook_children_theme_library_ll_layout_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click under the theme library's module name, then opens the
                        // book's details page.
                        if (mEBookMainModel != null) {
                            SensorDataWrapper.ebookHomePageBookClick(mEBookMainModel.library.name, "首页", model.tid, model.title);
                        }
                        ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", model.tid)
                                .withString("PAGE_SOURCE", "")
                                .navigation();
                    }
                });
            }
        };
        rv_theme_library.setAdapter(themeLibraryAdapter);
        themeLibraryAdapter.replaceAll(themeLibraryEBookList);
        rv_theme_library.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(rv_theme_library);
    }

    /**
     * 定时折扣（单本）
     */
    private void initSingleLimitDiscountList(final EBookLimitDiscount.EBookInfo item, BaseAdapterHelper helper) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.item_ebook_children_single_limit_time_price_tv_ebook_name, item.title)
                .setText(R.id.item_ebook_children_single_limit_time_price_tv_author, item.author)
                .setOnClickListener(R.id.item_ebook_children_single_limit_time_price_ll_layout_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click under the single-discount module name, then opens the
                        // details page by tid.
                        if (mEBookMainModel != null) {
                            SensorDataWrapper.ebookHomePageBookClick(mEBookMainModel.ebookLimitDiscount.name, "首页", item.tid, item.title);
                        }
                        ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", item.tid)
                                .withString("PAGE_SOURCE", "")
                                .navigation();
                    }
                });
        if (StringUtil.isNotEmpty(item.icon)) {
            Picasso.get().load(item.icon).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_ebook_img));
        } else {
            helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_ebook_img).setImageResource(R.drawable.bg_ebook_empty_img);
        }
        final ImageView ivWatermark = helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_watermark);
        if (StringUtil.isNotEmpty(item.watermark)) {
            Picasso.get().load(item.watermark).into(ivWatermark);
            ivWatermark.setVisibility(View.VISIBLE);
        } else {
            ivWatermark.setVisibility(View.GONE);
        }
        RelativeLayout rl_all_price = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_rl_all_price);
        TextView tv_bought = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_bought);
        // Same purchased, no-price and setPriceDisplay sequence as the hot rows, using this
        // layout's view ids.
        if (item.purchased) {
            rl_all_price.setVisibility(View.GONE);
            tv_bought.setVisibility(View.VISIBLE);
            return;
        }
        tv_bought.setVisibility(View.GONE);
        if (item.price == null) {
            rl_all_price.setVisibility(View.GONE);
            return;
        }
        rl_all_price.setVisibility(View.VISIBLE);
        RelativeLayout rl_original_price = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_rl_original_price);
        AppCompatTextView tv_original_price = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_original_price);
        View view_original_price = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_view_original_price);
        AppCompatImageView iv_vip_icon = (AppCompatImageView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_iv_vip_icon);
        AppCompatTextView tv_real_price_or_discont_price = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_real_price_or_discont_price);
        EBookLimitDiscount.EBookInfo.PriceTarget priceTarget = item.price;
        HDUserManager.UserRoleEnum userRoleEnum = UserService.getInstance().getUserRole();
        setPriceDisplay(rl_original_price, tv_original_price, view_original_price, iv_vip_icon, tv_real_price_or_discont_price, userRoleEnum, priceTarget.preferentialPrice, priceTarget.vipPreferentialPrice, priceTarget.salesPrice);
    }

    /**
     * 定时折扣（套装满减）
     */
    private void initPackageLimitDiscountList(final PackageLimitDiscount.PackageInfo item, BaseAdapterHelper helper) {
        if (item == null) {
            return;
        }
        RelativeLayout rl_img1 = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_img1);
        RelativeLayout rl_img2 = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_img2);
        // iconType 1 shows the three-cover layout and fills it only when icons has at least three
        // entries. Any other type shows the single iconSpec cover.
        if (1 == item.iconType) {
            rl_img1.setVisibility(View.GONE);
            rl_img2.setVisibility(View.VISIBLE);
            if (3 <= item.icons.length) {
                if (StringUtil.isNotEmpty(item.icons[0])) {
                    Picasso.get().load(item.icons[0]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1));
                } else {
                    helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                }
                if (StringUtil.isNotEmpty(item.icons[1])) {
                    Picasso.get().load(item.icons[1]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2));
                } else {
                    helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                }
                if (StringUtil.isNotEmpty(item.icons[2])) {
                    Picasso.get().load(item.icons[2]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3));
                } else {
                    helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                }
            }
            // Shows the volume count built from the all_total and volume strings around
            // totalCount.
            helper.setText(R.id.item_ebook_children_package_limit_time_price_tv_number2, getResources().getString(R.string.all_total) + item.totalCount + getResources().getString(R.string.volume));
        } else {
            rl_img1.setVisibility(View.VISIBLE);
            rl_img2.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(item.iconSpec)) {
                Picasso.get().load(item.iconSpec).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_default_img));
            } else {
                helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_default_img).setImageResource(R.drawable.bg_ebook_empty_img);
            }
        }
        helper.setText(R.id.item_ebook_children_package_limit_time_price_tv_main_title, item.title)
                .setText(R.id.item_ebook_children_package_limit_time_price_tv_second_title, item.subTitle)
                .setOnClickListener(R.id.item_ebook_children_package_limit_time_price_ll_layout_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEBookMainModel != null) {
                            // A package row reports its packageTid and opens the theme library
                            // details route rather than the book details route.
                            SensorDataWrapper.ebookHomePageBookClick(mEBookMainModel.packageLimitDiscount.name, "首页", item.packageTid, item.title);
                        }
                        ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity")
                                .withString("PACKAGE_TID", item.packageTid)
                                .navigation();
                    }
                });
        RelativeLayout rl_all_price = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_all_price);
        TextView tv_bought = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_bought);
        // Same purchased and price handling as the other priced rows.
        if (item.purchased) {
            rl_all_price.setVisibility(View.GONE);
            tv_bought.setVisibility(View.VISIBLE);
            return;
        }
        tv_bought.setVisibility(View.GONE);
        if (item.price == null) {
            rl_all_price.setVisibility(View.GONE);
            return;
        }
        rl_all_price.setVisibility(View.VISIBLE);
        RelativeLayout rl_original_price = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_original_price);
        AppCompatTextView tv_original_price = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_original_price);
        View view_original_price = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_view_original_price);
        AppCompatImageView iv_vip_icon = (AppCompatImageView) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_iv_vip_icon);
        AppCompatTextView tv_real_price_or_discont_price = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_real_price_or_discont_price);
        PackageLimitDiscount.PackageInfo.PriceTarget priceTarget = item.price;
        HDUserManager.UserRoleEnum userRoleEnum = UserService.getInstance().getUserRole();
        setPriceDisplay(rl_original_price, tv_original_price, view_original_price, iv_vip_icon, tv_real_price_or_discont_price, userRoleEnum, priceTarget.preferentialPrice, priceTarget.vipPreferentialPrice, priceTarget.salesPrice);
    }


    /**
     * 自定义分类
     */
    private void initCustomCategory(List<CustomCategory.EBookInfo> customCategoryEBookList, BaseAdapterHelper helper) {
        if (customCategoryEBookList == null || customCategoryEBookList.size() == 0) {
            return;
        }
        RecyclerView recycler_view = (RecyclerView) helper.getView(R.id.item_ebook_children_classify_recommend_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        QuickAdapter<CustomCategory.EBookInfo> customCategoryAdapter = new QuickAdapter<CustomCategory.EBookInfo>(getApplicationContext(), R.layout.item_ebook_second_children_classify_recommend) {
            @Override
            public void convert(final BaseAdapterHelper helper, final CustomCategory.EBookInfo model) {
                if (StringUtil.isNotEmpty(model.icon)) {
                    Picasso.get().load(model.icon).into(helper.getImageView(R.id.item_ebook_second_children_classify_recommend_iv_img));
                } else {
                    helper.getImageView(R.id.item_ebook_second_children_classify_recommend_iv_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }
                ImageView ivWatermark = helper.getImageView(R.id.item_ebook_second_children_classify_recommend_iv_watermark);
                if (StringUtil.isNotEmpty(model.watermark)) {
                    Picasso.get().load(model.watermark).into(ivWatermark);
                    ivWatermark.setVisibility(View.VISIBLE);
                } else {
                    ivWatermark.setVisibility(View.GONE);
                }
                LinearLayoutCompat llLayoutAll = (LinearLayoutCompat) helper.itemView.findViewById(R.id.item_ebook_second_children_classify_recommend_ll_layout_all);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) llLayoutAll.getLayoutParams();
                // The builder sets isFirstShow on element 0 only, which gives the same 20 dp
                // lead-in margin as the recent-reading row.
                if (model.isFirstShow) {
                    params.leftMargin = DensityUtil.dpToPx(context, 20);
                } else {
                    params.leftMargin = 0;
                }
                params.rightMargin = DensityUtil.dpToPx(context, 20);
                llLayoutAll.setLayoutParams(params);
                final AppCompatTextView tvName = helper.getTextView(R.id.item_ebook_second_children_classify_recommend_tv_name);
                final AppCompatTextView tvAuthor = helper.getTextView(R.id.item_ebook_second_children_classify_recommend_tv_author);
                helper.setText(R.id.item_ebook_second_children_classify_recommend_tv_name, model.title)
                        .setText(R.id.item_ebook_second_children_classify_recommend_tv_author, model.author)
                        .setOnClickListener(R.id.item_ebook_second_children_classify_recommend_ll_layout_all, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mEBookMainModel != null) {
                                    // Tracking uses model.name, which the builder copied from the
                                    // custom category's name. The mEBookMainModel check only gates
                                    // the report.
                                    SensorDataWrapper.ebookHomePageBookClick(model.name, "首页", model.tid, model.title);
                                }
                                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                        .withString("EBOOK_ID", model.tid)
                                        .withString("PAGE_SOURCE", "")
                                        .navigation();
                            }
                        });
                // Same one-shot line count rule as the other book rows.
                tvName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvName.getLineHeight();
                        tvName.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (tvName.getLineCount() > 1) {
                            tvName.setMaxLines(2);
                            tvAuthor.setMaxLines(1);
                        } else {
                            tvAuthor.setMaxLines(2);
                        }

                        return true;
                    }
                });
                LinearLayoutCompat allPriceLayout = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_ll_all_price);
                TextView tvBought = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_tv_bought);
                // Same purchased and price handling as the other priced rows, done inside the
                // nested adapter for each book.
                if (model.purchased) {
                    allPriceLayout.setVisibility(View.GONE);
                    tvBought.setVisibility(View.VISIBLE);
                    return;
                }
                tvBought.setVisibility(View.GONE);
                if (model.price == null) {
                    allPriceLayout.setVisibility(View.GONE);
                    return;
                }
                allPriceLayout.setVisibility(View.VISIBLE);
                RelativeLayout rlOriginalPrice = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_rl_original_price);
                AppCompatTextView tvOriginalPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_tv_original_price);
                View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_view_original_price);
                AppCompatImageView ivVipIcon = (AppCompatImageView) helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_iv_vip_icon);
                AppCompatTextView render = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_tv_real_price_or_discont_price);
                CustomCategory.EBookInfo.PriceTarget priceTarget = model.price;
                HDUserManager.UserRoleEnum userRoleEnum = UserService.getInstance().getUserRole();
                setPriceDisplay(rlOriginalPrice, tvOriginalPrice, viewOriginalPrice, ivVipIcon, render, userRoleEnum, priceTarget.preferentialPrice, priceTarget.vipPreferentialPrice, priceTarget.salesPrice);
            }
        };
        recycler_view.setAdapter(customCategoryAdapter);
        customCategoryAdapter.replaceAll(customCategoryEBookList);
        // Cleared before attaching, for the same reason as in initRecentReadMulti.
        recycler_view.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(recycler_view);
    }

    /**
     * 初始化深度阅读
     */
    private void initThinkReadList(final ThinkRead.EBookInfo item, BaseAdapterHelper helper) {
        if (item == null) {
            return;
        }

        int likeCount = item.likeCount;
        TextView readedCount = helper.getTextView(R.id.item_ebook_children_think_read_tv_number);
        // A zero count makes the label INVISIBLE rather than GONE, so the row keeps its height.
        if (likeCount == 0) {
            readedCount.setVisibility(View.INVISIBLE);
        } else {
            readedCount.setVisibility(View.VISIBLE);
        }
        String s = "";
        // Counts of 10000 or more are shown in units of ten thousand, rounded up: 40000 gives 4,
        // and 40001 gives 5.
        if (10000 > likeCount) {
            s = likeCount + "";
        } else {
            if (likeCount % 10000 == 0) {
                s = likeCount / 10000 + getString(R.string.ten_thousand);
            } else {
                s = likeCount / 10000 + 1 + getString(R.string.ten_thousand);
            }
        }
        helper.setText(R.id.item_ebook_children_think_read_tv_name, item.title)
                .setText(R.id.item_ebook_children_think_read_tv_recommend_reason, item.recommendReason)
                .setText(R.id.item_ebook_children_think_read_tv_number, s + getResources().getString(R.string.book_friend_think_read))
                .setOnClickListener(R.id.item_ebook_children_think_read_ll_layout_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEBookMainModel != null) {
                            SensorDataWrapper.ebookHomePageBookClick(mEBookMainModel.like.name, "首页", item.tid, item.title);
                        }
                        // Opens the details page tagged with THINK_READ and passes the current
                        // liked state as IS_THINK_READED.
                        ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", item.tid)
                                .withString("PAGE_SOURCE", THINK_READ)
                                .withBoolean("IS_THINK_READED", item.liked)
                                .navigation();
                    }
                });
        LinearLayoutCompat layoutThinkRead = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_children_think_read_ll_think_read);
        LinearLayoutCompat layoutThinkReaded = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_children_think_read_ll_think_readed);
        // liked picks which of the two toggle layouts is visible, so rebinding shows the latest
        // local state.
        if (item.liked) {
            layoutThinkRead.setVisibility(View.GONE);
            layoutThinkReaded.setVisibility(View.VISIBLE);
        } else {
            layoutThinkRead.setVisibility(View.VISIBLE);
            layoutThinkReaded.setVisibility(View.GONE);
        }
        layoutThinkRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking requires login; a logged-out tap goes to login and changes nothing.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(0);
                    return;
                }
                NotificationManagerCompat notification = NotificationManagerCompat.from(getActivityContext());
                boolean isOpened = notification.areNotificationsEnabled();
                // With notifications on, the hint dialog is shown once, because the preference
                // flag is written before the first display. With notifications off, a confirm
                // dialog with a settings button appears on every like.
                if (isOpened) {
                    //首次时才弹窗
                    boolean thinkReaded = SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(),
                            "ALL_SETTING", "IS_FIRST_THINK_READ");
                    if (!thinkReaded) {
                        SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), "ALL_SETTING", "IS_FIRST_THINK_READ", true);
                        DialogUtils.showDialogHint(EBookActivity.this, "", getString(R.string.think_read_inform), getResources().getString(R.string.know), false);
                    }
                } else {
                    //没开通知则每次都提示
                    DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.open_notification_remind), getString(R.string.think_read_inform),
                            getResources().getString(R.string.know), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, getResources().getString(R.string.go_setting), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SettingUtils.goSetting(getActivityContext());
                                }
                            });
                }
                // The view and item.liked change at once, without waiting for the reply.
                // onResponseToggleSuccess then reloads the whole home model.
                layoutThinkRead.setVisibility(View.GONE);
                layoutThinkReaded.setVisibility(View.VISIBLE);
                mEBookPresenter.onRequestToggle(item.tid);
                item.liked = true;
            }
        });

        layoutThinkReaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unliking has no login check and no dialogs; it flips the layouts, sends the same
                // toggle request, and clears item.liked.
                layoutThinkRead.setVisibility(View.VISIBLE);
                layoutThinkReaded.setVisibility(View.GONE);
                mEBookPresenter.onRequestToggle(item.tid);
                item.liked = false;
            }
        });
        if (StringUtil.isNotEmpty(item.icon)) {
            Picasso.get().load(item.icon).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.item_ebook_children_think_read_iv_img));
        } else {
            helper.getImageView(R.id.item_ebook_children_think_read_iv_img).setImageResource(R.drawable.bg_ebook_empty_img);
        }
    }

    /**
     * 统计数据埋点
     */
    private void initScrollPoint() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Exposure is computed only when scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only completely visible rows count. With none, the call returns
                    // RecyclerView.NO_POSITION (-1), which returnSeneorPointInfo rejects.
                    int findFirstVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int findLaseVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    List<EBookMainPointModel> list = returnSeneorPointInfo(findFirstVisibleItemPosition, findLaseVisibleItemPosition);
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // Collects distinct module names so each module is judged once.
                    Set<String> moduleSet = new HashSet<>();
                    for (int j = 0; j < list.size(); j++) {
                        moduleSet.add(list.get(j).moudleName);
                    }
                    if (moduleSet.size() == 0) {
                        return;
                    }
                    for (String s : moduleSet) {
                        int effectiveCount = 0;
                        int allCount = 0;
                        if (StringUtil.isNotEmpty(s)) {
                            for (int j = 0; j < list.size(); j++) {
                                EBookMainPointModel ebookInfo = list.get(j);
                               //有几个在有效屏的index
                                if (s.equals(ebookInfo.moudleName)) {
                                    ++effectiveCount;
                                    allCount = ebookInfo.moudleCount;
                                }
                            }
                        }
                        // A module is reported when more than two thirds of its rows are fully
                        // visible. For hot with 5 books, allCount is 6, so the test needs
                        // effectiveCount * 3 > 12, meaning 5 or more rows.
                        if (effectiveCount * 3 > allCount * 2) {
                            SensorDataWrapper.ebookHomeModuleLoad(s);
                        }

                    }
                }
            }
        });
    }

    /**
     * 价格显示
     */
    private void setPriceDisplay(RelativeLayout rlOriginalPrice, AppCompatTextView tvOriginalPrice, View viewOriginalPrice,
                                 AppCompatImageView ivVipIcon, AppCompatTextView tvRealPrice,
                                 HDUserManager.UserRoleEnum userRoleEnum, String preferentialPrice,
                                 String vipPreferentialPrice, String salesPrice) {
        // VIP users: with both a discount and a VIP price, or with only a VIP price, the VIP price
        // is shown with the VIP icon and the sales price beside it. With only a discount, the
        // discount is shown over the marked sales price. With neither, only the sales price is
        // shown.
        if (HDUserManager.UserRoleEnum.IS_VIP == userRoleEnum) {
            if (StringUtil.isNotEmpty(preferentialPrice)) {
                if (StringUtil.isNotEmpty(vipPreferentialPrice)) {
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    ivVipIcon.setVisibility(View.VISIBLE);
                    viewOriginalPrice.setVisibility(View.GONE);
                    // Every price string goes through XORUtils.decrypt before being put into the
                    // price_yuan pattern with MessageFormat.
                    tvRealPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(vipPreferentialPrice)));
                    tvOriginalPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(salesPrice)));
                } else {
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    ivVipIcon.setVisibility(View.GONE);
                    viewOriginalPrice.setVisibility(View.VISIBLE);
                    tvRealPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(preferentialPrice)));
                    tvOriginalPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(salesPrice)));
                }
            } else if (StringUtil.isNotEmpty(vipPreferentialPrice)) {
                rlOriginalPrice.setVisibility(View.VISIBLE);
                ivVipIcon.setVisibility(View.VISIBLE);
                viewOriginalPrice.setVisibility(View.GONE);
                tvRealPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(vipPreferentialPrice)));
                tvOriginalPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(salesPrice)));
            } else {
                rlOriginalPrice.setVisibility(View.GONE);
                ivVipIcon.setVisibility(View.GONE);
                tvRealPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(salesPrice)));
            }
        } else {
            // Other users never see the VIP icon. A discount is shown with the marked sales price
            // beside it; without one, only the sales price is shown.
            ivVipIcon.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(preferentialPrice)) {
                rlOriginalPrice.setVisibility(View.VISIBLE);
                viewOriginalPrice.setVisibility(View.VISIBLE);
                tvRealPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(preferentialPrice)));
                tvOriginalPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(salesPrice)));
            } else {
                rlOriginalPrice.setVisibility(View.GONE);
                tvRealPrice.setText(MessageFormat.format(getString(R.string.price_yuan), XORUtils.decrypt(salesPrice)));
            }
        }
    }

    /**
     * 首页数据请求成功
     */
    @Override
    public void onResponseEBookMainInfoSuccess(EBookMainModel bookMainModel) {
        if (bookMainModel == null) {
            return;
        }
        // Reports the home load on the first successful bind only; see mIsLoadSuccess.
        if (mIsLoadSuccess) {
            SensorDataWrapper.ebookHomePageLoad();
            mIsLoadSuccess = false;
        }
        mEBookMainModel = bookMainModel;
        // Both lists are cleared together and rebuilt from scratch, which keeps their indexes
        // aligned.
        mOverviewList.clear();
        mViewTypes.clear();

        // 实验返回了模块顺序时，以实验为准
        if (mEBookPresenter.getExperiment() != null
                && !CollectionsUtil.isEmpty(mEBookPresenter.getExperiment().modules)) {
            // The experiment's order overwrites the model's own module list, so later rebuilds
            // from mEBookMainModel, such as a change batch, also follow the experiment order.
            mEBookMainModel.modules = mEBookPresenter.getExperiment().modules;
        }


        //遍历list
        for (int i = 0; i < mEBookMainModel.modules.size(); i++) {
            // A fresh title model for each key. Keys whose data is missing or empty add no rows at
            // all.
            EBookTitleModel titleModel = new EBookTitleModel();
            String s = mEBookMainModel.modules.get(i);
            switch (s) {
                case KeyType.BANNERS://banner
                    if (mEBookMainModel.banners == null || mEBookMainModel.banners.size() == 0) {
                        break;
                    }
                    // The whole banner list is one row.
                    mOverviewList.add(mEBookMainModel.banners);
                    mViewTypes.add(ViewType.VIEW_BANNER);
                    break;
                case KeyType.PACKAGE_LIMIT_DISCOUNT://定时折扣（套装满减）
                    if (mEBookMainModel.packageLimitDiscount == null
                            || mEBookMainModel.packageLimitDiscount.ebookList == null
                            || mEBookMainModel.packageLimitDiscount.ebookList.size() == 0) {
                        break;
                    }
                    // Book counts recorded here feed the exposure row totals in
                    // returnSeneorPointInfo.
                    mPackageSize = mEBookMainModel.packageLimitDiscount.ebookList.size();
                    titleModel.moduleName = mEBookMainModel.packageLimitDiscount.name;
                    titleModel.rightText = getResources().getString(R.string.all_more);
                    titleModel.isMore = mEBookMainModel.packageLimitDiscount.more;
                    titleModel.titleType = 0;
                    titleModel.titleStatus = 2;
                    mOverviewList.add(titleModel);
                    mViewTypes.add(ViewType.VIEW_TITLE_THIRD);
                    for (PackageLimitDiscount.PackageInfo item : mEBookMainModel.packageLimitDiscount.ebookList) {
                        mOverviewList.add(item);
                        mViewTypes.add(ViewType.VIEW_PACKAGE_LIMIT_DISCOUNT);
                    }
                    break;
                case KeyType.MAIN_BUSINESS://主营业务
                    if (mEBookMainModel.mainBusiness == null || mEBookMainModel.mainBusiness.size() == 0) {
                        break;
                    }
                    mOverviewList.add(mEBookMainModel.mainBusiness);
                    mViewTypes.add(ViewType.VIEW_MAIN_BUSINESS);
                    break;
                case KeyType.RECENT_READ://最近阅读
                    if (mEBookMainModel.recentRead == null ||
                            mEBookMainModel.recentRead.getEbookList() == null ||
                            mEBookMainModel.recentRead.getEbookList().isEmpty()) {
                        break;
                    }
                    List<EBookRecentRead.EBookInfo> statusList = mEBookMainModel.recentRead.getEbookList();
                    titleModel.moduleName = mEBookMainModel.recentRead.getName();
                    titleModel.rightText = getResources().getString(R.string.all_more);
                    titleModel.isMore = mEBookMainModel.recentRead.isMore();
                    titleModel.titleType = 0;
                    titleModel.titleStatus = 5;
                    mOverviewList.add(titleModel);
                    mViewTypes.add(ViewType.VIEW_TITLE_EIGHTH);
                    // One book gives the single-book layout. Two or more give one horizontal row,
                    // with the first book flagged for the lead-in margin.
                    if (statusList.size() == 1) {
                        mOverviewList.add(mEBookMainModel.recentRead.getEbookList().get(0));
                        mViewTypes.add(ViewType.VIEW_RECENT_READ_SINGLE);
                    } else {
                        //开始第二种
                        mEBookMainModel.recentRead.getEbookList().get(0).setFirstShow(true);

                        mOverviewList.add(mEBookMainModel.recentRead.getEbookList());
                        mViewTypes.add(ViewType.VIEW_RECENT_READ_MULTI);
                    }
                    break;
                case KeyType.HOT_RECOMMEND://热门推荐
                    if (mEBookMainModel.hot == null ||
                            mEBookMainModel.hot.ebookList == null ||
                            mEBookMainModel.hot.ebookList.size() == 0) {
                        break;
                    }
                    mHotRecommendSize = mEBookMainModel.hot.ebookList.size();
                    titleModel.moduleName = mEBookMainModel.hot.name;
                    titleModel.rightText = getResources().getString(R.string.all_more);
                    titleModel.isMore = mEBookMainModel.hot.more;
                    titleModel.titleType = 0;
                    titleModel.titleStatus = 0;
                    mOverviewList.add(titleModel);
                    mViewTypes.add(ViewType.VIEW_TITLE_FIRST);
                    for (HotRecommend.EBookInfo item : mEBookMainModel.hot.ebookList) {
                        mOverviewList.add(item);
                        mViewTypes.add(ViewType.VIEW_HOT_RECOMMEND);
                    }
                    break;


                case KeyType.GUESS_LIKE://猜你喜欢
                    if (mEBookMainModel.guess == null ||
                            mEBookMainModel.guess.ebookList == null
                            || mEBookMainModel.guess.ebookList.size() == 0) {
                        break;
                    }
                    titleModel.moduleName = mEBookMainModel.guess.name;
                    titleModel.rightText = getResources().getString(R.string.have_a_change);
                    // The guess title always shows its right area, as the change control, and the
                    // books form a single pile row.
                    titleModel.isMore = true;
                    titleModel.titleType = 0;
                    titleModel.titleStatus = 1;
                    titleModel.isHaveChange = true;
                    mOverviewList.add(titleModel);
                    mViewTypes.add(ViewType.VIEW_TITLE_SECOND);
                    mOverviewList.add(mEBookMainModel.guess.ebookList);
                    mViewTypes.add(ViewType.VIEW_GUESS_LIKE);

                    break;
                case KeyType.THEME_LIBRARY://主题文库
                    if (mEBookMainModel.library == null || mEBookMainModel.library.ebookList == null
                            || mEBookMainModel.library.ebookList.size() == 0) {
                        break;
                    }
                    titleModel.moduleName = mEBookMainModel.library.name;
                    titleModel.rightText = getResources().getString(R.string.all_more);
                    titleModel.isMore = mEBookMainModel.library.more;
                    // Theme library uses the second title style, with its title and subtitle, and
                    // carries the packageTid in id for the theme-name tap.
                    titleModel.titleType = 1;
                    titleModel.title = mEBookMainModel.library.title;
                    titleModel.subTitle = mEBookMainModel.library.subTitle;
                    titleModel.id = mEBookMainModel.library.packageTid;
                    mOverviewList.add(titleModel);
                    mViewTypes.add(ViewType.VIEW_TITLE_SIXTH);
                    mOverviewList.add(mEBookMainModel.library.ebookList);
                    mViewTypes.add(ViewType.VIEW_THEME_LIBRARY);
                    break;
                case KeyType.EBOOK_LIMIT_DISCOUNT://定时折扣（单本）
                    if (mEBookMainModel.ebookLimitDiscount == null ||
                            mEBookMainModel.ebookLimitDiscount.ebookList == null ||
                            mEBookMainModel.ebookLimitDiscount.ebookList.size() == 0) {
                        break;
                    }
                    mSingleEbookSize = mEBookMainModel.ebookLimitDiscount.ebookList.size();
                    titleModel.moduleName = mEBookMainModel.ebookLimitDiscount.name;
                    titleModel.rightText = getResources().getString(R.string.all_more);
                    titleModel.isMore = mEBookMainModel.ebookLimitDiscount.more;
                    titleModel.titleType = 0;
                    titleModel.titleStatus = 3;
                    mOverviewList.add(titleModel);
                    mViewTypes.add(ViewType.VIEW_TITLE_FOURTH);
                    for (EBookLimitDiscount.EBookInfo item : mEBookMainModel.ebookLimitDiscount.ebookList) {
                        mOverviewList.add(item);
                        mViewTypes.add(ViewType.VIEW_EBOOK_LIMIT_DISCOUNT);
                    }
                    break;
                case KeyType.CATEGORY_CUSTOM://自定义分类
                // Any key not matched above, including "custom", is looked up in customMap by the
                // key itself, so each custom category is named in the module list by its own key.
                default:
                    if (mEBookMainModel.customMap == null
                            || mEBookMainModel.customMap.isEmpty()) {
                        break;
                    }
                    CustomCategory customCategory = mEBookMainModel.customMap.get(s);
                    if (customCategory != null && customCategory.ebookList != null && !customCategory.ebookList.isEmpty()) {
                        EBookTitleModel customCategoryTitleModel = new EBookTitleModel();
                        customCategoryTitleModel.moduleName = customCategory.name;
                        customCategoryTitleModel.rightText = getResources().getString(R.string.all_more);
                        customCategoryTitleModel.isMore = true;
                        customCategoryTitleModel.titleType = 0;
                        customCategoryTitleModel.titleStatus = 4;
                        customCategoryTitleModel.id = customCategory.categoryTid;
                        mOverviewList.add(customCategoryTitleModel);
                        mViewTypes.add(ViewType.VIEW_TITLE_FIFTH);
                        for (int j = 0; j < customCategory.ebookList.size(); j++) {
                            CustomCategory.EBookInfo item = customCategory.ebookList.get(j);
                            //使用定制分类的name做分类
                            item.name = customCategory.name;
                            // Every book gets the category name for tracking, and only the first
                            // is flagged for the lead-in margin.
                            if (j == 0) {
                                item.isFirstShow = true;
                            }
                        }
                        mOverviewList.add(customCategory.ebookList);
                        mViewTypes.add(ViewType.VIEW_CATEGORY_CUSTOM);
                    }
                    break;
                // The order of case labels does not affect matching, so "like" still reaches this
                // branch even though it follows default.
                case KeyType.THINK_READ://深度思考
                    if (mEBookMainModel.like == null || mEBookMainModel.like.ebookList == null ||
                            mEBookMainModel.like.ebookList.size() == 0) {
                        break;
                    }
                    mThinkReadSize = mEBookMainModel.like.ebookList.size();
                    titleModel.moduleName = mEBookMainModel.like.name;
                    titleModel.title = mEBookMainModel.like.desc;
                    titleModel.titleType = 2;

                    mOverviewList.add(titleModel);
                    mViewTypes.add(ViewType.VIEW_TITLE_SEVENTH);
                    for (ThinkRead.EBookInfo item : mEBookMainModel.like.ebookList) {
                        mOverviewList.add(item);
                        mViewTypes.add(ViewType.VIEW_THINK_READ);
                    }
                    break;


            }
        }


        //添加
        mOverviewList.add(null);
        // The back-to-top row is always last, with a null item.
        mViewTypes.add(ViewType.VIEW_BACK_TO_TOP);


        // A successful bind, from the server or the cache, hides both the failure view and the
        // loading preview.
        mLoadFailedView.setVisibility(View.GONE);
        mLlPreview.setVisibility(View.GONE);
        mAdapter.replaceAll(mOverviewList);
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Shows the shelf guide once per installation; see showShelfGuide.
        showShelfGuide(bookMainModel);
    }

    /**
     * 猜你喜欢换一批
     */
    @Override
    public void onResponseHaveChangeSuccess(List<GuessLike.EBookInfo> guessLikeBookList) {
        try {
            // An empty batch leaves the current list and page number as they are.
            if (guessLikeBookList == null || guessLikeBookList.size() == 0) {
                return;
            }
            if (mEBookMainModel == null || mEBookMainModel.guess == null) {
                return;
            }
            // The new batch replaces the guess books in place, and the full rebuild below shows
            // it.
            mEBookMainModel.guess.ebookList = guessLikeBookList;
            //用换一批的数据重新组装列表
            onResponseEBookMainInfoSuccess(mEBookMainModel);
            // Incremented only after the rebuild succeeds, so the next tap asks for the following
            // page.
            ++mPageNo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * toggle
     */
    @Override
    public void onResponseToggleSuccess() {
        // The new liked state is confirmed by reloading the whole home model.
        mEBookPresenter.onRequestEBookMainInfo();
    }

    /**
     * getPosition
     */
    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr response) {
        // The finish flag is set and published to MergeEBookDataUtils before merging; the book
        // opens only if the merge reports success.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
        boolean isPositionSuccess = MergeEBookDataUtils.mergePositionData(getApplicationContext(), mEBookData.eBookId, response);
        if (isPositionSuccess) {
            openBook();
        }
    }

    /**
     * getPositionFailed
     */
    @Override
    public void onResponseEBookGetPositionFailed(Throwable throwable) {
        // A failed position request still counts as finished, and the book opens if the record
        // request has already ended.
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
        if (mLoadScheduleFinish) {
            openBook();
        }
    }

    /**
     * getRecord
     */
    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr response) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        // Merges the record for the current book's id; a true result opens the book.
        boolean isScheduleSuccess = MergeEBookDataUtils.mergeScheduleData(getApplicationContext(), mEBookData.eBookId, response);
        if (isScheduleSuccess) {
            openBook();
        }
    }

    /**
     * getRecordFailed
     */
    @Override
    public void onResponseEBookGetRecordFailed(Throwable throwable) {
        // Mirror of the position failure: it opens only if the position request has already ended.
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(mLoadScheduleFinish);
        if (mLoadPositionFinish) {
            openBook();
        }
    }


    /**
     * 电子书信息请求失败
     */
    @Override
    public void onResponseEBookMainInfoFailed(Throwable e) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // A server failure falls back to the cache, after ending any pull and hiding the preview.
        mLlPreview.setVisibility(View.GONE);
        loadDataFromCache();
    }


    /**
     * The failed view is hidden first. On a miss the see-more button shows and a pull ends.
     */
    private boolean loadDataFromCache() {
        mLoadFailedView.setVisibility(View.GONE);
        try {
            String key = "";
            // Logged-in users read the key EBOOK_MAIN plus their uid, so one account never shows
            // another's cached home.
            boolean isLogin = UserService.getInstance().isLoggedIn();
            if (isLogin) {
                key = EBOOK_MAIN + UserService.getInstance().getUserBean().getUid();
            } else {
                key = EBOOK_MAIN;
            }
            EBookMainModel eBookMainModel = (EBookMainModel) CacheHelper.getCache(key, EBookMainModel.class);
            if (eBookMainModel == null) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
                mLlPreview.setVisibility(View.GONE);
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                }
                return false;
            }
            // A cache hit goes through the same path as a server reply, so the tracking flag, list
            // build and shelf guide behave the same.
            onResponseEBookMainInfoSuccess(eBookMainModel);
            return true;
        } catch (Exception e) {
            // Any exception here is handled like a miss for the button and the preview.
            mLoadFailedView.setSeeMoreBtnVisible(true);
            mLlPreview.setVisibility(View.GONE);
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts banner autoplay that onPause stopped.
        startBannerSwitch();
        // Reads the flag and clears it before asking the presenter for recent books, so each set
        // of the flag triggers one refresh. The reply goes to onRefreshRecentSuccess.
        boolean isRefresh = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "KEY_REFRESH_RECENT", false);
        if (isRefresh) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "KEY_REFRESH_RECENT", false);
            mEBookPresenter.onRequestRecent();
        }
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops banner autoplay and hides the shelf guide while the screen is hidden.
        stopBannerSwitch();
        hideShelfGuide();
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBs != null) {
            // Releases the connection made in bookInit.
            mBs.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish event) {
        // Runs on the main thread and hides the loading dialog shown when a recent book was
        // opened.
        hideLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestRefreshDataEvent(RefreshData event) {
        // Runs on the main thread and reloads the home model from the server.
        mEBookPresenter.onRequestEBookMainInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestThinkReadSuccessEvent(RequestThinkReadSuccess event) {
        // Runs on the main thread and reloads the home model after a deep-reading change
        // elsewhere.
        mEBookPresenter.onRequestEBookMainInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLoactionEvent(StartLoactionEvent event) {
        if (mPileLayout != null) {
            // Moves the pile to mClickPosition if the guess row has been bound.
            mPileLayout.locationPosition(mClickPosition);
        }
    }


    /**
     * getEBookData
     *
     * @param item item
     */
    private void getEBookData(EBookRecentRead.EBookInfo item) {
        // Chooses the price the user would pay and decodes it with XORUtils.decrypt. The file name
        // is title + tid + ".epub", so title "A" with tid "42" gives "A42.epub".
        String price = computePrice(item);
        mEBookData = new EBookData();
        mEBookData.eBookId = item.getTid();
        mEBookData.path = item.getEbookUrl();
        mEBookData.fileName = item.getTitle() + item.getTid() + ".epub";
        mEBookData.isBought = item.isBoughtFlag();
        mEBookData.price = XORUtils.decrypt(price);
        mEBookData.configId = item.getConfigId();
        mEBookData.trialReadRate = item.getTrialReadRate();
        mEBookData.isOffShelf = item.isOffShelfFlag();
        mEBookData.fromPage = 1;
        mEBookData.title = item.getTitle();

    }

    /**
     * computePrice
     *
     * @param item item
     * @return 按用户身份应付的价格
     */
    private String computePrice(EBookRecentRead.EBookInfo item) {
        // Picks the same price that setPriceDisplay shows as the real price. A VIP gets the VIP
        // price when present, then the discount, then the sales price; other users get the
        // discount, else the sales price.
        String originalPrice = "";
        HDUserManager.UserRoleEnum userRoleEnum = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.IS_VIP == userRoleEnum) {
            if (StringUtil.isNotEmpty(item.getPreferentialPrice())) {
                if (StringUtil.isNotEmpty(item.getVipPreferentialPrice())) {
                    originalPrice = item.getVipPreferentialPrice();
                } else {
                    originalPrice = item.getPreferentialPrice();
                }
            } else {
                if (StringUtil.isNotEmpty(item.getVipPreferentialPrice())) {
                    originalPrice = item.getVipPreferentialPrice();
                } else {
                    originalPrice = item.getSalesPrice();
                }
            }
        } else {
            if (StringUtil.isNotEmpty(item.getPreferentialPrice())) {
                originalPrice = item.getPreferentialPrice();
            } else {
                originalPrice = item.getSalesPrice();
            }
        }
        return originalPrice;
    }

    /**
     * 打开电子书，缺少存储权限时先申请权限
     */
    public void openBook() {
        String[] permissions = PermissionUtils.PERMISSION_WRITE;
        // When write permission is missing, it is requested and the pop status is marked, and no
        // download starts here. Otherwise the download starts with the bound service and
        // mEBookData.
        if (PermissionUtils.lacksPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_WRITER);
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            SkipFBReaderUtils.downLoadGet(getActivityContext(), mBs, mEBookData);
        }
        // Both flags are reset on either path, locally and in MergeEBookDataUtils, so the next
        // open waits for both callbacks again.
        mLoadPositionFinish = false;
        mLoadScheduleFinish = false;
        MergeEBookDataUtils.setLoadScheduleFinish(false);
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onExperimentRequestComplete(EBookExperimentVO experiment) {
        // 首页实验请求完成之后的回调,在此处加载首页
        if (NetWorkUtils.isNetConnect(getActivityContext())) {
            // The first home load happens here, after the experiment is known, so the module order
            // can come from the experiment.
            loadDataFromServer();
        } else {
            loadDataFromCache();
        }
    }

    /*
     * 请求数据
     */
    private void loadDataFromServer() {
        if (mLoadFailedView != null) {
            // Hides the failure view before the request; the reply or failure then decides what is
            // shown.
            mLoadFailedView.setVisibility(View.GONE);
        }
        mEBookPresenter.onRequestEBookMainInfo();
        //传递书架的书
        EBookShelfPresenter eBookShelfPresenter = new EBookShelfPresenter(EbookShelfViewEmptyImpl.INSTANCE, this);
        eBookShelfPresenter.onUploadBookShelf();
    }

    /**
     * 最近阅读刷新成功
     *
     * @param recent recent
     */
    @Override
    public void onRefreshRecentSuccess(List<EBookRecentRead.EBookInfo> recent) {
        // An empty or null reply removes the recent-reading title and row instead.
        if (recent != null && !recent.isEmpty()) {
            boolean flag = false;
            // Scans the types, and indexOf(i) returns the first index holding that type value.
            // That row is replaced in place, switching between the single and multi layouts to
            // match the new count.
            for (int i : mViewTypes) {
                if (i == ViewType.VIEW_RECENT_READ_MULTI || i == ViewType.VIEW_RECENT_READ_SINGLE) {
                    int table = mViewTypes.indexOf(i);
                    if (recent.size() == 1) {
                        mOverviewList.set(table, recent.get(0));
                        mViewTypes.set(table, ViewType.VIEW_RECENT_READ_SINGLE);
                    } else {
                        recent.get(0).setFirstShow(true);
                        mOverviewList.set(table, recent);
                        mViewTypes.set(table, ViewType.VIEW_RECENT_READ_MULTI);
                    }
                    flag = true;
                }
            }

            // The list is rebound whether or not a row was found.
            mAdapter.replaceAll(mOverviewList);
            // 如果本来不存在，则刷新
            if (!flag) {
                // With no recent-reading row on screen, a full reload from the server rebuilds the
                // list so the module can appear.
                loadDataFromServer();
            }
        } else {
            /**
             * <p>
             * 当最近阅读那一栏为空时，直接将 最近阅读的那一栏 去除
             */
            clearRecentRead();
        }
    }

    /**
     * 移除最近阅读栏
     */
    private void clearRecentRead() {
        boolean flag = false;
        // Walks backward so removing an entry does not shift indexes that have not been checked
        // yet; both lists lose the same index.
        for (int i = mViewTypes.size() - 1; i >= 0; i--) {
            if (mViewTypes.get(i) == ViewType.VIEW_RECENT_READ_MULTI || mViewTypes.get(i) == ViewType.VIEW_RECENT_READ_SINGLE || mViewTypes.get(i) == ViewType.VIEW_TITLE_EIGHTH) {
                flag = true;
                mViewTypes.remove(i);
                mOverviewList.remove(i);
            }
        }
        if (flag)
            mAdapter.replaceAll(mOverviewList);
    }

    /**
     * 计算页面打点期间 可见区域数据
     *
     * @param firstVisibleItemPosition
     * @param laseVisibleItemPosition
     * @return
     */
    private List<EBookMainPointModel> returnSeneorPointInfo(int firstVisibleItemPosition, int laseVisibleItemPosition) {
        // Repeating the last first visible position skips the work.
        if (firstVisibleItemPosition == mLastPointPosition) {
            return null;
        }
        // Rejects -1 from the layout manager and positions past the end of either list.
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition > mViewTypes.size() || firstVisibleItemPosition > mOverviewList.size()) {
            return null;
        }

        // A first position greater than the last, which includes a last position of -1, yields
        // null.
        if (firstVisibleItemPosition > laseVisibleItemPosition) {
            return null;
        }
        List<EBookMainPointModel> listModel = new ArrayList<>();
        // One point model per visible row that belongs to a tracked module; titles and content
        // rows of a module share the same name and total.
        for (int i = firstVisibleItemPosition; i < laseVisibleItemPosition + 1; i++) {
            EBookMainPointModel item = new EBookMainPointModel();
            switch (mViewTypes.get(i)) {
                case ViewType.VIEW_HOT_RECOMMEND:
                case ViewType.VIEW_TITLE_FIRST:
                    // Hot rows total the book count plus one for the title; for 5 books that is 6.
                    item.moudleCount = mHotRecommendSize + 1;
                    item.moudleName = mEBookMainModel.hot.name;
                    listModel.add(item);
                    break;
                /*
                 * 猜你喜欢只占标题和列表两项，固定计为 2
                 * */
                case ViewType.VIEW_TITLE_SECOND:
                case ViewType.VIEW_GUESS_LIKE:
                    item.moudleCount = 2;
                    item.moudleName = mEBookMainModel.guess.name;
                    listModel.add(item);
                    break;

                case ViewType.VIEW_PACKAGE_LIMIT_DISCOUNT:
                case ViewType.VIEW_TITLE_THIRD:
                    // Package rows total the package count plus the title.
                    item.moudleCount = mPackageSize + 1;
                    item.moudleName = mEBookMainModel.packageLimitDiscount.name;
                    listModel.add(item);
                    break;
                case ViewType.VIEW_EBOOK_LIMIT_DISCOUNT:
                case ViewType.VIEW_TITLE_FOURTH:
                    // Single discount rows total the book count plus the title.
                    item.moudleCount = mSingleEbookSize + 1;
                    item.moudleName = mEBookMainModel.ebookLimitDiscount.name;
                    listModel.add(item);
                    break;
                case ViewType.VIEW_CATEGORY_CUSTOM:
                    // A custom category row takes the name of the entry added just before it,
                    // which is its own title when that title is also visible. If this row is the
                    // first visible one it is skipped.
                    if (listModel.size() != 0) {
                        item.moudleCount = 2;
                        item.moudleName = listModel.get(listModel.size() - 1).moudleName;
                        listModel.add(item);
                    }

                    break;
                case ViewType.VIEW_TITLE_FIFTH:
                    // A custom title counts as one of two rows, the title and its list, under the
                    // category name.
                    if (mOverviewList.get(i) instanceof EBookTitleModel) {
                        EBookTitleModel temp = (EBookTitleModel) mOverviewList.get(i);
                        item.moudleCount = 2;
                        item.moudleName = temp.moduleName;
                        listModel.add(item);
                    }

                    break;
                case ViewType.VIEW_THINK_READ:
                case ViewType.VIEW_TITLE_SEVENTH:
                    // Deep-reading rows total the book count plus the title.
                    item.moudleCount = mThinkReadSize + 1;
                    item.moudleName = mEBookMainModel.like.name;
                    listModel.add(item);
                    break;
                case ViewType.VIEW_THEME_LIBRARY:
                case ViewType.VIEW_TITLE_SIXTH:
                    // The theme library is a title plus a single grid row, so its total is 2.
                    item.moudleCount = 2;
                    item.moudleName = mEBookMainModel.library.name;
                    listModel.add(item);
                    break;

                // Banner, main business, recent reading and back-to-top rows are not reported.
                default:
                    break;
            }
        }

        return listModel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent event) {
        /**
         * 支付成功需要重新刷新
         */
        mEBookPresenter.onRequestEBookMainInfo();
    }

    private void initListener() {
        mTvTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // Reports the search tap and opens the search screen through SearchCompManager
                // before the default right-button handling.
                SensorDataWrapper.ebookHomePageFunClick("搜索");
                SearchCompManager.getSearchJumpProvider().jumpSearchUnitActivity(EBookActivity.this, 4, null, 1001);
                return super.onRight();
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Reload from the failure view goes through the pull-to-refresh path, so the
                // handler's network check decides between server and cache.
                autoRefresh();
            }
        });
    }

    public void autoRefresh() {
        if (mPtrFrame == null) {
            return;
        }
        // Delayed by 150 ms, and the frame is checked again when the runnable runs.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the shelf guide before normal handling.
        hideShelfGuide();
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏书架引导
     */
    private void hideShelfGuide() {
        mtvGuideBookShelf.setVisibility(View.GONE);
    }

    /**
     * 显示书架引导
     *
     * @param eBookMainModel
     */
    private void showShelfGuide(EBookMainModel eBookMainModel) {
        if (eBookMainModel == null) {
            return;
        }
        boolean hasBannerData = (eBookMainModel.banners != null && eBookMainModel.banners.size() > 0);
        // The flag is written before the guide is shown, so the guide appears once per
        // installation even if the screen closes at once.
        boolean isShowed = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SHELF_GUIDE_SHOWED", false);
        if (!isShowed) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SHELF_GUIDE_SHOWED", true);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mtvGuideBookShelf.getLayoutParams();
            if (hasBannerData) {
                // Places the guide below the banner: width / 75 * 26 in integer math plus 70 dp,
                // so 1080 px gives 364 px plus 70 dp. Without banners, the top margin is 50 dp.
                layoutParams.topMargin = getResources().getDisplayMetrics().widthPixels / 75 * 26 + DensityUtil.dpToPx(getActivityContext(), 70);
            } else {
                layoutParams.topMargin = DensityUtil.dpToPx(getActivityContext(), 50);
            }
            mtvGuideBookShelf.setLayoutParams(layoutParams);
            mtvGuideBookShelf.setVisibility(View.VISIBLE);
        }
    }

    public void startBannerSwitch() {
        // findViewById returns the first attached banner view, or null when no banner row is
        // currently attached, in which case nothing happens.
        if (mRecycler != null && mRecycler.findViewById(R.id.item_ebook_banner_mb) != null) {
            ((MyBanner) mRecycler.findViewById(R.id.item_ebook_banner_mb)).startAutoPlay();
        }

    }

    public void stopBannerSwitch() {
        // Same lookup as startBannerSwitch, used to stop autoplay.
        if (mRecycler != null && mRecycler.findViewById(R.id.item_ebook_banner_mb) != null) {
            ((MyBanner) mRecycler.findViewById(R.id.item_ebook_banner_mb)).stopAutoPlay();
        }

    }

    /**
     * 服务器与缓存标示枚举
     */
    public static class KeyType {
        /**
         * banner标识
         */
        public static final String BANNERS = "banners";
        /**
         * 热门推荐
         */
        public static final String HOT_RECOMMEND = "hot";

        /**
         * 猜你喜欢
         */
        public static final String GUESS_LIKE = "guess";
        /**
         * 套装满减
         */
        public static final String PACKAGE_LIMIT_DISCOUNT = "packageLimitDiscount";
        /**
         * 最近阅读
         */
        public static final String RECENT_READ = "recentRead";

        /**
         * 主营业务
         */
        public static final String MAIN_BUSINESS = "mainBusiness";
        /**
         * 自定义分类
         */
        public static final String CATEGORY_CUSTOM = "custom";
        /**
         * 主题文库
         */
        public static final String THEME_LIBRARY = "library";

        /**
         * 定时折扣（单本）
         */
        public static final String EBOOK_LIMIT_DISCOUNT = "ebookLimitDiscount";

        /**
         * 深度思考
         */
        public static final String THINK_READ = "like";
    }

    /**
     * ViewType
     */
    public static class ViewType {
        /**
         * These values are the keys of the adapter switches and of mViewTypes, so each must be
         * distinct; VIEW_TITLE_EIGHTH is 19, outside the otherwise ascending run, and does not
         * collide with any other value.
         */
        public static final int VIEW_TITLE_FIRST = 0, VIEW_TITLE_SECOND = 1, VIEW_TITLE_THIRD = 2, VIEW_TITLE_FOURTH = 3, VIEW_TITLE_FIFTH = 4, VIEW_TITLE_SIXTH = 5, VIEW_TITLE_SEVENTH = 6, VIEW_TITLE_EIGHTH = 19, VIEW_BACK_TO_TOP = 7, VIEW_MAIN_BUSINESS = 8, VIEW_HOT_RECOMMEND = 9, VIEW_GUESS_LIKE = 10, VIEW_THEME_LIBRARY = 11, VIEW_PACKAGE_LIMIT_DISCOUNT = 12, VIEW_EBOOK_LIMIT_DISCOUNT = 13, VIEW_CATEGORY_CUSTOM = 14, VIEW_THINK_READ = 15, VIEW_BANNER = 16, VIEW_RECENT_READ_SINGLE = 17, VIEW_RECENT_READ_MULTI = 18;
    }
}
