/*
 * Hosts a home screen whose pager puts a recommend page ("推荐") at position 0, ahead of categories
 * loaded from the server. It adds a tab strip, time and hot sort buttons and a read-status
 * selector for list pages, a themed header background and a sliding year-report icon. A category
 * presenter and an overview presenter, or their cached JSON, feed two flags, and handleData
 * rebuilds the pager only once both are set. Per-page sort state lives in mSearchTypes, indexed by
 * pager position, and changes go out on EventBus as BookFragmentSearchTypeChangedEvent. Header and
 * tab colours come from the overview theme and the "SP_43" preference and are announced as
 * ImmersiveStatusEvent.
 */
package io.zaltevia.valmeto.book;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.imageview.GifView;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.booklist.BookManagerFragment;
import io.zaltevia.valmeto.event.BookFragmentSearchTypeChangedEvent;
import io.zaltevia.valmeto.event.BookRecommendCategoryUpdateEvent;
import io.zaltevia.valmeto.fragment.BookListFragment;
import io.zaltevia.valmeto.fragment.sku.SkuHostFragment;
import io.zaltevia.valmeto.view.BookHorizontalScrollView;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.model.BookHeadCategoryModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.CategoryModel;
import io.zaltevia.lib.basic.model.ComprehensiveABTestModel;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.SkuManager;
import io.zaltevia.lib.basic.util.yearreporter.YearReportUtil;
import io.zaltevia.lib.basic.view.BookListSelectorView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both presenters and as the receiver of the A/B-test result, so network,
 * cache and experiment results all arrive through the callbacks below.
 */
public class BookFragment extends SkeletonBaseFragment implements BookContract.BookView, CategoryContract.CategoryView, BaseTestView<List<ExperimentGroupVO>> {

    /**
     * Delay in milliseconds between a list scroll stopping and the year-report icon sliding back
     * in; used by the scroll listener at the end of the class.
     */
    private static final int YEAR_REPORT_HIDE_TIME = 2000;

    @BindView(R.id.rll_timesort_bg)
    public LinearLayoutCompat mLlTimesortBg;
    @BindView(R.id.tv_timesort)
    public AppCompatTextView mTvTimesort;
    @BindView(R.id.iv_timesort)
    public AppCompatImageView mIvTimesort;
    @BindView(R.id.rll_hotsort_bg)
    public LinearLayoutCompat mLlHotsortBg;
    @BindView(R.id.tv_hotsort)
    public AppCompatTextView mTvHotsort;
    @BindView(R.id.bookHorizontalScrollView)
    public BookHorizontalScrollView mTabs;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.txt_list)
    public AppCompatTextView mTxtList;
    @BindView(R.id.view_selector)
    public BookListSelectorView mViewSelector;
    @BindView(R.id.view_tab_line)
    public View mViewTabLine;
    @BindView(R.id.rl_spiner)
    public RelativeLayout mSpiner;
    @BindView(R.id.view_bg)
    public View mSortBg;
    @BindView(R.id.fl_load_failed)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.gif_year_report)
    public GifView mGifYearReport;
    @BindView(R.id.view_ha_bg)
    public View mViewHeadBg;
    @BindView(R.id.tv_backhome)
    public AppCompatTextView mTvBackHome;
    @BindView(R.id.ll_backhome)
    public LinearLayoutCompat mLlBackHome;
    @BindView(R.id.line_bottom)
    public View mLineBottom;
    /**
     * Created once by initPresenter; later calls keep the existing instance.
     */
    private BookPresenter mPresenter;
    //首页全局top数据
    private BookOverviewResponseModel mModel;
    /**
     * Unlike mPresenter, this is replaced with a new instance on every initPresenter call.
     */
    private CategoryPresenter mCategoryPresenter;
    private int[][] mSearchTypes;//[i][0]:排序方式(1:时间升序;2:热度;3:时间降序);[i][1]:阅读状态,-1为默认
    /**
     * Displayed categories with "推荐" at index 0, so index i matches pager position i and row i of
     * mSearchTypes; refreshCategories swaps in a new list object after each rebuild.
     */
    private List<BookHeadCategoryModel> mCategories = new ArrayList<>();
    /**
     * 1 when the overview theme's colorMode is "dark", 2 for "light", 0 otherwise; set by
     * initViewHeadBg.
     */
    private int mColorType;
    //跳转到第二个tab的计数
    private int mGoActiobTabCount;
    /**
     * The first flag marks a category result and the second an overview result; handleData runs
     * only when both are true and then clears them, so each rebuild needs a fresh pair.
     */
    private boolean mFirstRequestSuccess, mSecondRequestSuccess;
    /**
     * True while the year-report icon is slid out; the handler and the scroll listener both update
     * it, so a second slide-out is skipped.
     */
    private boolean mReportHidden = false;
    /**
     * Wall-clock time in milliseconds of the latest list scroll stop, written by the scroll
     * listener.
     */
    public long mScrollStopTime = 0;
    /**
     * Pager position last selected; it survives rebuilds and initViewPage restores it.
     */
    private int mCurrentItem = 0;
    //是否需要发送沉浸状态事件
    private boolean mIsNeedSend = true;
    /**
     * True only while setHeadBgGradient has applied a theme gradient; gates the alpha restore in
     * onImmersiveStatusEvent.
     */
    private boolean mIsShowColor;
    /**
     * First and latest non-zero scroll offsets of the current drag; comparing them shows whether
     * the swipe reversed. Both return to 0 when the offset reaches 0 or the finger lifts.
     */
    private float mFirstPositionOffset = 0, mSecondPositionOffset = 0;

    private GroupABTestObserver mComprehensiveObserver;

    private BookPagerAdapter mAdapter;

    private OnPagerChanger mPagerChanger;

    /**
     * Bound to the looper of the thread creating the fragment. Message 1 slides the icon in from
     * 75dp to 0 and message 2 slides it out to 75dp, each over 200ms.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Delayed messages can arrive after the fragment is detached, when its views and
            // resources must not be touched.
            if (!isAdded()) {
                return;
            }
            if (mGifYearReport == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    //显示
                    AnimationUtils.translationX(mGifYearReport, 200, 0,
                            DensityUtil.dpToPx(BaseLibApplication.getApplication(), 75), 0).start();
                    mReportHidden = false;
                    break;
                case 2:
                    //隐藏
                    AnimationUtils.translationX(mGifYearReport, 200, 0, 0,
                            DensityUtil.dpToPx(BaseLibApplication.getApplication(), 75)).start();
                    mReportHidden = true;
                    break;
            }
        }
    };
    /**
     * Server categories without the "推荐" entry. Filled by a non-empty category result or by the
     * built-in fallback, and copied into mCategories on each rebuild.
     */
    private List<BookHeadCategoryModel> mCategoryList = new ArrayList<>();
    /**
     * Passed to the pager adapter on each rebuild; overwritten by every non-empty category
     * response.
     */
    private boolean mAbTest = true;
    /**
     * Last position reported to the category-click analytics, so selecting the same page again
     * sends nothing; starting at 0 means the recommend page is not reported first.
     */
    private int mPrePosition = 0;
    private boolean mRecommendTabLineVisible;

    /**
     * 分类请求失败且无缓存时使用的默认分类
     */
    private void addFakeCategoryData() {
        // Cleared first so that repeated failures never stack duplicate entries; all five fallback
        // entries are type 1, the type that shows the sort tab line.
        mCategoryList.clear();
        BookHeadCategoryModel xinling = new BookHeadCategoryModel();
        xinling.name = "心灵";
        xinling.type = 1;
        BookHeadCategoryModel zhichang = new BookHeadCategoryModel();
        zhichang.name = "职场";
        zhichang.type = 1;
        BookHeadCategoryModel renwen = new BookHeadCategoryModel();
        renwen.name = "人文";
        renwen.type = 1;
        BookHeadCategoryModel jiating = new BookHeadCategoryModel();
        jiating.name = "家庭";
        jiating.type = 1;
        BookHeadCategoryModel chuanye = new BookHeadCategoryModel();
        chuanye.name = "创业";
        chuanye.type = 1;
        mCategoryList.add(xinling);
        mCategoryList.add(zhichang);
        mCategoryList.add(renwen);
        mCategoryList.add(jiating);
        mCategoryList.add(chuanye);
    }

    /**
     * Cache id prefix for the category JSON; the user id is appended when logged in, so each
     * account reads its own cache.
     */
    public static final String BOOK_CATEGORY = "NEW_BOOK_CATEGORY";

    /**
     * Keeps its own reference to the category list, which refreshCategories replaces through
     * updateCategory so positions keep matching the adapter.
     */
    public class OnPagerChanger implements ViewPager.OnPageChangeListener {
        private List<BookHeadCategoryModel> mCategories;

        public OnPagerChanger(List<BookHeadCategoryModel> category) {
            mCategories = category;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the first non-zero offset of a drag is kept here. Dragging off page 0 with
            // offsets 0.1 then 0.3 leaves first = 0.1 and second = 0.3.
            if (positionOffset != 0d && mFirstPositionOffset == 0) {
                mFirstPositionOffset = positionOffset;
            }
            if (positionOffset != 0d) {
                mSecondPositionOffset = positionOffset;
            }
            // An offset of 0 means the pager has settled on a page, so the drag record is cleared
            // and no fade is applied.
            if (positionOffset == 0) {
                mFirstPositionOffset = 0;
                mSecondPositionOffset = 0;
                return;
            }
            // The header background is shown only while swiping off page 0 with "SP_43" false, and
            // hidden when swiping between later pages.
            if (position == 0) {
                if (!SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_43")) {
                    mViewHeadBg.setVisibility(View.VISIBLE);
                }
            } else {
                mViewHeadBg.setVisibility(View.GONE);
            }
            // Fades the header as the swipe progresses: an offset of 0.25 gives alpha 0.75.
            mViewHeadBg.setAlpha(1 - positionOffset);
        }

        @Override
        public void onPageSelected(int position) {

            // Any page but 1 re-arms the one-time sliding event sent from the touch listener.
            if (1 != position) {
                mIsNeedSend = true;
            }

            mCurrentItem = position;

            hideSelectorLayout();
            // The recommend page shows the float view and has no sort controls. A type 2 category
            // also hides them, and other categories show the tab line and refresh the sort
            // buttons.
            if (position == 0) {
                setFloatView(true);
                mViewTabLine.setVisibility(View.GONE);
                mSpiner.setVisibility(View.GONE);
                updateBookRecommend();
            } else {
                setFloatView(false);
                // Relies on mCategories having the same size and order as the adapter; an index
                // past its end would throw.
                if (mCategories.get(position).type == 2) {
                    mViewTabLine.setVisibility(View.GONE);
                    mSpiner.setVisibility(View.GONE);
                } else {
                    mViewTabLine.setVisibility(View.VISIBLE);
                    mSpiner.setVisibility(View.GONE);
                    initPopup();
                }
            }

            //首页二级分类左右滑动 神策埋点
            if (mViewPager.getAdapter() != null) {
                SensorDataWrapper.bookCategoryClick(
                        mViewPager.getAdapter().getPageTitle(position) != null && mViewPager.getAdapter().getPageTitle(position) != null ?
                                mViewPager.getAdapter().getPageTitle(position).toString() : "");
            }
            // Notifies the host activity as if its window had regained focus, unless it is
            // finishing.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.onWindowFocusChanged(true);
            }
            if (mCategories == null || mCategories.size() == 0) {
                return;
            }
            if (position == mPrePosition) {
                return;
            }
            mPrePosition = position;
            // The recommend page carries an empty group id; other pages look theirs up from
            // SkuManager by category id.
            String groupId = position == 0
                    ? ""
                    : SkuManager.getGroupId(mCategories.get(position).id);

            SensorDataWrapper.mainHomepageCategoryClick(mCategories.get(position).name,
                    groupId,
                    "切换tab",
                    "",
                    "",
                    "",
                    "",
                    UserService.getInstance().getUserStatus());
        }

        public void updateCategory(List<BookHeadCategoryModel> list) {
            mCategories = list;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration here is paired with the unregister in onDestroyView, so subscribers run
        // only while the view exists.
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        EventBus.getDefault().register(this);
        initViewData(view);

        //添加AB测试
        mComprehensiveObserver = new GroupABTestObserver(this, false);
        requestComprehensiveTest();

        return view;
    }

    //请求综合AB测试
    private void requestComprehensiveTest() {
        // Guards calls from refreshData made before onCreateView has created the observer.
        if (mComprehensiveObserver == null) {
            return;
        }
        mComprehensiveObserver.requestExperiments(getAbTestIdList());
    }

    @Override
    public void onExperimentRequestComplete(List<ExperimentGroupVO> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (ExperimentGroupVO experimentGroupVO : list) {
            if (experimentGroupVO != null && StringUtil.isNotEmpty(experimentGroupVO.parameter)) {

                if ("layer_9".equals(experimentGroupVO.layerId)) {
                    ComprehensiveABTestModel model = GsonUtils.fromJson(experimentGroupVO.parameter, ComprehensiveABTestModel.class);
                    if (model == null) {
                        //清空数据
                        SharePreferencesUtil.getInstance().putString(getActivityContext(), "zaltevia_normal", "SP_58_" + UserService.getInstance().getUserBean().getUid(), "");
                        continue;
                    }
                    SharePreferencesUtil.getInstance().putString(getActivityContext(), "zaltevia_normal", "SP_58_" + UserService.getInstance().getUserBean().getUid(), model.openVipUrl);
                }
            }
        }
    }

    //传入实验id
    private List<String> getAbTestIdList() {
        // The single id requested here must match the layerId checked in
        // onExperimentRequestComplete.
        List<String> idList = new ArrayList<>();
        idList.add("layer_9");
        return idList;
    }

    private void initViewData(View view) {
        // Views are bound first because every later step writes to them.
        unbinder = ButterKnife.bind(this, view);
        SendEventUtils.sendEvent("", 1);
        //初始化SP_43为false
        initOverDistance();
        initPresenter();
        // Shows cached data before any network reply, so the pager may be built from cache and
        // then again from the server.
        loadOverviewFromCache(false);
        initClickListener();
        //年度报告icon
        showYearReportView();
        if (NetWorkUtils.isNetConnect(getActivityContext())) {
            // Already created by initPresenter a few steps above; kept as a guard.
            if (mPresenter == null) {
                initPresenter();
            }
            mPresenter.onRequestOverView();
            mCategoryPresenter.onRequestCategory();
        } else {
            loadOverviewFromCache(false);
        }
    }

    /**
     * Both cache ids use the user id suffix when logged in. The overview is replayed through
     * onResultOverViewSuccess with false, so no load analytics fire. A category cache then sets
     * the other flag, letting handleData build the pager offline.
     */
    private void loadOverviewFromCache(boolean fromCallback) {
        try {
            Json json = JsonDaoHelper.getInstance().getDataById(UserService.getInstance().isLoggedIn() ?
                    "NEW_BOOK_RECOMMEND_OVERVIEW" + UserService.getInstance().getUserBean().getUid() : "NEW_BOOK_RECOMMEND_OVERVIEW");
            Json json2 = JsonDaoHelper.getInstance().getDataById(UserService.getInstance().isLoggedIn() ?
                    BOOK_CATEGORY + UserService.getInstance().getUserBean().getUid() : BOOK_CATEGORY);
            if (json != null && json.getData() != null) {
                BookOverviewResponseModel overs = new Gson().fromJson(json.getData(), BookOverviewResponseModel.class);
                if (overs != null) {
                    onResultOverViewSuccess(overs, false);
                }
            }

            // A cached category model with no headCategories sets its flag but triggers no
            // rebuild.
            if (json2 != null && json2.getData() != null) {

                CategoryModel model = new Gson().fromJson(json2.getData(), CategoryModel.class);
                if (model != null) {
                    onResponseCategorySuccess(model);
                }
            }
        } catch (Exception e) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            e.printStackTrace();
        }
    }

    private void initClickListener() {
        // Retry hides the failure view, then requests both endpoints when online, or replays the
        // cache otherwise.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    if (mPresenter == null) {
                        initPresenter();
                    }
                    mPresenter.onRequestOverView();
                    mCategoryPresenter.onRequestCategory();
                } else {
                    loadOverviewFromCache(false);
                }
            }
        });
        //选择筛选排序条件
        mViewSelector.setOnSelectCommitLister(new BookListSelectorView.OnSelectCommitListener() {
            // Keeps the current page's sort type and applies only the new read status; the order
            // event uses the page's category id.
            @Override
            public void onSelect(int readstatus, boolean isUseDefaultIcon) {
                mSortBg.setVisibility(View.GONE);
                selectSearchType(mSearchTypes[mViewPager.getCurrentItem()][0], readstatus, isUseDefaultIcon, mViewPager.getCurrentItem());
                if (mCategories != null && mViewPager != null) {
                    CustomEventSender.saveBookslistOrderEvent("1", String.valueOf(mCategories.get(mViewPager.getCurrentItem()).id),
                            BookListSelectorView.getOrderTypeUbtKey(mSearchTypes[mViewPager.getCurrentItem()][0]),
                            BookListSelectorView.getReadStatusUbtKey(readstatus));
                }
            }
        });
        //返回所有分类第一个tab
        mTvBackHome.setOnClickListener(v -> {
            backToFirstTab(v);
        });
    }

    private void backToFirstTab(View view) {
        // Nothing to do before the pager has been built; otherwise the tab strip scrolls to its
        // start and the pager smoothly moves to page 0.
        if (mTabs == null || mViewPager == null || mViewPager.getChildCount() == 0) return;
        mTabs.scrollTo(0, 0);
        mViewPager.setCurrentItem(0, true);
    }

    /**
     * Reads row mViewPager.getCurrentItem() of mSearchTypes, so it may run only after handleData
     * has sized that array for the current categories.
     */
    private void initPopup() {
        int selectedtype = mSearchTypes[mViewPager.getCurrentItem()][0];
        // Logged-out users always get -1, which selects the default sort icon and hides the list
        // button.
        int readstatus = UserService.getInstance().isLoggedIn() ? mSearchTypes[mViewPager.getCurrentItem()][1] : -1;

        if (readstatus == -1) {
            mTxtList.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.book_paixu_icon, 0, 0, 0);
        } else {
            mTxtList.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_book_list_sorted, 0, 0, 0);
        }

        initTimeView();

        if (UserService.getInstance().isLoggedIn()) {
            mTxtList.setVisibility(View.VISIBLE);

        } else {
            mTxtList.setVisibility(View.GONE);
        }

    }

    /**
     * Style 1 shows time ascending, 3 time descending and 2 hot; any other value leaves the
     * buttons as they were.
     */
    private void initTimeView() {

        int style = mSearchTypes[mViewPager.getCurrentItem()][0];
        if (style == 1) {
            //发布时间选中
            mTvTimesort.setTextColor(getColor(R.color.default_text));
            mTvHotsort.setTextColor(getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_up);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (style == 3) {
            mTvTimesort.setTextColor(getColor(R.color.default_text));
            mTvHotsort.setTextColor(getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_down);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (style == 2) {
            //播放热度选中
            mTvTimesort.setTextColor(getColor(R.color.sub_default_text));
            mTvHotsort.setTextColor(getColor(R.color.default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_unselect);
            mLlTimesortBg.setBackground(null);
            mLlHotsortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
        }
    }

    private void initPresenter() {
        if (mPresenter == null) {
            // The presenter receives the host activity cast to BaseActivity.
            mPresenter = new BookPresenter(this, (BaseActivity) getActivity());
        }
        mCategoryPresenter = new CategoryPresenter(this, getActivityContext());
    }

    private void initOverDistance() {
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            updateBookRecommend();
        }
        refreshYearReportIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("曝光埋点---", "onResume-其他页面、后台返回");
        // Pushes the visible state to child pages before the host's floating window is shown.
        postUserVisibleHint();
        //  显示漂浮窗
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showWindow();
            refreshYearReportIcon();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void postUserVisibleHint() {
        // 只有显示状态的时候才调用
        if (isHidden() || !getUserVisibleHint()) {
            return;
        }
        // Child pages exist only after initViewPage has run.
        if (mAdapter == null) {
            return;
        }
        // 设置子fragment的可见状态为true
        List<SkeletonBaseFragment> fragments = mAdapter.getFragments();
        for (SkeletonBaseFragment f : fragments) {
            if (f instanceof IFragmentDelegate) {
                ((IFragmentDelegate) f).setParentFragmentUserVisibleHint(true);
            }
        }
    }

    /**
     * Declared without a thread mode, so it runs on the thread that posts the LoginEvent.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        if (mSearchTypes == null || mViewPager == null) {
            return;
        }
        // After login every page returns to sort type 1 and read status -1.
        for (int i = 0; i < mSearchTypes.length; i++) {
            mSearchTypes[i][0] = 1;
            mSearchTypes[i][1] = -1;
        }
        int currentItem = mViewPager.getCurrentItem();
        // Re-announces the reset for the neighbours of the current page and the page itself. With
        // page 3 current of 6, events go to pages 2, 4 and 3; page 0 never receives one.
        if (currentItem > 1) {
            selectSearchType(1, -1, true, currentItem - 1);
        }
        if (currentItem < (mCategories.size() - 1)) {
            selectSearchType(1, -1, true, currentItem + 1);
        }
        if (currentItem != 0) {
            selectSearchType(1, -1, true, currentItem);
        }
        initPopup();

    }

    public void updateBookRecommend() {

        // Acts only when the pager has pages and page 0 is current.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (mViewPager.getCurrentItem() != 0) {
            return;
        }
        BookRecommendFragment fragment = (BookRecommendFragment) adapter.getItem(0);

        // When the per-user "SP_8_" preference is true, both endpoints are requested again;
        // otherwise the recommend page only refreshes its sign status.
        Boolean refreshRec = SharePreferencesUtil.getInstance().get(getActivityContext(), "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), Boolean.class);
        if (refreshRec != null && refreshRec) {
            refreshData();
        } else {
            fragment.notifySignStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBookRecommendCategoryUpdateEvent(BookRecommendCategoryUpdateEvent event) {
        // Replays the cached overview and categories, rebuilding the pager once both flags are
        // set.
        if (event != null) {
            loadOverviewFromCache(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, child pages become visible, the floating window and sort controls refresh, and
        // the banner restarts if page 0 is current.
        if (!hidden) {
            LogUtil.e("曝光埋点---", "onHiddenChanged-首页viewpager切换");
            postUserVisibleHint();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showWindow();
            }
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
            if (adapter == null || adapter.getCount() == 0) {
                return;
            }
            initPopup();
            if (mViewPager.getCurrentItem() != 0) {
                return;
            }
            // Takes the first child fragment as the recommend page only when it really is a
            // BookRecommendFragment.
            if (getChildFragmentManager().getFragments() != null &&
                    !getChildFragmentManager().getFragments().isEmpty() &&
                    getChildFragmentManager().getFragments().get(0) instanceof BookRecommendFragment) {
                BookRecommendFragment recommendFragment = (BookRecommendFragment) getChildFragmentManager().getFragments().get(0);
                ((BookRecommendFragment) getChildFragmentManager().getFragments().get(0)).startBannerSwitch();
            }
            refreshYearReportIcon();
        } else {
            // On hide, the selector closes and the banner stops if page 0 is current.
            hideSelectorLayout();
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
            if (adapter == null || adapter.getCount() == 0) {
                return;
            }
            initPopup();
            if (mViewPager.getCurrentItem() != 0) {
                return;
            }
            if (getChildFragmentManager().getFragments() != null &&
                    !getChildFragmentManager().getFragments().isEmpty() &&
                    getChildFragmentManager().getFragments().get(0) instanceof BookRecommendFragment) {
                ((BookRecommendFragment) getChildFragmentManager().getFragments().get(0)).stopBannerSwitch();
            }
        }
    }

    @Override
    public void onResultOverViewSuccess(BookOverviewResponseModel model, boolean b) {
        mModel = model;
        mSecondRequestSuccess = true;
        handleData();
        if (b) {
            SensorDataWrapper.mainHomepagePositionLoad();
        }
    }

    @Override
    public void onResultOverViewFailure(Throwable throwable) {
        // A network failure falls back to whatever overview and categories are cached.
        loadOverviewFromCache(false);
    }

    @Override
    public void onResultRandomLikeSuccess(BookRandomLikeResponseModel model) {

    }

    @Override
    public void onResultHideUserBookListSuccess() {

    }

    @Override
    public void onResultHideSmallTargetSuccess() {

    }

    @Override
    public void onResultHideSmallTargetEntrance(boolean show) {

    }

    @Override
    public void onResultHideSmallTargetNewSuccess() {

    }


    @Override
    public void onResponseCategorySuccess(CategoryModel model) {
        // The flag is set even for an empty list, but only a non-empty list replaces mCategoryList
        // and triggers a rebuild.
        mFirstRequestSuccess = true;
        if (model != null && model.headCategories != null && model.headCategories.size() != 0) {
            mAbTest = model.abTest;
            mCategoryList.clear();
            mCategoryList.addAll(model.headCategories);
            handleData();
        }
    }


    @Override
    public void onResponseCategoryFailed(Throwable throwable) {
        // Counts as a category result so the pager can still be built. With a cache, mCategoryList
        // keeps what the cache replay loaded; without one, the built-in list is used.
        mFirstRequestSuccess = true;
        Json json2 = JsonDaoHelper.getInstance().getDataById(UserService.getInstance().isLoggedIn() ?
                BOOK_CATEGORY + UserService.getInstance().getUserBean().getUid() : BOOK_CATEGORY);
        if (json2 == null || json2.getData() == null) {
            addFakeCategoryData();
        }
        handleData();
    }

    private void handleData() {
        // Callbacks may arrive after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        if (mFirstRequestSuccess && mSecondRequestSuccess) {
            if (mLoadFailedView != null) {
                mLoadFailedView.setVisibility(View.GONE);
            }
            // With 4 server categories, mCategories gets 5 entries ("推荐" first) and mSearchTypes
            // becomes 5 rows of {1, -1}, so every page restarts at sort 1 and default read status.
            mCategories.clear();
            if (mCategoryList != null && mCategoryList.size() != 0) {
                mCategories.addAll(mCategoryList);
            }
            mCategories.add(0, new BookHeadCategoryModel("推荐"));
            mSearchTypes = new int[mCategories.size()][2];
            for (int i = 0; i < mCategories.size(); i++) {
                mSearchTypes[i][0] = 1;
                mSearchTypes[i][1] = -1;
            }
            // Each rebuild creates a new adapter, then applies the theme and syncs the category
            // list held by the adapter, tabs and listener.
            initViewPage();
            initViewHeadBg();
            refreshCategories();
            // Cleared so that the next rebuild waits for both results again.
            mFirstRequestSuccess = false;
            mSecondRequestSuccess = false;
            // The overview model reaches the recommend page only when page 0 is current.
            if (!(getCurrentRecommendFragment() == null)) {
                getCurrentRecommendFragment().onResultOverViewSuccess(mModel, false);
            } else {
                return;
            }
        }
    }

    private void refreshCategories() {

        // A new list is built rather than mutating mCategories, and it goes to the adapter, tab
        // strip and page listener so their positions stay aligned.
        List<BookHeadCategoryModel> headCategorys = new ArrayList<>();
        headCategorys.add(0, new BookHeadCategoryModel("推荐"));
        headCategorys.addAll(mCategoryList);
        if (mAdapter != null) {
            mAdapter.updateCategories(headCategorys);
            mTabs.notifyDataSetChanged();
            mPagerChanger.updateCategory(headCategorys);
        }
        mCategories = headCategorys;
    }

    private void initViewHeadBg() {
        // Applied before colorMode is read, so mIsShowColor is current when updateHeadView runs.
        setHeadBgGradient();
        String colorMode = "";
        if (mModel != null && mModel.theme != null) {
            colorMode = mModel.theme.colorMode == null ? "" : mModel.theme.colorMode;
        }
        if ("dark".equals(colorMode)) {
            mColorType = 1;
        } else if ("light".equals(colorMode)) {
            mColorType = 2;
        } else {
            mColorType = 0;
        }
        updateHeadView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersiveStatusEvent(ImmersiveStatusEvent event) {
        if (event == null) return;
        if (mViewHeadBg == null) {
            return;
        }

        if (event.isSliding && mIsShowColor) {
            mViewHeadBg.setAlpha(1);
            setHeadBgGradient();
        }
    }

    private void setHeadBgGradient() {
        // Colours are stored without '#': "1A2B3C" becomes "#1A2B3C". Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (mModel != null && mModel.theme != null && !StringUtil.isNullOrEmpty(mModel.theme.gradientStartColor) && !StringUtil.isNullOrEmpty(mModel.theme.gradientEndColor)) {

            int[] colors = new int[]{Color.parseColor("#" + mModel.theme.gradientStartColor), Color.parseColor("#" + mModel.theme.gradientEndColor)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            mViewHeadBg.setBackground(gradientDrawable);
            mIsShowColor = true;
        } else {
            mIsShowColor = false;
            mViewHeadBg.setBackgroundColor(getColor(R.color.white));
        }

    }

    private void initYearListener() {
        // The URL is read from server-side config at click time; an empty value makes the click do
        // nothing beyond the analytics event.
        mGifYearReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.reportFloatingClick("首页");
                String url = ServerSideConfigManager.getInstance().loadConfig().getString("homepage.event2020.yearender.url");
                if (StringUtil.isNotEmpty(url)) {
                    WebViewHelper.launcher(url).launch(getActivityContext());
                }
            }
        });
    }


    /**
     * 根据活动状态显示或隐藏年度报告入口
     */
    public void refreshYearReportIcon() {
        // Shows or hides the icon according to YearReportUtil, called from onStart, onResume and
        // onHiddenChanged.
        if (YearReportUtil.inActivityFromHomePage(getActivityContext())) {
            showYearReportView();
        } else {
            hideYearReportView();
        }
    }

    /**
     * 设置悬浮按钮是否可见
     *
     * @param visibile
     */
    private void setFloatView(boolean visibile) {
        // Posts the visibility event, then re-applies header colours for the new mCurrentItem.
        EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(visibile));
        updateHeadView();
    }

    /**
     * Shows the float button on the recommend page and hides it on the others, as a page change
     * does, without updating the head view: MainActivity calls it when this tab is shown again.
     */
    public void setFloatViewNoUpdate() {
        EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(mCurrentItem == 0));
    }


    private void initViewPage() {
        // Runs only while attached because the adapter uses the child fragment manager.
        if (!isAdded()) {
            return;
        }
        mAdapter = new BookPagerAdapter(getChildFragmentManager(), 1, mCategories,
                mAbTest, new BookPagerAdapter.BookPagerListener() {
            @Override
            public void beforeReturnFragment(int position, SkeletonBaseFragment fragment) {
                if (position == 0) {
                    if (fragment instanceof BookRecommendFragment) {
                        ((BookRecommendFragment) fragment).setOnScrollListener(listener);
                    }
                } else {
                    if (fragment instanceof BookListFragment) {
                        ((BookListFragment) fragment).setOnScrollListener(listener);
                        initPopup();
                    }
                }
            }
        });

        mPagerChanger = new OnPagerChanger(mCategories);
        mViewPager.setAdapter(mAdapter);
        mTabs.attachToViewPager(mViewPager);
        mTabs.setOnPageChangeListener(mPagerChanger);
        // The back-home bar depends on whether the first tab is visible in the strip.
        mTabs.setOnFirstTabToUserVisiableListener(b -> {
            updateBackHomeVisibility(b);
        });
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            float mStartX;
            float mEndX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // DOWN records the start X and returns early, so the swipe checks below run
                    // only on MOVE and UP.
                    case MotionEvent.ACTION_DOWN:
                        mStartX = event.getX();
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // A lifted finger ends the drag, so the offset record is cleared and a
                        // non-type 2 list page gets its tab line back.
                        mFirstPositionOffset = 0;
                        mSecondPositionOffset = 0;
                        if (mCurrentItem != 0) {
                            if (mCategories.get(mCurrentItem).type != 2) {
                                mViewTabLine.setVisibility(View.VISIBLE);
                                mSpiner.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        return false;
                }
                mEndX = event.getX();
                // On page 1 a rightward drag (start 100, end 340) posts a single sliding immersive
                // event when "SP_43" is false; with "SP_43" true the header is set to white
                // instead.
                if (mCurrentItem == 1) {
                    if ((mEndX - mStartX) > 0) {
                        if (mIsNeedSend) {
                            if (!SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_43")) {
                                ImmersiveStatusEvent event1 = new ImmersiveStatusEvent();
                                event1.colorType = mColorType;
                                event1.isSliding = true;
                                EventBus.getDefault().post(event1);
                                mIsNeedSend = false;
                            } else {
                                mViewHeadBg.setBackgroundColor(getColor(R.color.white));
                            }
                        }
                    }
                }
                // A latest offset below the first one (0.4 then 0.1) hides the tab line on page 1.
                if (mCurrentItem == 1 && mFirstPositionOffset > mSecondPositionOffset) {
                    mViewTabLine.setVisibility(View.GONE);
                    mSpiner.setVisibility(View.GONE);
                }
                // Returning false leaves the touch to the ViewPager, which still scrolls.
                return false;
            }
        });

        // Re-opens page 1 on the rebuild that follows a bookshelf jump.
        if (mGoActiobTabCount == 1) {
            mCurrentItem = 1;
            mGoActiobTabCount++;
        }

        // May switch to page 1; then the pager shows mCurrentItem, keeping the previously selected
        // page across rebuilds.
        setVpCurrentItem();
        mViewPager.setCurrentItem(mCurrentItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendScrollEvent(RecommendScrollEvent event) {
        updateHeadView();
    }

    public int getColorType() {
        return mColorType;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setRecommendTabLineVisible(boolean visible) {
        // Only stores the flag.
        mRecommendTabLineVisible = visible;
    }


    /**
     * 判断分类中是否有书架,满足条件时打开书架tab
     */
    private void setVpCurrentItem() {
        // Switches to position 1 whatever index the type 2 category has, only when logged in and
        // the per-user "SP_42_" flag is true.
        if (mCategories == null || mCategories.size() == 0) {
            return;
        }
        boolean isbook = false;
        for (BookHeadCategoryModel category : mCategories) {
            if (category != null && 2 == category.type) {
                isbook = true;
            }
        }
        boolean needback = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_42_" + UserService.getInstance().getUserBean().getUid());
        if (UserService.getInstance().isLoggedIn() && (needback && isbook)) {
            mGoActiobTabCount++;
            mCurrentItem = 1;

            //延迟隐藏浮标
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ChangeFloatViewVisibleEvent(false));
                }
            }, 500);
            int num = SharePreferencesUtil.getInstance().getInt(getActivityContext(), "zaltevia_normal", "SP_40_" + UserService.getInstance().getUserBean().getUid());
            SharePreferencesUtil.getInstance().putInt(getActivityContext(), "zaltevia_normal", "SP_40_" + UserService.getInstance().getUserBean().getUid(), num + 1);
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_39_" + UserService.getInstance().getUserBean().getUid(), true);
            SharePreferencesUtil.getInstance().putString(getActivityContext(), "zaltevia_normal", "SP_41_" + UserService.getInstance().getUserBean().getUid(), TimeUtils.getTimeStamp());
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_42_" + UserService.getInstance().getUserBean().getUid(), false);
        }

    }

    public BookRecommendFragment getCurrentRecommendFragment() {
        // Returns null when there are no pages or the current page is not 0; otherwise the
        // adapter's position-0 fragment.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {

            return null;
        }
        if (mViewPager.getCurrentItem() != 0) {
            return null;
        }
        BookRecommendFragment fragment = (BookRecommendFragment) adapter.getItem(0);
        return fragment;
    }


    @OnClick(R.id.rll_timesort_bg)
    public void onclickSortByTime() {
        // Sort changes need a network connection; otherwise a toast is shown and state stays
        // unchanged.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Long(getActivityContext(), getString(R.string.clickselector_net_unvisable));
            return;
        }
        // From hot (2) the time button selects ascending (1); pressing it again toggles 1 to 3 and
        // 3 back to 1. Read status -1 keeps the default icon.
        if (mSearchTypes[mViewPager.getCurrentItem()][0] != 1) {
            selectSearchType(1, mSearchTypes[mViewPager.getCurrentItem()][1], mSearchTypes[mViewPager.getCurrentItem()][1] == -1 ? true : false, mViewPager.getCurrentItem());
            return;
        }
        selectSearchType(3, mSearchTypes[mViewPager.getCurrentItem()][1], mSearchTypes[mViewPager.getCurrentItem()][1] == -1 ? true : false, mViewPager.getCurrentItem());

    }

    @OnClick(R.id.rll_hotsort_bg)
    public void onclickSortByHot() {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Long(getActivityContext(), getString(R.string.clickselector_net_unvisable));
            return;
        }
        // Pressing hot while it is already the sort type does nothing.
        if (mSearchTypes[mViewPager.getCurrentItem()][0] == 2) {
            return;
        }
        selectSearchType(2, mSearchTypes[mViewPager.getCurrentItem()][1], mSearchTypes[mViewPager.getCurrentItem()][1] == -1 ? true : false, mViewPager.getCurrentItem());
    }

    @OnClick(R.id.view_bg)
    public void onclickSortBg() {
        hideSelectorLayout();
    }

    @OnClick(R.id.txt_list)
    public void onclickBookSortList() {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Long(getActivityContext(), getString(R.string.clickselector_net_unvisable));
            return;
        }
        // Toggles the selector, opening it at the current page's read status, and toggles the dim
        // background with it.
        if (mViewSelector.getVisibility() == View.GONE) {
            mViewSelector.show(mSearchTypes[mViewPager.getCurrentItem()][1]);
            mSortBg.setVisibility(View.VISIBLE);
        } else {
            mViewSelector.dismiss();
            mSortBg.setVisibility(View.GONE);
        }

    }


    public void selectSearchType(int type, int isreaded, boolean isUseDefaultIcon, int categoryPostion) {
        // The sort row written is the pager's current page, while the event carries the category
        // id and row of categoryPostion; these match only when categoryPostion is the current
        // page.
        mSearchTypes[mViewPager.getCurrentItem()][0] = type;
        mSearchTypes[mViewPager.getCurrentItem()][1] = isreaded;
        if (isUseDefaultIcon) {
            mTxtList.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.book_paixu_icon, 0, 0, 0);
        } else {
            mTxtList.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_book_list_sorted, 0, 0, 0);
        }
        BookHeadCategoryModel category = mCategories.get(categoryPostion);
        EventBus.getDefault().post(new BookFragmentSearchTypeChangedEvent(category.id, mSearchTypes[categoryPostion][0], mSearchTypes[categoryPostion][1]));
        initTimeView();
    }

    public void hideSelectorLayout() {
        // Guards calls made before views are bound or after they are released.
        if (mViewSelector != null && mSortBg != null) {
            mViewSelector.dismiss();
            mSortBg.setVisibility(View.GONE);
        }
    }

    /**
     * 重新请求首页数据
     */
    public void refreshData() {
        // Does nothing until initViewData has created the presenters; it also re-requests the A/B
        // experiments.
        if (mPresenter == null) {
            return;
        }
        mPresenter.onRequestOverView();
        mCategoryPresenter.onRequestCategory();
        //添加AB测试
        requestComprehensiveTest();
    }

    @OnClick(R.id.btn_manager)
    public void onClickBookManager() {
        hideSelectorLayout();
        // Logged-out users are sent to login instead of the manager screen.
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(999);
            return;
        }
        // Opens the manager screen with the current page's sort type, category id and read status.
        BookManagerFragment.launch(getActivity(), mSearchTypes[mViewPager.getCurrentItem()][0],
                mCategories.get(mViewPager.getCurrentItem()).id, mSearchTypes[mViewPager.getCurrentItem()][1]);
    }

    /**
     * 切换到指定分类tab并滚动到目标sku
     *
     * @param contentId
     * @param positionFrom1
     */
    public void changeToSkuWithCategory(int contentId, int positionFrom1) {
        if (null != mViewPager && (mViewPager.getAdapter() instanceof BookPagerAdapter)) {
            BookPagerAdapter adapter = (BookPagerAdapter) mViewPager.getAdapter();
            List<BookHeadCategoryModel> categoryList = adapter.getCategorys();
            if (null == categoryList || categoryList.isEmpty()) {
                return;
            }
            int index = -1;
            // Finds the first category with a matching id and skips null entries; no match shows a
            // failure toast.
            for (int i = 0; i < categoryList.size(); i++) {
                BookHeadCategoryModel categoryModel = categoryList.get(i);
                if (null == categoryModel) {
                    continue;
                }
                if (categoryModel.id == contentId) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                ShowToast.Short(BaseLibApplication.getApplication(), getResources().getString(R.string.data_load_failed_please_again));
                return;
            }
            List<SkeletonBaseFragment> fragmentList = adapter.getFragments();
            // Stops silently if the page's fragment has not been created yet.
            if (null == fragmentList || index > (fragmentList.size() - 1)) {
                return;
            }

            // Smoothly switches to the category, then asks a SkuHostFragment page to scroll to the
            // target position.
            mViewPager.setCurrentItem(index, true);
            SkeletonBaseFragment fragment = fragmentList.get(index);
            if (fragment instanceof SkuHostFragment) {
                ((SkuHostFragment) fragment).scrollToTargetSku(positionFrom1);
            }
        }
    }

    private int getColor(@ColorRes int id) {
        // Fragment.getResources throws when the fragment is not attached, so white is returned
        // instead.
        if (isAdded()) {
            return getResources().getColor(id);
        } else {
            return Color.WHITE;
        }
    }

    private void updateHeadView() {
        // Acts only while the host reports "首页" as its current page; with no host activity it
        // still proceeds.
        MainActivity act = (MainActivity) getActivityContext();
        if (act != null && !"首页".equals(act.getCurrentPage())) {
            return;
        }
        boolean isOverDistance = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_43");
        ImmersiveStatusEvent event = new ImmersiveStatusEvent();
        event.colorType = mColorType;
        event.isOverDistance = isOverDistance;
        event.currentItem = mCurrentItem;
        EventBus.getDefault().post(event);
        // For a themed overview: on page 0, "SP_43" true gives white and false gives the visible
        // gradient. Other pages hide the header when "SP_43" is true, and otherwise set the
        // gradient at alpha 0 so onPageScrolled can fade it in.
        if (mColorType == 1 || mColorType == 2) {
            if (mCurrentItem == 0) {
                if (isOverDistance) {
                    mViewHeadBg.setBackgroundColor(getColor(R.color.white));
                } else {
                    setHeadBgGradient();
                    mViewHeadBg.setVisibility(View.VISIBLE);
                }
            } else {
                if (isOverDistance) {
                    mViewHeadBg.setVisibility(View.GONE);
                }
                mViewHeadBg.setAlpha(0);
                setHeadBgGradient();
            }

        } else {
            mViewHeadBg.setBackgroundColor(getColor(R.color.white));
        }

        if (mTabs == null) {
            return;
        }
        // Tab text is white only for the dark theme on page 0 with "SP_43" false; every other case
        // uses the default text colour.
        if (mColorType != 1) {
            mTabs.updateTabTextColor(R.color.default_text);
        } else {
            if (mCurrentItem == 0) {
                if (isOverDistance) {
                    mTabs.updateTabTextColor(R.color.default_text);
                } else {
                    mTabs.updateTabTextColor(R.color.white);
                }
            } else {
                mTabs.updateTabTextColor(R.color.default_text);
            }

        }
    }

    public void showBookRecommendFragment() {
        if (mViewPager == null) {
            return;
        }
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Jumps to page 0 without animation, and only when another page is showing.
        if (mViewPager.getCurrentItem() == 0) {
            return;
        }
        mViewPager.setCurrentItem(0);

    }

    /**
     * 显示年度报告入口
     */
    public void showYearReportView() {
        // Re-sets the GIF and click listener each time the icon is shown.
        mGifYearReport.setVisibility(View.VISIBLE);
        mGifYearReport.setMovieResource(R.mipmap.yearreport_gif_enter);
        initYearListener();
    }

    public void hideYearReportView() {
        mGifYearReport.setVisibility(View.GONE);
    }

    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mGifYearReport == null || mGifYearReport.getVisibility() == View.GONE) {
                return;
            }
            // A drag cancels any pending slide-in and slides the icon out once; mReportHidden is
            // set at once so further drags send nothing.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                //在隐藏时不再发送
                handler.removeMessages(1);
                if (mReportHidden) {
                    return;
                }
                handler.sendEmptyMessage(2);
                mReportHidden = true;
            } else if (newState == 0) {
                //滚动停止
                handler.sendEmptyMessageDelayed(1, YEAR_REPORT_HIDE_TIME);
                mScrollStopTime = System.currentTimeMillis();
            }
        }
    };

    private void updateBackHomeVisibility(boolean hasFirstTabUserVisiable) {
        // The recommend page never changes the back-home bar; other pages show it when the first
        // tab is scrolled out of view.
        if (mCurrentItem == 0) return;
        mLlBackHome.setVisibility(hasFirstTabUserVisiable ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否展示底线
     */
    public void showUnderLine(boolean isDarkTheme) {
        // A dark theme hides the bottom line and any other shows it.
        mLineBottom.setVisibility(isDarkTheme ? View.GONE : View.VISIBLE);
    }

}
