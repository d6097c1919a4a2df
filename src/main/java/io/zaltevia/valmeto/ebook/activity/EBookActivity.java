/*
 * Builds the e-book home page as one vertical RecyclerView whose rows come from the home model the
 * presenter delivers. onResponseEBookMainInfoSuccess walks the model's module keys in order and
 * flattens them into two parallel lists: row models in mOverviewList and row view types in
 * mViewTypes. The QuickAdapter reads both by position to choose a layout and a binder; some
 * binders nest their own horizontal list, grid, banner or card stack inside a row.
 * Pull-to-refresh, the retry button, EventBus events and like-toggle results all lead back to the
 * presenter or to the cached model, and every successful load rebuilds the whole list. A scroll
 * listener maps the fully visible rows back to their modules to send exposure analytics.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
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

import io.zaltevia.app.search.expose.manager.SearchCompManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.BusinessConfig;
import io.zaltevia.valmeto.ebook.bean.CustomCategory;
import io.zaltevia.valmeto.ebook.bean.EBookBannerModel;
import io.zaltevia.valmeto.ebook.bean.EBookLimitDiscount;
import io.zaltevia.valmeto.ebook.bean.EBookMainModel;
import io.zaltevia.valmeto.ebook.bean.EBookMainPointModel;
import io.zaltevia.valmeto.ebook.bean.EBookTitleModel;
import io.zaltevia.valmeto.ebook.bean.GuessLike;
import io.zaltevia.valmeto.ebook.bean.HotRecommend;
import io.zaltevia.valmeto.ebook.bean.PackageLimitDiscount;
import io.zaltevia.valmeto.ebook.bean.RefreshData;
import io.zaltevia.valmeto.ebook.bean.RequestThinkReadSuccess;
import io.zaltevia.valmeto.ebook.bean.StartLoactionEvent;
import io.zaltevia.valmeto.ebook.bean.ThemeLibrary;
import io.zaltevia.valmeto.ebook.bean.ThinkRead;
import io.zaltevia.valmeto.ebook.contract.EBookContract;
import io.zaltevia.valmeto.ebook.presenter.EBookPresenter;
import io.zaltevia.baselibrary.utils.SettingUtils;
import io.zaltevia.valmeto.ebook.utils.XORUtils;
import io.zaltevia.app.ebook.view.EBookRecyclerView;
import io.zaltevia.app.ebook.view.PileLayout;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.helper.CacheHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子书馆首页
 */
@Route(path = "/ebook/EBookActivity")
public class EBookActivity extends EbookBaseActivity implements EBookContract.EBookViewBase {

    /**
     * Row view types, kept index for index in step with mOverviewList. getItemViewType reads
     * position i here, while convert casts item i of mOverviewList according to that type. Both
     * lists must therefore be cleared and appended together. If they drift apart, a row gets the
     * wrong layout or its cast fails with a ClassCastException.
     */
    private List<Integer> mViewTypes = new ArrayList<>();
    /**
     * Used by the outer RecyclerView for layout and also by the idle-scroll listener in
     * initScrollPoint, which asks it for the first and last completely visible positions.
     */
    private LinearLayoutManager mLinearLayoutManager; // 布局管理器
    /**
     * Outer list adapter. It is created once in initAdapter and refilled through replaceAll each
     * time the home model is rendered.
     */
    private QuickAdapter<Object> mAdapter;

    /**
     * Starts at 0 and is only read by onStartLoactionEvent, which passes it to
     * mPileLayout.locationPosition.
     */
    private int mClickPosition = 0; // 首次进入点击电子书的位置（用来定位）

    /**
     * Card-stack view of the guess-you-like row. initGuessLike reassigns it each time that row
     * binds, so it holds the most recently bound stack and stays null until the row binds for the
     * first time.
     */
    private PileLayout mPileLayout;

    /**
     * Row models for the outer list. An entry can be a title model, a single book or package info,
     * a whole list (banners, guess, library, custom category, main business), or the trailing null
     * of the back-to-top row.
     */
    private List<Object> mOverviewList = new ArrayList<>(); // 模块列表

    /**
     * Created by getPresenter during onCreate. Every network path (home page, batch change, like
     * toggle, experiment) goes through it, so callers assume onCreate has already run.
     */
    private EBookPresenter mEBookPresenter; // 请求presenter

    /**
     * The model most recently rendered, whether it came from the network or the cache. Click and
     * exposure handlers read module names from it, and the batch-change success path edits its
     * guess list in place and renders it again.
     */
    private EBookMainModel mEBookMainModel; // 电子书馆主页bean

    /**
     * Book on the card the pile currently shows. displaying sets it, and both the card tap and the
     * bottom-area tap use it to open the details page.
     */
    private GuessLike.EBookInfo mGuessLikeEBookInfo; // 猜你喜欢bean

    @BindView(R.id.activity_ebook_tv_title_view)
    public TitleView mTvTitleView;

    @BindView(R.id.activity_ebook_recycler)
    public EBookRecyclerView mRecycler;

    @BindView(R.id.activity_ebook_ptr_frame)
    public PtrFrameLayout mPtrFrame;

    @BindView(R.id.activity_ebook_load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Index that PileLayout last reported through displaying. A card tap navigates only when the
     * tapped position equals this value, so tapping a card that is not the front one does not open
     * details.
     */
    private int mCurrentPosition = 0;

    // 换一批已经到第几页
    private int mPageNo = 2;

    /**
     * Set to true in onCreate and cleared after the first successful render. Because of this, the
     * home-page load analytics event fires once per activity instance, even though refreshes,
     * batch changes and cache loads all pass through the same success handler.
     */
    private boolean mIsLoadSuccess = false;

    /**
     * Compared with the first visible position in returnSeneorPointInfo. Its value of -1 equals
     * only the no-position result, which the range check would reject anyway.
     */
    private int mLastPointPosition = -1;

    /**
     * Book count of the hot module, recorded while the list is built. The exposure analytics add 1
     * for the title row to get the module's total row count; the package, single-discount and
     * think-read counts below are used the same way.
     */
    private int mHotRecommendSize = 0;

    /**
     * Hidden whenever a render finishes, on both the success and failure paths.
     */
    @BindView(R.id.item_ebook_preview_ll_preview)
    public LinearLayoutCompat mLlPreview;

    private int mPackageSize = 0;

    private int mSingleEbookSize = 0;

    private int mThinkReadSize = 0;

    /**
     * Cache key prefix. loadDataFromCache appends the logged-in user's id to it, so each user
     * reads a separate cached home model and logged-out use reads the bare key.
     */
    public static final String EBOOK_MAIN = "EBOOK_MAIN"; // EBOOK_MAIN_缓存key

    /**
     * Sent as PAGE_SOURCE when a think-read row opens the details page. Other rows send an empty
     * source.
     */
    public static final String THINK_READ = "THINK_READ"; // 想学页面来源


    /**
     * 初始化presenter
     * */
    private void getPresenter(){
        // Must run before any presenter call. onCreate calls it after the views and listeners are
        // set up and just before requestExperiment.
        mEBookPresenter = new EBookPresenter(this,this);
    }

    /**
     * Adapter view-type ids. The values only need to be distinct, because getItemViewType,
     * getLayoutId and convert all switch on them. Several title types share one layout but keep
     * separate ids so that returnSeneorPointInfo can tell which module a title row belongs to.
     */
    public static class ViewType {

        public static final int VIEW_TITLE_FIRST = 0; // 标题（第一种样式）

        public static final int VIEW_TITLE_SECOND = 1; // 标题（第二种样式）

        public static final int VIEW_TITLE_THIRD = 2; // 标题（第三种样式）

        public static final int VIEW_PACKAGE_LIMIT_DISCOUNT = 12; // 限时特惠(套装)

        public static final int VIEW_EBOOK_LIMIT_DISCOUNT = 13; // 限时特惠(单品)

        public static final int VIEW_HOT_RECOMMEND = 9; // 热门推荐

        public static final int VIEW_GUESS_LIKE = 10; // 猜你喜欢

        public static final int VIEW_THEME_LIBRARY = 11; // 主题书库

        public static final int VIEW_TITLE_FOURTH = 3; // 标题（第四种样式）

        public static final int VIEW_TITLE_FIFTH = 4; // 标题（第五种样式）

        public static final int VIEW_CATEGORY_CUSTOM = 14; // 分类推荐

        public static final int VIEW_TITLE_SIXTH = 5; // 标题（第六种样式）

        public static final int VIEW_TITLE_SEVENTH = 6; // 标题（第七种样式）

        public static final int VIEW_THINK_READ = 15; // 我想读

        public static final int VIEW_BANNER = 16; // 顶部banner

        public static final int VIEW_MAIN_BUSINESS = 8; // 主营业务

        /**
         * Always appended as the last row with a null item. Its binder ignores the item and only
         * wires the scroll-to-top click.
         */
        public static final int VIEW_BACK_TO_TOP = 7; // 返回顶部

    }

    /**
     * 模块的key
     * */
    public static class KeyType {
        /**
         * Keys compared with the strings in the model's modules list. The order of that list sets
         * the order of sections on the page, and a key that matches none of these constants adds
         * no rows.
         */
        public static final String PACKAGE_LIMIT_DISCOUNT = "packageLimitDiscount";

        public static final String GUESS_LIKE = "guess";

        public static final String THEME_LIBRARY = "library";

        public static final String EBOOK_LIMIT_DISCOUNT = "ebookLimitDiscount";

        public static final String HOT_RECOMMEND = "hot";

        /**
         * The "like" key selects the model's like field, which is rendered as the think-read
         * module.
         */
        public static final String THINK_READ = "like";

        public static final String BANNERS = "banners";

        public static final String CATEGORY_CUSTOM = "custom";

        public static final String MAIN_BUSINESS = "mainBusiness";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);
        // Binding must come before the init calls that follow, because they use mTvTitleView,
        // mRecycler, mPtrFrame and mLoadFailedView directly.
        unbinder = ButterKnife.bind(this);

        // Reports an analytics event each time the activity is created.
        SendEventUtils.sendEvent("", 12);

        // 判断加载状态
        mIsLoadSuccess = true;

        initTitleView();
        // 初始化Recycler
        initAdapter();
        // 初始化监听器
        initListener();

        // The listener added here reads mLinearLayoutManager only when scrolling stops, and
        // initAdapter has already created it by then.
        initScrollPoint();

        // 初始化presenter
        getPresenter();

        // 请求实验内容
        mEBookPresenter.requestExperiment("layer_1");

    }

    /**
     * Starts pull-to-refresh from code after a 150 ms delay. The refresh runs the PtrHandler's
     * onRefreshBegin, which scrolls to the top and loads from the server or the cache. The
     * load-failed view's reload button calls this.
     */
    public void autoRefresh() {
        if(mPtrFrame == null){
            return;
        }

        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the field can be cleared during the
                // delay.
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner autoplay is stopped while the activity is paused and restarted in onResume, so
        // the carousel does not keep paging in the background.
        stopBannerSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBannerSwitch();
    }


    /**
     * Returns true only when adapter position 0 is at least partly visible. The banner-view
     * analytics treat this as the banner being on screen, which holds when "banners" is the first
     * module.
     */
    private boolean bannerIsVisible(){

        if(mRecycler == null){
            return false;
        }

        RecyclerView.LayoutManager layoutManager = mRecycler.getLayoutManager();
        int firstVisiblePosition = -1;
        // A layout manager that is not linear leaves the position at -1, so the method returns
        // false.
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (firstVisiblePosition == 0) {
            return true;
        }
        return false;
    }





    /**
     * 电子书首页请求成功
     *
     * @param eBookMainModel 电子书馆主页bean
     */
    @Override
    public void onResponseEBookMainInfoSuccess(EBookMainModel eBookMainModel) {
        // A null model leaves the current rows unchanged.
        if (eBookMainModel == null) {
            return;
        }

        // The first render after onCreate sends the page-load event. The flag is cleared right
        // away so later renders do not send it again.
        if (mIsLoadSuccess) {
            // 发送神策进入首页埋点
            SensorDataWrapper.ebookHomePageLoad();
            // 判断加载状态
            mIsLoadSuccess = false;
        }

        // Rebuilds from scratch. Both lists are cleared together so that their indices stay
        // aligned.
        mEBookMainModel = eBookMainModel;
        mOverviewList.clear();
        mViewTypes.clear();

        // 添加ebook实验ab
        if (mEBookPresenter.getExperiment() != null) {
            // When the presenter holds an experiment with a non-empty module list, that list
            // replaces the server's, changing which sections appear and in what order. The
            // replacement is written into the model itself, so re-rendering the same model keeps
            // the experiment order.
            if (!CollectionsUtil.isEmpty(mEBookPresenter.getExperiment().modules))
                mEBookMainModel.modules = mEBookPresenter.getExperiment().modules;
        }

        // Each key adds zero or more rows; a module with null or empty data adds nothing, not even
        // its title. Example: keys [banners, hot, guess] with 2 banners, 3 hot books and 5 guess
        // books give BANNER, TITLE_FIRST, HOT, HOT, HOT, TITLE_SECOND, GUESS_LIKE, and then
        // BACK_TO_TOP, which is 8 rows.
        for (int i = 0; i < mEBookMainModel.modules.size(); i++) {
            // A new title model on each pass, so every title row owns its own object. The custom
            // case ignores it and builds one title per category instead.
            EBookTitleModel eBookTitleModel = new EBookTitleModel();

            // 遍历模板
            switch (mEBookMainModel.modules.get(i)) {

                case KeyType.BANNERS:
                    // 顶部banner
                    if (mEBookMainModel.banners != null && mEBookMainModel.banners.size() != 0) {
                        // The whole banner list becomes a single row; the banner widget pages
                        // through it.
                        mOverviewList.add(mEBookMainModel.banners);
                        mViewTypes.add(ViewType.VIEW_BANNER);
                    }
                    break;
                case KeyType.CATEGORY_CUSTOM:
                    // 分类推荐
                    if (mEBookMainModel.custom != null && mEBookMainModel.custom != null && mEBookMainModel.custom.size() != 0) {

                        // Each non-empty category adds two rows: a TITLE_FIFTH heading and one
                        // horizontal list row holding the category's books.
                        for (CustomCategory customCategory : mEBookMainModel.custom) {

                            // An empty category is skipped, and the categories after it are
                            // still added.
                            if (customCategory.ebookList == null || customCategory.ebookList.size() == 0) {
                                continue;
                            }

                            EBookTitleModel eBookTitleModel1 = new EBookTitleModel();

                            eBookTitleModel1.moduleName = customCategory.name;
                            eBookTitleModel1.rightText = getResources().getString(R.string.all_more);
                            eBookTitleModel1.isMore = true;
                            // 第一种样式
                            eBookTitleModel1.titleType = 0;
                            // titleStatus 4 tells initTitle that a click should open the e-book
                            // list for this category's id, which is stored in id.
                            eBookTitleModel1.titleStatus = 4;
                            eBookTitleModel1.id = customCategory.categoryTid;

                            mOverviewList.add(eBookTitleModel1);
                            mViewTypes.add(ViewType.VIEW_TITLE_FIFTH);

                            for (int j = 0; j < customCategory.ebookList.size(); j++) {
                                CustomCategory.EBookInfo ebookInfo = customCategory.ebookList.get(j);

                                // Copies the category name onto every book so that the click
                                // analytics in initCustomCategory can report the module name
                                // straight from the book.
                                ebookInfo.name = customCategory.name;

                                // Only index 0 is flagged. initCustomCategory uses the flag to
                                // give that book a 20 dp left margin so the horizontal list starts
                                // inset.
                                if (j == 0) {
                                    ebookInfo.isFirstShow = true;
                                }
                            }

                            mOverviewList.add(customCategory.ebookList);
                            mViewTypes.add(ViewType.VIEW_CATEGORY_CUSTOM);
                        }
                    }


                    break;
                case KeyType.HOT_RECOMMEND:
                    // 热门推荐 标题
                    if (mEBookMainModel.hot != null) {
                        // 集合不为为空
                        if (mEBookMainModel.hot.ebookList != null && mEBookMainModel.hot.ebookList.size() != 0) {
                            // Recorded for exposure analytics, which count this module as size + 1
                            // rows including its title.
                            mHotRecommendSize = mEBookMainModel.hot.ebookList.size();
                            eBookTitleModel.moduleName = mEBookMainModel.hot.name;
                            eBookTitleModel.rightText = getResources().getString(R.string.all_more);
                            // For hot, the server decides whether the "more" link is shown. The
                            // guess module below always sets isMore so its change button stays
                            // visible.
                            eBookTitleModel.isMore = mEBookMainModel.hot.more;
                            // 第一种样式
                            eBookTitleModel.titleType = 0;
                            // The titleStatus values 0 hot, 1 guess, 2 package, 3 single discount
                            // and 4 custom category decide what a tap on a first-layout title does
                            // in initTitle.
                            eBookTitleModel.titleStatus = 0;

                            mOverviewList.add(eBookTitleModel);
                            mViewTypes.add(ViewType.VIEW_TITLE_FIRST);
                            // 遍历赋值
                            for (HotRecommend.EBookInfo ebookInfo : mEBookMainModel.hot.ebookList) {

                                // Each hot book is its own row. The guess, library and custom
                                // modules instead put their whole list into one row.
                                mOverviewList.add(ebookInfo);
                                mViewTypes.add(ViewType.VIEW_HOT_RECOMMEND);
                            }
                        }
                    }
                    break;
                case KeyType.GUESS_LIKE:

                    if (mEBookMainModel.guess != null) {
                        // 猜你喜欢
                        if (mEBookMainModel.guess.ebookList != null && mEBookMainModel.guess.ebookList.size() != 0) {
                            // 猜你喜欢标题
                            eBookTitleModel.moduleName = mEBookMainModel.guess.name;
                            // The right-hand text becomes the change-batch label, and isHaveChange
                            // makes initTitle show the change icon instead of the arrow.
                            eBookTitleModel.rightText = getResources().getString(R.string.have_a_change);
                            eBookTitleModel.isMore = true;
                            // 第一种样式
                            eBookTitleModel.titleType = 0;
                            eBookTitleModel.titleStatus = 1;
                            eBookTitleModel.isHaveChange = true;

                            mOverviewList.add(eBookTitleModel);
                            mViewTypes.add(ViewType.VIEW_TITLE_SECOND);

                            // The whole guess list is one row, shown as a card stack.
                            // onResponseHaveChangeSuccess swaps this list and renders the model
                            // again.
                            mOverviewList.add(mEBookMainModel.guess.ebookList);
                            mViewTypes.add(ViewType.VIEW_GUESS_LIKE);
                        }
                    }


                    break;
                case KeyType.THEME_LIBRARY:
                    if (mEBookMainModel.library != null) {
                        // 主题图书馆列表
                        if (mEBookMainModel.library.ebookList != null && mEBookMainModel.library.ebookList.size() != 0) {
                            eBookTitleModel.moduleName = mEBookMainModel.library.name;
                            eBookTitleModel.rightText = getResources().getString(R.string.all_more);
                            eBookTitleModel.isMore = mEBookMainModel.library.more;
                            // 第二种样式
                            eBookTitleModel.titleType = 1;
                            // Library headings use titleType 1, which shows a title and subtitle.
                            // packageTid goes into id so that tapping the theme name opens that
                            // library's details.
                            eBookTitleModel.title = mEBookMainModel.library.title;
                            eBookTitleModel.subTitle = mEBookMainModel.library.subTitle;
                            eBookTitleModel.id = mEBookMainModel.library.packageTid;

                            mOverviewList.add(eBookTitleModel);
                            // VIEW_TITLE_SIXTH maps to the item_ebook_title_second layout, whose
                            // ids initTitle case 1 fills.
                            mViewTypes.add(ViewType.VIEW_TITLE_SIXTH);

                            mOverviewList.add(mEBookMainModel.library.ebookList);
                            mViewTypes.add(ViewType.VIEW_THEME_LIBRARY);
                        }
                    }

                    break;
                case KeyType.PACKAGE_LIMIT_DISCOUNT:
                    if (mEBookMainModel.packageLimitDiscount != null) {
                        // 套装限时特惠
                        if (mEBookMainModel.packageLimitDiscount.ebookList != null && mEBookMainModel.packageLimitDiscount.ebookList.size() != 0) {
                            // Package count kept for exposure analytics as size + 1 rows.
                            mPackageSize = mEBookMainModel.packageLimitDiscount.ebookList.size();
                            // 标题
                            eBookTitleModel.moduleName = mEBookMainModel.packageLimitDiscount.name;
                            eBookTitleModel.rightText = getResources().getString(R.string.all_more);
                            eBookTitleModel.isMore = mEBookMainModel.packageLimitDiscount.more;
                            // 第一种样式
                            eBookTitleModel.titleType = 0;
                            eBookTitleModel.titleStatus = 2;

                            mOverviewList.add(eBookTitleModel);
                            mViewTypes.add(ViewType.VIEW_TITLE_THIRD);
                            // 遍历赋值
                            for (PackageLimitDiscount.PackageInfo packageInfo : mEBookMainModel.packageLimitDiscount.ebookList) {

                                // Each package is its own row, bound by
                                // initPackageLimitDiscountList.
                                mOverviewList.add(packageInfo);
                                mViewTypes.add(ViewType.VIEW_PACKAGE_LIMIT_DISCOUNT);
                            }
                        }
                    }

                    break;
                case KeyType.EBOOK_LIMIT_DISCOUNT:
                    if (mEBookMainModel.ebookLimitDiscount != null) {
                        // 单品限时特惠
                        if (mEBookMainModel.ebookLimitDiscount.ebookList != null && mEBookMainModel.ebookLimitDiscount.ebookList.size() != 0) {

                            // Single-discount count kept for exposure analytics as size + 1 rows.
                            mSingleEbookSize = mEBookMainModel.ebookLimitDiscount.ebookList.size();
                            eBookTitleModel.moduleName = mEBookMainModel.ebookLimitDiscount.name;
                            eBookTitleModel.rightText = getResources().getString(R.string.all_more);
                            eBookTitleModel.isMore = mEBookMainModel.ebookLimitDiscount.more;
                            // 第一种样式
                            eBookTitleModel.titleType = 0;
                            eBookTitleModel.titleStatus = 3;


                            mOverviewList.add(eBookTitleModel);
                            mViewTypes.add(ViewType.VIEW_TITLE_FOURTH);
                            // 遍历赋值
                            for (EBookLimitDiscount.EBookInfo ebookInfo : mEBookMainModel.ebookLimitDiscount.ebookList) {

                                mOverviewList.add(ebookInfo);
                                mViewTypes.add(ViewType.VIEW_EBOOK_LIMIT_DISCOUNT);
                            }
                        }
                    }
                    break;
                case KeyType.THINK_READ:
                    // 我想读
                    if (mEBookMainModel.like != null) {
                        if (mEBookMainModel.like.ebookList != null && mEBookMainModel.like.ebookList.size() != 0) {

                            // Think-read count kept for exposure analytics. This heading sets no
                            // right text or isMore, because titleType 2 shows only a name and a
                            // description.
                            mThinkReadSize = mEBookMainModel.like.ebookList.size();
                            eBookTitleModel.moduleName = mEBookMainModel.like.name;
                            // The description goes into the title field, which initTitle case 2
                            // shows as the description line.
                            eBookTitleModel.title = mEBookMainModel.like.desc;
                            // 第三种样式
                            eBookTitleModel.titleType = 2;

                            mOverviewList.add(eBookTitleModel);
                            mViewTypes.add(ViewType.VIEW_TITLE_SEVENTH);

                            // 遍历赋值
                            for (ThinkRead.EBookInfo ebookInfo : mEBookMainModel.like.ebookList) {
                                mOverviewList.add(ebookInfo);
                                mViewTypes.add(ViewType.VIEW_THINK_READ);
                            }
                        }
                    }

                    break;
                case KeyType.MAIN_BUSINESS:
                    if (mEBookMainModel.mainBusiness != null) {
                        // 主营业务
                        if (mEBookMainModel.mainBusiness != null && mEBookMainModel.mainBusiness.size() != 0) {
                            // The main-business entries form one row, which initMainBusiness lays
                            // out as a grid.
                            mOverviewList.add(mEBookMainModel.mainBusiness);
                            mViewTypes.add(ViewType.VIEW_MAIN_BUSINESS);
                        }
                    }

                    break;
                // Keys without a case add no rows.
                default:
                    break;
            }
        }

        // 添加置顶模块
        mOverviewList.add(null);
        // The back-to-top row goes last, after every module. returnSeneorPointInfo skips it
        // through its default case.
        mViewTypes.add(ViewType.VIEW_BACK_TO_TOP);

        // 隐藏控件
        mLoadFailedView.setVisibility(View.GONE);
        // 刷新成功，不走保存数据的逻辑
        mLlPreview.setVisibility(View.GONE);
        // 通知数据更新
        mAdapter.replaceAll(mOverviewList);
        // 刷新完成
        if(mPtrFrame!=null) {
            // Ends the pull-to-refresh animation when the list has been rebuilt. The null check
            // covers a render that happens after the views are unbound.
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Turns rows first to last (both inclusive) into one entry per row that belongs to a tracked
     * module. Each entry holds the module's name and its total row count. It returns null when
     * first equals mLastPointPosition, is out of range, or is greater than last. Example: visible
     * rows TITLE_FIRST, HOT, HOT with 3 hot books give three entries named hot.name, each with
     * count 4.
     */
    private List<EBookMainPointModel> returnSeneorPointInfo(int firstVisibleItem, int lastVisibleItem) {

        if (firstVisibleItem == mLastPointPosition) {
            return null;
        }

        // Rejects the no-position value -1 that the layout manager returns when no row is fully
        // visible.
        if (firstVisibleItem < 0 || firstVisibleItem > (mViewTypes.size()) || firstVisibleItem > (mOverviewList.size())) {
            return null;
        }

        // An inverted range yields no entries.
        if (firstVisibleItem > lastVisibleItem) {
            return null;
        }

        List<EBookMainPointModel> eBookMainPointModels = new ArrayList<>();

        for (int i = firstVisibleItem; i < lastVisibleItem + 1; i++) {

            EBookMainPointModel eBookMainPointModel = new EBookMainPointModel();

            switch (mViewTypes.get(i)) {
                // 热门推荐
                case ViewType.VIEW_HOT_RECOMMEND:
                case ViewType.VIEW_TITLE_FIRST:

                    // The hot title and each hot book carry the same name and count. The idle
                    // listener relies on this to count how many of the module's rows are on
                    // screen.
                    eBookMainPointModel.moudleCount = mHotRecommendSize + 1;
                    eBookMainPointModel.moudleName = mEBookMainModel.hot.name;
                    eBookMainPointModels.add(eBookMainPointModel);
                    break;

                // 猜你喜欢
                case ViewType.VIEW_GUESS_LIKE:
                case ViewType.VIEW_TITLE_SECOND:

                    // The guess module always counts as 2 rows: its title plus the single
                    // card-stack row.
                    eBookMainPointModel.moudleCount = 2;
                    eBookMainPointModel.moudleName = mEBookMainModel.guess.name;
                    eBookMainPointModels.add(eBookMainPointModel);
                    break;
                // 主题书库
                case ViewType.VIEW_THEME_LIBRARY:
                case ViewType.VIEW_TITLE_SIXTH:

                    // The library module is also 2 rows: its title plus one grid row.
                    eBookMainPointModel.moudleCount = 2;
                    eBookMainPointModel.moudleName = mEBookMainModel.library.name;
                    eBookMainPointModels.add(eBookMainPointModel);
                    break;
                // 我想读
                case ViewType.VIEW_THINK_READ:
                case ViewType.VIEW_TITLE_SEVENTH:

                    // Think-read rows count as the number of books plus the title row.
                    eBookMainPointModel.moudleCount = mThinkReadSize + 1;
                    eBookMainPointModel.moudleName = mEBookMainModel.like.name;
                    eBookMainPointModels.add(eBookMainPointModel);
                    break;
                // 套装
                case ViewType.VIEW_TITLE_THIRD:
                case ViewType.VIEW_PACKAGE_LIMIT_DISCOUNT:

                    // Package rows count as the number of packages plus the title row.
                    eBookMainPointModel.moudleCount = mPackageSize + 1;
                    eBookMainPointModel.moudleName = mEBookMainModel.packageLimitDiscount.name;
                    eBookMainPointModels.add(eBookMainPointModel);
                    break;
                // 单品
                case ViewType.VIEW_TITLE_FOURTH:
                case ViewType.VIEW_EBOOK_LIMIT_DISCOUNT:

                    // Single-discount rows count as the number of books plus the title row.
                    eBookMainPointModel.moudleCount = mSingleEbookSize + 1;
                    eBookMainPointModel.moudleName = mEBookMainModel.ebookLimitDiscount.name;
                    eBookMainPointModels.add(eBookMainPointModel);
                    break;
                case ViewType.VIEW_CATEGORY_CUSTOM:
                    // A category list row has no name of its own. It borrows the name of the
                    // previous entry, which is its own category title when that title is also
                    // visible. If the list row is the first visible row, no earlier entry exists
                    // and the row is skipped.
                    if (eBookMainPointModels.size() != 0) {
                        eBookMainPointModel.moudleCount = 2;
                        eBookMainPointModel.moudleName = eBookMainPointModels.get(eBookMainPointModels.size() - 1).moudleName;
                        eBookMainPointModels.add(eBookMainPointModel);
                    }

                    break;
                case ViewType.VIEW_TITLE_FIFTH:
                    // Custom category titles all share this view type, so the name is read from
                    // the title model at this position rather than from a module field.
                    if (mOverviewList.get(i) instanceof EBookTitleModel) {

                        EBookTitleModel eBookTitleModel = (EBookTitleModel) mOverviewList.get(i);

                        eBookMainPointModel.moudleCount = 2;
                        eBookMainPointModel.moudleName = eBookTitleModel.moduleName;
                        eBookMainPointModels.add(eBookMainPointModel);
                    }
                    break;

                default:
                    break;
            }
        }

        return eBookMainPointModels;
    }

    /**
     * 电子书首页刷新失败
     *
     * @param throwable
     */
    @Override
    public void onResponseEBookMainInfoFailed(Throwable throwable) {
        // On failure the refresh animation is ended and the cached model is tried. A cache hit
        // renders through the same success handler.
        if(mPtrFrame!=null) {
            mPtrFrame.refreshComplete();
        }
        mLlPreview.setVisibility(View.GONE);
        loadDataFromCache();
    }

    /**
     * 换一批成功
     *
     * @param ebookList 换一批返回的电子书列表
     */
    @Override
    public void onResponseHaveChangeSuccess(List<GuessLike.EBookInfo> ebookList) {
        try {

            // An empty batch keeps the current cards and leaves the page counter unchanged.
            if (ebookList == null || ebookList.size() == 0) {
                return;
            }

            // Swaps the guess list in the current model and re-renders every row, so the other
            // modules redraw too. mPageNo moves on only after the render.
            if (mEBookMainModel != null && mEBookMainModel.guess != null) {
                mEBookMainModel.guess.ebookList = ebookList;
                onResponseEBookMainInfoSuccess(mEBookMainModel);
                mPageNo++;
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed re-render does not close the page.
            e.printStackTrace();
        }
    }

    /**
     * 切换想学成功
     */
    @Override
    public void onResponseToggleSuccess() {
        // 重新请求电子书主页，刷新数据
        mEBookPresenter.onRequestEBookMainInfo();
    }

    @Override
    public Context getContext() {
        // Hands the activity itself to the presenter contract as the context.
        return EBookActivity.this;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBookPaySuccessEvent(EBookPaySuccessEvent event) {
        // Runs on the main thread and requests the home model again after a payment event, so
        // bought flags and prices redraw.
        mEBookPresenter.onRequestEBookMainInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestRefreshDataEvent(RefreshData refreshData) {
        // A refresh event also requests the home model again.
        mEBookPresenter.onRequestEBookMainInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestThinkReadSuccessEvent(RequestThinkReadSuccess message) {
        // 重新请求电子书主页，刷新数据
        mEBookPresenter.onRequestEBookMainInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLoactionEvent(StartLoactionEvent event) {
        // Null until the guess row has bound for the first time, and in that case nothing moves.
        if(null != mPileLayout) {
            mPileLayout.locationPosition(mClickPosition);
        }
    }

    /**
     * 初始化title View
     * */
    private void initTitleView() {
        // Sets the page title, back button, no bottom line and a search icon as the right button.
        // initListener wires that button.
        mTvTitleView.setTitleText(getResources().getString(R.string.ebook));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
        mTvTitleView.setRightButtonImage(R.mipmap.ic_ebook_search);
    }


    /**
     * 初始化监听器
     *
     */
    private void initListener() {

        // 点击搜索
        mTvTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                // Reports the search tap, then opens the search screen, and returns whatever the
                // base listener returns.
                SensorDataWrapper.ebookHomePageFunClick("搜索");

                SearchCompManager.getSearchJumpProvider().jumpSearchUnitActivity(EBookActivity.this, 4, null, 1001);
                return super.onRight();
            }
        });


        // 点击刷新
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            // Reload goes through autoRefresh, so it uses the same connectivity check and
            // scroll-to-top as a manual pull.
            @Override
            public void onReLoad() {
                // 自动刷新
                autoRefresh();
            }
        });

    }

    private void initScrollPoint() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is worked out only when
                // scrolling has stopped, not on every frame.
                if (newState == 0) {

                    // 获取数据第一项和最后一项 position
                    int firstPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // Only completely visible rows count. Both calls return -1 when no row is
                    // fully visible, and returnSeneorPointInfo rejects that value.
                    int lastPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

                    List<EBookMainPointModel> eBookMainPointModels = returnSeneorPointInfo(firstPosition, lastPosition);

                    if (eBookMainPointModels == null || eBookMainPointModels.size() == 0) {
                        return;
                    }

                    // Collects the distinct module names among the visible rows, so each module is
                    // checked and reported once per idle event.
                    Set<String> lables = new HashSet<>();

                    for (int i = 0; i < eBookMainPointModels.size(); i++) {
                        lables.add(eBookMainPointModels.get(i).moudleName);
                    }

                    if (lables.size() == 0) {
                        return;
                    }

                    Iterator it2=lables.iterator();
                    while(it2.hasNext()) {

                        String lable = (String) it2.next();

                        int count = 0;
                        int maxCount = 0;

                        // Counts the visible rows of this module. maxCount takes moudleCount from
                        // the matching entries, which share one value as long as module names are
                        // distinct.
                        for (int i = 0; i < eBookMainPointModels.size(); i++) {

                            String mouldName = null;
                            // A null or empty label leaves mouldName null, every entry is skipped,
                            // and count stays 0, so an unnamed module is never reported.
                            if (StringUtil.isNotEmpty(lable)) {
                                mouldName = lable;
                            }

                            EBookMainPointModel eBookMainPointModel = eBookMainPointModels.get(i);
                            if (mouldName == null) {
                                continue;
                            }

                            if (mouldName.equals(eBookMainPointModel.moudleName)) {
                                count = count + 1;
                                maxCount = eBookMainPointModel.moudleCount;
                            }

                        }

                        // 模块可见条目超过三分之二时上报
                        if (count * 3 > maxCount * 2) {
                            // Example: a hot module with 5 books has count 6 and needs count * 3 >
                            // 12, so at least 5 of its rows must be fully visible. A guess module
                            // with count 2 is reported only when both rows are visible: 2 * 3 = 6
                            // > 4, while 1 * 3 = 3 does not pass.
                            SensorDataWrapper.ebookHomeModuleLoad(lable);
                        }
                    }
                }
            }
        });
    }


    /**
     * 初始化下拉刷新和列表适配器
     */
    private void initAdapter() {

        // 设置下拉加载的样式
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Either way the list first jumps to the top. It then loads from the server when a
                // network is connected and falls back to the cached model otherwise.
                if (NetWorkUtils.isNetConnect(getActivityContext())){
                    if (mRecycler != null) {
                        mRecycler.scrollToPosition(0); // 返回顶部
                    }
                    loadDataFromServer();
                }else{
                    if (mRecycler != null) {
                        mRecycler.scrollToPosition(0); // 返回顶部
                    }
                    loadDataFromCache();
                }
            }
            // Pulling is allowed only when the recycler cannot scroll further up; this is the
            // library's default check applied to mRecycler.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // 默认实现，根据实际情况做改动
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }
        });

        // 布局管理器
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // A vertical linear layout. The idle-scroll listener asks this same instance for visible
        // positions.
        mRecycler.setLayoutManager(mLinearLayoutManager);

        MultiItemTypeSupport<Object> multiItemTypeSupport = new MultiItemTypeSupport<Object>() {
            @Override
            public int getItemViewType(int position, Object bean) {
                // The type comes from the parallel list at the same position; the bean argument is
                // not used.
                return mViewTypes.get(position);
            }

            @Override
            public int getLayoutId(int viewType) {
                // Chooses a layout for each view type. Five title types share
                // item_ebook_title_first, and an unknown type falls back to the hot-recommend
                // layout.
                switch (viewType) {
                    case ViewType.VIEW_TITLE_FIRST:
                    case ViewType.VIEW_TITLE_FOURTH:
                    case ViewType.VIEW_TITLE_THIRD:
                    case ViewType.VIEW_TITLE_SECOND:
                    case ViewType.VIEW_TITLE_FIFTH:
                        return R.layout.item_ebook_title_first;
                    case ViewType.VIEW_HOT_RECOMMEND:
                        return R.layout.item_ebook_children_hot_recommend;
                    case ViewType.VIEW_PACKAGE_LIMIT_DISCOUNT:
                        return R.layout.item_ebook_children_package_limit_time_price;
                    case ViewType.VIEW_EBOOK_LIMIT_DISCOUNT:
                        return R.layout.item_ebook_children_single_limit_time_price;
                    case ViewType.VIEW_GUESS_LIKE:
                        return R.layout.item_ebook_guess_think_see;
                    case ViewType.VIEW_THEME_LIBRARY:
                        return R.layout.item_ebook_theme_library;
                    case ViewType.VIEW_BACK_TO_TOP:
                        return R.layout.item_ebook_back_to_top;
                    case ViewType.VIEW_TITLE_SIXTH:
                        return R.layout.item_ebook_title_second;
                    case ViewType.VIEW_TITLE_SEVENTH:
                        return R.layout.item_ebook_title_third;
                    case ViewType.VIEW_THINK_READ:
                        return R.layout.item_ebook_children_think_read;
                    case ViewType.VIEW_CATEGORY_CUSTOM:
                        return R.layout.item_ebook_children_classify_recommend;
                    case ViewType.VIEW_BANNER:
                        return R.layout.item_ebook_banner;
                    case ViewType.VIEW_MAIN_BUSINESS:
                        return R.layout.item_ebook_main_business;
                    default:
                        return R.layout.item_ebook_children_hot_recommend;

                }
            }
        };

        mAdapter = new QuickAdapter<Object>(getApplicationContext(), multiItemTypeSupport) {

            // Screen width is read once when the adapter is built and later used to size the
            // banner row.
            private int width = getResources().getDisplayMetrics().widthPixels;

            @Override
            public void convert(BaseAdapterHelper helper, Object item) {

                // Dispatches on the row's view type. Each cast matches the object that
                // onResponseEBookMainInfoSuccess stored next to that type, and the title types
                // share one binder that branches on titleType.
                switch (helper.getItemViewType()) {
                    case ViewType.VIEW_TITLE_FIRST:
                    case ViewType.VIEW_TITLE_FOURTH:
                    case ViewType.VIEW_TITLE_THIRD:
                    case ViewType.VIEW_TITLE_SECOND:
                        // 标题
                    case ViewType.VIEW_TITLE_FIFTH:
                    case ViewType.VIEW_TITLE_SIXTH:
                    case ViewType.VIEW_TITLE_SEVENTH:
                        EBookTitleModel eBookTitleModel = (EBookTitleModel) item;
                        initTitle(eBookTitleModel, helper);
                        break;
                    case ViewType.VIEW_HOT_RECOMMEND:
                        // 热门推荐
                        HotRecommend.EBookInfo ebookInfo = (HotRecommend.EBookInfo) item;
                        initHotRecommendList(ebookInfo, helper);
                        break;
                    case ViewType.VIEW_PACKAGE_LIMIT_DISCOUNT:
                        // 套装限时特惠
                        PackageLimitDiscount.PackageInfo packageInfo = (PackageLimitDiscount.PackageInfo) item;
                        initPackageLimitDiscountList(packageInfo, helper);
                        break;
                    case ViewType.VIEW_EBOOK_LIMIT_DISCOUNT:
                        // 单品限时特惠
                        EBookLimitDiscount.EBookInfo ebookInfo1 = (EBookLimitDiscount.EBookInfo) item;
                        initSingleLimitDiscountList(ebookInfo1, helper);
                        break;
                    case ViewType.VIEW_GUESS_LIKE:
                        // 猜你喜欢
                        List<GuessLike.EBookInfo> ebookList = (List<GuessLike.EBookInfo>) item;
                        initGuessLike(ebookList, helper);
                        break;
                    case ViewType.VIEW_THEME_LIBRARY:
                        // 主题书库
                        List<ThemeLibrary.EBookInfo> ebookList1 = (List<ThemeLibrary.EBookInfo>) item;
                        initThemeLibrary(ebookList1, helper);
                        break;
                    case ViewType.VIEW_CATEGORY_CUSTOM:

                        List<CustomCategory.EBookInfo> ebookList3 = (List<CustomCategory.EBookInfo>) item;
                        initCustomCategory(ebookList3, helper);
                        break;
                    case ViewType.VIEW_THINK_READ:
                        // 我想读
                        ThinkRead.EBookInfo ebookInfo2 = (ThinkRead.EBookInfo) item;
                        initThinkReadList(ebookInfo2, helper);
                        break;
                    case ViewType.VIEW_MAIN_BUSINESS:
                        // 主营业务
                        List<BusinessConfig> ebookList4 = (List<BusinessConfig>) item;
                        initMainBusiness(ebookList4, helper);
                        break;
                    case ViewType.VIEW_BANNER:
                        // banner
                        List<EBookBannerModel> ebookList5 = (List<EBookBannerModel>) item;

                        MyBanner mb_banner = helper.getView(R.id.item_ebook_banner_mb);
                        // 标签
                        mb_banner.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 75 * 26));
                        initBanner(ebookList5, mb_banner);

                        break;
                    case ViewType.VIEW_BACK_TO_TOP:
                        // The back-to-top row only wires a click that reports the tap and jumps
                        // the outer list to position 0.
                        helper.setOnClickListener(R.id.item_ebook_back_to_top_rl_back_to_top, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 埋点 点击返回顶部
                                SensorDataWrapper.ebookHomePageFunClick("回到顶部");

                                mRecycler.scrollToPosition(0);

                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseAdapterHelper holder) {
                // Stops banner autoplay when its row leaves the window. The null check skips rows
                // whose layout has no banner view.
                super.onViewDetachedFromWindow(holder);
                if(holder!=null&&holder.getView(R.id.item_ebook_banner_mb)!=null) {
                    ((MyBanner) holder.getView(R.id.item_ebook_banner_mb)).stopAutoPlay();
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private void initMainBusiness(List<BusinessConfig> ebookList4, BaseAdapterHelper helper) {
        // A null or empty list leaves the grid untouched, which also keeps spanCount from being
        // computed as 0.
        if (ebookList4 == null || ebookList4.size() == 0) {
            return;
        }

        // 主营业务的RecyclerView
        RecyclerView recyclerView = helper.getView(R.id.item_ebook_main_business_rv_main_business);

        // The column count is capped at 4 and shrinks for short lists. Three entries give 3
        // columns that fill the width; six entries give 4 columns over 2 rows.
        int spanCount = 4;

        if (ebookList4.size() < 4) {
            spanCount =  ebookList4.size();
        }

        // A new layout manager and adapter are set on every bind, because a recycled row may carry
        // data from an earlier bind.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),spanCount));

        BaseQuickAdapter<BusinessConfig, BaseAdapterHelper> mainBusinessAdapter = new QuickAdapter<BusinessConfig>(getApplicationContext(), R.layout.item_ebook_children_main_business) {
            @Override
            public void convert(BaseAdapterHelper helper, BusinessConfig item) {

                // 图片
                if (StringUtil.isNotEmpty(item.imgUrl)) {
                    // Loads the entry's image with Picasso, or shows the placeholder drawable when
                    // the url is empty. Setting one or the other keeps a recycled cell from
                    // showing an old image.
                    Picasso.get().load(item.imgUrl).into(helper.getImageView(R.id.item_ebook_children_main_business_iv_main_business));
                } else {
                    helper.getImageView(R.id.item_ebook_children_main_business_iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }

                // 标题
                helper.setText(R.id.item_ebook_children_main_business_tv_main_business, item.name);

                helper.setOnClickListener(R.id.item_ebook_children_main_business_ll_main_business, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 埋点 通用表决-点击功能入口
                        SensorDataWrapper.ebookHomePageFunClick(item.name);

                        // Reports the entry name, then hands jumpUrl to JumpManager, tagged as
                        // coming from the e-book home page.
                        JumpManager.getInstance().jump(getActivityContext(),item.jumpUrl,"FROM_EBOOK_MAIN");
                    }
                });
            }
        };

        recyclerView.setAdapter(mainBusinessAdapter);
        mainBusinessAdapter.replaceAll(ebookList4);
    }

    /**
     * 初始化banner
     * */
    private void initBanner(List<EBookBannerModel> ebookList5, MyBanner mb_banner) {

        // An empty list hides the banner widget and skips all setup.
        if (ebookList5 == null || ebookList5.size() == 0) {
            mb_banner.setVisibility(View.GONE);
            return;
        }

        // 加载图片
        List<String> images = new ArrayList<>();
        for (int i = 0; i < ebookList5.size(); i++) {
            // Only the image field is used for display. Images keep the list's order, so banner
            // position i corresponds to ebookList5.get(i) in the click handler.
            images.add(ebookList5.get(i).image);
        }
        mb_banner.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        // 指示器位置
        mb_banner.setIndicatorGravity(MyBanner.RIGHT);
        // 设置距离父控件距离
        mb_banner.setDPPadding(15, 0);
        // 设置圆角
        mb_banner.setRectCornerPx(8);
        // 设置高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mb_banner.getLayoutParams();

        // Height scales with screen width at 120:375. A 1080 px wide screen gives 1080 * 120 / 375
        // = 345 px.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * 120 / 375;
        mb_banner.setLayoutParams(layoutParams);
        // 设置图片加载器
        mb_banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {

                // A null or empty path leaves the image view as it was.
                if (path == null) {
                    return;
                }

                String url = (String) path;
                if (StringUtil.isNotEmpty(url)) {
                    Picasso.get().load(url).into(imageView);
                }
            }
        });


        if (images.size() > 0) {
            mb_banner.setImages(images);
        }
        // 设置banner点击事件
        mb_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The click position indexes the list directly. The analytics call below sends
                // position + 1, a 1-based slot number.
                EBookBannerModel eBookBannerModel = ebookList5.get(position);

                if (eBookBannerModel == null) {
                    return;
                }

                // 埋点 首页banner图点击
                JumpManager.getInstance().jump(getActivityContext(),eBookBannerModel.jumpUrl);
                // The analytics event is sent after the jump, with the slot number and banner id
                // made null-safe through StringUtil.makeSafe.
                SensorDataWrapper.appBannerClick(
                        "电子书首页",
                        StringUtil.makeSafe(position + 1),
                        StringUtil.makeSafe(eBookBannerModel.id),
                        "");
            }
        });

        mb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Guards against an empty list and negative positions before any indexing.
                if(ebookList5.size()==0){
                    return;
                }

                if (i < 0) {
                    return;
                }

                if (i > 0) {
                    // Page 0 is never reported, and a banner view is reported only while the
                    // banner row is at the top of the screen. When i is at most the list size the
                    // index is i - 1, so i = 1 reports banner 0.
                    if (bannerIsVisible()) {

                        int index = 0;
                        if(i>ebookList5.size()){
                            index = i/ebookList5.size()-1;
                        }else{
                            index = i-1;
                        }

                        // 埋点
                        SensorDataWrapper.appBannerView(
                                "电子书首页",
                                StringUtil.makeSafe(i),
                                ebookList5.get(index).id,
                                "");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called last, so the widget starts with its images, loader and listeners already set.
        mb_banner.start();
    }

    /**
     * 分类热荐菜单
     * */
    private void initCustomCategory(List<CustomCategory.EBookInfo> ebookList3, BaseAdapterHelper helper) {

        // A null or empty list returns before the nested list is set up.
        if (ebookList3 == null || ebookList3.size() == 0) {
            return;
        }

        // 热荐的RecyclerView
        RecyclerView recyclerView = helper.getView(R.id.item_ebook_children_classify_recommend_recycler);
        // 热荐 布局管理器
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        // Each category row scrolls horizontally; a new layout manager is created on every bind.
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager3);
        // 热荐 适配器
        BaseQuickAdapter<CustomCategory.EBookInfo, BaseAdapterHelper> mRecommendAdapter = new QuickAdapter<CustomCategory.EBookInfo>(getApplicationContext(), R.layout.item_ebook_second_children_classify_recommend) {

            @Override
            public void convert(BaseAdapterHelper helper, CustomCategory.EBookInfo item) {

                // 图片
                if (StringUtil.isNotEmpty(item.icon)) {
                    Picasso.get().load(item.icon).into(helper.getImageView(R.id.item_ebook_second_children_classify_recommend_iv_img));
                } else {
                    helper.getImageView(R.id.item_ebook_second_children_classify_recommend_iv_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }
                // 图片水印
                ImageView watermark = helper.getImageView(R.id.item_ebook_second_children_classify_recommend_iv_watermark);
                // 水印
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark).into(watermark);

                    watermark.setVisibility(View.VISIBLE);

                } else {
                    watermark.setVisibility(View.GONE);
                }

                // 单个书籍布局
                ViewGroup all = helper.itemView.findViewById(R.id.item_ebook_second_children_classify_recommend_ll_layout_all);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) all.getLayoutParams();

                // The first book gets a 20 dp left margin and every book gets a 20 dp right
                // margin. The else branch resets the left margin to 0, because a reused item view
                // may have belonged to a first book before.
                if (item.isFirstShow) {
                    // 设置是否是第一张
                    lp.leftMargin = DensityUtil.dpToPx(context,20);
                }else{
                    // 设置是否是第一张
                    lp.leftMargin = 0;
                }

                lp.rightMargin = DensityUtil.dpToPx(context,20);
                all.setLayoutParams(lp);

                // 标题
                helper.setText(R.id.item_ebook_second_children_classify_recommend_tv_name, item.title);
                // 作者
                helper.setText(R.id.item_ebook_second_children_classify_recommend_tv_author, item.author);

                helper.setOnClickListener(R.id.item_ebook_second_children_classify_recommend_ll_layout_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 埋点
                        if (mEBookMainModel != null) {
                            SensorDataWrapper.ebookHomePageBookClick(
                                    item.name,
                                    "首页",
                                    item.tid,
                                    item.title);
                        }
                        // 电子书详情页
                        ARouter.getInstance().
                                build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", item.tid)
                                .withString("PAGE_SOURCE", "")
                                .navigation();
                    }
                });

                final AppCompatTextView tv_name = helper.getTextView(R.id.item_ebook_second_children_classify_recommend_tv_name);
                final AppCompatTextView tv_author = helper.getTextView(R.id.item_ebook_second_children_classify_recommend_tv_author);

                // The line count is known only after layout, so it is read just before drawing.
                // The listener removes itself first so it runs once per bind. A title longer than
                // one line is capped at 2 lines and the author at 1; otherwise the author may use
                // 2 lines. Returning true lets the frame draw.
                tv_name.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener(){

                            @Override
                            public boolean onPreDraw() {
                                tv_name.getLineHeight();
                                tv_name.getViewTreeObserver().removeOnPreDrawListener(this);

                                // 获取TextView显示的行数
                                int rows = tv_name.getLineCount();

                                if (rows > 1) {
                                    tv_name.setMaxLines(2);
                                    tv_author.setMaxLines(1);
                                } else {
                                    tv_author.setMaxLines(2);
                                }
                                return true;
                            }
                        }
                );

                // 价格布局
                final LinearLayoutCompat llAllPrice = helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_ll_all_price);

                // 已购
                final AppCompatTextView tvBought = helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_tv_bought);

                // 判断是否已购
                if (item.purchased) {
                    // 隐藏价格内容区
                    llAllPrice.setVisibility(View.GONE);
                    // 显示样式为已购
                    tvBought.setVisibility(View.VISIBLE);
                    // A bought book hides the price area, shows the bought label, and returns
                    // before any price view is touched.
                    return;
                }

                // 隐藏已购区
                tvBought.setVisibility(View.GONE);

                // No price object hides the price area after the bought label has been hidden, so
                // the row shows neither.
                if (item.price == null) {
                    // 隐藏价格内容区
                    llAllPrice.setVisibility(View.GONE);
                    return;
                }

                // 显示价格内容区
                llAllPrice.setVisibility(View.VISIBLE);

                // 原价布局
                final RelativeLayout rlOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_rl_original_price);
                // 原价
                final AppCompatTextView tvOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_tv_original_price);
                // 中划线
                final View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_view_original_price);
                // VIP图标
                final ImageView ivVipIcon = helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_iv_vip_icon);
                // 折扣价
                final AppCompatTextView tvDiscontPrice = helper.getConvertView().findViewById(R.id.item_ebook_second_children_classify_recommend_tv_real_price_or_discont_price);

                // Price rules: a VIP with a VIP price sees that price, the VIP icon and the
                // original without a strike line. A VIP without a VIP price, or a non-VIP, sees
                // the preferential price with a struck original when one exists, and otherwise the
                // sales price alone. Each string is passed through XORUtils.decrypt before
                // display.
                CustomCategory.EBookInfo.PriceTarget priceTarget = item.price;



                // The role is read at bind time, so a role change shows only after the rows bind
                // again.
                HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();

                // 判断是否是vip
                if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {

                    // 判断是否有活动价格
                    if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                        // When both preferential and VIP prices exist, the VIP price takes
                        // priority for a VIP.
                        if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {

                            // 显示原价布局
                            rlOriginalPrice.setVisibility(View.VISIBLE);
                            // 显示vip图标
                            ivVipIcon.setVisibility(View.VISIBLE);
                            // 隐藏中划线
                            viewOriginalPrice.setVisibility(View.GONE);
                            // 真实价格
                            String realPrice1 = XORUtils.decrypt(priceTarget.vipPreferentialPrice);
                            // 设置真实价格
                            tvDiscontPrice.setText("¥ " + realPrice1);

                            // 原价
                            String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                            tvOriginalPrice.setText("¥ " + originalPrice);
                        } else {
                            // 显示原价布局
                            rlOriginalPrice.setVisibility(View.VISIBLE);
                            // 隐藏vip图标
                            ivVipIcon.setVisibility(View.GONE);
                            // 显示中划线
                            viewOriginalPrice.setVisibility(View.VISIBLE);

                            // 真实价格
                            String realPrice1 = XORUtils.decrypt(priceTarget.preferentialPrice);
                            // 设置真实价格
                            tvDiscontPrice.setText("¥ " + realPrice1);

                            // 原价
                            String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                            tvOriginalPrice.setText("¥ " + originalPrice);
                        }
                    } else {
                        // 判断是否有vip专享价格
                        if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {
                            // 显示原价布局
                            rlOriginalPrice.setVisibility(View.VISIBLE);
                            // 显示vip图标
                            ivVipIcon.setVisibility(View.VISIBLE);
                            // 隐藏中划线
                            viewOriginalPrice.setVisibility(View.GONE);
                            // 真实价格
                            String realPrice1 = XORUtils.decrypt(priceTarget.vipPreferentialPrice);
                            // 设置真实价格
                            tvDiscontPrice.setText("¥ " + realPrice1);

                            // 原价
                            String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                            tvOriginalPrice.setText("¥ " + originalPrice);
                        } else {
                            // 隐藏原价布局
                            rlOriginalPrice.setVisibility(View.GONE);
                            // 隐藏vip图标
                            ivVipIcon.setVisibility(View.GONE);
                            // With neither discount, the original-price block is hidden and only
                            // the sales price is shown.
                            String realPrice1 = XORUtils.decrypt(priceTarget.salesPrice);
                            // 设置真实价格
                            tvDiscontPrice.setText("¥ " + realPrice1);

                        }
                    }

                    // 游客和非vip
                } else {
                    // 隐藏vip图标
                    ivVipIcon.setVisibility(View.GONE);

                    // 判断是否有活动价格
                    if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                        // 显示原价布局
                        rlOriginalPrice.setVisibility(View.VISIBLE);

                        // 显示中划线
                        viewOriginalPrice.setVisibility(View.VISIBLE);
                        // 真实价格
                        String realPrice1 = XORUtils.decrypt(priceTarget.preferentialPrice);
                        // 设置真实价格
                        tvDiscontPrice.setText("¥ " + realPrice1);

                        // 原价
                        String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                        tvOriginalPrice.setText("¥ " + originalPrice);
                    } else {
                        // 隐藏原价布局
                        rlOriginalPrice.setVisibility(View.GONE);
                        // A non-VIP with no preferential price sees only the sales price.
                        String realPrice1 = XORUtils.decrypt(priceTarget.salesPrice);
                        // 设置真实价格
                        tvDiscontPrice.setText("¥ " + realPrice1);

                    }
                }
            }
        };
        // 热荐 关联适配器
        recyclerView.setAdapter(mRecommendAdapter);
        // Fills the new nested adapter with the category's books in the order the server sent.
        mRecommendAdapter.replaceAll(ebookList3);

        // 滑动后自动居中处理
        // 防止出现两条异常
        recyclerView.setOnFlingListener(null);
        // setOnFlingListener(null) runs first because LinearSnapHelper.attachToRecyclerView throws
        // IllegalStateException when the RecyclerView already has an OnFlingListener. A recycled
        // row would still hold the snap helper from its previous bind.
        LinearSnapHelper linearSnapHelper3 = new LinearSnapHelper();
        linearSnapHelper3.attachToRecyclerView(recyclerView);

    }




    /**
     * 主题书库
     *
     * @param ebookList 主题书库的ebook列表
     * @param helper    adapter的ViewHolder
     */
    private void initThemeLibrary(List<ThemeLibrary.EBookInfo> ebookList, BaseAdapterHelper helper) {

        // A null or empty list returns before the grid is set up.
        if (ebookList == null || ebookList.size() == 0) {
            return;
        }

        // 主题书库的RecyclerView
        RecyclerView rvThemeLibrary = helper.getView(R.id.item_ebook_theme_library_rv_theme_library);
        // 主题书库的布局管理器
        rvThemeLibrary.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false));
        // 主题书库的RecyclerView的adapter
        BaseQuickAdapter<ThemeLibrary.EBookInfo, BaseAdapterHelper> mThemeLibraryAdapter = new QuickAdapter<ThemeLibrary.EBookInfo>(getApplicationContext(), R.layout.item_ebook_children_theme_library) {
            // The grid has 2 rows and scrolls horizontally, so books fill each column top to
            // bottom.
            @Override
            public void convert(final BaseAdapterHelper helper, final ThemeLibrary.EBookInfo item) {
                // 如果图片地址存在
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.item_ebook_children_theme_library_iv_img));
                } else {
                    helper.getImageView(R.id.item_ebook_children_theme_library_iv_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                }
                // 图片水印
                ImageView watermark = helper.getImageView(R.id.item_ebook_children_theme_library_iv_watermark);
                // 水印
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark).into(watermark);
                    watermark.setVisibility(View.VISIBLE);
                } else {
                    watermark.setVisibility(View.GONE);
                }

                // 单个书籍布局
                ViewGroup all = helper.getConvertView().findViewById(R.id.item_ebook_children_theme_library_ll_layout);
                LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) all.getLayoutParams();
                // The last book gets a right margin of screen width minus 320 dp; every other book
                // gets 0, which also clears a margin left on a reused view. For a 1080 px screen
                // at density 3, 1080 - 960 = 120 px.
                int position = helper.getAdapterPosition();
                int lastPosition = ebookList.size() - 1;
                if (position == lastPosition) {
                    // 设置是否是最后一张
                    lp.rightMargin = SystemUtil.getScreenWidth(getApplicationContext()) - DensityUtil.dpToPx(getApplicationContext(), 320);
                } else {
                    lp.rightMargin = 0;
                }
                all.setLayoutParams(lp);

                // 标题
                helper.setText(R.id.item_ebook_children_theme_library_tv_title, item.title);
                // 作者
                helper.setText(R.id.item_ebook_children_theme_library_tv_author, item.author);
                // 推荐理由
                helper.setText(R.id.item_ebook_children_theme_library_tv_recommend_reason, item.recommendReason);

                // 主题书籍点击事件
                helper.setOnClickListener(R.id.item_ebook_children_theme_library_ll_layout_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 埋点
                        if (mEBookMainModel != null) {
                            // Click analytics use the library module name from the current model
                            // and the book's tid and title.
                            SensorDataWrapper.ebookHomePageBookClick(
                                    mEBookMainModel.library.name,
                                    "首页",
                                    item.tid,
                                    item.title);
                        }
                        // 电子书详情页
                        ARouter.getInstance().
                                build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", item.tid)
                                .withString("PAGE_SOURCE", "")
                                .navigation();
                    }
                });

            }
        };
        // 主题书库的RecyclerView关联适配器
        rvThemeLibrary.setAdapter(mThemeLibraryAdapter);
        // Fills the new adapter with the library's books.
        mThemeLibraryAdapter.replaceAll(ebookList);

        // 滑动后自动居中处理
        // 防止出现两条异常
        rvThemeLibrary.setOnFlingListener(null);
        // Cleared and attached again for the same reason as the custom-category row: attaching a
        // snap helper fails when an OnFlingListener is already set.
        LinearSnapHelper linearSnapHelper2 = new LinearSnapHelper();
        linearSnapHelper2.attachToRecyclerView(rvThemeLibrary);
    }


    /**
     * Binds the guess card stack. The adapter is set after a short delay, displaying keeps the
     * bottom info in step with the front card, and both taps on the front card and on the bottom
     * area open the current book.
     */
    private void initGuessLike(List<GuessLike.EBookInfo> ebookList, BaseAdapterHelper helper) {

        try {
            // 之前请求错误或者没有数据的情况下，不加载本布局
            if (ebookList == null || ebookList.size() == 0) {
                return;
            }

            // 翻牌效果控件
            mPileLayout = helper.getView(R.id.item_ebook_guess_think_see_pileLayout);
            // These views are final because the delayed runnable and the pile callbacks use them
            // after this method returns.
            final RelativeLayout rlBottom = helper.getView(R.id.item_ebook_guess_think_see_rl_bottom);
            final AppCompatTextView tvTitle = helper.getView(R.id.item_ebook_guess_think_see_tv_title);
            final AppCompatTextView tvAuthor = helper.getView(R.id.item_ebook_guess_think_see_tv_author);
            final RelativeLayout rlImg = helper.getView(R.id.item_ebook_guess_think_see_rl_all_img);
            final RelativeLayout rlImg1 = helper.getView(R.id.item_ebook_guess_think_see_rl_img1);
            final RelativeLayout rlImg2 = helper.getView(R.id.item_ebook_guess_think_see_rl_img2);
            final RelativeLayout rlImg3 = helper.getView(R.id.item_ebook_guess_think_see_rl_img3);
            final RelativeLayout rlImg4 = helper.getView(R.id.item_ebook_guess_think_see_rl_img4);
            final RelativeLayout rlImg5 = helper.getView(R.id.item_ebook_guess_think_see_rl_img5);

            final AppCompatImageView ivImg1 = helper.getView(R.id.item_ebook_guess_think_see_iv_img1);
            final AppCompatImageView ivImg2 = helper.getView(R.id.item_ebook_guess_think_see_iv_img2);
            final AppCompatImageView ivImg3 = helper.getView(R.id.item_ebook_guess_think_see_iv_img3);
            final AppCompatImageView ivImg4 = helper.getView(R.id.item_ebook_guess_think_see_iv_img4);
            final AppCompatImageView ivImg5 = helper.getView(R.id.item_ebook_guess_think_see_iv_img5);

            final LinearLayoutCompat llNumber = helper.getView(R.id.item_ebook_guess_think_see_ll_number);
            final AppCompatTextView tvNumber = helper.getView(R.id.item_ebook_guess_think_see_tv_number);
            final AppCompatTextView tvFreeReading = helper.getView(R.id.item_ebook_guess_think_see_tv_free_reading);
            // 延时设置适配器，等待pileLayout渲染出来后再传值
            Handler mHandler = new Handler();
            // The 400 ms delay runs on the main thread's looper, and the null check inside covers
            // the field being cleared before it runs.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //执行操作
                    if (mPileLayout == null) {
                        return;
                    }

                    mPileLayout.setHasSetAdapter();
                    mPileLayout.setAdapter(new PileLayout.Adapter() {
                        @Override
                        public int getItemCount() {
                            // The adapter's count and items come from the list captured at bind
                            // time. A new batch binds the row again with a new list.
                            return ebookList.size();
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_pile_imageview;
                        }

                        @Override
                        public void bindView(View view, int position) {
                            final GuessLike.EBookInfo ebookInfo = ebookList.get(position);

                            if (ebookInfo == null) {
                                return;
                            }

                            // The ViewHolder is cached in the card view's tag, so the two
                            // findViewById calls run only the first time a card view is bound.
                            ViewHolder holder = (ViewHolder) view.getTag();
                            if (holder == null) {
                                holder = new ViewHolder();
                                holder.imageView = view.findViewById(R.id.item_pile_imageview_iv_img);
                                holder.ivWatermark = view.findViewById(R.id.item_pile_imageview_iv_watermark);
                                view.setTag(holder);
                            }

                            // 赋值图片
                            if (StringUtil.isNotEmpty(ebookInfo.icon)) {
                                Picasso.get().load(ebookInfo.icon).into(holder.imageView);
                            } else {
                                holder.imageView.setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                            }
                            // 赋值水印
                            if (StringUtil.isNotEmpty(ebookInfo.watermark)) {
                                Picasso.get().load(ebookInfo.watermark).into(holder.ivWatermark);
                                holder.ivWatermark.setVisibility(View.VISIBLE);
                            } else {
                                holder.ivWatermark.setVisibility(View.GONE);
                            }
                        }

                        // 卡片点击事件
                        @Override
                        public void onItemClick(View view, int pos) {
                            super.onItemClick(view, pos);
                            // Only the front card navigates. Its position was recorded by
                            // displaying, so taps on cards behind it are ignored.
                            if (mCurrentPosition == pos) {

                                // 埋点
                                if (mEBookMainModel != null &&
                                        mEBookMainModel.guess != null &&
                                        mGuessLikeEBookInfo != null) {

                                    SensorDataWrapper.ebookHomePageBookClick(
                                            mEBookMainModel.guess.name,
                                            "首页",
                                            mGuessLikeEBookInfo.ebookTid,
                                            mGuessLikeEBookInfo.title);
                                }

                                // 电子书详情页
                                if (mGuessLikeEBookInfo != null) {
                                    ARouter.getInstance().
                                            build("/ebook/EBookDetailsActivity")
                                            .withString("EBOOK_ID", mGuessLikeEBookInfo.ebookTid)
                                            .withString("PAGE_SOURCE", "")
                                            .navigation();
                                }
                            }
                        }

                        @Override
                        public void displaying(int pos) {
                            try {
                                // Updates the fields shared with the click handlers before filling
                                // the text, so a tap always opens the book whose details are on
                                // screen.
                                mCurrentPosition = pos;

                                // 当前的电子书
                                mGuessLikeEBookInfo = ebookList.get(pos);

                                // 设置标题
                                tvTitle.setText(mGuessLikeEBookInfo.title);
                                // 设置作者
                                tvAuthor.setText(mGuessLikeEBookInfo.author);

                                // 数量
                                int userNumber = mGuessLikeEBookInfo.userCount;

                                String text = "";
                                // Counts below 10000 are shown as they are. Larger counts are
                                // shown in units of ten thousand, rounded up unless exact: 20000
                                // gives 2, 12345 gives 2, and 9999 stays 9999. The ten_thousand
                                // string follows the number.
                                if (userNumber < 10000) {
                                    // 一万以内，展示本数
                                    text = userNumber + "";
                                } else {

                                    // 判断是否整万
                                    if (userNumber % 10000 == 0) {
                                        text = (userNumber / 10000) + getString(R.string.ten_thousand);
                                    } else {
                                        text = (userNumber / 10000 + 1) + getString(R.string.ten_thousand);
                                    }

                                }

                                tvNumber.setText(text + getResources().getString(R.string.book_friend_reading));

                                if (mGuessLikeEBookInfo.purchased) {
                                    // 正在阅读
                                    tvFreeReading.setText(getResources().getString(R.string.now_reading));

                                } else{
                                    // 免费阅读
                                    tvFreeReading.setText(getResources().getString(R.string.free_reading));

                                }

                                // With no avatars the block is hidden and the method returns
                                // before the count label's margin is changed, so the label keeps
                                // the margin it had.
                                if (mGuessLikeEBookInfo.userImgs == null || mGuessLikeEBookInfo.userImgs.length == 0) {

                                    rlImg.setVisibility(View.GONE);
                                    return;
                                }

                                rlImg.setVisibility(View.VISIBLE);

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llNumber.getLayoutParams();
                                // 用户头像个数
                                int size = mGuessLikeEBookInfo.userImgs.length;
                                // Shows the first min(size, 5) avatar slots and moves the count
                                // label right by 19 dp for each extra avatar: 1 avatar gives 0, 3
                                // give 38 dp, and 5 or more give 76 dp.
                                if (1 == size) {
                                    rlImg1.setVisibility(View.VISIBLE);
                                    rlImg2.setVisibility(View.GONE);
                                    rlImg3.setVisibility(View.GONE);
                                    rlImg4.setVisibility(View.GONE);
                                    rlImg5.setVisibility(View.GONE);

                                    layoutParams.leftMargin = 0;

                                } else if (2 == size) {
                                    rlImg1.setVisibility(View.VISIBLE);
                                    rlImg2.setVisibility(View.VISIBLE);
                                    rlImg3.setVisibility(View.GONE);
                                    rlImg4.setVisibility(View.GONE);
                                    rlImg5.setVisibility(View.GONE);

                                    layoutParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(), 19);
                                } else if (3 == size) {
                                    rlImg1.setVisibility(View.VISIBLE);
                                    rlImg2.setVisibility(View.VISIBLE);
                                    rlImg3.setVisibility(View.VISIBLE);
                                    rlImg4.setVisibility(View.GONE);
                                    rlImg5.setVisibility(View.GONE);

                                    layoutParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(), 38);
                                } else if (4 == size) {
                                    rlImg1.setVisibility(View.VISIBLE);
                                    rlImg2.setVisibility(View.VISIBLE);
                                    rlImg3.setVisibility(View.VISIBLE);
                                    rlImg4.setVisibility(View.VISIBLE);
                                    rlImg5.setVisibility(View.GONE);

                                    layoutParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(), 57);
                                } else if (5 <= size) {
                                    rlImg1.setVisibility(View.VISIBLE);
                                    rlImg2.setVisibility(View.VISIBLE);
                                    rlImg3.setVisibility(View.VISIBLE);
                                    rlImg4.setVisibility(View.VISIBLE);
                                    rlImg5.setVisibility(View.VISIBLE);

                                    layoutParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(), 76);
                                }

                                llNumber.setLayoutParams(layoutParams);

                                // Each visible slot loads its url, or the default avatar when the
                                // url is empty. The size checks return after the last slot that
                                // exists, and arrays longer than five fill only the first five
                                // slots.
                                if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[0])) {
                                    Picasso.get().load(mGuessLikeEBookInfo.userImgs[0]).into(ivImg1);
                                } else {
                                    Picasso.get().load(R.mipmap.default_avatar).into(ivImg1);
                                }

                                // 判断尺寸
                                if (size < 2) {
                                    return;
                                }

                                if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[1])) {
                                    Picasso.get().load(mGuessLikeEBookInfo.userImgs[1]).into(ivImg2);
                                } else {
                                    Picasso.get().load(R.mipmap.default_avatar).into(ivImg2);
                                }

                                // 判断尺寸
                                if (size < 3) {
                                    return;
                                }

                                if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[2])) {
                                    Picasso.get().load(mGuessLikeEBookInfo.userImgs[2]).into(ivImg3);
                                } else {
                                    Picasso.get().load(R.mipmap.default_avatar).into(ivImg3);
                                }

                                // 判断尺寸
                                if (size < 4) {
                                    return;
                                }

                                if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[3])) {
                                    Picasso.get().load(mGuessLikeEBookInfo.userImgs[3]).into(ivImg4);
                                } else {
                                    Picasso.get().load(R.mipmap.default_avatar).into(ivImg4);
                                }

                                // 判断尺寸
                                if (size < 5) {
                                    return;
                                }

                                if (StringUtil.isNotEmpty(mGuessLikeEBookInfo.userImgs[4])) {
                                    Picasso.get().load(mGuessLikeEBookInfo.userImgs[4]).into(ivImg5);
                                } else {
                                    Picasso.get().load(R.mipmap.default_avatar).into(ivImg5);
                                }


                            } catch (Exception e) {
                                // Exceptions in displaying are printed and swallowed so that a bad
                                // card entry does not stop the stack.
                                e.printStackTrace();
                            }

                        }
                    });

                    // Triggered right after the adapter is set, so the stack draws its cards.
                    mPileLayout.notifyDataSetChanged();

                }
            }, 400);

            // The bottom area opens the book on the current front card and sends the same click
            // analytics as a card tap.
            rlBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 埋点
                    if (mEBookMainModel != null &&
                            mEBookMainModel.guess != null &&
                            mGuessLikeEBookInfo != null) {

                        SensorDataWrapper.ebookHomePageBookClick(
                                mEBookMainModel.guess.name,
                                "首页",
                                mGuessLikeEBookInfo.ebookTid,
                                mGuessLikeEBookInfo.title);
                    }

                    // 电子书详情页
                    if (mGuessLikeEBookInfo != null) {
                        ARouter.getInstance().
                                build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", mGuessLikeEBookInfo.ebookTid)
                                .withString("PAGE_SOURCE", "")
                                .navigation();
                    }
                }
            });
        } catch (Exception e1) {
            // Any exception while binding the row is printed, and the row stays as it was.
            e1.printStackTrace();
        }


    }

    /**
     * Holds the cover and watermark image views of one pile card; a card view keeps it in its tag.
     */
    public class ViewHolder {
        public AppCompatImageView imageView;
        public AppCompatImageView ivWatermark;
    }

    // 套装限时特惠 填充数据
    private void initPackageLimitDiscountList(PackageLimitDiscount.PackageInfo packageInfo, BaseAdapterHelper helper) {

        // A null package leaves the row as it was.
        if (packageInfo == null) {
            return;
        }

        RelativeLayout rl1 = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_img1);
        RelativeLayout rl2 = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_img2);

        // iconType 1 shows the three-cover layout; any other value shows a single cover from
        // iconSpec. Both branches set both containers' visibility because rows are reused.
        if (1 == packageInfo.iconType) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);

            // 第一图片
            if (3 <= packageInfo.icons.length) {

                // The three covers are filled only when icons has at least three entries; an empty
                // entry shows the empty-cover drawable.
                if (StringUtil.isNotEmpty(packageInfo.icons[0])) {
                    Picasso.get().load(packageInfo.icons[0])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1));
                } else {
                    helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                }
                // 第二图片
                if (StringUtil.isNotEmpty(packageInfo.icons[1])) {
                    Picasso.get().load(packageInfo.icons[1])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2));
                } else {
                    helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                }
                // 第三图片
                if (StringUtil.isNotEmpty(packageInfo.icons[2])) {
                    Picasso.get().load(packageInfo.icons[2])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3));
                } else {
                    helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                }
            }

            // The label is the all_total string, then totalCount, then the volume string. A
            // totalCount of 12 puts 12 between the two strings.
            String text = getResources().getString(R.string.all_total) + packageInfo.totalCount + getResources().getString(R.string.volume);
            // 文字
            helper.setText(R.id.item_ebook_children_package_limit_time_price_tv_number2, text);
        } else {
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);

            // 显示默认图
            if (StringUtil.isNotEmpty(packageInfo.iconSpec)) {
                Picasso.get().load(packageInfo.iconSpec)
                        .error(R.drawable.bg_ebook_empty_img)
                        .placeholder(R.drawable.bg_ebook_empty_img)
                        .into(helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_default_img));
            } else {
                helper.getImageView(R.id.item_ebook_children_package_limit_time_price_iv_default_img).setImageResource(R.drawable.bg_ebook_empty_img);
            }

        }

        // 主标题
        helper.setText(R.id.item_ebook_children_package_limit_time_price_tv_main_title, packageInfo.title);
        // 副标题
        helper.setText(R.id.item_ebook_children_package_limit_time_price_tv_second_title, packageInfo.subTitle);
        // 点击全部
        helper.setOnClickListener(R.id.item_ebook_children_package_limit_time_price_ll_layout_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 埋点
                if (mEBookMainModel != null) {
                    // Package taps report the package module name with packageTid, and then open
                    // the theme-library details page for that package id.
                    SensorDataWrapper.ebookHomePageBookClick(
                            mEBookMainModel.packageLimitDiscount.name,
                            "首页",
                            packageInfo.packageTid,
                            packageInfo.title);
                }

                // 主题书库详情页
                ARouter.getInstance().
                        build("/ebook/ThemeLibraryDetailsActivity")
                        .withString("PACKAGE_TID",packageInfo.packageTid)
                        .navigation();
            }
        });

        // 价格布局
        final RelativeLayout llAllPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_all_price);

        // 已购
        final AppCompatTextView tvBought = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_bought);

        // 判断是否已购
        if (packageInfo.purchased) {
            // 隐藏价格内容区
            llAllPrice.setVisibility(View.GONE);
            // 显示样式为已购
            tvBought.setVisibility(View.VISIBLE);
            // A bought package shows only the bought label and returns before the price views are
            // set.
            return;
        }

        // 隐藏已购区
        tvBought.setVisibility(View.GONE);

        if (packageInfo.price == null) {
            // 隐藏价格内容区
            llAllPrice.setVisibility(View.GONE);
            return;
        }

        // 显示价格内容区
        llAllPrice.setVisibility(View.VISIBLE);

        // 原价布局
        final RelativeLayout rlOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_rl_original_price);
        // 原价
        final AppCompatTextView tvOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_original_price);
        // 中划线
        final View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_view_original_price);
        // VIP图标
        final ImageView ivVipIcon = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_iv_vip_icon);
        // 折扣价
        final AppCompatTextView tvDiscontPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_package_limit_time_price_tv_real_price_or_discont_price);

        // Uses the same VIP and preferential price rules as the other book rows, with each value
        // passed through XORUtils.decrypt.
        PackageLimitDiscount.PackageInfo.PriceTarget priceTarget = packageInfo.price;



        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();

        // 判断是否是vip
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {

            // 判断是否有活动价格
            if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {

                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 显示vip图标
                    ivVipIcon.setVisibility(View.VISIBLE);
                    // 隐藏中划线
                    viewOriginalPrice.setVisibility(View.GONE);
                    // 真实价格
                    String realPrice1 = XORUtils.decrypt(priceTarget.vipPreferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice1);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                } else {
                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 隐藏vip图标
                    ivVipIcon.setVisibility(View.GONE);
                    // 显示中划线
                    viewOriginalPrice.setVisibility(View.VISIBLE);
                    // 真实价格
                    String realPrice2 = XORUtils.decrypt(priceTarget.preferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice2);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                }
            } else {

                // 判断是否有vip专享价格
                if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {
                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 显示vip图标
                    ivVipIcon.setVisibility(View.VISIBLE);
                    // 隐藏中划线
                    viewOriginalPrice.setVisibility(View.GONE);
                    // 真实价格
                    String realPrice2 = XORUtils.decrypt(priceTarget.vipPreferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice2);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                } else {
                    // 隐藏原价布局
                    rlOriginalPrice.setVisibility(View.GONE);
                    // 隐藏vip图标
                    ivVipIcon.setVisibility(View.GONE);
                    // A VIP with neither discount sees only the sales price, with the original
                    // block hidden.
                    String realPrice1 = XORUtils.decrypt(priceTarget.salesPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice1);

                }
            }


            // 游客和非vip
        } else {
            // 隐藏vip图标
            ivVipIcon.setVisibility(View.GONE);

            // 判断是否有活动价格
            if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                // 显示原价布局
                rlOriginalPrice.setVisibility(View.VISIBLE);

                // 显示中划线
                viewOriginalPrice.setVisibility(View.VISIBLE);
                // 真实价格
                String realPrice1 = XORUtils.decrypt(priceTarget.preferentialPrice);
                // 设置真实价格
                tvDiscontPrice.setText("¥ " + realPrice1);

                // 原价
                String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);
                tvOriginalPrice.setText("¥ " + originalPrice);

            } else {
                // 隐藏原价布局
                rlOriginalPrice.setVisibility(View.GONE);
                // A non-VIP with no preferential price sees only the sales price.
                String realPrice1 = XORUtils.decrypt(priceTarget.salesPrice);
                // 设置真实价格
                tvDiscontPrice.setText("¥ " + realPrice1);

            }
        }
    }

    // 单品限时特惠 填充数据
    private void initSingleLimitDiscountList(EBookLimitDiscount.EBookInfo ebookInfo, BaseAdapterHelper helper) {

        // A null book leaves the row as it was.
        if (ebookInfo == null) {
            return;
        }
        // 标题
        helper.setText(R.id.item_ebook_children_single_limit_time_price_tv_ebook_name, ebookInfo.title);
        // 作者
        helper.setText(R.id.item_ebook_children_single_limit_time_price_tv_author, ebookInfo.author);
        // 单个限时特惠 点击事件
        helper.setOnClickListener(R.id.item_ebook_children_single_limit_time_price_ll_layout_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 埋点
                if (mEBookMainModel != null) {
                    // Reports the single-discount module name with the book's tid and title, and
                    // then opens the details page with an empty source.
                    SensorDataWrapper.ebookHomePageBookClick(
                            mEBookMainModel.ebookLimitDiscount.name,
                            "首页",
                            ebookInfo.tid,
                            ebookInfo.title);
                }
                // 电子书详情页
                ARouter.getInstance().
                        build("/ebook/EBookDetailsActivity")
                        .withString("EBOOK_ID", ebookInfo.tid)
                        .withString("PAGE_SOURCE", "")
                        .navigation();
            }
        });


        // 如果图片地址存在
        if (StringUtil.isNotEmpty(ebookInfo.icon)) {
            Picasso.get().load(ebookInfo.icon)
                    .error(R.drawable.bg_ebook_empty_img)
                    .placeholder(R.drawable.bg_ebook_empty_img)
                    .into(helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_ebook_img));
        } else {
            // An empty cover url shows the empty-cover drawable, so a recycled row does not keep
            // another book's cover.
            helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_ebook_img).setImageResource(R.drawable.bg_ebook_empty_img);
        }
        // 图片水印
        ImageView watermark = helper.getImageView(R.id.item_ebook_children_single_limit_time_price_iv_watermark);
        // 水印
        if (StringUtil.isNotEmpty(ebookInfo.watermark)) {
            Picasso.get().load(ebookInfo.watermark).into(watermark);
            watermark.setVisibility(View.VISIBLE);
        } else {
            watermark.setVisibility(View.GONE);
        }

        // 价格布局
        final RelativeLayout llAllPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_rl_all_price);

        // 已购
        final AppCompatTextView tvBought = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_bought);

        // 判断是否已购
        if (ebookInfo.purchased) {
            // 隐藏价格内容区
            llAllPrice.setVisibility(View.GONE);
            // 显示样式为已购
            tvBought.setVisibility(View.VISIBLE);
            // A bought book shows only the bought label and returns before the price views are
            // set.
            return;
        }

        // 隐藏已购区
        tvBought.setVisibility(View.GONE);

        if (ebookInfo.price == null) {
            // 隐藏价格内容区
            llAllPrice.setVisibility(View.GONE);
            return;
        }

        // 显示价格内容区
        llAllPrice.setVisibility(View.VISIBLE);

        // 原价布局
        final RelativeLayout rlOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_rl_original_price);
        // 原价
        final AppCompatTextView tvOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_original_price);
        // 中划线
        final View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_view_original_price);
        // VIP图标
        final ImageView ivVipIcon = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_iv_vip_icon);
        // 折扣价
        final AppCompatTextView tvDiscontPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_single_limit_time_price_tv_real_price_or_discont_price);

        // Same price rules as the package and category rows.
        EBookLimitDiscount.EBookInfo.PriceTarget priceTarget = ebookInfo.price;



        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();

        // 判断是否是vip
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {

            // 判断是否有活动价格
            if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {

                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 显示vip图标
                    ivVipIcon.setVisibility(View.VISIBLE);
                    // 隐藏中划线
                    viewOriginalPrice.setVisibility(View.GONE);
                    // 真实价格
                    String realPrice1 = XORUtils.decrypt(priceTarget.vipPreferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice1);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                } else {
                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 隐藏vip图标
                    ivVipIcon.setVisibility(View.GONE);
                    // 显示中划线
                    viewOriginalPrice.setVisibility(View.VISIBLE);
                    // 真实价格
                    String realPrice2 = XORUtils.decrypt(priceTarget.preferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice2);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                }
            } else {

                // 判断是否有vip专享价格
                if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {
                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 显示vip图标
                    ivVipIcon.setVisibility(View.VISIBLE);
                    // 隐藏中划线
                    viewOriginalPrice.setVisibility(View.GONE);
                    // 真实价格
                    String realPrice2 = XORUtils.decrypt(priceTarget.vipPreferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice2);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                } else {
                    // 隐藏原价布局
                    rlOriginalPrice.setVisibility(View.GONE);
                    // 隐藏vip图标
                    ivVipIcon.setVisibility(View.GONE);
                    // A VIP with neither discount sees only the sales price.
                    String realPrice1 = XORUtils.decrypt(priceTarget.salesPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice1);

                }
            }


            // 游客和非vip
        } else {
            // 隐藏vip图标
            ivVipIcon.setVisibility(View.GONE);

            // 判断是否有活动价格
            if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                // 显示原价布局
                rlOriginalPrice.setVisibility(View.VISIBLE);

                // 显示中划线
                viewOriginalPrice.setVisibility(View.VISIBLE);
                // 真实价格
                String realPrice1 = XORUtils.decrypt(priceTarget.preferentialPrice);
                // 设置真实价格
                tvDiscontPrice.setText("¥ " + realPrice1);

                // 原价
                String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                tvOriginalPrice.setText("¥ " + originalPrice);
            } else {
                // 隐藏原价布局
                rlOriginalPrice.setVisibility(View.GONE);
                // A non-VIP without a preferential price sees only the sales price.
                String realPrice1 = XORUtils.decrypt(priceTarget.salesPrice);
                // 设置真实价格
                tvDiscontPrice.setText("¥ " + realPrice1);

            }
        }
    }

    /**
     * 热门推荐
     * */
    private void initHotRecommendList(HotRecommend.EBookInfo ebookInfo, BaseAdapterHelper helper) {

        // A null book leaves the row as it was.
        if (ebookInfo == null) {
            return;
        }
        // 标题
        helper.setText(R.id.item_ebook_children_hot_recommend_tv_title, ebookInfo.title);
        // 作者
        helper.setText(R.id.item_ebook_children_hot_recommend_tv_author, ebookInfo.author);
        // 推荐理由
        helper.setText(R.id.item_ebook_children_hot_recommend_tv_recommend_reason, ebookInfo.recommendReason);
        // 单个热门推荐 点击事件
        helper.setOnClickListener(R.id.item_ebook_children_hot_recommend_ll_all_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 埋点
                if (mEBookMainModel != null) {
                    // Click analytics use the hot module's name from the current model.
                    SensorDataWrapper.ebookHomePageBookClick(
                            mEBookMainModel.hot.name,
                            "首页",
                            ebookInfo.tid,
                            ebookInfo.title);
                }
                // 电子书详情页
                ARouter.getInstance().
                        build("/ebook/EBookDetailsActivity")
                        .withString("EBOOK_ID", ebookInfo.tid)
                        .withString("PAGE_SOURCE", "")
                        .navigation();
            }
        });

        final AppCompatTextView tv_name = helper.getTextView(R.id.item_ebook_children_hot_recommend_tv_title);
        // The second text view here is the recommend-reason view. It gets 1 or 2 lines depending
        // on how many lines the title takes.
        final AppCompatTextView tv_author = helper.getTextView(R.id.item_ebook_children_hot_recommend_tv_recommend_reason);

        // Same one-time pre-draw check as the category row: a title over one line is capped at 2
        // lines and the reason at 1, otherwise the reason may use 2.
        tv_name.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener(){

                    @Override
                    public boolean onPreDraw() {
                        tv_name.getLineHeight();
                        tv_name.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 获取TextView显示的行数
                        int rows = tv_name.getLineCount();
                        if (rows > 1) {
                            tv_name.setMaxLines(2);
                            tv_author.setMaxLines(1);
                        } else {
                            tv_author.setMaxLines(2);
                        }
                        return true;
                    }
                }
        );

        // 如果图片地址存在
        if (StringUtil.isNotEmpty(ebookInfo.coverUrl)) {
            Picasso.get().load(ebookInfo.coverUrl)
                    .error(R.drawable.bg_ebook_empty_img)
                    .placeholder(R.drawable.bg_ebook_empty_img)
                    .into(helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img));
        } else {
            // An empty cover url shows the empty-cover drawable.
            helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img).setImageResource(R.drawable.bg_ebook_empty_img);
        }
        // 图片水印
        ImageView watermark = helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_watermark);
        // 水印
        if (StringUtil.isNotEmpty(ebookInfo.watermark)) {
            Picasso.get().load(ebookInfo.watermark).into(watermark);
            watermark.setVisibility(View.VISIBLE);
        } else {
            watermark.setVisibility(View.GONE);
        }

        // 价格布局
        final RelativeLayout llAllPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_rl_all_price);

        // 已购
        final AppCompatTextView tvBought = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_bought);

        // 判断是否已购
        if (ebookInfo.purchased) {
            // 隐藏价格内容区
            llAllPrice.setVisibility(View.GONE);
            // 显示样式为已购
            tvBought.setVisibility(View.VISIBLE);

            // A bought book shows only the bought label and returns before the price views are
            // set.
            return;
        }

        // 隐藏已购区
        tvBought.setVisibility(View.GONE);

        if (ebookInfo.price == null) {
            // 隐藏价格内容区
            llAllPrice.setVisibility(View.GONE);
            return;
        }

        // 显示价格内容区
        llAllPrice.setVisibility(View.VISIBLE);

        // 原价布局
        final RelativeLayout rlOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_rl_original_price);
        // 原价
        final AppCompatTextView tvOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_original_price);
        // 中划线
        final View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_view_original_price);
        // VIP图标
        final ImageView ivVipIcon = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_iv_vip_icon);
        // 折扣价
        final AppCompatTextView tvDiscontPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_real_price_or_discont_price);

        // Same price rules as the other book rows.
        HotRecommend.EBookInfo.PriceTarget priceTarget = ebookInfo.price;



        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();

        // 判断是否是vip
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {

            // 判断是否有活动价格
            if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {

                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 显示vip图标
                    ivVipIcon.setVisibility(View.VISIBLE);
                    // 隐藏中划线
                    viewOriginalPrice.setVisibility(View.GONE);
                    // 真实价格
                    String realPrice1 = XORUtils.decrypt(priceTarget.vipPreferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice1);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                } else {
                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 隐藏vip图标
                    ivVipIcon.setVisibility(View.GONE);
                    // 显示中划线
                    viewOriginalPrice.setVisibility(View.VISIBLE);
                    // 真实价格
                    String realPrice2 = XORUtils.decrypt(priceTarget.preferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice2);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                }
            } else {

                // 判断是否有vip专享价格
                if (StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)) {
                    // 显示原价布局
                    rlOriginalPrice.setVisibility(View.VISIBLE);
                    // 显示vip图标
                    ivVipIcon.setVisibility(View.VISIBLE);
                    // 隐藏中划线
                    viewOriginalPrice.setVisibility(View.GONE);
                    // 真实价格
                    String realPrice2 = XORUtils.decrypt(priceTarget.vipPreferentialPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice2);

                    // 原价
                    String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                    tvOriginalPrice.setText("¥ " + originalPrice);
                } else {
                    // 隐藏原价布局
                    rlOriginalPrice.setVisibility(View.GONE);
                    // 隐藏vip图标
                    ivVipIcon.setVisibility(View.GONE);
                    // A VIP with neither discount sees only the sales price.
                    String realPrice1 = XORUtils.decrypt(priceTarget.salesPrice);
                    // 设置真实价格
                    tvDiscontPrice.setText("¥ " + realPrice1);

                }
            }


            // 游客和非vip
        } else {
            // 隐藏vip图标
            ivVipIcon.setVisibility(View.GONE);
            // 判断是否有活动价格
            if (StringUtil.isNotEmpty(priceTarget.preferentialPrice)) {
                // 显示原价布局
                rlOriginalPrice.setVisibility(View.VISIBLE);

                // 显示中划线
                viewOriginalPrice.setVisibility(View.VISIBLE);
                // 真实价格
                String realPrice1 = XORUtils.decrypt(priceTarget.preferentialPrice);
                // 设置真实价格
                tvDiscontPrice.setText("¥ " + realPrice1);

                // 原价
                String originalPrice = XORUtils.decrypt(priceTarget.salesPrice);

                tvOriginalPrice.setText("¥ " + originalPrice);
            } else {
                // 隐藏原价布局
                rlOriginalPrice.setVisibility(View.GONE);
                // A non-VIP without a preferential price sees only the sales price.
                String realPrice1 = XORUtils.decrypt(priceTarget.salesPrice);
                // 设置真实价格
                tvDiscontPrice.setText("¥ " + realPrice1);
            }
        }

    }


    /**
     * 我想读
     * */
    private void initThinkReadList(final ThinkRead.EBookInfo ebookInfo, BaseAdapterHelper helper) {

        // A null book leaves the row as it was.
        if (ebookInfo == null) {
            return;
        }

        // 想读人数
        int likeCount = ebookInfo.likeCount;
        TextView tvNumber = helper.getTextView(R.id.item_ebook_children_think_read_tv_number);
        // Zero likes hides the count with INVISIBLE, which keeps its space in the layout; any
        // other count shows it.
        if (likeCount == 0) {
            tvNumber.setVisibility(View.INVISIBLE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
        }

        String text;
        // Same rounding as the card stack: 15000 gives 2 followed by the ten_thousand string, and
        // 10000 gives 1.
        if (likeCount < 10000) {
            // 一万以内，展示本数
            text = likeCount + "";
        } else {
            // 判断是否整万
            if (likeCount % 10000 == 0) {
                text = (likeCount / 10000) + getString(R.string.ten_thousand);
            } else {
                text = (likeCount / 10000 + 1) + getString(R.string.ten_thousand);
            }
        }

        // 标题
        helper.setText(R.id.item_ebook_children_think_read_tv_name, ebookInfo.title);
        // 推荐理由
        helper.setText(R.id.item_ebook_children_think_read_tv_recommend_reason, ebookInfo.recommendReason);
        // 想读人数
        helper.setText(R.id.item_ebook_children_think_read_tv_number, text + getResources().getString(R.string.book_friend_think_read));
        // 单个我想读 点击事件
        helper.setOnClickListener(R.id.item_ebook_children_think_read_ll_layout_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 埋点
                if (mEBookMainModel != null) {
                    // Reports the think-read module name, then opens details with THINK_READ as
                    // the source and the current liked flag, so the details page starts in the
                    // same state.
                    SensorDataWrapper.ebookHomePageBookClick(
                            mEBookMainModel.like.name,
                            "首页",
                            ebookInfo.tid,
                            ebookInfo.title);
                }
                // 电子书详情页
                ARouter.getInstance().
                        build("/ebook/EBookDetailsActivity")
                        .withString("EBOOK_ID", ebookInfo.tid)
                        .withString("PAGE_SOURCE", THINK_READ)
                        .withBoolean("IS_THINK_READED", ebookInfo.liked)
                        .navigation();
            }
        });

        // 想读按钮
        final LinearLayoutCompat llThinkRead = helper.getConvertView().findViewById(R.id.item_ebook_children_think_read_ll_think_read);
        // 已想读按钮
        final LinearLayoutCompat llThinkReaded = helper.getConvertView().findViewById(R.id.item_ebook_children_think_read_ll_think_readed);

        // The liked flag decides which of the two buttons is visible. Both are set each time
        // because rows are reused.
        if (ebookInfo.liked) {
            llThinkRead.setVisibility(View.GONE);
            llThinkReaded.setVisibility(View.VISIBLE);
        } else {
            llThinkRead.setVisibility(View.VISIBLE);
            llThinkReaded.setVisibility(View.GONE);
        }

        // 点击想读
        llThinkRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 未登录先去登录
                if (!UserService.getInstance().isLoggedIn()) {
                    // A user who is not logged in is sent to login, and neither the state nor the
                    // server is changed.
                    showLoginActivity(0);
                    return;
                }

                // With notifications on, the first like shows a one-time hint; its flag is stored
                // before the dialog, so the hint appears only once. With notifications off, every
                // like shows a confirm dialog that can open the system settings. The like goes
                // ahead in both cases.
                if (NotificationManagerCompat.from(getActivityContext()).areNotificationsEnabled()) {
                    // 首次想读时提示
                    if (!SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(), "ALL_SETTING", "IS_FIRST_THINK_READ")) {
                        SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), "ALL_SETTING", "IS_FIRST_THINK_READ", true);
                        DialogUtils.showDialogHint(EBookActivity.this, "",
                                getString(R.string.think_read_inform),
                                getResources().getString(R.string.know),
                                Boolean.FALSE);
                    }
                } else {
                    // 通知未开启，提示去设置
                    DialogUtils.showConfirmDialog(getActivityContext(),
                            getString(R.string.open_notification_remind),
                            getString(R.string.think_read_inform),
                            getResources().getString(R.string.know),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // 知道了，不做处理
                                }
                            },
                            getResources().getString(R.string.go_setting),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    SettingUtils.goSetting(getActivityContext());
                                }
                            });
                }

                // The UI and liked flag change before the server replies. A successful toggle then
                // asks for the home model again through onResponseToggleSuccess, which rebuilds
                // the list.
                llThinkRead.setVisibility(View.GONE);
                llThinkReaded.setVisibility(View.VISIBLE);
                mEBookPresenter.onRequestToggle(ebookInfo.tid);
                ebookInfo.liked = true;
            }
        });

        // 点击已想读，取消想读
        llThinkReaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unliking calls the same toggle request with the book's tid and flips the buttons
                // and flag back right away.
                llThinkRead.setVisibility(View.VISIBLE);
                llThinkReaded.setVisibility(View.GONE);
                mEBookPresenter.onRequestToggle(ebookInfo.tid);
                ebookInfo.liked = false;
            }
        });

        // 如果图片地址存在
        if (StringUtil.isNotEmpty(ebookInfo.icon)) {
            Picasso.get().load(ebookInfo.icon)
                    .error(R.drawable.bg_ebook_empty_img)
                    .placeholder(R.drawable.bg_ebook_empty_img)
                    .into(helper.getImageView(R.id.item_ebook_children_think_read_iv_img));
        } else {
            // An empty cover url shows the empty-cover drawable.
            helper.getImageView(R.id.item_ebook_children_think_read_iv_img).setImageResource(R.drawable.bg_ebook_empty_img);
        }
    }


    /**
     * 标题
     * */
    private void initTitle(final EBookTitleModel eBookTitleModel, BaseAdapterHelper helper) {

        // A null title model leaves the row as it was.
        if (eBookTitleModel == null) {
            return;
        }

        // titleType must match the layout that getLayoutId picked, since each case fills ids from
        // only one of the three title layouts.
        int titleType = eBookTitleModel.titleType;

        switch (titleType) {
            // 第一种标题
            case 0:
                helper.setText(R.id.item_ebook_title_first_tv_type_name, eBookTitleModel.moduleName);
                helper.setText(R.id.item_ebook_title_first_tv_right_text, eBookTitleModel.rightText);

                helper.setOnClickListener(R.id.item_ebook_title_first_ll_all_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 判断全部字样显隐
                        if (!eBookTitleModel.isMore) {
                            // When the right-hand content is hidden, a tap on the title does
                            // nothing.
                            return;
                        }

                        int titleStatus = eBookTitleModel.titleStatus;
                        if (0 == titleStatus) {

                            // 去往热门推荐列表的界面
                            HotRecommendListActivity.showActivity(getActivityContext(),eBookTitleModel.moduleName);

                        } else if (1 == titleStatus) {

                            // Asks for the next guess batch using mPageNo.
                            // onResponseHaveChangeSuccess applies the result and advances the
                            // page.
                            mEBookPresenter.onRequestHaveChange(mPageNo);

                        } else if (2 == titleStatus) {

                            // 去往限时折扣套装列表的界面
                            EBookPackageLimitTimePriceActivity.showActivity(getActivityContext(),eBookTitleModel.moduleName);

                        } else if (3 == titleStatus) {

                            // 去往限时折扣单品列表的界面
                            EBookSingleLimitTimePriceActivity.showActivity(getActivityContext(),eBookTitleModel.moduleName);
                        } else if (4 == titleStatus) {
                            // 去往电子书列表的界面
                            ARouter.getInstance().
                                    build("/ebook/EBookListActivity")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .withString("CATEGORY_ID", eBookTitleModel.id)
                                    .navigation();
                        }
                    }
                });
                // 右侧图标
                AppCompatImageView imageView = helper.getImageView(R.id.item_ebook_title_first_iv_right_img);
                // 显示换一批图标
                if (eBookTitleModel.isHaveChange) {
                    // The guess heading shows the change icon; other first-layout headings show an
                    // arrow.
                    imageView.setImageResource(R.mipmap.ic_change);
                } else {
                    // 显示右侧箭头
                    imageView.setImageResource(R.mipmap.arrow_icon);
                }

                // 显隐右侧内容
                ViewGroup vgRightContent = helper.getConvertView().findViewById(R.id.item_ebook_title_first_ll_right);
                // The right-hand text and icon are shown only when the heading offers more.
                if (eBookTitleModel.isMore) {
                    vgRightContent.setVisibility(View.VISIBLE);

                } else {
                    vgRightContent.setVisibility(View.GONE);
                }

                break;
            // 第二种标题
            case 1:
                // Library heading: the "all" area opens the theme-library list, and the theme name
                // opens the details of the package stored in id.
                helper.setText(R.id.item_ebook_title_second_tv_type_name, eBookTitleModel.moduleName);
                helper.setText(R.id.item_ebook_title_second_tv_theme_name, eBookTitleModel.title);
                helper.setText(R.id.item_ebook_title_second_tv_theme_second_name, eBookTitleModel.subTitle);

                // 主题书库 切换事件
                helper.setOnClickListener(R.id.item_ebook_title_second_ll_all_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转主题书库列表
                        ARouter.getInstance()
                                .build("/ebook/ThemeLibraryListActivity")
                                .withInt("SOURCE_TYPE", 0)
                                .navigation();
                    }
                });
                // 点击主题书库 点击事件
                helper.setOnClickListener(R.id.item_ebook_title_second_ll_theme_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 主题书籍详情页
                        ARouter.getInstance()
                                .build("/ebook/ThemeLibraryDetailsActivity")
                                .withString("PACKAGE_TID",eBookTitleModel.id)
                                .navigation();
                    }
                });

                // 显隐右侧内容
                ViewGroup vgThemeChange = helper.getConvertView().findViewById(R.id.item_ebook_title_second_ll_right);
                if (eBookTitleModel.isMore) {
                    vgThemeChange.setVisibility(View.VISIBLE);
                } else {
                    vgThemeChange.setVisibility(View.GONE);
                }

                break;
            // 第三种标题
            case 2:
                // The think-read heading shows a name and a description and wires no click.
                helper.setText(R.id.item_ebook_title_three_tv_type_name, eBookTitleModel.moduleName);
                helper.setText(R.id.item_ebook_title_three_tv_des, eBookTitleModel.title);
                break;
            default:
                break;
        }
    }


    /**
     * 刷新失败情况下显示历史内容
     */
    @Override
    public void refreshPreView() {

        // Interface callback that reloads the page: from the server when a network is connected,
        // otherwise from the cached model.
        if (NetWorkUtils.isNetConnect(getActivityContext())){
            loadDataFromServer();
        }else{
            loadDataFromCache();
        }
    }

    /**
     * 从服务端加载数据
     */
    private void loadDataFromServer() {
        // 隐藏加载失败控件
        mLoadFailedView.setVisibility(View.GONE);

        // 请求电子书主页
        mEBookPresenter.onRequestEBookMainInfo();
    }

    /**
     * 加载主页缓存
     */
    private boolean loadDataFromCache() {
        // 隐藏加载失败控件
        mLoadFailedView.setVisibility(View.GONE);
        // Returns true when a cached model was found and rendered. It returns false when no cache
        // exists or when reading or rendering it throws.
        try {
            String cacheKey = EBOOK_MAIN;
            if (UserService.getInstance().isLoggedIn()) {
                // Logged-in users read EBOOK_MAIN followed by their uid; logged-out use reads the
                // bare EBOOK_MAIN key.
                cacheKey += UserService.getInstance().getUserBean().getUid();
            }
            EBookMainModel eBookMainModel = (EBookMainModel) CacheHelper.getCache(cacheKey, EBookMainModel.class);
            // With no cache, the refresh is ended and the method returns false without rendering
            // anything.
            if (eBookMainModel == null) {
                // 显示页面
                mLoadFailedView.setSeeMoreBtnVisible(true);
                mLlPreview.setVisibility(View.GONE);
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                }
                return false;
            }
            // 使用缓存数据刷新页面
            onResponseEBookMainInfoSuccess(eBookMainModel);
        } catch (Exception e) {
            // 显示页面
            mLoadFailedView.setSeeMoreBtnVisible(true);
            // A failure while reading or rendering the cache is printed and reported as false.
            mLlPreview.setVisibility(View.GONE);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Looks up the first banner view under the recycler. When the banner row is not attached the
     * lookup returns null and nothing starts.
     */
    public void startBannerSwitch(){
        if(mRecycler!=null) {
            if(mRecycler.findViewById(R.id.item_ebook_banner_mb)!=null) {
                ((MyBanner) mRecycler.findViewById(R.id.item_ebook_banner_mb)).startAutoPlay();
            }
        }
    }

    /**
     * Pauses the banner found under the recycler, if one is attached.
     */
    public void stopBannerSwitch(){
        if(mRecycler!=null) {
            if(mRecycler.findViewById(R.id.item_ebook_banner_mb)!=null) {
                ((MyBanner) mRecycler.findViewById(R.id.item_ebook_banner_mb)).stopAutoPlay();
            }
        }
    }
}
