/*
 * Builds and binds the recommendation tab of the book home page. getOverviewList flattens the
 * overview response and the guess-you-like batch into two index-aligned lists, row payloads in
 * mOverviewList and row types in mViewTypes, following the server's module order. It runs on a
 * cache load, from handleData once both the overview and the A/B experiment callbacks have
 * arrived, and after a change-batch result. It then posts a RefreshBookData event whose handler
 * gives the list to one multi-type QuickAdapter, whose convert method sends each row to an init
 * method by type. Row binders share fragment state (timers, swipe flags, the small-target
 * countdown) and report exposure, clicks and scroll depth; EventBus registration spans onCreate to
 * onDestroy.
 */
package io.zaltevia.valmeto.book;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.HomePageABTestModel;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.utils.view.TextSwitcherAnimation;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;
import io.zaltevia.lib.basic.manager.ActivitiesManager;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.BookTitleModel;
import io.zaltevia.lib.basic.model.CourseRecommendModel;
import io.zaltevia.lib.basic.model.EditorRecommendModel;
import io.zaltevia.lib.basic.model.ExposureBindModel;
import io.zaltevia.lib.basic.model.ModuleModel;
import io.zaltevia.lib.basic.model.NewTargetBookModel;
import io.zaltevia.lib.basic.model.RankingModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.valmeto.R2;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.BookCategoryResponseModel;
import io.zaltevia.lib.basic.model.BookMainBusinessModel;
import io.zaltevia.lib.basic.model.BookRankingModel;
import io.zaltevia.lib.basic.model.NewBookModel;
import io.zaltevia.lib.basic.model.ThemeBookListModel;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ViewGroup;
import com.bumptech.glide.Glide;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.dao.SmallTargetRecordTBDaoHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.AdvertBannersModel;
import io.zaltevia.lib.basic.model.SmallTargetBookModel;
import java.util.Collections;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;
import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.GlideLoadGifUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.api.ExposureDetailDataModel;
import io.zaltevia.lib.basic.model.NewUserBookListModel;
import java.util.Comparator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.utils.GradientDrawableUtils;
import io.zaltevia.valmeto.view.DZStickyNavLayouts;
import io.zaltevia.lib.basic.model.BgModel;
import io.zaltevia.lib.basic.model.RankTypeModel;
import android.view.MotionEvent;
import io.zaltevia.valmeto.view.HorizontalRecyclerView;
import android.graphics.Typeface;
import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.api.GridGroupModel;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.valmeto.view.OverScrollLayout;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.model.BookRankingItemModel;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.view.animation.Animation;
import androidx.fragment.app.Fragment;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoaderConfig;
import io.zaltevia.valmeto.book.tag.TagsActivity;
import io.zaltevia.valmeto.fragment.ReceiveSevenVipDayFragment;
import io.zaltevia.lib.basic.model.ExclusiveBookModel;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.view.span.CustomImageSpan;
import io.zaltevia.valmeto.api.RefreshBookData;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import io.zaltevia.baselibrary.view.recycleview.ScrollSpeedLinearLayoutManger;
import java.util.TreeSet;
import butterknife.ButterKnife;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.model.BookDoubleElevenActivityModel;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.valmeto.event.ReceiveVipEvent;
import io.zaltevia.lib.basic.event.RefreshBookFragmentEvent;

/**
 * Fragment for the book recommendation tab. It turns the overview and guess-you-like responses
 * into one flat list of rows for the recycler, following the module order given in the overview's
 * moduleList.
 * <p>
 * Book recommendation page. It acts as the book view, the small-target view and an A/B test view,
 * and it merges two separate data requests before building the list.
 * <p>
 * Binds the book tab's list items: banner, horizontal and vertical book rows, category picks,
 * three book-list card styles and rankings.
 * <p>
 * Recommend tab of the book page. It binds list rows, reports item exposure and bottom-scroll
 * depth, and tells the parent when the list scrolls past a fixed distance.
 * <p>
 * Fragment 读书-首页-推荐内容数据
 * <p>
 * Builds the book recommendation rows. The public fields hold horizontal-swipe state shared
 * between a row's touch and scroll listeners.
 * <p>
 * 介绍：书籍推荐
 * <p>
 * Book recommendation tab. It binds the home list items (rankings, guess-you-like, category
 * titles, small-target books) and reports their exposure and clicks.
 * <p>
 * Recommendation-tab fragment. mViewTypes holds one type per list position, and the small-target
 * cell reads it to decide its bottom padding.
 * <p>
 * 新首页-书籍推荐
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate,
        BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {
    // 小目标新视图
    private ConstraintSet mSmallTargetConstraintSet;
    /**
     * List position most recently reported by returnGrowingPointInfo, or -1 before any report.
     * When the first completely visible row is still this position, returnGrowingPointInfo returns
     * null, so stopping a scroll twice on the same leading row sends only one module-show event.
     */
    private int mLastSensorPointPosition = -1;
    /**
     * 每个cell所属的类型
     */
    private final List<Integer> mViewTypes = new ArrayList<>();
    /**
     * Row payloads, kept index-aligned with mViewTypes: every add in getOverviewList pairs one
     * payload with one type, and the hide callbacks remove the same index from both lists.
     * Payloads may be null for rows that bind without data, such as the change-batch, check-all
     * and back-to-top rows. getOverViewModelByType gives up and returns null when the two sizes
     * differ.
     */
    private final List<Object> mOverviewList = new ArrayList<>();
    /**
     * groupId of each guess-you-like batch received, appended by onResultOverViewSuccess and
     * onResultRandomLikeSuccess and sent back with every change-batch request. Nothing in this
     * class clears it, so it keeps every batch seen while the fragment lives.
     */
    private final List<Integer> mLikeHistoryIds = new ArrayList<>();
    /**
     * Arrival flag of the overview response; its partner below marks the A/B experiment result.
     * handleData builds the list only when both are true and then clears both, so every rebuild
     * through handleData needs one fresh callback from each source.
     */
    private boolean mFirstRequestSuccess;
    private boolean mSecondRequestSuccess;
    /**
     * Module names saved while building the ranking, course and guess-you-like sections. They
     * become the module label in the click reports of the ranking check-all row, the all-courses
     * link and the change-batch button, which are bound after the list is built.
     */
    private String mRankingModuleName;
    private String mCourseRecommendModuleName;
    private String mGuessLikeModuleName;
    /**
     * Created in initPresenter during onCreateView; it issues the change-batch request, the hide
     * requests and supplies the variable ids for module-show reports.
     */
    private BookPresenter mBookPresenter;
    /**小目标new 完成小目标线条颜色是否为白色*/
    private boolean mSmallTargetLineIsWhite = false;
    /**
     * The single multi-type adapter of mRecycler, created in initializeAdapter; its data list is
     * replaced with mOverviewList whenever a RefreshBookData event arrives or a hide callback
     * removes a row.
     */
    private QuickAdapter<Object> mAdapter;
    // 激活新目标是否已经加入布局
    private boolean mActivityAdd = false;
    /**
     * Page counter sent with each change-batch request. It is reset to 1 on every cache load and
     * on pull-to-refresh, and advanced by one after each random-like result; the modulo wraps it
     * to 0 only when the next value would equal Integer.MAX_VALUE.
     */
    private int mRandomLikeLoopIndex = 1;
    /**
     * Pending full-refresh flag. A login or refresh event that arrives while the fragment is not
     * visible sets it, as does activityBorderRefresh; onResume then calls refreshBookFragment,
     * which clears it.
     */
    private boolean mNeedRefreshAll;
    /**
     * 滚动距离
     */
    private float mScrolledDostance = 0;
    /**
     * Parsed from the layer_10 experiment parameter. Its rankModule value "b" reduces two ranking
     * groups to one and shows the single-list ranking style; its courseModule value "b" leaves the
     * course module out. While null, both modules keep their default form.
     */
    private HomePageABTestModel mRankCourseABTestModel;
    /**
     * Parsed from the layer_4 experiment parameter. Only freeBooksModule "a" selects the grid or
     * vertical style for free books; null or any other value selects the horizontal style B.
     */
    private HomePageABTestModel mFreeNewABTestModel;
    /**
     * Three-span grid manager of mRecycler; the span lookup lets BOOK_VERTICAL rows take one span
     * and every other row the full width. initScrollPoint reads the first completely visible
     * position from it.
     */
    private GridLayoutManager mLayoutManager;
    /**
     * Scroll listener supplied through setOnScrollListener; initClickListener adds it again once
     * mRecycler is bound, covering a listener that was set before the view existed.
     */
    private RecyclerView.OnScrollListener mListener;
    //能否发送
    private boolean mIsNeedSend = true;
    /**
     * Whether the sign-in entry was bound in its signed state; set while binding the checkIn
     * main-business cell. notifySignStatus re-binds the whole list only when the config now says
     * signed while this is still false.
     */
    private boolean mHasSign;
    // 小目标新视图原始
    private ConstraintSet mSmallTargetConstraintSetOriginal;
    /**
     * Seconds left until the small-target task ends, as computed by getSmallTargetEndTime. The
     * countdown in startSmallTargetTaskTimePrompt lowers it by one each tick, and every click
     * report uses a value above zero to choose the in-activity label over the ended label.
     */
    private long mSmallTargetTaskSurplusTimeLength;
    private final int mSmallTargetTaskTime = 1000; //送目标剩余时间


    /**
     * Cover image of book-list card style one; onCutBookEvent swaps its picture every time the
     * card timer fires.
     */
    private AppCompatImageView mIvBook;
    /**
     * Card-task info taken from the overview response; requestSmallTargetTaskTips only asks for
     * rolling tips while its descriptor's end time lies in the future.
     */
    private NewTargetBookModel newTargetBookModel;
    /**
     * Created next to mBookPresenter in initPresenter; its result arrives in
     * onResultSmallTargetTaskTipsSuccess.
     */
    private NewSmallTargetTipsPresenter mNewSmallTargetTipsPresenter;

    /**
     * 更新小目标任务项 index
     */
    /**
     * 滚动提示条 + 送vip按钮 渐变动画开始 random值
     */
    private int updateRollingTipsPosition = 0; //渐变动画开始 随机值
    /**
     * 滚动提示条 + 送vip按钮 渐变动画开始的过程中，其他接口回来更新UI时会有问题，需要判断
     */
    private boolean updateRollingTipsAndVipViewVisibility = false;
    /**
     * Guards the upward drag on the small-target book strip so one drag opens the task page once:
     * the scroll callback sets it when it navigates, and releasing the finger clears it.
     */
    private boolean isJump = false;

    /**
     * 小目标任务滚动提示文案
     */
    private List<String> rollingTips;

    private Handler handler = new Handler();

    /**
     * Modules that produced at least a row or passed their null check in the last rebuild, in
     * server order. showAirBubble takes the index of the newUserBookList module here as the number
     * of leading list rows whose heights it adds up.
     */
    private List<ModuleModel> newModuleList = new ArrayList<>();

    /**
     * 首页AB实验
     */
    private GroupABTestObserver mHomePageObserver;

    public ConstraintLayout clRoot;
    // 第一次FEA实验是否正确
    public boolean mIsRightFEA;
    /**
     * True while the free-experience row rests on its last item after a forward scroll.
     */
    // 第一次FEB实验是否正确
    public boolean mIsRightFEB;
    /**
     * Once true, the touch-triggered jump to the book list does not fire again from that listener.
     */
    // 是否跳过限免表达
    public boolean mIsSkipLimitFree;
    // 移动距离
    public static final int MOVE_DISTANCE = 350;
    /**
     * While true, the next releaseFinger only clears it, so that release neither animates nor
     * navigates.
     */
    // 是否第一次移动
    public boolean mIsFirstMove = true;
    /**
     * 整体视图移动距离监听
     */
    // 移动总距离
    public float mMoveAllDistance = 0;

    // fe-a可变
    public int mCurrentType;

    /**
     * Rolling-tips switcher of the small-target entrance, captured each time that row binds;
     * stopSmallTargetTaskPromptAnimation empties and hides it.
     */
    private TextSwitcher textSwitcher;

    /**
     * Set when the double-ranking strip comes to rest on its last item after moving toward its
     * end, cleared when it rests elsewhere. releaseFinger only springs the side panel back and
     * considers opening the ranking list while this is true.
     */
    private boolean isStartScale = false;

    /**
     * 动画效果工具类
     */
    private TextSwitcherAnimation textSwitcherAnimation;

    /**
     * 报错页
     */
    @BindView(R.id.lfv)
    public LoadFailedView mLoadFailedView;

    /**
     * Bubble container; showAirBubble sets its left padding to half the screen width and its top
     * padding from the summed heights of the rows above the new-user card before animating it in.
     */
    @BindView(R.id.rl_air_bubble)
    public RelativeLayout mRlAirBubble;

    /**
     * Text of the air bubble, filled with either the first or the second bubble text of the card
     * info.
     */
    @BindView(R.id.tv_air_bubble_hint)
    public AppCompatTextView mTvAirBubbleHint;

    /**
     * Overlay shown together with the air bubble. A tap on it hides it, and onHiddenChanged hides
     * it again when the tab becomes visible.
     */
    @BindView(R.id.rl_all_layout)
    public RelativeLayout mRlAllLayout;

    /**
     * Counter sent in each RefreshBookData event. getOverviewList resets it to 0 and
     * postRefreshBook raises it before posting, so a post right after a rebuild carries 1; the
     * event handler only applies activity-type data when the count is 2.
     */
    private int interfaceLoadCount = 0;

    /**
     * 滚动控件
     */
    @BindView(R.id.rv_book)
    public ExposureRecycleView mRecycler;

    /**
     * Cache key prefix; loadOverviewFromCache builds the same literal and appends the user id when
     * logged in, so each user and the logged-out state read separate caches.
     */
    public static final String NEW_BOOK_RECOMMEND_OVERVIEW = "NEW_BOOK_RECOMMEND_OVERVIEW";

    /**
     * 属性动画需要，控件移动的无效距离
     */
    public static final float ABLE_ALPHA_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 50);
    /**
     * 阻尼部分
     */
    public static final float ABLE_REMOVE_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 120);
    /**
     * Accumulated over-scroll of the double-ranking strip, in pixels, at or above which releasing
     * the finger opens the ranking list page.
     */
    public static final float ABLE_SKIP_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 30);
    /**
     * Over-scroll range in which the side arrow scales and rotates. At 40dp of a 120dp removal
     * range the scale is 1 + (40 / 120) × 0.30769 ≈ 1.10 and the rotation 40 / 120 × 180 = 60
     * degrees; beyond it both keep their last values.
     */
    public static final float ABLE_SCALE_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 40);

    /**
     * Latest guess-you-like batch. The overview response carries one, and each change-batch result
     * replaces it; getOverviewList returns early while it is null.
     */
    private BookRandomLikeResponseModel mRandomLikeModel;
    /**
     * Latest overview response, either from the cache or from onResultOverViewSuccess; most row
     * binders read sub-models from it directly rather than from their row payload.
     */
    private BookOverviewResponseModel mOverviewModel;

    /**
     * 送目标弹框计时器
     */
    private CountDownTimer mActivityCountDownTimer;

    /**
     * 书单卡片定时切换书籍用到的timeTask
     */
    private Timer mTimer;
    /**
     * Task of the card-style-one timer; it only posts CutBookEvent, so the image swap happens on
     * the main-thread subscriber instead of the timer thread.
     */
    private TimerTask mTask;
    /**
     * Tick counter of the card-style-one image rotation; reset to 0 on each rebuild and raised
     * once per CutBookEvent before the image index is taken modulo five.
     */
    private int mCurrentSecond = 0;

    private final int mPlayTimeFour = 4;


    // 任务剩余时长
    private Long mSurplusTimeLength;
    private final int mCutImgTime = 2000;
    private final int mTaskCardTime = 1000;
    /**
     * One-second ticker of the new-user task card countdown. It is cancelled before every restart,
     * on every rebuild, when the remaining time runs out and in onDestroyView.
     */
    private Timer mTaskCardTimer;
    private TimerTask mTaskCardTask;


    /**
     * Tab name read from the TAB_NAME argument in onCreateView; it is the exposure category of
     * every exposure model and the tab label of every content click report.
     */
    private String mTabName;

    /**
     * Disposed and set to null in onDestroyView; onResume only re-binds
     * BookDoubleElevenActivityModel rows while this is null or already disposed.
     */
    private Disposable mDisposable;
    /**
     * ptr-frame
     */
    @BindView(R.id.ptr_frame)
    public PtrFrameLayout mPtrFrame;

    public static final int PLAY_TIME = 10000;

    public final static int SCALE_TIME = 3600;
    public final static int SCALE_TIME_THIRD = 4000;

    /**
     * Argument key for the tab name; newInstance writes it and onCreateView reads the same
     * literal.
     */
    public static final String TAB_NAME = "TAB_NAME";

    public static final int REQUEST_CODE_OPEN_VIP = 1000;


    /**
     * 行为触发时机
     */
    private void activityBorderRefresh() {
        // A refresh is scheduled only when ActivitiesManager asks for a home-page refresh and the
        // parent BookFragment shows its first tab. Without a parent the index stays 0, so the
        // manager's flag alone decides. The flag is acted on in onResume right after this call.
        BookFragment mBookFragment = (BookFragment) getParentFragment();
        int mTabIndex = 0;
        if (mBookFragment != null) {//跨Tab 行为
            mTabIndex = mBookFragment.getCurrentItem();
        }
        if (ActivitiesManager.getInstance().isNeedRefreshHomePage() && mTabIndex == 0) {
            mNeedRefreshAll = true;
        }
    }


    private void advertBannerSensorClick(String sectionType, String name, int position) {
        SensorDataWrapper.mainHomepageFlexbannerClick(sectionType, name, position);
    }

    /**
     * 书籍点击
     */
    private void onBookClick(BookModel model, View view) {
        bookClickEvent(model);
    }

    /**
     * 数据统计
     */
    private void bindExposureData(IExposureView iExposureView, String itemName, ExposureBindModel exposureBindModel,
                                  int modulePosition) {
        // Tracking only starts when both a tracking view and a model exist. The model's item
        // position is overwritten with the current adapter position, which onExecuteExposureTrack
        // sorts by first and by resource position second; the view is then handed to
        // mRecycler.addLoadView.
        if (iExposureView != null && exposureBindModel != null) {
            exposureBindModel.setItemPosition(modulePosition);
            iExposureView.bindData(itemName, exposureBindModel);
            if (mRecycler != null) {
                mRecycler.addLoadView(iExposureView);
            }
        }
    }

    private void bookClickEvent(BookModel bookModel) {
        // A null model ends the click silently; a null key becomes the empty string so the two
        // string switches below never switch on null.
        if (bookModel == null) {
            return;
        }
        if (bookModel.key == null) {
            bookModel.key = "";
        }
        // The content click event identifies the source module by a code: categories 0,
        // likedBookGroup 1, recentNewBooks 3, freeBooks 5; every other key sends an empty code.
        // Only categories also sends the category id, so a categories book with categoryId 12
        // reports "0" and "12".
        String squareTypeId = "";
        switch (bookModel.key) {
            case "categories":
                squareTypeId = "0";
                break;
            case "likedBookGroup":
                squareTypeId = "1";
                break;
            case "recentNewBooks":
                squareTypeId = "3";
                break;
            case "freeBooks":
                squareTypeId = "5";
                break;
        }
        CustomEventSender.saveClickContentEvent("1", squareTypeId, "categories".equals(bookModel.key) ? String.valueOf(bookModel.categoryId) : "", String.valueOf(bookModel.position), String.valueOf(bookModel.id),
                String.valueOf(bookModel.fragmentId), "", "", "", "");

        // The module name comes from the exposure model that getOverviewList attaches to every
        // book it turns into a row.
        SensorDataWrapper.homepageContentClick("书籍", String.valueOf(bookModel.id), bookModel.title
                , bookModel.exposureBindModel.getModuleName(), mTabName, UserService.getInstance().getUserStatus());

        // Source tag passed to the detail page; keys without a tag of their own, such as
        // categories, fall back to this class's name.
        String from;
        switch (bookModel.key) {
            case "newBooks":
                from = "FROM_BOOK_REC_BOOK_NEW";
                break;
            case "recentNewBooks":
                from = "FROM_BOOK_REC_BOOK_RECENT_NEW";
                break;
            case "freeBooks":
                from = "FROM_BOOK_REC_TYPE_FREE";
                break;
            case "likedBookGroup":
                from = "FROM_BOOK_REC_GUESS_LIKE";
                break;
            case "editorRecommend":
                from = "FROM_EDITOR_RECOMMEND";
                break;
            default:
                from = BookRecommendFragment.class.getName();
                break;
        }

        // For an auto-play click a single-item play list is created first; the detail page is then
        // opened with auto-play set and the reading mode flag on.
        if (bookModel.isAuto) {
            PlayListCreator<AggregateBookPlayListItemModel> playListCreator = new PlayListCreator<>(true);
            playListCreator.addSingle(1, "", "", bookModel, AggregateBookPlayListItemModel.class);
        }
        startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(bookModel.fragmentId)
                .putAutoPlay(bookModel.isAuto)
                .putGoToReadType(true)
                .putSource(from)
                .createIntent());
    }

    private void bookPlayAll(List<RankingModel> contentList, String itemName) {
        // An empty or null ranking does nothing. Otherwise the whole ranking becomes one play list
        // under type 5 named after the rank type, and the detail page of its first entry opens
        // with auto-play.
        if (contentList == null || contentList.size() == 0) {
            return;
        }
        List<AggregateBookPlayListItemModel> playListContentItemList = ModelUtils.convertListA2ListB(contentList, AggregateBookPlayListItemModel.class);
        PlayListCreator<AggregateBookPlayListItemModel> playListCreator = new PlayListCreator<>();
        playListCreator.add(5, "", itemName, playListContentItemList);
        //do jump
        RankingModel firstItemModel = contentList.get(0);
        startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(firstItemModel.fragmentId)
                .putAutoPlay(true)
                .createIntent());
    }

    private void bookPlayAllFromTitle(List<BookModel> contentList, BookTitleModel bookTitleModel) {
        if (contentList == null || contentList.size() == 0) {
            return;
        }
        // Play-list type by module keyword: likedBookGroup 7, freeBooks 6, recentNewBooks 8; any
        // other keyword keeps 0. The list is built from all books of the module and playback
        // starts at the first book.
        int type = 0;
        switch (bookTitleModel.keyWord) {
            case "likedBookGroup":
                type = 7;
                break;
            case "freeBooks":
                type = 6;
                break;
            case "recentNewBooks":
                type = 8;
                break;
        }
        List<AggregateBookPlayListItemModel> playListContentItemList = ModelUtils.convertListA2ListB(contentList, AggregateBookPlayListItemModel.class);
        PlayListCreator<AggregateBookPlayListItemModel> playListCreator = new PlayListCreator<>();
        playListCreator.DEFAULT(type, "", bookTitleModel.name, playListContentItemList);
        //do jump
        BookModel firstItemModel = contentList.get(0);
        startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(firstItemModel.fragmentId)
                .putAutoPlay(true)
                .createIntent());
    }

    private void buildIndicator(LinearLayoutCompat container, ViewPager viewPager, int count) {
        // With fewer than two pages the indicator is hidden and nothing else is set up; otherwise
        // old dots are removed and one 4dp dot with 2dp side margins is added per page.
        if (count < 2) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }
        container.removeAllViews();
        int selectWidth = DensityUtil.dpToPx(getActivityContext(), 4);
        int selectMargin = DensityUtil.dpToPx(getActivityContext(), 2);
        for (int i = 0; i < count; i++) {
            final AppCompatImageView imageView = new AppCompatImageView(getActivityContext());
            // The first dot starts highlighted; tapping a dot scrolls the pager smoothly to that
            // page, and each page change recolors the dots through resetIndicator.
            imageView.setBackgroundResource(i == 0 ? R.drawable.shape_circle_fdd000 : R.drawable.shape_circle_eeeeee);
            final LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(selectWidth, selectWidth);
            lp.setMargins(selectMargin, 0, selectMargin, 0);
            imageView.setLayoutParams(lp);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, true);
                }
            });
            container.addView(imageView);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetIndicator(position, container);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onCourseClick(CourseRecommendModel course, View view) {
        // Opens the album detail page for the course id and then reports a course content click
        // with the module name stored on the course's exposure model.
        AppLauncher.albumDetailActivity(getActivity(), course.id, "", null, "");
        SensorDataWrapper.homepageContentClick("课程", String.valueOf(course.id), course.name
                , course.exposureBindModel.getModuleName(), mTabName, UserService.getInstance().getUserStatus());
    }

    private void delayedShowAirBubble() {
        // showAirBubble finds row views through findViewByPosition, which only returns laid-out
        // rows, and the list update was posted just before this call; the 200 ms delay runs the
        // measurement after that update. The card info is checked again inside the runnable
        // because mOverviewModel can be replaced while it waits.
        if (mOverviewModel != null && mOverviewModel.newUserBookList != null && mOverviewModel.newUserBookList.cardInfo != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mOverviewModel != null && mOverviewModel.newUserBookList != null && mOverviewModel.newUserBookList.cardInfo != null) {
                        showAirBubble(mOverviewModel.newUserBookList.cardInfo);
                    }
                }
            }, 200);
        }

    }


    private void onEditorRecommendClick(EditorRecommendModel editorRecommend, View view) {

        // Editor picks report module code 2 with their own list position, then open the book
        // detail in reading mode with the editor-recommend source tag.
        CustomEventSender.saveClickContentEvent("1", "2", "", String.valueOf(editorRecommend.getPosition()),
                String.valueOf(editorRecommend.getBookId()), String.valueOf(editorRecommend.getFragmentId()), "", "", "", "");
        SensorDataWrapper.homepageContentClick("书籍", String.valueOf(editorRecommend.getBookId())
                , editorRecommend.getBookName(), editorRecommend.getExposureBindModel().getModuleName(), mTabName, UserService.getInstance().getUserStatus());
        startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(editorRecommend.getFragmentId())
                .putGoToReadType(true)
                .putSource("FROM_EDITOR_RECOMMEND")
                .createIntent());

    }

    private List<String> getAbTestIdList() {
        // The two experiment layers requested on every load and refresh;
        // onExperimentRequestComplete maps layer_4 to the free-books model and layer_10 to the
        // ranking and course model.
        List<String> list = new ArrayList<>();
        list.add("layer_4");
        list.add("layer_10");
        return list;
    }

    private ExposureBindModel getExposureBindBookTitleModel(String moduleName, int position) {
        // Title rows get exposure resource type 3 and the module's index as module position; a
        // null or empty name becomes "". onExecuteExposureTrack fills resource id, name and type
        // only for types 0 to 2, so a title's entry carries only position and module fields.
        ExposureBindModel exposureBindModel = new ExposureBindModel();
        String itemName = "";
        if (StringUtil.isNotEmpty(moduleName)) {
            itemName = moduleName;
        }
        exposureBindModel.setModuleName(itemName);
        exposureBindModel.setExposureResourceType(3);
        exposureBindModel.setModulePosition(position);
        return exposureBindModel;
    }

    /**
     * 根据viewType获取OverViewModel
     *
     * @param viewType
     * @return extraData
     */
    private Object getOverViewModelByType(int viewType) {
        // Returns the payload of the first row whose type matches. For types [14, 23, 7] and a
        // request for 23 it returns the payload at index 1; when the two lists differ in size it
        // returns null instead of a possibly mismatched payload.
        if (mOverviewList != null && mViewTypes != null) {
            if (mOverviewList.size() != mViewTypes.size())
                return null;
            for (int i = 0; i < mViewTypes.size(); i++) {
                if (mViewTypes.get(i) == viewType) {
                    return mOverviewList.get(i);
                }
            }

        }
        return null;
    }



    private void getOverviewList() {
        // Both responses and a non-empty module order are required; otherwise the current rows
        // stay as they are.
        if (mOverviewModel == null || mRandomLikeModel == null || mOverviewModel.moduleList == null || mOverviewModel.moduleList.size() == 0) {
            return;
        }

        // Re-syncs mIsNeedSend with the stored scroll distance before rebuilding: at or beyond
        // 90dp the parent has already received an over-distance event, so onScrolled must not send
        // another until the list comes back under 90dp.
        if (mScrolledDostance >= DensityUtil.dpToPx(getActivityContext(), 90)) {
            mIsNeedSend = false;
        } else if (mScrolledDostance < DensityUtil.dpToPx(getActivityContext(), 90)) {
            mIsNeedSend = true;
        }
        // Everything derived from the previous build is reset here: the event counter, the
        // activity flag, both row lists and the card-style-one tick count.
        interfaceLoadCount = 0;
        mActivityAdd = false;
        mOverviewList.clear();
        mViewTypes.clear();

        mCurrentSecond = 0;
        // Timers started by the previous binding of the card rows are stopped; binding the new
        // rows starts them again, so at most one ticker of each kind runs.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }

        if (mTaskCardTimer != null) {
            mTaskCardTimer.cancel();
        }
        if (mTaskCardTask != null) {
            mTaskCardTask.cancel();
        }

        // Rebuilt in step with the rows, so its order matches the modules that are actually shown.
        newModuleList.clear();
        // Modules are walked in server order, and the loop index becomes the module position of
        // every exposure model built for that module, so skipped modules leave gaps. With modules
        // [banners, likedBookGroup] and no banners, the guess-you-like rows carry module position
        // 1.
        for (int position = 0; position < mOverviewModel.moduleList.size(); position++) {
            ModuleModel moduleModel = mOverviewModel.moduleList.get(position);
            if (moduleModel == null) {
                continue;
            }
            String moduleName = moduleModel.name;
            String moduleType = moduleModel.keyWord;

            // Each case appends the rows of one keyword; keywords with no case add nothing.
            switch (moduleModel.keyWord) {
                case "banners": {
                    // All banners become a single row, and only when the list is non-empty.
                    List<BannerResponseModel> bannerResponseModelList = mOverviewModel.banners;
                    if (bannerResponseModelList != null && bannerResponseModelList.size() != 0) {
                        mOverviewList.add(mOverviewModel.banners);
                        mViewTypes.add(ViewType.BANNER);
                        newModuleList.add(moduleModel);
                    }

                    break;
                }
                case "advertBanners": {
                    // Unlike most cases the row is added even when advertBanners is null;
                    // initAdvertBanners then returns without binding, and only the module list
                    // leaves the null out.
                    mOverviewList.add(mOverviewModel.advertBanners);
                    mViewTypes.add(ViewType.NIMBLEN_BANNERS);

                    if (mOverviewModel.advertBanners != null) {
                        newModuleList.add(moduleModel);
                    }
                    break;
                }

                case "mainBusiness": {
                    // All main-business entries become a single grid row, and only when the list
                    // is non-empty.
                    List<BookMainBusinessModel> bookMainBusinessModelList = mOverviewModel.mainBusiness;
                    if (bookMainBusinessModelList != null && bookMainBusinessModelList.size() != 0) {
                        mOverviewList.add(mOverviewModel.mainBusiness);
                        mViewTypes.add(ViewType.MAIN_BUSINESS);
                        newModuleList.add(moduleModel);
                    }

                    break;
                }
                case "cardTaskInfoResp": {
                    // The task-entrance row is added even when the data is null;
                    // initNewSmallTarget then collapses it. The value 4 is written into the
                    // per-user SP_32_ key (the id is -1 when logged out); the newUserBookList case
                    // writes 3 into the same key, so the later of the two modules wins.
                    mOverviewList.add(mOverviewModel.cardTaskInfoResp);
                    mViewTypes.add(ViewType.FOURTH_SMALL_TARGET);
                    SharePreferencesUtil.getInstance().putInt(getActivityContext(), "zaltevia_normal",
                            "SP_32_" + getUserId(),
                            4);

                    if (mOverviewModel.cardTaskInfoResp != null) {
                        newModuleList.add(moduleModel);
                    }
                    break;
                }
                case "editorRecommend": {
                    List<EditorRecommendModel> editorRecommendModelList = mOverviewModel.editorRecommend;
                    // A title row with no right text comes first, then one row per pick; positions
                    // run 0, 1, 2 and so on, and the divider is hidden on position 0 only.
                    if (editorRecommendModelList != null && !editorRecommendModelList.isEmpty()) {
                        newModuleList.add(moduleModel);
                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, "",
                                getExposureBindBookTitleModel(moduleModel.name, position)));
                        mViewTypes.add(ViewType.FIRST_PUBLIC_TITLE);
                        for (int index = 0; index < mOverviewModel.editorRecommend.size(); index++) {
                            EditorRecommendModel editorRecommendModel = mOverviewModel.editorRecommend.get(index);
                            editorRecommendModel.setPosition(index);
                            editorRecommendModel.setShowLine(index != 0);
                            ExposureBindModel exposureBindModel = new ExposureBindModel();
                            exposureBindModel.setExposureCategory(mTabName);
                            exposureBindModel.setExposureResourceType(0);
                            exposureBindModel.setBookId(editorRecommendModel.getBookId());
                            exposureBindModel.setBookName(editorRecommendModel.getBookName());
                            exposureBindModel.setResourcePosition(index);

                            exposureBindModel.setModuleName(moduleModel.name);
                            exposureBindModel.setModulePosition(position);

                            editorRecommendModel.setExposureBindModel(exposureBindModel);

                            mOverviewList.add(editorRecommendModel);
                            mViewTypes.add(ViewType.EDITOR_RECOMMEND);
                        }
                    }

                    break;
                }

                case "recentNewBooks": {
                    // A title with the play-all text comes first, then the whole book list as one
                    // double-row row. Each non-null book is tagged with key, module name, a
                    // position counted over non-null books, type 1 and an exposure model; type 1
                    // makes initDoubleRow show the publish date and let swipes pass to the parent.
                    BookCategoryResponseModel recentNewBooks = mOverviewModel.recentNewBooks;
                    if (recentNewBooks != null) {
                        List<BookModel> categoryBooks = recentNewBooks.categoryBooks;
                        if (categoryBooks != null && categoryBooks.size() != 0) {
                            newModuleList.add(moduleModel);
                            mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.play_all),
                                    getExposureBindBookTitleModel(moduleModel.name, position)));
                            mViewTypes.add(ViewType.FIRST_PUBLIC_TITLE);
                            int bookBeanPosition = 0;
                            for (BookModel bookBean : mOverviewModel.recentNewBooks.categoryBooks) {
                                if (bookBean != null) {
                                    bookBean.key = moduleType;
                                    bookBean.moduleName = moduleName;
                                    bookBean.position = bookBeanPosition;
                                    bookBean.type = 1;
                                    ExposureBindModel model = new ExposureBindModel();
                                    model.setExposureCategory(mTabName);
                                    model.setExposureResourceType(0);
                                    model.setBookId(bookBean.id);
                                    model.setBookName(bookBean.title);
                                    model.setResourcePosition(bookBeanPosition);

                                    model.setModuleName(moduleModel.name);
                                    model.setModulePosition(position);
                                    bookBean.exposureBindModel = model;
                                    bookBeanPosition++;
                                }
                            }
                            mOverviewList.add(mOverviewModel.recentNewBooks.categoryBooks);
                            mViewTypes.add(ViewType.DOUBLE_ROW);
                        }
                    }
                    break;
                }

                case "newBooks": {
                    // Only the first new book becomes a row, under a title whose right text is the
                    // response's subTitle; when that first book is null the module is still
                    // recorded but no row is added.
                    NewBookModel newBookModel = mOverviewModel.newBooks;
                    if (newBookModel != null) {
                        List<BookModel> newBooks = newBookModel.newBooks;
                        if (newBooks != null && newBooks.size() != 0) {
                            newModuleList.add(moduleModel);
                            BookModel item = mOverviewModel.newBooks.newBooks.get(0);
                            if (item != null) {
                                mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, mOverviewModel.newBooks.subTitle,
                                        getExposureBindBookTitleModel(moduleModel.name, position)));
                                mViewTypes.add(ViewType.FIRST_PUBLIC_TITLE);
                                item.key = moduleType;
                                item.position = 0;
                                ExposureBindModel model = new ExposureBindModel();
                                model.setExposureCategory(mTabName);
                                model.setExposureResourceType(0);
                                model.setBookId(item.id);
                                model.setBookName(item.title);
                                model.setResourcePosition(0);

                                model.setModuleName(moduleModel.name);
                                model.setModulePosition(position);
                                item.exposureBindModel = model;
                                mOverviewList.add(item);
                                mViewTypes.add(ViewType.BOOK_NEW);
                            }
                        }
                    }

                    break;
                }
                case "freeBooks": {
                    // A title with the play-all text, then all free books as one row bound by
                    // initFreeExperience. Each non-null book is tagged with type 3, which makes
                    // the double-row style intercept swipes and track the swipe-to-end jump.
                    List<BookModel> bookModelList = mOverviewModel.freeBooks;
                    if (bookModelList != null && bookModelList.size() != 0) {
                        newModuleList.add(moduleModel);
                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.play_all),
                                getExposureBindBookTitleModel(moduleModel.name, position)));
                        mViewTypes.add(ViewType.FIRST_PUBLIC_TITLE);
                        if (mOverviewModel.freeBooks != null && !mOverviewModel.freeBooks.isEmpty()) {
                            int bookBeanPosition = 0;
                            for (BookModel bookBean : mOverviewModel.freeBooks) {
                                if (bookBean != null) {
                                    bookBean.key = moduleType;
                                    bookBean.moduleName = moduleName;
                                    bookBean.type = 3;
                                    ExposureBindModel model = new ExposureBindModel();
                                    model.setExposureCategory(mTabName);
                                    model.setExposureResourceType(0);
                                    model.setBookId(bookBean.id);
                                    model.setBookName(bookBean.title);
                                    model.setResourcePosition(bookBeanPosition);

                                    model.setModuleName(moduleModel.name);
                                    model.setModulePosition(position);
                                    bookBean.exposureBindModel = model;
                                    bookBeanPosition++;
                                }
                            }
                            mOverviewList.add(mOverviewModel.freeBooks);
                            mViewTypes.add(ViewType.FREE_EXPERIENCE);
                        }
                    }
                    break;
                }
                case "courseRecommend": {
                    // Experiment group b of layer_10 leaves the course module out completely,
                    // before any row or module entry is added.
                    if (mRankCourseABTestModel != null) {
                        String courseModule = mRankCourseABTestModel.courseModule;
                        if ("b".equals(courseModule))
                            break;
                    }

                    List<CourseRecommendModel> courseRecommendModelList = mOverviewModel.courseRecommend;
                    if (courseRecommendModelList != null && courseRecommendModelList.size() != 0) {
                        newModuleList.add(moduleModel);

                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.home_page_all),
                                getExposureBindBookTitleModel(moduleModel.name, position)));
                        mViewTypes.add(ViewType.FIRST_PUBLIC_TITLE);
                            // Unlike the book loops, a null course still advances the position
                            // counter and still gets a row; the adapter binds that row only when
                            // the payload is a CourseRecommendModel, so a null row stays empty.
                            int bookBeanPosition = 0;
                            for (CourseRecommendModel model : mOverviewModel.courseRecommend) {

                                if (model != null) {
                                    model.isShowLine = bookBeanPosition != 0;
                                    model.moduleName = moduleName;
                                    ExposureBindModel exposureBindModel = new ExposureBindModel();
                                    exposureBindModel.setExposureCategory(mTabName);
                                    exposureBindModel.setExposureResourceType(2);
                                    exposureBindModel.setModuleName(moduleName);
                                    exposureBindModel.setCourseId(model.id);
                                    exposureBindModel.setCourseName(model.name);
                                    exposureBindModel.setResourcePosition(bookBeanPosition);
                                    exposureBindModel.setModulePosition(position);

                                    model.exposureBindModel = exposureBindModel;
                                }
                                bookBeanPosition++;
                                mOverviewList.add(model);
                                mViewTypes.add(ViewType.RECOMMEND_COURSE);
                            }
                        // Saved for the all-courses click report in dispatchModuleJump.
                        mCourseRecommendModuleName = moduleName;
                    }
                    break;
                }

                case "exclusiveBook": {
                    // The row is added even when the data is null; initSmallTargetNewView then
                    // decides, per login state and model, whether the row shows anything.
                    mOverviewList.add(mOverviewModel.exclusiveBook);
                    mViewTypes.add(ViewType.SMALL_TARGET_NEW);
                    if (mOverviewModel.exclusiveBook != null) {
                        newModuleList.add(moduleModel);
                    }

                    break;
                }

                case "bookList": {
                    // A null list adds nothing; an empty list still adds the title with its
                    // view-all link but no rows.
                    if (mOverviewModel.bookList == null) {
                        break;
                    }
                    newModuleList.add(moduleModel);
                    mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.home_page_all),
                            getExposureBindBookTitleModel(moduleModel.name, position)));
                    mViewTypes.add(ViewType.FIRST_PUBLIC_TITLE);
     
                    if (mOverviewModel.bookList.size() == 0) {
                        break;
                    }

                    int bookBeanPosition = 0;
                    // Each theme list becomes its own row; its position drives the click report,
                    // and the divider is hidden on the first list only.
                    for (ThemeBookListModel model : mOverviewModel.bookList) {
                        model.key = moduleType;
                        model.position = bookBeanPosition;
                        model.isShowLine = bookBeanPosition != 0;

                        ExposureBindModel exposureBindModel = new ExposureBindModel();
                        exposureBindModel.setExposureCategory(mTabName);
                        exposureBindModel.setExposureResourceType(1);
                        exposureBindModel.setBookListId(model.id);
                        exposureBindModel.setBookListName(model.resListTitle);
                        exposureBindModel.setResourcePosition(bookBeanPosition);

                        exposureBindModel.setModuleName(moduleModel.name);
                        exposureBindModel.setModulePosition(position);
                        model.exposureBindModel = exposureBindModel;
                        bookBeanPosition++;
                        mOverviewList.add(model);
                        mViewTypes.add(ViewType.BOOK_LIST_THEME);
                    }
                    break;
                }
                case "likedBookGroup": {
                    // Guess-you-like rows come from mRandomLikeModel rather than the overview, so
                    // a change-batch result can rebuild only this module's content. Books get type
                    // 2, the list becomes one double-row row, and a change-batch row with no
                    // payload follows it.
                    List<BookModel> bookModelList = mRandomLikeModel.books;
                    if (bookModelList != null && bookModelList.size() != 0) {
                        newModuleList.add(moduleModel);
                        //猜你喜欢
                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.play_all),
                                getExposureBindBookTitleModel(moduleModel.name, position)));
                        mViewTypes.add(ViewType.FIRST_PUBLIC_TITLE);
                        int bookBeanPosition = 0;
                        for (BookModel bookBean : mRandomLikeModel.books) {
                            if (bookBean != null) {
                                bookBean.key = moduleType;
                                bookBean.moduleName = moduleName;
                                bookBean.position = bookBeanPosition;
                                bookBean.type = 2;
                                ExposureBindModel model = new ExposureBindModel();
                                model.setExposureCategory(mTabName);
                                model.setExposureResourceType(0);
                                model.setBookId(bookBean.id);
                                model.setBookName(bookBean.title);
                                model.setResourcePosition(bookBeanPosition);

                                model.setModuleName(moduleModel.name);
                                model.setModulePosition(position);
                                bookBean.exposureBindModel = model;
                                bookBeanPosition++;
                            }
                        }
                        mOverviewList.add(mRandomLikeModel.books);
                        mViewTypes.add(ViewType.DOUBLE_ROW);

                        mOverviewList.add(null);
                        mViewTypes.add(ViewType.CHANGE_REFRESH);
                        mGuessLikeModuleName = moduleName;
                    }
                    break;
                }
                case "rankingGroups": {

                    List<BookRankingModel> bookRankingModelList = mOverviewModel.rankingGroups;
                    // Ranking groups become a title, one ranking row holding all groups and, with
                    // a single group, a check-all row.
                    if (bookRankingModelList != null && bookRankingModelList.size() != 0) {

                        newModuleList.add(moduleModel);
                        if (mRankCourseABTestModel != null) {
                            String rankModule = mRankCourseABTestModel.rankModule;
                            if ("b".equals(rankModule)) {
                                // In group b with exactly two groups the second group is removed
                                // from the response list itself, so any later rebuild from the
                                // same model already sees one group.
                                if (2 == mOverviewModel.rankingGroups.size()) {
                                    mOverviewModel.rankingGroups.remove(1);
                                }
                            }
                        }

                        //当只有一个榜单则文字显示为全部
                        String appendName = "";
                        // With a single group the title shows the play-all text; with two it stays
                        // empty, and initFirstPublicTitle hides the play-all control when the text
                        // is empty.
                        if (1 == mOverviewModel.rankingGroups.size()) {
                            appendName = getResources().getString(R.string.play_all);
                        }
                        //榜单
                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, appendName,
                                getExposureBindBookTitleModel(moduleModel.name + "-樊登讲书", position)));
                        mViewTypes.add(ViewType.FIRST_PUBLIC_TITLE);

                        List<BookRankingModel> rankingGroups = mOverviewModel.rankingGroups;
                        for (BookRankingModel heatValBean : rankingGroups) {
                            if (heatValBean != null && heatValBean.rankList != null && heatValBean.rankList.size() != 0) {

                                for (int i = 0; i < heatValBean.rankList.size(); i++) {
                                    RankingModel item = heatValBean.rankList.get(i);
                                    if (item != null) {
                                        ExposureBindModel exposureBindModel = new ExposureBindModel();
                                        exposureBindModel.setExposureCategory(mTabName);
                                        // Entries of a group whose rank type is 2 are tracked as
                                        // courses (type 2) and the others as books (type 0), each
                                        // with a module-name suffix of its own; the resource
                                        // position restarts at 0 in every group.
                                        if (heatValBean.rankType != null && 2 == heatValBean.rankType.type) {
                                            exposureBindModel.setExposureResourceType(2);
                                            exposureBindModel.setModuleName(moduleName + "-课程");
                                        } else {
                                            exposureBindModel.setExposureResourceType(0);
                                            exposureBindModel.setModuleName(moduleName + "-樊登讲书");
                                        }


                                        exposureBindModel.setBookId(item.id);
                                        exposureBindModel.setBookName(item.name);
                                        exposureBindModel.setResourcePosition(i);

                                        exposureBindModel.setModulePosition(position);

                                        item.exposureBindModel = exposureBindModel;
                                        item.moduleName = moduleName;
                                    }
                                }
                            }
                        }

                        // The list of groups is the payload of one row, so initBookRanking decides
                        // between the single-list and the double-card layout at bind time.
                        mOverviewList.add(rankingGroups);
                        mViewTypes.add(ViewType.BOOK_RANKING);

                        if (1 == rankingGroups.size()) {
                            mOverviewList.add(null);
                            mViewTypes.add(ViewType.CHECK_ALL);
                        }
                        mRankingModuleName = moduleName;
                    }
                    break;
                }
                case "categories": {
                    // Every category adds a second-style title followed by one row per non-null
                    // book. The title built with categoryPosition == 0 is the first category's;
                    // each book's divider is hidden on its category's first book, and its exposure
                    // module name combines a fixed prefix with the category name.
                    List<BookCategoryResponseModel> bookCategoryResponseModelList = mOverviewModel.categories;
                    if (bookCategoryResponseModelList != null && bookCategoryResponseModelList.size() != 0) {
                        newModuleList.add(moduleModel);
                        int categoryPosition = 0;
                        BookTitleModel bookTitleModel;
                        for (BookCategoryResponseModel category : mOverviewModel.categories) {

                            //分类标题
                            mOverviewList.add(bookTitleModel = new BookTitleModel(category.name, moduleType, getResources().getString(R.string.home_page_all),
                                    moduleModel.name,
                                    category.descript,
                                    category.id,
                                    categoryPosition == 0,
                                    category.skuType,
                                    category.name + "-全部",
                                    getExposureBindBookTitleModel(category.name, position)));
                            mViewTypes.add(ViewType.SECOND_PUBLIC_TITLE);
                            int bookBeanPosition = 0;
                            for (BookModel bookBean : category.categoryBooks) {
                                if (bookBean != null) {
                                    bookBean.key = moduleType;
                                    bookBean.position = bookBeanPosition;
                                    bookBean.categoryName = category.name;
                                    bookBean.isShowLine = bookBeanPosition != 0;

                                    ExposureBindModel exposureBindModel = new ExposureBindModel();
                                    exposureBindModel.setExposureCategory(mTabName);
                                    exposureBindModel.setExposureResourceType(0);
                                    exposureBindModel.setBookId(bookBean.id);
                                    exposureBindModel.setBookName(bookBean.title);
                                    exposureBindModel.setResourcePosition(bookBeanPosition);
                                    exposureBindModel.setModuleName("分类推荐-" + category.name);
                                    exposureBindModel.setModulePosition(position);

                                    bookBean.exposureBindModel = exposureBindModel;
                                    mOverviewList.add(bookBean);
                                    mViewTypes.add(ViewType.CATEGORY_RECOMMEND);
                                    bookBeanPosition++;
                                }
                            }
                            categoryPosition++;
                        }
                    }

                    break;
                }
                case "newUserBookList": {

                    // The new-user card row is always added, even for null data, because the
                    // adapter also shows the logged-out card from this row; 3 is written into the
                    // per-user SP_32_ key.
                    mOverviewList.add(mOverviewModel.newUserBookList);
                    mViewTypes.add(ViewType.THIRD_SMALL_TARGET);   // newUserBookList
                    SharePreferencesUtil.getInstance().putInt(getActivityContext(),
                            "zaltevia_normal",
                            "SP_32_" + getUserId(),
                            3);

                    if (mOverviewModel.newUserBookList != null) {
                        newModuleList.add(moduleModel);
                    }
                }
                break;
                default: {
                    break;
                }
            }
        }

        // Every list ends with a back-to-top row, so a rebuilt list always has at least one row
        // and its last position always holds BACK_TO_TOP; the bottom-scroll report reads that last
        // position as the end of the list.
        mOverviewList.add(null);
        mViewTypes.add(ViewType.BACK_TO_TOP);

        // The rows reach the adapter through the RefreshBookData event posted next; the
        // pull-to-refresh header and the list's load state are then closed.
        mLoadFailedView.setVisibility(View.GONE);
        postRefreshBook();

        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mRecycler != null) {
            mRecycler.onLoadComplete();
        }
    }


    /**
     * Label priority: a server completion count above 0 gives a learned-N-times label; otherwise
     * the local play count of the book; otherwise the local maximum play percent gives a
     * learned-N-percent label. With counts 0 and 0 and a maximum of 35 the label is the 35 percent
     * one. Logged-out users and all-zero records get "", which binders use to hide the label.
     */
    private String getPlayPercentText(int percent, long book_id) {
        if (UserService.getInstance().isLoggedIn()) {
            Long uid = UserService.getInstance().getUserBean().getUid();
            int maxPlayPercentChapterId = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(book_id, uid, 0);
            int maxPlayPercentByBookId = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(book_id, uid, 0);
            if (percent > 0) {
                return "已学" + percent + "遍";
            } else if (maxPlayPercentChapterId > 0) {
                return "已学" + maxPlayPercentChapterId + "遍";
            } else if (maxPlayPercentByBookId > 0) {
                return "已学" + maxPlayPercentByBookId + "%";
            }
        }
        return "";
    }

    private String getPlayCountString(int count) {
        // Counts below 10000 are shown in full; larger ones in whole ten-thousands, cut down by
        // integer division, so 25300 becomes the label with 2 and the ten-thousand unit.
        return count < 10000 ? ("播放量" + count) : ("播放量" + (count / 10000) + "万");
    }

    private void handlePlayAllClick(String type, BookTitleModel bookTitleModel, View view) {
        // Play-all uses the module's data held in the responses, not the row payloads. Each
        // keyword plays its whole list from the first item and reports that item; rankingGroups
        // plays only the first group's list, and unknown keywords do nothing.
        if (mOverviewModel == null) {
            return;
        }
        BookModel bookModel;
        switch (type) {
            case "recentNewBooks":
                if (mOverviewModel.recentNewBooks != null && mOverviewModel.recentNewBooks.categoryBooks != null && mOverviewModel.recentNewBooks.categoryBooks.size() != 0) {
                    bookPlayAllFromTitle(mOverviewModel.recentNewBooks.categoryBooks, bookTitleModel);
                    bookModel = mOverviewModel.recentNewBooks.categoryBooks.get(0);
                    SensorDataWrapper.appMainModuleClick("播放全部", bookModel == null ? "" : bookModel.moduleName, bookModel == null ? "" : bookModel.title, bookModel == null ? "" : bookModel.id + "", UserService.getInstance().getUserStatus());
                }
                break;
            case "freeBooks":
                if (mOverviewModel.freeBooks != null && mOverviewModel.freeBooks.size() != 0) {
                    bookPlayAllFromTitle(mOverviewModel.freeBooks, bookTitleModel);
                    bookModel = mOverviewModel.freeBooks.get(0);
                    SensorDataWrapper.appMainModuleClick("播放全部", bookModel.moduleName, bookModel == null ? "" : bookModel.title, bookModel == null ? "" : bookModel.id + "", UserService.getInstance().getUserStatus());
                }
                break;
            case "rankingGroups":
                if (mOverviewModel.rankingGroups != null && mOverviewModel.rankingGroups.size() != 0 && mOverviewModel.rankingGroups.get(0).rankList != null && mOverviewModel.rankingGroups.get(0).rankList.size() != 0) {
                    bookPlayAll(mOverviewModel.rankingGroups.get(0).rankList, mOverviewModel.rankingGroups.get(0).rankType.typeName);
                    RankingModel rankingModel = mOverviewModel.rankingGroups.get(0).rankList.get(0);
                    SensorDataWrapper.appMainModuleClick("播放全部", rankingModel.moduleName, rankingModel == null ? "" : rankingModel.name, rankingModel == null ? "" : rankingModel.id + "", UserService.getInstance().getUserStatus());
                }
                break;
            case "likedBookGroup":
                if (mRandomLikeModel.books != null && mRandomLikeModel.books.size() != 0) {
                    bookPlayAllFromTitle(mRandomLikeModel.books, bookTitleModel);
                    bookModel = mRandomLikeModel.books.get(0);
                    SensorDataWrapper.appMainModuleClick("播放全部", bookModel.moduleName, bookModel == null ? "" : bookModel.title, bookModel == null ? "" : bookModel.id + "", UserService.getInstance().getUserStatus());
                }
                break;
            default:
                break;
        }
    }

    private long getUserId() {
        // Id used inside preference keys; -1 when logged out, so every logged-out session shares
        // the same keys.
        return UserService.getInstance().isLoggedIn() ? UserService.getInstance().getUserBean().getUid() : -1;
    }


    /**
     * The first argument is the server read status: 2, or a local record marked Finish, gives the
     * completed label; status 1 with no local percent gives the studying label; a local percent
     * above 0 gives the studied-percent label. Logged-out users and all other cases get "".
     * initTaskView and showAirBubble compare these results with the completed and studying labels.
     */
    private String getReadPercentText(int categoryId, long bookId, long chapterId) {
        if (UserService.getInstance().isLoggedIn()) {
            String playStatus = "UnFinish";
            int percent = 0;
            Long uid = UserService.getInstance().getUserBean().getUid();
            SmallTargetRecordTB smallTargetRecordTB = SmallTargetRecordTBDaoHelper.getInstance().getItemByParams(bookId, chapterId, uid);
            if (smallTargetRecordTB != null) {
                playStatus = smallTargetRecordTB.getPlayStatus();
                percent = smallTargetRecordTB.getPercent();
            }
            Resources resources = BaseLibApplication.getApplication().getResources();
            if (2 == categoryId || "Finish".equals(playStatus)) {
                return resources.getString(R.string.completed);
            } else if (1 == categoryId && percent == 0) {
                return resources.getString(R.string.studying);
            } else {
                if (percent > 0) {
                    return resources.getString(R.string.studyed_no_empty) + percent + "%";
                }
            }
        }
        return "";
    }

    private long getSmallTargetEndTime(String endTime) throws NumberFormatException {
        // endTime is an epoch time in milliseconds as text; the result is whole seconds left,
        // negative after the end, and -1 for null or empty text. With the end 90500 ms after the
        // system time the result is 90; text that is not a number throws NumberFormatException.
        long decTime = -1;
        if (StringUtil.isNullOrEmpty(endTime))
            return -1;
        long systemTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication());
        decTime = (Long.parseLong(endTime) - systemTime) / 1000;
        return decTime;
    }

    private List<PlayRateTB> getPlayRateTBS() {

        // No records are returned while logged out or once the per-user SP_61_ end flag is set by
        // setSmallTargetEndStatus. Otherwise the local play records updated since the stored time
        // are read; when any exist, the stored time is replaced with the playTime of the first
        // element after Collections.sort, whose order comes from SmallTargetBookModel's
        // comparison. onResume triggers a full refresh when the returned list is non-empty.
        if (!UserService.getInstance().isLoggedIn())
            return null;

        boolean fish = SharePreferencesUtil.getInstance()
                .getBoolean(getActivityContext(), "zaltevia_normal", "SP_61_" + getUserId());

        if (fish) {
            return null;
        } else {
            long updateTime = SharePreferencesUtil.getInstance().getLong(getActivityContext(), "zaltevia_normal",
                    "target_version4_book_play_update_time_" + UserService.getUserId());
            List<PlayRateTB> playRateTBByUpdateTime = PlayRateTBDaoHelper.getInstance().getPlayRateTBByUpdateTime(updateTime);

            List<SmallTargetBookModel> smallTargetUpdateBooks = new ArrayList<>();

            if (playRateTBByUpdateTime != null && playRateTBByUpdateTime.size() > 0) {
                for (PlayRateTB item : playRateTBByUpdateTime) {
                    SmallTargetBookModel bookModel = new SmallTargetBookModel();
                    bookModel.playTime = Long.parseLong(item.getUpdateTime());
                    smallTargetUpdateBooks.add(bookModel);
                }
                Collections.sort(smallTargetUpdateBooks);
                SharePreferencesUtil.getInstance().putLong(getActivityContext(), "zaltevia_normal",
                        "target_version4_book_play_update_time_" + UserService.getUserId(), smallTargetUpdateBooks.get(0).playTime);
            }

            return playRateTBByUpdateTime;
        }
    }

    private void handleSingleRankingData(List<BookRankingModel> rankingList, BaseAdapterHelper helper) {

        // Only the first group is shown in list form, and only its first three entries; a group
        // with 10 entries shows entries 0, 1 and 2, one with 2 entries shows both.
        if (rankingList.get(0).rankList == null || rankingList.get(0).rankList.size() == 0) {
            return;
        }
        List<RankingModel> list = new ArrayList<>();
        if (rankingList.get(0).rankList.size() > 2) {
            for (int i = 0; i < 3; i++) {
                list.add(rankingList.get(0).rankList.get(i));
            }
        } else {
            list.addAll(rankingList.get(0).rankList);
        }
        initSingleRanking(list, helper);
    }

    private void hideSmallTargetNew() {
        // On confirm the presenter asks for the module to be hidden;
        // onResultHideSmallTargetNewSuccess then drops the SMALL_TARGET_NEW row from both lists.
        DialogUtils.showConfirmDialog(getActivityContext(), "", "隐藏该模块后，可在【我的收藏】中找到推荐书籍", "知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mBookPresenter.onRequestHideSmallTargetNew();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //关闭弹窗
                        dialog.dismiss();
                    }
                });
    }

    private void hideTaskCard(BaseAdapterHelper helper) {
        // All eight card layouts of the new-user row are hidden first, so a reused row view never
        // keeps the layout of a previous card style; the binder then shows the one that matches
        // the card type.
        helper.setVisible(R.id.item_book_fragment_login_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_book_list_card_first_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_book_list_card_second_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_book_list_card_third_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_continue_study_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_open_vip_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_get_gift_rl_all_layout, false);
        helper.setVisible(R.id.item_book_fragment_exclusive_book_list_rl_all_layout, false);
    }

    private void hideSmallTargetNewWhenLayout(BaseAdapterHelper helper) {
        // Removing the padding and hiding the root collapses the module; the line color flag is
        // reset for the next binding.
        helper.getView(R.id.cl_small_target_root).setPadding(0, 0, 0, 0);
        helper.setVisible(R.id.view_divider, false);
        helper.setVisible(R.id.cl_small_target_root, false);
        mSmallTargetLineIsWhite = false;
    }

    private void hideNewSmallTargetEntrance() {
        // On confirm the presenter asks for the entrance to be hidden;
        // onResultHideSmallTargetEntrance then refreshes the whole tab when that succeeds.
        DialogUtils.showConfirmDialog(getActivityContext(), "",
                getString(R.string.sure_hide_the_module), "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mBookPresenter != null) {
                            mBookPresenter.requestHideSmallTargetEntrance();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //关闭弹窗
                        dialog.dismiss();
                    }
                });
    }

    private void hideUserBookList(String nickName) {
        // The confirm dialog's message is passed in, so each card can show its own hint;
        // confirming reports the hide click and asks the presenter, and
        // onResultHideUserBookListSuccess drops the THIRD_SMALL_TARGET row. The cancel listener
        // does nothing.
        DialogUtils.showPhoneDialog(getActivityContext(), getString(R.string.sure_hide_the_module), nickName, getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SensorDataWrapper.appMainModuleClick("隐藏专属书单", "", "", "", UserService.getInstance().getUserStatus());
                        mBookPresenter.onRequestHideUserBookList();
                    }
                }, getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
    }

    private void handleData() {
        // Rebuilds only once both the overview and the experiment callbacks have arrived, so the
        // free-books and ranking styles are chosen with the experiment results of the same round;
        // both flags are then cleared and the rolling tips are requested again.
        if (mFirstRequestSuccess && mSecondRequestSuccess) {
            getOverviewList();
            mFirstRequestSuccess = false;
            mSecondRequestSuccess = false;
            requestSmallTargetTaskTips();
        }

    }

    private void imgSetLayoutParams(AppCompatImageView iv_img1, AppCompatImageView iv_img2, int width, int height) {
        // Both images get the same size: half of the screen width minus 40dp, with a height from
        // the given proportions. On a 1080px screen at a density of 3 the width is (1080 − 120) /
        // 2 = 480px, and a 300 × 200 image gives a height of 320px.
        int deviceWidth = AndroidUtil.getDeviceWidth(getActivityContext());
        ViewGroup.LayoutParams layoutParams = iv_img1.getLayoutParams();
        layoutParams.width = (deviceWidth - DensityUtil.dpToPx(getActivityContext(), 40)) / 2;
        layoutParams.height = layoutParams.width * height / width;
        iv_img1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = iv_img2.getLayoutParams();
        layoutParams2.width = layoutParams.width;
        layoutParams2.height = layoutParams.height;
        iv_img2.setLayoutParams(layoutParams2);
    }

    private void imgSetClickListener(AppCompatImageView iv_img, String jumpUrl, String advertLoactions, String advertImg, int adIndex) {
        // Jumps only when a jump URL exists, but reports the click in every case, with the slot
        // count label and the 1-based slot index.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isNotEmpty(jumpUrl)) {
                    JumpManager.getInstance().jump(getActivityContext(), jumpUrl);
                }
                advertBannerSensorClick(advertLoactions, advertImg, adIndex);
            }
        });
    }

    private void initAdvertBanners(List<AdvertBannersModel> advertBannersList, BaseAdapterHelper helper) {
        // Null or empty data leaves the row unbound; any zero width, or in the pair case any zero
        // height, also returns before any image is loaded, since the heights are divided by those
        // values.
        if (advertBannersList == null || advertBannersList.size() == 0) {
            return;
        }
        String advertLoactions;
        AppCompatImageView iv_img1 = helper.getImageView(R.id.item_book_fragment_advert_banners_iv_img1);
        AppCompatImageView iv_img2 = helper.getImageView(R.id.item_book_fragment_advert_banners_iv_img2);
        // A single banner spans the screen minus 30dp and keeps its own proportions; with two or
        // more banners only the first two are shown.
        if (advertBannersList.size() == 1) {
            AdvertBannersModel advertBannersModel = advertBannersList.get(0);
            if (advertBannersModel.w == 0) {
                return;
            }

            int deviceWidth = AndroidUtil.getDeviceWidth(getActivityContext());
            ViewGroup.LayoutParams layoutParams = iv_img1.getLayoutParams();
            layoutParams.width = deviceWidth - DensityUtil.dpToPx(getActivityContext(), 30);
            layoutParams.height = layoutParams.width * advertBannersModel.h / advertBannersModel.w;
            iv_img1.setLayoutParams(layoutParams);

            iv_img2.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(advertBannersModel.img)) {
                Glide.with(getActivityContext()).load(advertBannersModel.img).into(iv_img1);
            }
            advertLoactions = "1个";

            imgSetClickListener(iv_img1, advertBannersModel.jumpUrl, advertLoactions, advertBannersModel.img, 1);
        } else {
            AdvertBannersModel advertBannersModelLeft = advertBannersList.get(0);
            AdvertBannersModel advertBannersModelRight = advertBannersList.get(1);
            if (advertBannersModelLeft.w == 0) {
                return;
            }
            if (advertBannersModelRight.w == 0) {
                return;
            }
            if (advertBannersModelLeft.h == 0) {
                return;
            }
            if (advertBannersModelRight.h == 0) {
                return;
            }

            float whRateLeft = (float) advertBannersModelLeft.w / advertBannersModelLeft.h;
            float whRateRight = (float) advertBannersModelRight.w / advertBannersModelRight.h;
            // The pair is sized by the image with the smaller width-to-height ratio, which gives
            // both the taller height. For 400 × 200 (2.0) and 600 × 200 (3.0) the left one's
            // proportions are used.
            if (whRateLeft < whRateRight) {
                imgSetLayoutParams(iv_img1, iv_img2, advertBannersModelLeft.w, advertBannersModelLeft.h);
            } else {
                imgSetLayoutParams(iv_img1, iv_img2, advertBannersModelRight.w, advertBannersModelRight.h);
            }

            iv_img2.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(advertBannersModelLeft.img)) {
                Glide.with(getActivityContext()).load(advertBannersModelLeft.img).into(iv_img1);
            }
            if (StringUtil.isNotEmpty(advertBannersModelRight.img)) {
                Glide.with(getActivityContext()).load(advertBannersModelRight.img).into(iv_img2);
            }
            advertLoactions = "2个";

            imgSetClickListener(iv_img1, advertBannersModelLeft.jumpUrl, advertLoactions, advertBannersModelLeft.img, 1);
            imgSetClickListener(iv_img2, advertBannersModelRight.jumpUrl, advertLoactions, advertBannersModelRight.img, 2);
        }
        // One show report per binding, labelled by how many slots were filled.
        SensorDataWrapper.mainHomepageFlexbannerShow(advertLoactions);
    }

    private void initBanner(final List<BannerResponseModel> bannerList, BaseAdapterHelper helper) {
        final MyBanner banner = helper.getView(R.id.banner);
        // An empty list hides the banner view instead of leaving old images.
        if (bannerList == null || bannerList.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        List<String> list = new ArrayList<>();
        for (BannerResponseModel banners : bannerList) {
            if(banners==null){
                continue;
            }
            list.add(banners.image);
        }
        // When the new image list matches what the banner already shows, auto play is resumed and
        // the old setup and listeners are kept.
        if (banner.isNewListSameContent(list)) {
            banner.startAutoPlay();
            return;
        }
        //设置banner样式
        banner.setBannerStyle(MyBanner.CIRCLE_INDICATOR);
        //设置指示器的位置（左、中、右）
        banner.setIndicatorGravity(MyBanner.RIGHT);
        //设置边距
        banner.setDPPadding(15, 0);
        //设置banner圆角px
        banner.setRectCornerPx(8);
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)lp;
        // Height is 120/375 of the screen width with integer division; a 1080px-wide screen gives
        // 345px.
        relativeParams.height = (120 * getResources().getDisplayMetrics().widthPixels) / 375;
        banner.setLayoutParams(relativeParams);
        //设置自定义的图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                //用Picasso加载图片
                if (path != null) {
                    String pathString = (String) path;
                    if (StringUtil.isNotEmpty(pathString)) {
                        Picasso.get().load(pathString).into(imageView);
                    }
                }
            }
        });
        //轮播图
        if (list.size() > 0) {
            banner.setImages(list);
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes bannerList, which still contains any null entries
                // that were skipped when building the image list.
                BannerResponseModel bannerModel = bannerList.get(position);
                if (bannerModel == null) {
                    return;
                }
                JumpManager.getInstance().jump((AppCompatActivity) getActivity(), bannerModel.jumpUrl, String.valueOf(bannerModel.id), "", "FROM_BANNER_BOOK");
                //上传点击事件
                JumpModel jumpModel = bannerModel.fields;
                Integer bookId = null;
                Long fragmentId = null;
                Long programId = null;
                Long albumId = null;
                if(jumpModel!=null){
                    bookId = jumpModel.bookId;
                    fragmentId = jumpModel.fragmentId;
                    programId = jumpModel.programId;
                    albumId = jumpModel.albumId;
                }
                CustomEventSender.saveBannerClickEvent("1", StringUtil.makeSafe(bannerModel.id), StringUtil.makeSafe(position)
                        , StringUtil.makeSafe(bookId), StringUtil.makeSafe(fragmentId), StringUtil.makeSafe(programId), StringUtil.makeSafe(albumId)
                        , "", "", "", "", "", "");

                SensorDataWrapper.appBannerClick("读书版块"
                        , StringUtil.makeSafe(position + 1)
                        , StringUtil.makeSafe(bannerModel.id)
                        , bannerList.get(position).description
                        , bannerModel.jumpUrl);

                //轮播图点击
                UBT.booksIndexBannerClick (bannerModel.id);
            }
        });
        //监控下banner的滑动 上报神策
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // View reports are sent only while the tab is visible and only for positions above
                // 0; the description is read at position − 1 while the id and URL come from
                // AppCommonUtils for the same position.
                if (getUserVisibleHint() && bannerList != null && bannerList.size() >= position) {
                    if (position < 0) {
                        return;
                    }
                    if (position > 0) {
                        String bannerId = AppCommonUtils.getBannerId(position, bannerList);
                        String url = AppCommonUtils.getJumpUrl(position, bannerList);
                        SensorDataWrapper.appBannerView("读书版块",
                                StringUtil.makeSafe(position), bannerId, bannerList.get(position - 1).description, url);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //开始滚动
        banner.start();
    }

    private void initBookHorizontal(Object item, BaseAdapterHelper helper) {
        // The payload is cast to BookModel and a null payload leaves the row unbound.
        final BookModel bookModel = (BookModel) item;
        if (bookModel == null) {
            return;
        }
        String playPercentText = getPlayPercentText(bookModel.playCompletedTimes, bookModel.id);
        bindExposureData((ExposureTextView) helper.getTextView(R.id.tv_book_name), bookModel.title, bookModel.exposureBindModel, helper.getAdapterPosition());
        // Play count is hidden for guess-you-like books and the progress label is hidden when
        // getPlayPercentText gives ""; the content area opens the book through bookClickEvent.
        helper.setText(R.id.tv_book_name, bookModel.title).setText(R.id.tv_book_content, bookModel.summary)
                .setText(R.id.tv_count, TextUtils.setNumSizeAndColor(getActivityContext(), "播放量" + TextUtils.formatReadText(bookModel.readCount),
                        13, 0, true)).setVisible(R.id.tv_count, showReadCount(bookModel)).setText(R.id.tv_play_percent, playPercentText).setVisible(R.id.tv_play_percent, !StringUtil.isNullOrEmpty(playPercentText))
                .setOnClickListener(R.id.layout_book_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookClickEvent(bookModel);
                    }
                });
        //书籍图片
        if (StringUtil.isNotEmpty(bookModel.coverImage)) {
            Picasso.get().load(bookModel.coverImage).error(R.drawable.background_item_book_fragment_horizontal_img).placeholder(R.drawable.background_item_book_fragment_horizontal_img).into(helper.<ImageView>getImageView(R.id.iv_book));
        } else {
            helper.getImageView(R.id.iv_book).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
        }
    }

    private void initBookListCardFirstView(BaseAdapterHelper helper, String recommendBookName) {
        // Shows card style one and its rotating book image. mIvBook is replaced with this row's
        // image view, so onCutBookEvent always updates the most recently bound card.
        helper.setVisible(R.id.item_book_fragment_book_list_card_first_rl_all_layout, true);

        View layoutInflater = helper.getConvertView();

        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_book_list_card_first_iv_click_get);
        TextView tvText = helper.getTextView(R.id.item_book_fragment_book_list_card_first_tv_text);
        mIvBook = helper.getImageView(R.id.item_book_fragment_book_list_card_first_iv_book);

        tvText.setText(recommendBookName);
        AnimationUtils.scaleImageView(ivClickGet, 3600, -1);

        // The previous timer is cancelled before a new one starts, so rebinding never leaves two
        // timers running. The new timer posts CutBookEvent immediately and then every 2000 ms from
        // its own thread; the main-thread subscriber does the image swap.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        mTimer = new Timer();
        mTask = new TimerTask() {
            public void run() {
                EventBus.getDefault().post(new CutBookEvent());
            }
        };
        mTimer.schedule(mTask, 0, 2000);

        // The whole card opens the tag selection page with a source naming card style one, after a
        // module click report and an entrance click report.
        layoutInflater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("新建专属书单样式1", "", "", "", UserService.getInstance().getUserStatus());
                SensorDataWrapper.smallTargetEntranceClick("生成小目标", "你的新手任务-未生成", "", "");
                ARouter.getInstance().build("/app/NewTagsActivity").withString("SOURCE", "书单样式1").navigation();
            }
        });

        //上报小目标入口曝光
        SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-未生成");
    }

    private void initBookListCardSecondView(BaseAdapterHelper helper, String recommendBookName) {
        // Card style two: the three book images run scroll animations only from Lollipop on, while
        // the button pulse runs on every version.
        helper.setVisible(R.id.item_book_fragment_book_list_card_second_rl_all_layout, true);
        View layoutInflater = helper.getConvertView();

        TextView tvText = helper.getTextView(R.id.item_book_fragment_book_list_card_second_tv_text);
        AppCompatImageView ivBook1 = helper.getImageView(R.id.item_book_fragment_book_list_card_second_iv_book1);
        AppCompatImageView ivBook2 = helper.getImageView(R.id.item_book_fragment_book_list_card_second_iv_book2);
        AppCompatImageView ivBook3 = helper.getImageView(R.id.item_book_fragment_book_list_card_second_iv_book3);
        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_book_list_card_second_iv_click_get);

        tvText.setText(recommendBookName);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            AnimationUtils.scrollTopToBottom(ivBook1, 350, 10000);
            AnimationUtils.scrollBottomToTop(ivBook2, 350, 10000);
            AnimationUtils.scrollTopToBottom(ivBook3, 350, 10000);
        }
        AnimationUtils.scaleImageView(ivClickGet, 3600, -1);

        layoutInflater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("新建专属书单样式2", "", "", "", UserService.getInstance().getUserStatus());
                SensorDataWrapper.smallTargetEntranceClick("生成小目标", "你的新手任务-未生成", "", "");

                ARouter.getInstance().build("/app/NewTagsActivity").withString("SOURCE", "书单样式2").navigation();
            }
        });

        //上报小目标入口曝光
        SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-未生成");
    }

    private void initBookListCardThirdView(BaseAdapterHelper helper, String recommendBookName) {
        // Card style three plays a GIF background and pulses its button; its close icon asks for
        // confirmation before the card is hidden.
        helper.setVisible(R.id.item_book_fragment_book_list_card_third_rl_all_layout, true);
        View layoutInflater = helper.getConvertView();

        TextView tvText = helper.getTextView(R.id.item_book_fragment_book_list_card_third_tv_text);
        AppCompatImageView ivGif = helper.getImageView(R.id.item_book_fragment_book_list_card_third_iv_gif);
        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_book_list_card_third_iv_click_get);
        ImageView ivClose = helper.getImageView(R.id.item_book_fragment_book_list_card_third_iv_close);

        tvText.setText(recommendBookName);
        GlideLoadGifUtils.loadGif(getContext(), 4, R.mipmap.bg_card_third, ivGif, false);

        AnimationUtils.scaleImageView(ivClickGet,4000,4);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideUserBookList(getResources().getString(R.string.operate_no_resume));
            }
        });

        layoutInflater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("新建专属书单样式3", "", "", "", UserService.getInstance().getUserStatus());
                SensorDataWrapper.smallTargetEntranceClick("生成小目标", "你的新手任务-未生成", "", "");

                ARouter.getInstance().build("/app/NewTagsActivity").withString("SOURCE", "书单样式3").navigation();
            }
        });

        //上报小目标入口曝光
        SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-未生成");
    }

    private void initBookRanking(List<BookRankingModel> bookRankingList, BaseAdapterHelper helper) {
        // One group always uses the list style. With two or more groups, experiment group b also
        // uses the list style; otherwise every entry is stamped with its group's rank type, which
        // the inner binder uses for title lines, progress and the play button, before the
        // double-card layout is built.
        if (bookRankingList == null || bookRankingList.size() == 0) {
            return;
        }

        if(1 == bookRankingList.size()){
            //如果接口只返回了一个榜单，那么就展示列表样式
            handleSingleRankingData(bookRankingList, helper);
        }else{
            //ab测试为b组时也展示列表样式，否则展示双榜单样式
            if (null != this.mRankCourseABTestModel && "b".equals(this.mRankCourseABTestModel.rankModule)) {
                handleSingleRankingData(bookRankingList, helper);
            } else {
                for (BookRankingModel bookRankingModel : bookRankingList) {
                    if (bookRankingModel == null) {
                        continue;
                    }
                    if (bookRankingModel.rankList == null || bookRankingModel.rankList.size() == 0) {
                        continue;
                    }
                    for (RankingModel rankingModel : bookRankingModel.rankList) {
                        if (null != bookRankingModel.rankType) {
                            rankingModel.type = bookRankingModel.rankType.type;
                        }
                    }
                }
                initDoubleRanking(bookRankingList, helper);
            }
        }

    }

    private void initBookVertical(BaseAdapterHelper helper, final BookModel bookModel) {
        // Vertical book cells show the count, title and cover and open the book through
        // bookClickEvent; a null payload leaves the cell unbound.
        if (bookModel == null) {
            return;
        }
        bindExposureData((ExposureTextView) helper.getTextView(R.id.tv_name), bookModel.title, bookModel.exposureBindModel, helper.getAdapterPosition());
        helper.setText(R.id.tv_count, "播放量" + TextUtils.formatReadText(bookModel.readCount)).setText(R.id.tv_name, bookModel.title)
                .setOnClickListener(R.id.layout_book_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookClickEvent(bookModel);
                    }
                });
        if (StringUtil.isNotEmpty(bookModel.coverImage)) {
            Picasso.get().load(bookModel.coverImage).error(R.drawable.background_item_book_fragment_horizontal_img).placeholder(R.drawable.background_item_book_fragment_horizontal_img).into(helper.<ImageView>getImageView(R.id.iv_book));
        } else {
            helper.getImageView(R.id.iv_book).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
        }
    }

    private void initCategoryRecommend(BaseAdapterHelper helper, BookModel bookModel) {
        // Category books reuse the editor-pick layout; the divider follows the isShowLine set in
        // getOverviewList.
        if (bookModel == null) {
            return;
        }
        String playPercentText = getPlayPercentText(bookModel.playCompletedTimes, bookModel.id);
        bindExposureData((ExposureTextView) helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_book_name) ,bookModel.title, bookModel.exposureBindModel, helper.getAdapterPosition());
        helper.setVisible(R.id.item_book_fragment_edit_recommend_view_line, bookModel.isShowLine)
                .setText(R.id.item_book_fragment_edit_recommend_tv_book_name, bookModel.title).setText(R.id.item_book_fragment_edit_recommend_tv_book_content, bookModel.summary)
                .setText(R.id.item_book_fragment_edit_recommend_tv_play_percent, playPercentText)
                .setVisible(R.id.item_book_fragment_edit_recommend_tv_play_percent, !StringUtil.isNullOrEmpty(playPercentText))
                .setOnClickListener(R.id.item_book_fragment_edit_recommend_cl_book, v -> onBookClick(bookModel, v));
        TextView tvUnit = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_unit);
        TextView tvContent = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_playback_volume);
        String bookCountText = TextUtils.formatReadText(bookModel.readCount);
        // When the formatted count contains the ten-thousand string, that string is cut from the
        // number and shown by a separate unit view; otherwise the unit view is hidden. The same
        // split is used by every count label of this list.
        if (StringUtil.isNotEmpty(bookCountText)) {
            if (bookCountText.contains(getResources().getString(R.string.ten_thousand))) {
                tvContent.setText(bookCountText.replace(getResources().getString(R.string.ten_thousand), ""));
                tvUnit.setVisibility(View.VISIBLE);
            } else {
                tvContent.setText(bookCountText);
                tvUnit.setVisibility(View.GONE);
            }
        } else {
            tvContent.setText(bookCountText);
            tvUnit.setVisibility(View.GONE);
        }
        //书籍图片
        if (StringUtil.isNotEmpty(bookModel.coverImage)) {
            Picasso.get().load(bookModel.coverImage).error(R.drawable.background_item_book_fragment_horizontal_img).placeholder(R.drawable.background_item_book_fragment_horizontal_img).into(helper.<ImageView>getImageView(R.id.item_book_fragment_edit_recommend_iv_book));
        }
    }

    private void initClickListener() {
        if (mListener != null) {
            // Re-adds the external scroll listener once mRecycler is bound; the load-failed view's
            // retry runs a full refresh.
            mRecycler.addOnScrollListener(mListener);
        }
        mLoadFailedView.setOnLoadFailedClickListener(this::refreshBookFragment);
        //设置代码展示埋点监听
        mRecycler.setOnExposureListener(new ExposureRecycleView.ExposureRecycleViewListener<ExposureBindModel>() {
            // Exposure is tracked only while this fragment is visible to the user; resource name
            // and position come from the exposure models, not from these two callbacks.
            @Override
            public boolean getUserVisibleHint() {
                return BookRecommendFragment.this.getUserVisibleHint();
            }

            @Override
            public String getResourceName(ExposureBindModel itemData) {
                return null;
            }

            @Override
            public int getResourcePosition(ExposureBindModel itemData) {
                return 0;
            }

            @Override
            public void onExecuteExposureTrack(List<ExposureBindModel> exposureDataList) {
                /*
                 * 对列表根据模块进行排序
                 */
                Collections.sort(exposureDataList, new Comparator<ExposureBindModel>() {
                    @Override
                    public int compare(ExposureBindModel o1, ExposureBindModel o2) {
                        if (o1.getItemPosition() == o2.getItemPosition()) {
                            return Integer.compare(o1.getResourcePosition(), o2.getResourcePosition());
                        }
                        return Integer.compare(o1.getItemPosition(), o2.getItemPosition());
                    }
                });

                /*
                 * 因为一个页面可能存在多个模块，所以对一个页面来讲，展示的模块集合不只有一个
                 */
                List<String> bookIdList = new ArrayList<>();
                List<String> bookNameList = new ArrayList<>();
                List<String> bookListIdList = new ArrayList<>();
                List<String> bookListNameList = new ArrayList<>();
                List<String> courseIdList = new ArrayList<>();
                List<String> courseNameList = new ArrayList<>();
                List<ExposureDetailDataModel> exposureDetailDateModelList = new ArrayList<>();
                List<String> moduleNameList = new ArrayList<>();

                // Entries are split by resource type: 0 books, 1 book lists, 2 courses. Each adds
                // its id, its name when not null and its module name to the matching lists, and
                // every entry, type 3 titles included, adds a detail record with position and
                // module fields.
                for (ExposureBindModel itemData : exposureDataList) {
                    ExposureDetailDataModel exposureDetailDataModel = new ExposureDetailDataModel();

                    if (itemData.getExposureResourceType() == 0) { //0 单书
                        bookIdList.add(String.valueOf(itemData.getBookId()));
                        if(itemData.getBookName()!=null){
                            bookNameList.add(itemData.getBookName());
                        }
                        moduleNameList.add(itemData.getModuleName());

                        exposureDetailDataModel.setResource_id(String.valueOf(itemData.getBookId()));
                        exposureDetailDataModel.setResource_name(itemData.getBookName());
                        exposureDetailDataModel.setResource_type("book");
                    } else if (itemData.getExposureResourceType() == 1) { //1 书单
                        bookListIdList.add(String.valueOf(itemData.getBookListId()));
                        bookListNameList.add(itemData.getBookListName());
                        moduleNameList.add(itemData.getModuleName());

                        exposureDetailDataModel.setResource_id(String.valueOf(itemData.getBookListId()));
                        exposureDetailDataModel.setResource_name(itemData.getBookListName());
                        exposureDetailDataModel.setResource_type("book");
                    } else if (itemData.getExposureResourceType() == 2) { //2 课程
                        courseIdList.add(String.valueOf(itemData.getCourseId()));
                        if(itemData.getCourseName()!=null)
                            courseNameList.add(itemData.getCourseName());
                         moduleNameList.add(itemData.getModuleName());

                        exposureDetailDataModel.setResource_id(String.valueOf(itemData.getCourseId()));
                        exposureDetailDataModel.setResource_name(itemData.getCourseName());
                        exposureDetailDataModel.setResource_type("course");
                    }

                    exposureDetailDataModel.setResource_position(String.valueOf(itemData.getResourcePosition()));
                    exposureDetailDataModel.setModule_name(itemData.getModuleName());
                    exposureDetailDataModel.setModule_position(String.valueOf(itemData.getModulePosition()));
                    exposureDetailDateModelList.add(exposureDetailDataModel);
                }

                //去重
                removeDuplicationByTreeSet(moduleNameList);

                String exposureDetailDateJson = new Gson().toJson(exposureDetailDateModelList);

                SensorDataWrapper.homepageExposure(bookIdList, bookNameList, bookListIdList, bookListNameList,
                        mTabName, exposureDetailDateJson, courseIdList,
                        courseNameList, moduleNameList, UserService.getInstance().getUserStatus());
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, the depth report counts title rows above the last
                // completely visible row. With titles at 0, 3 and 7 and position 10 visible, 3
                // titles are counted and 4 is reported; reaching the last row reports -1. A
                // GridLayoutManager can be cast here because it extends LinearLayoutManager.
                super.onScrollStateChanged(recyclerView, newState);
                if (mRecycler != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    if (null != layoutManager) {
                        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        if (lastItemPosition > 0) {
                            int bookListSize = 0;
                            for (int i = 0; i < lastItemPosition; i++) {
                                if (mViewTypes.size() > i && mViewTypes.get(i) == ViewType.FIRST_PUBLIC_TITLE ||
                                        mViewTypes.size() > i && mViewTypes.get(i) == ViewType.SECOND_PUBLIC_TITLE) {
                                    bookListSize++;
                                }
                            }
                            if (lastItemPosition == mViewTypes.size() - 1) {
                                CustomEventSender.saveScrollToBottomEvent("1", "-1");
                            } else {
                                bookListSize++;
                                CustomEventSender.saveScrollToBottomEvent("1", String.valueOf(bookListSize));
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The parent's tab divider follows whether the list can still scroll up.
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView != null) {
                    ((BookFragment) getParentFragment()).setRecommendTabLineVisible(recyclerView.canScrollVertically(-1));
                }

                // Distance tracking only runs when the overview has a theme. At the top the
                // distance is reset before adding dy. Crossing 90dp downward writes true into
                // SP_43 and posts an over-distance event; coming back under 90dp writes false and
                // posts the opposite; mIsNeedSend makes each crossing post once.
                if (dy != 0 && (null != mOverviewModel && null != mOverviewModel.theme)) {

                    //滑动的距离
                    if (!recyclerView.canScrollVertically(-1)) {
                        mScrolledDostance = 0;
                    }
                    mScrolledDostance += dy;
                    RecommendScrollEvent event = new RecommendScrollEvent();
                    BookFragment fragment = (BookFragment) getParentFragment();
                    if (fragment != null) {
                        event.colorType = fragment.getColorType();
                    }

                    if (mScrolledDostance >= DensityUtil.dpToPx(getActivityContext(), 90) && mIsNeedSend) {
                        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", true);
                        event.isOverDistance = true;
                        EventBus.getDefault().post(event);
                        mIsNeedSend = false;
                    } else if (mScrolledDostance < DensityUtil.dpToPx(getActivityContext(), 90) && !mIsNeedSend) {
                        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", false);
                        event.isOverDistance = false;
                        EventBus.getDefault().post(event);
                        mIsNeedSend = true;
                    }
                }
            }
        });
        // A tap anywhere on the bubble overlay hides it.
        mRlAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlAllLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initContinueStudyView(BaseAdapterHelper helper, String continueDesStr) {
        // Continue-study card: the whole card opens the exclusive book list page and the close
        // icon asks for confirmation to hide the card.
        helper.setVisible(R.id.item_book_fragment_continue_study_rl_all_layout, true);
        View itemView = helper.getConvertView();
        TextView continueStudy = helper.getTextView(R.id.item_book_fragment_continue_study_tv_text);
        AppCompatImageView ivCheckDetail = helper.getImageView(R.id.item_book_fragment_continue_study_iv_check_detail);
        ImageView ivClose = helper.getImageView(R.id.item_book_fragment_continue_study_iv_close);
        continueStudy.setText(continueDesStr);
        setSevenVipAnimator(helper, ivCheckDetail);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideUserBookList(getResources().getString(R.string.after_hide_find_at_create_book_list));
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("\u67e5\u770b\u4e13\u5c5e\u4e66\u5355\u8be6\u60c5", "", "", "", UserService.getInstance().getUserStatus());
                ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();
            }
        });

    }

    /**
     * 倒计时
     */
    private void initCountdownView(BaseAdapterHelper countHelper, NewUserBookListModel.CardInfo taskModel) {
        // Shows days, hours, minutes and seconds derived from mSurplusTimeLength, plus the number
        // of users on the task; the per-second event calls this again with the same helper.
        if (taskModel == null) {
            return;
        }
        countHelper.setText(R.id.item_book_fragment_exclusive_book_list_tv_day, CalendarUtils.remainderDay(mSurplusTimeLength) + "")
                .setText(R.id.item_book_fragment_exclusive_book_list_tv_hour, CalendarUtils.remainderHourStr(mSurplusTimeLength))
                .setText(R.id.item_book_fragment_exclusive_book_list_tv_minute, CalendarUtils.remainderMinuteStr(mSurplusTimeLength))
                .setText(R.id.item_book_fragment_exclusive_book_list_tv_second, CalendarUtils.remainderSecondStr(mSurplusTimeLength))
                .setText(R.id.item_book_fragment_exclusive_book_list_tv_number, taskModel.taskUserCount + "");
    }

    /**
     * 课程数据回显
     */
    private void initCourseRecommend(CourseRecommendModel courseRecommendModel, BaseAdapterHelper helper) {
        // A null course leaves the row unbound; its name view is registered for exposure tracking
        // before the texts are set.
        if (courseRecommendModel == null)
        {
            return;
        }
        int id = R.id.item_book_fragment_course_tv_course_name;
        ExposureTextView myExposureTextView = (ExposureTextView)helper.getTextView(id);
        bindExposureData(myExposureTextView,courseRecommendModel.name,courseRecommendModel.exposureBindModel,helper.getAdapterPosition());
        helper.setVisible(R.id.item_book_fragment_course_view_line, courseRecommendModel.isShowLine);

        TextView tvCourseUnit = helper.getTextView(R.id.item_book_fragment_course_tv_unit);
        TextView tvPlayBackVolumeValue = helper.getTextView(R.id.item_book_fragment_course_tv_playback_volume);
        String courseTextView;
        // The count uses the same ten-thousand split as the book rows; author, lesson count and
        // description are composed from string resources around the model values.
        String volumeText = TextUtils.formatReadText(courseRecommendModel.readCount);
        if (StringUtil.isNotEmpty(volumeText) && volumeText.contains(getResources().getString(R.string.ten_thousand))) {
            courseTextView = volumeText.replace(getResources().getString(R.string.ten_thousand), "");
            tvPlayBackVolumeValue.setText(courseTextView);
            tvCourseUnit.setVisibility(View.VISIBLE);
        } else {
            courseTextView = volumeText;
            tvPlayBackVolumeValue.setText(courseTextView);
            tvCourseUnit.setVisibility(View.GONE);
        }
        helper.setText(R.id.item_book_fragment_course_tv_course_name, courseRecommendModel.name)
                .setText(R.id.item_book_fragment_course_tv_course_des, courseRecommendModel.introduct)
                .setText(R.id.item_book_fragment_course_tv_course_content, getResources().getString(R.string.speaker_base) + courseRecommendModel.author)
                .setText(R.id.item_book_fragment_course_tv_total_count, getResources().getString(R.string.all) +
                        courseRecommendModel.totalCount + getResources().getString(R.string.speak))
                .setOnClickListener(R.id.item_book_fragment_course_cl_course, view -> onCourseClick(courseRecommendModel, view));
        if (StringUtil.isNotEmpty(courseRecommendModel.icon)) {
            FdImageLoader.with(getActivityContext()).loadModel(courseRecommendModel.icon)
                    .into(helper.<ImageView>getImageView(R.id.item_book_fragment_course_iv_course));
        }
    }

    /**
     * 多内容view处理
     */
    private void initDoubleRanking(List<BookRankingModel> data, BaseAdapterHelper viewHolder) {
        // Builds the two-card ranking layout: a horizontal list with one card per group, each card
        // showing at most three entries, and a footer arrow. Over-scrolling past the last card
        // drags a side panel whose release can open the full ranking list.
        if (data == null || data.size() == 0) {
            return;
        }
        /**
         * 数据初始化
         */
        RecyclerView mItemRecycle = (RecyclerView) viewHolder.getView(R.id.item_book_fragment_ranking_rcv_double_content);
        int viewId = R.id.item_book_fragment_ranking_dnl;
        // Shows the sticky layout and hides the single-list view, so a reused row never shows both
        // styles.
        viewHolder.setVisible(viewId,true)
                .setVisible(R.id.item_book_fragment_ranking_rcv_single_content, false);
        DZStickyNavLayouts dnl = (DZStickyNavLayouts) viewHolder.getView(viewId);
        final AppCompatTextView tvText = viewHolder.getTextView(R.id.item_book_fragment_ranking_tv_text);
        final AppCompatImageView ivArrow = viewHolder.getImageView(R.id.item_book_fragment_ranking_iv_arrow);
        final AppCompatImageView ivRight = viewHolder.getImageView(R.id.item_book_fragment_ranking_iv_right);
        final RelativeLayout rlRight = (RelativeLayout) viewHolder.getView(R.id.item_book_fragment_ranking_rl_right);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mItemRecycle.setLayoutManager(layoutManager);

        BaseQuickAdapter<BookRankingModel, BaseAdapterHelper> adapter = new QuickAdapter<BookRankingModel>(getActivityContext(), R.layout.item_book_fragment_multiple_ranking) {
            @Override
            public void convert(final BaseAdapterHelper helper, final BookRankingModel model) {
                if (model == null) {
                    return;
                }
                final LinearLayoutCompat llPlay = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_book_fragment_multiple_ranking_ll_play);
                /**
                 * 排行头部文本展示
                 */
                RankTypeModel rankType = model.rankType;
                if (rankType != null) {
                    helper.setText(R.id.item_book_fragment_multiple_ranking_tv_type, rankType.typeName);
                    // Course groups (rank type 2) hide the play-all control; other groups show it.
                    if (2 == model.rankType.type) {
                        llPlay.setVisibility(View.GONE);
                    } else {
                        llPlay.setVisibility(View.VISIBLE);
                    }
                }
                /**
                 * 背景色设置
                 */
                final LinearLayoutCompat llBg = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_book_fragment_multiple_ranking_ll_bg);
                final BgModel background = model.background;
                if (background != null) {
                    llBg.setBackground(GradientDrawableUtils.getDrawable(background, 10.0F));
                }
                /**
                 * 头部左, 上, 右边距设置
                 */
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llBg.getLayoutParams();
                // The first card gets a 15dp left margin and the others none, so with the 15dp
                // right margin every card is 15dp apart.
                if (helper.getAdapterPosition() == 0) {
                    params.leftMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.topMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.rightMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                } else {
                    params.leftMargin = 0;
                    params.topMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                    params.rightMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                }
                llBg.setLayoutParams(params);
                /**
                 * 播放排行列表
                 */
                llPlay.setOnClickListener(new View.OnClickListener() {
                    // Plays the whole group from its first entry and reports that entry, using the
                    // same play-list path as the module title's play-all.
                    @Override
                    public void onClick(View v) {
                        bookPlayAll(model.rankList, model.rankType.typeName);
                        RankingModel rankingModel = model.rankList.get(0);
                        SensorDataWrapper.appMainModuleClick("播放全部"
                                , rankingModel == null ? "" : rankingModel.moduleName, rankingModel == null ? "" : rankingModel.name, rankingModel != null ? rankingModel.id + "" : "", UserService.getInstance().getUserStatus());
                    }
                });
                helper.getConvertView()
                        .findViewById(R.id.item_book_fragment_multiple_ranking_ll_check_all)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Check-all opens the ranking list page on tab 0 for rank type 1
                                // and tab 1 for rank type 2; other types do nothing.
                                if (null!=model.rankType){
                                    switch (model.rankType.type){
                                        case 1:
                                            ARouter.getInstance().build("/app/RankingListActivity").withInt("RANKING_INDEX", 0).navigation();
                                            if (model.rankList!=null&&model.rankList.size()!=0) {
                                                if (model.rankList.get(0)!=null) {
                                                    SensorDataWrapper.appMainModuleClick("樊登讲书榜-查看全部"
                                                            , model.rankList.get(0).moduleName, ""
                                                            , "", UserService.getInstance().getUserStatus());
                                                }
                                            }
                                            break;
                                        case 2:
                                            ARouter.getInstance().build("/app/RankingListActivity").withInt("RANKING_INDEX", 1).navigation();
                                            if (model.rankList!=null&&model.rankList.size()!=0) {
                                                if (model.rankList.get(0)!=null) {
                                                    SensorDataWrapper.appMainModuleClick("课程榜-查看全部"
                                                            , model.rankList.get(0).moduleName, ""
                                                            , "", UserService.getInstance().getUserStatus());
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });

                /**
                 * 排行列表加载
                 */
                List<RankingModel> rankList = model.rankList;
                if (rankList != null && rankList.size() != 0) {
                    RecyclerView rcvContent = (RecyclerView) helper.getView(R.id.item_book_fragment_multiple_ranking_rcv_content);
                    rcvContent.setLayoutManager(new LinearLayoutManager(getActivityContext()));
                    // Inner list of one ranking card: entries of type 1 keep their title to one
                    // line and show the play button and progress, type 2 allows two lines and
                    // hides both.
                    BaseQuickAdapter<RankingModel, BaseAdapterHelper> adapter = new QuickAdapter<RankingModel>(BookRecommendFragment.this.getContext(), R.layout.adapter_ranking) {
                        private void onContentClick(RankingModel rankingModel, View v) {
                            //跳转详情
                            skipBookCourseDetail(rankingModel, false);
                        }
                        private void onPlayClick(RankingModel rankingModel, View v) {
                            //跳转详情并播放
                            skipBookCourseDetail(rankingModel, true);
                        }
                        @Override
                        public void convert(BaseAdapterHelper helper, final RankingModel rankingModel) {
                            if (rankingModel == null) {
                                return;
                            }
                            ExposureTextView tvBook = (ExposureTextView) helper.getTextView(R.id.adapter_ranking_tv_book);
                            bindExposureData(tvBook,rankingModel.name,rankingModel.exposureBindModel,helper.getAdapterPosition());
                            if (1 == rankingModel.type) {
                                tvBook.setMaxLines(1);
                            } else if (2 == rankingModel.type) {
                                tvBook.setMaxLines(2);
                            }
                            if (StringUtil.isNotEmpty(rankingModel.icon)) {
                                FdImageLoader.with(getActivityContext())
                                        .loadModel(rankingModel.icon)
                                        .imageRadius(2)
                                        .into(helper.<ImageView>getImageView(R.id.adapter_ranking_iv_book));
                            }
                            String percentText = getPlayPercentText(rankingModel.playCompletedNum, rankingModel.id);
                            helper.setText(R.id.adapter_ranking_tv_book, rankingModel.name)
                                    .setText(R.id.adapter_ranking_tv_position, (helper.getAdapterPosition() + 1) + "")
                                    .setText(R.id.adapter_ranking_tv_playback_volume, getResources().getString(R.string.playback_volume) + TextUtils.formatReadText(rankingModel.readCount))
                                    .setText(R.id.adapter_ranking_tv_play_percent, percentText)
                                    .setVisible(R.id.adapter_ranking_tv_play_percent, 1 == rankingModel.type && !StringUtil.isNullOrEmpty(percentText))
                                    .setVisible(R.id.adapter_ranking_iv_play, 1 == rankingModel.type)
                                    .setOnClickListener(R.id.adapter_ranking_ll_content, v -> onContentClick(rankingModel, v))
                                    .setOnClickListener(R.id.adapter_ranking_iv_play, v -> onPlayClick(rankingModel, v));
                        }
                    };
                    rcvContent.setAdapter(adapter);
                    rcvContent.setNestedScrollingEnabled(false);
                    List<RankingModel> rankingModels = new ArrayList<>();
                    // A card shows at most three entries: the first three when there are more than
                    // two, otherwise all of them.
                    if (model.rankList.size() > 2) {
                        for (int i = 0; i < 3; i++) {
                            rankingModels.add(model.rankList.get(i));
                        }
                    } else {
                        rankingModels.addAll(model.rankList);
                    }
                    adapter.replaceAll(rankingModels);
                }
            }
        };
        mItemRecycle.setAdapter(adapter);

        /**
         * 进行数据插入
         */
        adapter.replaceAll(data);
        /**
         * 底部箭头View初始化
         */
        View footer = LayoutInflater.from(BaseLibApplication.getApplication()).inflate(R.layout.item_horizontal_right, mItemRecycle, false);
        // The footer is the arrow item at the end of the card list.
        adapter.addFooterView(footer);
        /**
         * 整体视图滚动监听操作
         */
        dnl.setScrollListener(new DZStickyNavLayouts.ScrollListener() {
            @Override
            public void scrolling(int dxConsumed, int upOrLeft) {
                super.scrolling(dxConsumed, upOrLeft);
                // When the drag direction is reported as 0 the side panel hides and nothing
                // accumulates.
                if (upOrLeft == 0) {
                    rlRight.setVisibility(View.GONE);
                    LogUtil.e("未到阻尼范围内");
                    return;
                }
                // Distance accumulates only while it has not passed the removal range; the panel
                // moves left by the full distance, and the title fades in over the first 50dp. At
                // 25dp of 50dp the text alpha is 0.5.
                if (ABLE_REMOVE_DISTANCE >= mMoveAllDistance) {
                    mMoveAllDistance = mMoveAllDistance + dxConsumed;
                    rlRight.setVisibility(View.VISIBLE);
                    if (ABLE_SCALE_DISTANCE>=mMoveAllDistance) {
                        float percent = 1 + mMoveAllDistance / ABLE_REMOVE_DISTANCE * 0.30769232f;
                        ivRight.setScaleX(percent);
                        ivRight.setScaleY(percent);
                        ivRight.setPivotX(0);
                        ivRight.setPivotY(ivRight.getHeight() / 2);
                        ivArrow.setRotation(Math.abs(mMoveAllDistance / ABLE_REMOVE_DISTANCE) * 180);
                    }
                    rlRight.setTranslationX(-mMoveAllDistance);
                    if (ABLE_ALPHA_DISTANCE >= mMoveAllDistance) {
                        tvText.setAlpha(mMoveAllDistance / ABLE_ALPHA_DISTANCE);
                    }
                    LogUtil.e("缩放距离ss=" + mMoveAllDistance);
                }
            }

            @Override
            public void releaseFinger() {
                super.releaseFinger();
                // Only when the strip rested on its last card after moving toward its end, and the
                // first release has passed, does the panel spring back over 260 ms and the text
                // hide. Reaching 30dp opens the ranking list, and the distance is reset to 0.
                if (isStartScale && !mIsFirstMove) {
                    rlRight.animate()
                            .translationX(0)
                            .setDuration(260)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    rlRight.setVisibility(View.GONE);
                                    tvText.setAlpha(0);
                                }
                            }).start();
                    ivArrow.setRotation(0);
                    if (mMoveAllDistance >= ABLE_SKIP_DISTANCE) {
                        ARouter.getInstance().build("/app/RankingListActivity").navigation();
                        if (data.get(0) != null&&null!=data.get(0).rankList&&data.get(0).rankList.size()!=0) {
                            if (data.get(0).rankList.get(0)!=null) {
                                SensorDataWrapper.appMainModuleClick("滑动进详情"
                                        , data.get(0).rankList.get(0).moduleName, ""
                                        , "", UserService.getInstance().getUserStatus());
                            }
                        }
                    }
                    mMoveAllDistance = 0;
                }
             if (mIsFirstMove){
                 mIsFirstMove = false;
             }
            }
        });
        /**
         * 内部视图wrapContent下的监听,以及唤醒第三视图
         */
        mItemRecycle.clearOnScrollListeners();
        mItemRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isSlidingToLeft = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final LinearLayoutManager avLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // On coming to rest on the last card the panel becomes visible, the first-move
                // guard clears, and scaling is armed only when the last movement went toward the
                // end; resting elsewhere disarms it and hides the panel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (avLinearLayoutManager.findLastCompletelyVisibleItemPosition() == avLinearLayoutManager.getItemCount() - 1) {
                        if (isSlidingToLeft) {
                            isStartScale = true;
                            LogUtil.e("开始缩放=");
                        }
                        rlRight.setVisibility(View.VISIBLE);
                        mIsFirstMove = false;
                        LogUtil.e("准备缩放=");
                    } else {
                        isStartScale = false;
                        rlRight.setVisibility(View.GONE);
                    }
                    if (mRecycler!=null) {
                        // Lets mRecycler react to the horizontal slide, then reports the slide
                        // with the module name of the first group's first entry.
                        mRecycler.onAfterSlide();
                    }
                    if (data.get(0) != null&&null!=data.get(0).rankList&&data.get(0).rankList.size()!=0) {
                        if (data.get(0).rankList.get(0)!=null) {
                            SensorDataWrapper.appMainModuleClick("榜单滑动"
                                    , data.get(0).rankList.get(0).moduleName, ""
                                    , "", UserService.getInstance().getUserStatus());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isSlidingToLeft = dx > 0;
            }
        });
    }

    private void initDoubleRow(List<BookModel> bookModelList, BaseAdapterHelper helper) {
        // Builds a horizontal three-row grid of books; with 6 books, positions 0 to 2 fill the
        // first column and 3 to 5 the second.
        if (bookModelList == null || bookModelList.size() == 0) {
            return;
        }

        HorizontalRecyclerView recyclerView = (HorizontalRecyclerView) helper.getView(R.id.item_book_fragment_double_row_rv_book);
        recyclerView.setLayoutManager(new GridLayoutManager(BaseLibApplication.getApplication(),
                3, GridLayoutManager.HORIZONTAL, false));

        //按首条数据的类型决定是否拦截滑动事件
        BookModel courseFirstModel = bookModelList.get(0);
        // Swipe interception depends only on the first book's type: guess-you-like (2) and free
        // (3) rows intercept, recent-new (1) rows do not.
        if (courseFirstModel != null) {
            int type = courseFirstModel.type;
            if (2 == type || 3 == type) {
                recyclerView.setIntercept(true);
            } else if (1 == type) {
                recyclerView.setIntercept(false);
            }
        }

        QuickAdapter<BookModel> moreAdapter = new QuickAdapter<BookModel>(BaseLibApplication.getApplication(),
                R.layout.adapter_double_row) {
            @Override
            public void convert(BaseAdapterHelper helper, final BookModel book) {
                if (book == null) {
                    return;
                }
                TextView tvBookName = helper.getTextView(R.id.adapter_double_row_tv_book_name);
                bindExposureData((ExposureTextView) tvBookName, book.title, book.exposureBindModel,
                        helper.getAdapterPosition());
                View lineVertical = helper.getConvertView().findViewById(R.id.adapter_double_row_view_line_vertical);
                View lineHorizontal = helper.getConvertView().findViewById(R.id.adapter_double_row_view_line_horizontal);
                LinearLayoutCompat.LayoutParams lineVerticalParams = (LinearLayoutCompat.LayoutParams) lineVertical.getLayoutParams();
                int position = helper.getAdapterPosition();
                // Position 0 gets a 15dp top margin on its vertical line and position 2 a 15dp
                // bottom margin; positions 2 and 5, the bottom row of each column, hide their
                // horizontal line.
                if (position == 0) {
                    lineVerticalParams.topMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                } else if (2 == position) {
                    lineVerticalParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(), 15);
                }
                lineVertical.setLayoutParams(lineVerticalParams);
                if (2 == position || 5 == position) {
                    lineHorizontal.setVisibility(View.GONE);
                } else {
                    lineHorizontal.setVisibility(View.VISIBLE);
                }

                if (StringUtil.isNotEmpty(book.coverImage)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(book.coverImage)
                            .into(helper.<ImageView>getImageView(R.id.adapter_double_row_iv_book));
                }
                LinearLayoutCompat llContent = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.adapter_double_row_ll_content);
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) llContent.getLayoutParams();
                // Content width is the screen width minus 189dp and the separator width the screen
                // width minus 90dp; on a 1080px screen at density 3 these are 513px and 810px.
                layoutParams.width = AndroidUtil.getDeviceWidth(BaseLibApplication.getApplication())
                        - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 189);
                llContent.setLayoutParams(layoutParams);
                LinearLayoutCompat.LayoutParams lineParams = (LinearLayoutCompat.LayoutParams) lineHorizontal.getLayoutParams();
                lineParams.width = AndroidUtil.getDeviceWidth(BaseLibApplication.getApplication())
                        - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 90);
                lineHorizontal.setLayoutParams(lineParams);

                String playPercent = getPlayPercentText(book.playCompletedTimes, book.id);

                TextView tvUnit = helper.getTextView(R.id.adapter_double_row_tv_unit);
                TextView tvReadCount = helper.getTextView(R.id.adapter_double_row_tv_playback_volume);
                String readCount = TextUtils.formatReadText(book.readCount);
                if (StringUtil.isNotEmpty(readCount)) {
                    if (readCount.contains(getResources().getString(R.string.ten_thousand))) {
                        tvReadCount.setText(readCount.replace(getResources().getString(R.string.ten_thousand), ""));
                        tvUnit.setVisibility(View.VISIBLE);
                    } else {
                        tvReadCount.setText(readCount);
                        tvUnit.setVisibility(View.GONE);
                    }
                } else {
                    tvReadCount.setText(readCount);
                    tvUnit.setVisibility(View.GONE);
                }

                helper.setText(R.id.adapter_double_row_tv_book_name, book.title)
                        .setText(R.id.adapter_double_row_tv_book_content, book.summary)
                        .setText(R.id.adapter_double_row_tv_time, CalendarUtils.getFormatTime(Long.valueOf(book.publishTime), "yyyy.MM.dd")
                                + getResources().getString(R.string.new_arrival))
                        .setText(R.id.adapter_double_row_tv_play_percent, playPercent)
                        .setVisible(R.id.adapter_double_row_ll_playback_volume, (2 == book.type
                                || 3 == book.type))
                        .setVisible(R.id.adapter_double_row_tv_time, (1 == book.type))
                        .setInvisible(R.id.adapter_double_row_tv_play_percent, StringUtil.isNullOrEmpty(playPercent));

                // A tap on the cell opens the book without auto-play; the play button sets
                // auto-play and also reports a book-play click. isAuto is written onto the shared
                // model before each call.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        book.isAuto = false;
                        bookClickEvent(book);
                    }
                });

                helper.setOnClickListener(R.id.adapter_double_row_iv_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        book.isAuto = true;
                        bookClickEvent(book);
                        SensorDataWrapper.appMainModuleClick("书籍播放", book.moduleName, book.title, "" + book.id,
                                UserService.getInstance().getUserStatus());
                    }
                });
            }
        };
        recyclerView.setAdapter(moreAdapter);
        moreAdapter.replaceAll(bookModelList);

        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean isSlidingToLeft = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当前滑动到最后一条
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    BookModel bookModel = bookModelList.get(0);
                    if (bookModel == null) {
                        return;
                    }
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLeft) {
                        if (3 == bookModel.type) {
                            mIsRightFEA = true;
                        }
                    } else {
                        if (3 == bookModel.type) {
                            mIsRightFEA = false;
                        }
                    }
                }

                // Idle events that come within 500 ms of the last handled one are dropped, using
                // the time stored in SP_55; the time is written after each report. The label
                // follows mCurrentType, which the touch listener sets to the type of the row
                // touched last.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //防抖
                    long oldTime = SharePreferencesUtil.getInstance().getLong(getActivityContext(), "zaltevia_normal", "SP_55");
                    long duration = System.currentTimeMillis() - oldTime;
                    if (oldTime != 0 && duration < 500) {
                        return;
                    }

                    if (mRecycler != null) {
                        mRecycler.onAfterSlide();
                    }

                    //神策数据
                    BookModel bookModel = bookModelList.get(0);
                    if (bookModel == null) {
                        return;
                    }
                    switch (mCurrentType) {
                        case 1:
                            SensorDataWrapper.appMainModuleClick("近期新书滑动", bookModel.moduleName, "", "",
                                    UserService.getInstance().getUserStatus());
                            break;
                        case 2:
                            SensorDataWrapper.appMainModuleClick("猜你喜欢滑动", bookModel.moduleName, "", "",
                                    UserService.getInstance().getUserStatus());
                            break;
                        case 3:
                            SensorDataWrapper.appMainModuleClick("免费体验滑动", bookModel.moduleName, "", "",
                                    UserService.getInstance().getUserStatus());
                            break;
                        default:
                            break;
                    }
                    SharePreferencesUtil.getInstance().putLong(getActivityContext(), "zaltevia_normal", "SP_55", System.currentTimeMillis());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                BookModel bookModel = bookModelList.get(0);
                if (bookModel == null) {
                    return;
                } else if (3 == bookModel.type) {
                    isSlidingToLeft = dx > 0;
                }
            }
        });
        // Every touch records the row type. On a free row already resting at its end, a check 300
        // ms later opens the book list with categoryId -1 once; mIsSkipLimitFree blocks repeats
        // until onResume clears it. Returning false leaves the touch to the list.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BookModel bookModel = bookModelList.get(0);
                if (bookModel == null) {
                    return false;
                }
                mCurrentType = bookModel.type;
                if (3 == bookModel.type) {
                    if (mIsRightFEA) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (3 == bookModel.type) {
                                    if (mIsRightFEA && !mIsSkipLimitFree) {
                                        mIsSkipLimitFree = true;
                                        ARouter.getInstance().build("/app/BookListActivity").withInt("categoryId", -1).navigation();
                                    }
                                }
                            }
                        }, 300);
                    }
                }
                return false;
            }
        });
    }

    //编辑推荐
    private void initEditorRecommend(BaseAdapterHelper helper, final EditorRecommendModel editorRecommendModel) {
        // Editor picks use their recommend reason as the content text and open through
        // onEditorRecommendClick, which also sends the module-2 click event.
        String playPercent = getPlayPercentText(editorRecommendModel.getPlayCompletedTimes(), editorRecommendModel.getBookId());
        TextView tvEditBookName = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_book_name);
        bindExposureData((ExposureTextView) tvEditBookName, editorRecommendModel.getBookName(),
                editorRecommendModel.getExposureBindModel(), helper.getAdapterPosition());
        helper.setVisible(R.id.item_book_fragment_edit_recommend_view_line, editorRecommendModel.isShowLine());

        TextView tvUnit = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_unit);
        TextView tvReadCount = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_playback_volume);
        String readCount = TextUtils.formatReadText(editorRecommendModel.getReadCount());
        if (StringUtil.isNotEmpty(readCount)) {
            if (readCount.contains(getResources().getString(R.string.ten_thousand))) {
                tvReadCount.setText(readCount.replace(getResources().getString(R.string.ten_thousand), ""));
                tvUnit.setVisibility(View.VISIBLE);
            } else {
                tvReadCount.setText(readCount);
                tvUnit.setVisibility(View.GONE);
            }
        } else {
            tvReadCount.setText(readCount);
            tvUnit.setVisibility(View.GONE);
        }

        helper.setText(R.id.item_book_fragment_edit_recommend_tv_book_name, editorRecommendModel.getBookName())
                .setText(R.id.item_book_fragment_edit_recommend_tv_book_content, editorRecommendModel.getRecommendReason())
                .setText(R.id.item_book_fragment_edit_recommend_tv_play_percent, playPercent)
                .setVisible(R.id.item_book_fragment_edit_recommend_tv_play_percent, !StringUtil.isNullOrEmpty(playPercent))
                .setOnClickListener(R.id.item_book_fragment_edit_recommend_cl_book, v -> onEditorRecommendClick(editorRecommendModel, v));

        if (StringUtil.isNotEmpty(editorRecommendModel.getBookIcon())) {
            Picasso.get()
                    .load(editorRecommendModel.getBookIcon())
                    .error(R.drawable.background_item_book_fragment_horizontal_img)
                    .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                    .into(helper.<ImageView>getImageView(R.id.item_book_fragment_edit_recommend_iv_book));
        }
    }

    private void initFirstPublicTitle(BookTitleModel bookTitleModel, BaseAdapterHelper helper) {
        // A title without an exposure model is bound but not tracked.
        if (bookTitleModel == null) {
            return;
        }

        final String keyWord = bookTitleModel.keyWord;
        TextView tvTitle = helper.getTextView(R.id.item_book_fragment_first_public_title_tv_title);
        ExposureBindModel exposureBindModel = bookTitleModel.exposureBindModel;
        if (exposureBindModel != null) {
            bindExposureData((ExposureTextView) tvTitle, bookTitleModel.name, exposureBindModel, helper.getAdapterPosition());
        }

        // The right text is written into three views; the keyword switch below decides which of
        // them are visible.
        helper.setText(R.id.item_book_fragment_first_public_title_tv_title, bookTitleModel.name)
                .setText(R.id.item_book_fragment_first_public_title_tv_des, bookTitleModel.rightText)
                .setText(R.id.item_book_fragment_first_public_title_tv_all, bookTitleModel.rightText)
                .setText(R.id.item_book_fragment_first_public_title_tv_time_text, bookTitleModel.rightText)
                .setOnClickListener(R.id.item_book_fragment_first_public_title_ll_play, v -> handlePlayAllClick(keyWord, bookTitleModel, v))
                .setOnClickListener(R.id.item_book_fragment_first_public_title_ll_all, v -> dispatchModuleJump(keyWord, v));

        //根据模块设置标题右侧各控件的可见性
        switch (keyWord) {
            case "recentNewBooks":
            case "freeBooks":
            case "likedBookGroup":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, true)
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, false);
                break;
            case "editorRecommend":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, false);
                break;
            case "courseRecommend":
            case "bookList":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, true)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, false);
                break;
            case "newBooks":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, true);
                break;
            case "rankingGroups":
                helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play,
                                StringUtil.isNotEmpty(bookTitleModel.rightText))
                        .setVisible(R.id.item_book_fragment_first_public_title_ll_all, false)
                        .setVisible(R.id.item_book_fragment_first_public_title_tv_time_text, false);
                break;
            default:
                break;
        }
        // Logged-out users never see the play-all control, whatever the keyword chose.
        if (!UserService.getInstance().isLoggedIn()) {
            helper.setVisible(R.id.item_book_fragment_first_public_title_ll_play, false);
        }
    }

    private void initFreeExperience(List<BookModel> bookModelList, BaseAdapterHelper helper) {
        // Experiment group a shows exactly 6 books as a double-row grid and any other count as a
        // vertical list; with no experiment model or another group, the horizontal style B is
        // used.
        if (bookModelList == null || bookModelList.size() == 0) {
            return;
        }

        if (mFreeNewABTestModel != null && "a".equals(mFreeNewABTestModel.freeBooksModule)) {
            if (6 == bookModelList.size()) {
                initDoubleRow(bookModelList, helper);
            } else {
                initSingleRow(bookModelList, helper);
            }
        } else {
            initFreeExperienceModelB(bookModelList, helper);
        }
    }

    private void initFreeExperienceModelB(List<BookModel> freeExperienceBean, BaseAdapterHelper helper) {
        if (freeExperienceBean == null || freeExperienceBean.size() == 0) {
            return;
        }
        // Style B is a horizontal strip in the same row view as the double-row style; only its
        // first cell gets a 15dp left padding.
        RecyclerView recyclerView = helper.getView(R.id.item_book_fragment_double_row_rv_book);
        LinearLayoutManager freeExperienceManager = new LinearLayoutManager(getActivityContext());
        freeExperienceManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(freeExperienceManager);

        BaseQuickAdapter<BookModel, BaseAdapterHelper> mQuickAdapter = new QuickAdapter<BookModel>(getActivityContext(), R.layout.adapter_free_experience_b) {
            private void handleBookClick(BookModel bean, View view) {
                bookClickEvent(bean);
            }

            @Override
            public void convert(BaseAdapterHelper baseAdapterHelper, BookModel originalFreeExperience) {
                if (originalFreeExperience == null) {
                    return;
                }

                ExposureTextView exposureTextView = (ExposureTextView) baseAdapterHelper.getTextView(R.id.adapter_free_experience_b_tv_name);
                bindExposureData(exposureTextView, originalFreeExperience.title, originalFreeExperience.exposureBindModel, baseAdapterHelper.getAdapterPosition());

                LinearLayoutCompat linearLayoutCompat = baseAdapterHelper.getConvertView().findViewById(R.id.adapter_free_experience_b_ll_book);

                if (baseAdapterHelper.getAdapterPosition() == 0) {
                    linearLayoutCompat.setPadding(DensityUtil.dpToPx(getActivityContext(), 15), 0, 0, 0);
                } else {
                    linearLayoutCompat.setPadding(0, 0, 0, 0);
                }

                TextView tvUnit = baseAdapterHelper.getTextView(R.id.adapter_free_experience_b_tv_unit);
                TextView tvPlaybackVolume = baseAdapterHelper.getTextView(R.id.adapter_free_experience_b_tv_playback_volume);
                String shortReadText = TextUtils.formatReadText(originalFreeExperience.readCount);
                if (StringUtil.isNotEmpty(shortReadText)) {
                    if (shortReadText.contains(getResources().getString(R.string.ten_thousand))) {
                        tvPlaybackVolume.setText(shortReadText.replace(getResources().getString(R.string.ten_thousand), ""));
                        tvUnit.setVisibility(View.VISIBLE);
                    } else {
                        tvPlaybackVolume.setText(shortReadText);
                        tvUnit.setVisibility(View.GONE);
                    }
                } else {
                    tvPlaybackVolume.setText(shortReadText);
                    tvUnit.setVisibility(View.GONE);
                }

                baseAdapterHelper.setText(R.id.adapter_free_experience_b_tv_name, originalFreeExperience.title)
                        .setOnClickListener(R.id.adapter_free_experience_b_ll_book, view -> handleBookClick(originalFreeExperience, view));

                if (StringUtil.isNotEmpty(originalFreeExperience.coverImage)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(originalFreeExperience.coverImage)
                            .into(baseAdapterHelper.<ImageView>getImageView(R.id.adapter_free_experience_b_iv_book));
                }
            }
        };
        recyclerView.setAdapter(mQuickAdapter);
        mQuickAdapter.replaceAll(freeExperienceBean);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isSlidingToLeft = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isSlidingToLeft = dx > 0;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    BookModel adapter = freeExperienceBean.get(0);
                    if (adapter==null){
                        return;
                    }
                    // Resting on the last cell after a forward scroll sets mIsRightFEB; resting
                    // anywhere else clears it, and each rest is reported as a free-experience
                    // slide.
                    mIsRightFEB = lastVisibleItemPosition == itemCount - 1 && isSlidingToLeft;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecycler != null) {
                        mRecycler.onAfterSlide();
                    }
                    BookModel adapter = freeExperienceBean.get(0);
                    if (adapter==null){
                        return;
                    }
                    SensorDataWrapper.appMainModuleClick("免费体验滑动", adapter.moduleName, "", "", UserService.getInstance().getUserStatus());
                }

            }
        });
        // The touch jump mirrors the double-row version: a check 300 ms later opens the book list
        // once per resume while the strip still rests at its end.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mIsRightFEB) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsRightFEB && !mIsSkipLimitFree) {
                                mIsSkipLimitFree = true;
                                // 滑动到最右侧后跳转书单列表页
                                ARouter.getInstance().build("/app/BookListActivity").withInt("categoryId", -1).navigation();
                            }
                        }
                    }, 300);
                }
                return false;
            }
        });
    }

    private void initGetGiftView(BaseAdapterHelper baseAdapterHelper, NewUserBookListModel newUserBookListBean, String text) {
        // Get-gift card: the whole card opens the exclusive book list. The button and close icon
        // start as check-detail and visible; with a model, an unclaimed reward switches them to
        // the gift button and hides the close icon.
        baseAdapterHelper.setVisible(R.id.item_book_fragment_get_gift_rl_all_layout, true);
        View rl_getGift = baseAdapterHelper.getConvertView();
        TextView tv_text = baseAdapterHelper.getTextView(R.id.item_book_fragment_get_gift_tv_text);
        AppCompatImageView iv_gif = baseAdapterHelper.getImageView(R.id.item_book_fragment_get_gift_iv_gif);
        AppCompatImageView iv_click_get = baseAdapterHelper.getImageView(R.id.item_book_fragment_get_gift_iv_click_get);
        ImageView iv_close = baseAdapterHelper.getImageView(R.id.item_book_fragment_get_gift_iv_close);
        tv_text.setText(text);
        GlideLoadGifUtils.loadGif(getContext(), 4, R.mipmap.bg_get_gift, iv_gif, false);
        AnimationUtils.scaleImageView(iv_click_get, 4000, 4);
        rl_getGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("查看专属书单详情", "", "", "", UserService.getInstance().getUserStatus());
                ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();

            }
        });

        iv_click_get.setImageResource(R.mipmap.btn_check_detail);
        iv_close.setVisibility(View.VISIBLE);
        if (newUserBookListBean == null) {
            return;
        }
        if (newUserBookListBean.getRewardsStatus) {
            iv_click_get.setImageResource(R.mipmap.btn_check_detail);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_click_get.setImageResource(R.mipmap.btn_get_gift);
            iv_close.setVisibility(View.GONE);
        }
        // The close listener is attached only when a model exists; a null model returns earlier.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideUserBookList(getResources().getString(R.string.after_hide_find_at_create_book_list));
            }
        });
    }

    private void initGridGroup(GridGroupModel item, BaseAdapterHelper baseAdapterHelper) {
        // A group with no pages is left unbound; the pager is 190dp tall when the first page holds
        // more than two books, otherwise 95dp.
        if (item == null || item.getBookModelList() == null || item.getBookModelList().isEmpty()) {
            return;
        }

        ViewPager pager = baseAdapterHelper.getView(R.id.grid_group_content);
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        layoutParams.height = item.getBookModelList().get(0).size() > 2 ? DensityUtil.dpToPx(getActivityContext(), 190) : DensityUtil.dpToPx(getActivityContext(), 95);
        pager.setLayoutParams(layoutParams);

        pager.setAdapter(new BasePagerAdapter<List<BookModel>>(getActivityContext(), item.getBookModelList()) {
            @Override
            public View getView(int position) {
                View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_item_grid_group, pager, false);
                initGridGroupInner(view, item.getBookModelList().get(position), baseAdapterHelper.getAdapterPosition());
                return view;
            }
        });

        // Dots are rebuilt for the page count, hidden when there is only one page.
        buildIndicator(baseAdapterHelper.getView(R.id.grid_group_indicator), pager, item.getBookModelList().size());
    }

    private void initGridGroupInner(View parent, List<BookModel> bookList, int adapterPosition) {
        int[] stubBookIds = new int[]{R.id.stub_book_1, R.id.stub_book_2, R.id.stub_book_3, R.id.stub_book_4};
        int[] bookNameIds = new int[]{R.id.book_name_1, R.id.book_name_2, R.id.book_name_3, R.id.book_name_4};
        int[] bookListenIds = new int[]{R.id.book_play_count_1, R.id.book_play_count_2, R.id.book_play_count_3, R.id.book_play_count_4};
        int[] bookReadProgressIds = new int[]{R.id.book_user_read_count_1, R.id.book_user_read_count_2, R.id.book_user_read_count_3, R.id.book_user_read_count_4};
        int[] bookCoverIds = new int[]{R.id.book_cover_1, R.id.book_cover_2, R.id.book_cover_3, R.id.book_cover_4};
        int[] bookCoverContainerIds = new int[]{R.id.book_cover_container_1, R.id.book_cover_container_2, R.id.book_cover_container_3, R.id.book_cover_container_4};
        int[] bookClickContainerIds = new int[]{R.id.click_book_1, R.id.click_book_2, R.id.click_book_3, R.id.click_book_4};

        // All four click areas are hidden first, so a page with fewer than four books shows only
        // its own slots.
        for (int adapter : bookClickContainerIds) {
            parent.findViewById(adapter).setVisibility(View.GONE);
        }

        // At most four books per page; each shown slot gets title, play count, optional progress,
        // cover and a click that opens the book through bookClickEvent.
        for (int i = 0; i < Math.min(bookList.size(), 4); i++) {
            BookModel currentBook = bookList.get(i);

            String percentText = getPlayPercentText(currentBook.playCompletedTimes, currentBook.id);

            View bookNameView = parent.findViewById(bookNameIds[i]);
            View bookListenView = parent.findViewById(bookListenIds[i]);
            View bookReadProgressView = parent.findViewById(bookReadProgressIds[i]);
            AppCompatImageView bookCoverView = parent.findViewById(bookCoverIds[i]);
            View bookClickContainer = parent.findViewById(bookClickContainerIds[i]);

            bookNameView.setVisibility(View.VISIBLE);
            bookListenView.setVisibility(View.VISIBLE);
            bookReadProgressView.setVisibility(StringUtil.isNullOrEmpty(percentText) ? View.GONE : View.VISIBLE);
            parent.findViewById(bookCoverContainerIds[i]).setVisibility(View.VISIBLE);
            parent.findViewById(stubBookIds[i]).setVisibility(View.VISIBLE);

            bindExposureData((ExposureTextView) bookNameView, currentBook.title, currentBook.exposureBindModel, adapterPosition);

            ((AppCompatTextView) bookNameView).setText(currentBook.title);
            ((AppCompatTextView) bookListenView).setText(String.format("播放量%s", TextUtils.formatReadText(currentBook.readCount)));
            ((AppCompatTextView) bookReadProgressView).setText(percentText);
            bookClickContainer.setVisibility(View.VISIBLE);
            bookClickContainer.setOnClickListener((v) -> onBookClick2(currentBook, v));

            if (StringUtil.isNotEmpty(currentBook.coverImage)) {
                Picasso.get()
                        .load(currentBook.coverImage)
                        .error(R.drawable.background_item_book_fragment_horizontal_img)
                        .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                        .into(bookCoverView);
            } else {
                bookCoverView.setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
            }
        }
    }

    /**
     * 渲染首页主要运营位
     */
    private void initMainBusiness(List<BookMainBusinessModel> bookMainBusinessModels, BaseAdapterHelper baseAdapterHelper) {
        RecyclerView recyclerView = baseAdapterHelper.getView(R.id.rv_main_business);
        // The grid has as many columns as entries, capped at five; eight entries give five columns
        // in two rows, three entries three columns in one row.
        int spanCount = bookMainBusinessModels.size() < 5 ? bookMainBusinessModels.size() : 5;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        BaseQuickAdapter<BookMainBusinessModel, BaseAdapterHelper> adapter = new QuickAdapter<BookMainBusinessModel>(getActivity(), R.layout.item_main_business) {

            @Override
            public void convert(BaseAdapterHelper helper, BookMainBusinessModel model) {
                // The sign-in entry's image is chosen below by sign status; all other entries load
                // their own image or the placeholder.
                if (!"checkIn".equals(model.view)) {
                    if (StringUtil.isNotEmpty(model.imgUrl)) {
                        Glide.with(context).load(model.imgUrl).into(helper.<ImageView>getImageView(R.id.iv_main_business));
                    } else {
                        helper.getImageView(R.id.iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                    }
                }
                if (StringUtil.isNullOrEmpty(model.superscript)) {
                    helper.setVisible(R.id.tv_red_dot, false);
                } else {
                    helper.setVisible(R.id.tv_red_dot, true)
                            .setBackgroundRes(R.id.tv_red_dot, R.drawable.drawable_red_fillet)
                            .setText(R.id.tv_red_dot, model.superscript);
                    // A one-digit numeric badge uses the red-dot background; a numeric badge above
                    // 99 shows an ellipsis in bold; anything else keeps the rounded red background
                    // with its text.
                    if (NumberUtil.isNumber(model.superscript) && model.superscript.length() == 1) {
                        helper.setBackgroundRes(R.id.tv_red_dot, R.drawable.red_dot);
                    } else if (NumberUtil.isNumber(model.superscript) && Integer.parseInt(model.superscript) > 99) {
                        helper.setText(R.id.tv_red_dot, "···");
                        helper.getTextView(R.id.tv_red_dot).setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }

                // The sign-in entry shows its alternative name and image when the config says
                // signed; mHasSign keeps that state for notifySignStatus.
                if ("checkIn".equals(model.view)) {
                    Config config = BaseLibApplication.getConfig();
                    mHasSign = config.getSign_status() != null && config.getSign_status() == 1;
                    String businessName = mHasSign ? model.nameAlternative : model.name;
                    String imageUrl = mHasSign ? model.imageUrlAlternative : model.imgUrl;
                    if (StringUtil.isNotEmpty(businessName)) {
                        helper.setText(R.id.tv_main_business, businessName);
                    }
                    if (StringUtil.isNotEmpty(imageUrl)) {
                        Glide.with(context).load(imageUrl).into(helper.<ImageView>getImageView(R.id.iv_main_business));
                    } else {
                        helper.getImageView(R.id.iv_main_business).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
                    }
                } else {
                    helper.setText(R.id.tv_main_business, model.name);
                }

                helper.setOnClickListener(R.id.ll_main_business, new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        AppCompatTextView textView = helper.getTextView(R.id.tv_main_business);
                        String tname = null;
                        if (textView != null && textView.getText() != null) {
                            tname = textView.getText().toString();
                        }
                        // Click positions are 1-based; the jump URL is sent with the report only
                        // for positions 8 and 9. After any module-specific event, every click
                        // sends the main-entry event and jumps.
                        int position = helper.getPosition() + 1;
                        SensorDataWrapper.appMainBusinessClick(StringUtil.makeSafe(position), tname, position == 8 || position == 9 ? model.jumpUrl : "");
                        switch (model.view) {
                            case "giftCardHome":
                                // 礼品卡
                                CustomEventSender.enterGiftCardFirstPageEvent("1", "", "");
                                break;
                            case "promoCode":
                                // 兑换码
                                CustomEventSender.inviteFriendClickEvent("1");
                                break;
                            case "pointMarket":
                                // 积分商城
                                CustomEventSender.youzanClickEvent("1");
                                break;
                            case "checkIn":
                                // 签到
                                CustomEventSender.siginClickEvent("1");
                                break;
                            case "knowledgeSpm":
                                CustomEventSender.marketClickEvent("1");
                                break;
                            default:
                                break;
                        }
                        CustomEventSender.saveMainEnterEvent(model.view);
                        JumpManager.getInstance().jump((AppCompatActivity) getActivity(), model.jumpUrl, "", model.name, "FROM_BOOK_MAIN_BUSINESS");
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.replaceAll(bookMainBusinessModels);
    }

    private void initNewBook(final BookModel bookModel, BaseAdapterHelper helper) {

        // New books bind the first book of the new-books module with the response's own
        // background.
        String percentPlayback = getPlayPercentText(bookModel.playCompletedTimes, bookModel.id);

        ExposureTextView bookTitle = (ExposureTextView) helper.getTextView(R.id.item_book_fragment_new_tv_book_name);
        bindExposureData(bookTitle, bookModel.title, bookModel.exposureBindModel, helper.getAdapterPosition());
        // The title is measured with a hidden copy of the text view; wider than the screen minus
        // 140dp it drops to 16sp with an end ellipsis, otherwise it uses 18sp.
        float bookTitleLength = helper.getTextView(R.id.item_book_fragment_new_tv_book_name_test_length).getPaint().measureText(bookModel.title);
        if (bookTitleLength > AndroidUtil.getDeviceWidth(BaseLibApplication.getApplication())
                - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 140)) {
            bookTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
            bookTitle.setTextSize(16);
        } else {
            bookTitle.setTextSize(18);
        }
        TextView bookUnit = helper.getTextView(R.id.item_book_fragment_new_tv_unit);
        TextView playbackVolume = helper.getTextView(R.id.item_book_fragment_new_tv_playback_volume);

        String formatReadText = TextUtils.formatReadText(bookModel.readCount);
        if (StringUtil.isNotEmpty(formatReadText)) {
            if (formatReadText.contains(getResources().getString(R.string.ten_thousand))) {
                String read = formatReadText.replace(getResources().getString(R.string.ten_thousand), "");
                playbackVolume.setText(read);
                bookUnit.setVisibility(View.VISIBLE);
            } else {
                playbackVolume.setText(formatReadText);
                // Here the unit turns INVISIBLE rather than GONE, so the count keeps its place
                // when no unit is shown.
                bookUnit.setVisibility(View.INVISIBLE);
            }
        } else {
            playbackVolume.setText(formatReadText);
            bookUnit.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.item_book_fragment_new_tv_book_name, bookModel.title)
                .setText(R.id.item_book_fragment_new_tv_book_content, bookModel.summary)
                .setText(R.id.item_book_fragment_new_tv_play_percent, percentPlayback)
                .setVisible(R.id.item_book_fragment_new_tv_play_percent, !StringUtil.isNullOrEmpty(percentPlayback))
                .setOnClickListener(R.id.item_book_fragment_new_rl_new_book, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomEventSender.saveClickContentEvent(
                                "1",//相同内容归一化处理
                                "2",//模块一点击
                                "",//内容归一开关
                                String.valueOf(bookModel.position),//模块位置 从1开始
                                String.valueOf(bookModel.id),//内容id
                                String.valueOf(bookModel.fragmentId),//内容片段id
                                "",//内容名称
                                "",//模块名称
                                "",//模块位置 从0开始
                                "");//辅助数据
                        bookClickEvent(bookModel);
                    }
                });
        if (StringUtil.isNotEmpty(bookModel.coverImage)) {
            Picasso.get()
                    .load(bookModel.coverImage)
                    .error(R.drawable.background_item_book_fragment_horizontal_img)
                    .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                    .into(helper.<ImageView>getImageView(R.id.item_book_fragment_new_iv_book));
        }

        // The background is set only when the response has both the new-books data and a
        // background model; otherwise the layout's own background stays.
        LinearLayoutCompat llBg = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_book_fragment_new_ll_bg);
        NewBookModel newBookModel = mOverviewModel.newBooks;
        if (newBookModel == null) {
            return;
        }
        BgModel bgModel = newBookModel.background;
        if (bgModel == null) {
            return;
        }
        llBg.setBackground(GradientDrawableUtils.getDrawable(bgModel, 10));
    }

    /**
     * 新的小目标入口
     */
    private void initNewSmallTarget(BaseAdapterHelper helper) {
        // Binds the task entrance. A missing helper or overview collapses the row. The end flag is
        // cleared on every binding and set again only when there is no task data, which
        // getPlayRateTBS reads.
        if (helper == null || mOverviewModel == null) {
            updateSmallTargetEntranceViewVisibility(helper, false);
            return;
        }

        setSmallTargetEndStatus(false);

        // The bound position is kept so onResultSmallTargetTaskTipsSuccess can re-bind this row
        // when the tips arrive.
        updateRollingTipsPosition = helper.getAdapterPosition();//更新轮播文案等需要 索引位置

        newTargetBookModel = mOverviewModel.cardTaskInfoResp;

        // No books, no task or a hidden task collapses the row and marks the task as expired and
        // ended; otherwise the row is shown with both action buttons and the tips switcher hidden
        // until the state below is known.
        if (newTargetBookModel == null || newTargetBookModel.userBookList == null ||
                newTargetBookModel.userBookList.size() == 0 || newTargetBookModel.isHidden) {
            updateSmallTargetEntranceViewVisibility(helper, false);
            setSmallTargetExpireStatus(true);
            setSmallTargetEndStatus(true);
        } else {
            updateSmallTargetEntranceViewVisibility(helper, true);
            helper.setVisible(R.id.iv_small_target_to_vip, false);
            helper.setVisible(R.id.iv_new_small_target_close, false);

            helper.setVisible(R.id.text_switcher, false);

            helper.setOnClickListener(R.id.cl_root, view -> onSmallTargetEntranceClick(view));

            OverScrollLayout overScrollLayout = helper.getView(R.id.osl_small_target_book_data);
            // An upward drag of more than 45dp on the book strip opens the task page once per
            // drag.
            overScrollLayout.setScrollListener(new DZStickyNavLayouts.ScrollListener() {
                @Override
                public void releaseFinger() {
                    super.releaseFinger();
                    isJump = false;
                }

                @Override
                public void scrolling(int offX, int offY) {
                    super.scrolling(offX, offY);
                    if (!isJump && offY < 0 && Math.abs(offY) > DensityUtil.dpToPx(getActivityContext(), 45)) {
                        isJump = true;
                        toSmallTargetVersion4Activity();
                        SensorDataWrapper.smallTargetEntranceClick("滑动进入详情", mSmallTargetTaskSurplusTimeLength > 0 ? "你的新手任务-活动时间内" : "你的新手任务-活动结束后且≤18天", "", "");

                    }
                }
            });

            textSwitcher = helper.getView(R.id.text_switcher);
            if (newTargetBookModel.descriptorVo != null) {
                // Without a descriptor the remaining time keeps its previous value.
                mSmallTargetTaskSurplusTimeLength = getSmallTargetEndTime(newTargetBookModel.descriptorVo.taskEndTime);//距活动结束的剩余时长（秒）
            }

            // After the end: tips, date and countdown stop, the strip's top margin becomes 36dp,
            // and the task is marked expired. Formal VIPs get a close button; trial VIPs and
            // others get the open-VIP button with different texts.
            if (mSmallTargetTaskSurplusTimeLength <= 0) {//活动结束后，展示活动已结束
                stopSmallTargetTaskPromptAnimation();
                helper.setVisible(R.id.tv_small_target_date_prompt, false);
                helper.setVisible(R.id.tv_small_target_date, false);
                stopSmallTargetTaskTimePrompt();
                setSmallTargetExpireStatus(true);

                setSmallTargetTookDataViewSize(helper, 36);
                if (UserService.getInstance().isOfficialVip()) {//会员，展示去除关闭按钮
                    helper.setVisible(R.id.iv_small_target_to_vip, false);
                    helper.setVisible(R.id.iv_new_small_target_close, true);
                    helper.setOnClickListener(R.id.iv_new_small_target_close, view -> onHideSmallTargetEntranceClick(view));

                } else if (UserService.getInstance().isTrialVip()) {
                    helper.setVisible(R.id.iv_new_small_target_close, false);

                    updateSmallTargetToVipView(helper, "开通知行听书VIP提前享受畅听权");
                } else {
                    helper.setVisible(R.id.iv_new_small_target_close, false);

                    updateSmallTargetToVipView(helper, "开通知行听书VIP继续畅听");
                }

                SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-活动结束后且≤18天");
            } else {
                //还在活动时间内，展示轮播文案
                stopSmallTargetTaskPromptAnimation();
                if (!updateRollingTipsAndVipViewVisibility && rollingTips == null) {
                    textSwitcher.setVisibility(View.VISIBLE);
                }
                startSmallTargetTaskPrompt(textSwitcher, rollingTips);

                helper.setVisible(R.id.tv_small_target_date_prompt, true);
                helper.setVisible(R.id.tv_small_target_date, true);
                AppCompatTextView appCompatTextView = helper.getView(R.id.tv_small_target_date);
                appCompatTextView.setText(CalendarUtils.getNewFormatTimeByMillisecond(mSmallTargetTaskSurplusTimeLength * 1000));
                stopSmallTargetTaskTimePrompt();
                startSmallTargetTaskTimePrompt(helper, appCompatTextView);

                setSmallTargetExpireStatus(false);

                setSmallTargetTookDataViewSize(helper, 8);

                // When the tips request has come back empty, non-VIP users get the open-VIP button
                // instead of tips.
                if (updateRollingTipsAndVipViewVisibility && (rollingTips == null || rollingTips.isEmpty())) {
                    if (UserService.getInstance().isOfficialVip()) {
                        helper.setVisible(R.id.iv_small_target_to_vip, false);
                    } else if (UserService.getInstance().isTrialVip()) {
                        updateSmallTargetToVipView(helper, "开通知行听书VIP提前享受畅听权");
                    } else {
                        updateSmallTargetToVipView(helper, "开通知行听书VIP继续畅听");
                    }
                }

                SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-活动时间内");
            }

            // The book strip is bound in both states, sorted and with its own progress labels.
            initSmallTargetBookAdapter(helper, newTargetBookModel);
        }
    }

    /**
     * 未登录推荐位
     */
    private void initNotLoginView(BaseAdapterHelper helper) {

        // During a pre-heating, official or encore activity the logged-out card stays hidden.
        ActivitiesManager instance = ActivitiesManager.getInstance();
        if (instance != null) {
            if (instance.duringPreHeatingActivities() ||
                    instance.duringOfficialActivities() ||
                    instance.duringEncoreActivities()) {
                return;
            }
        }

        helper.setVisible(R.id.item_book_fragment_login_rl_all_layout, true);

        View view = helper.getConvertView();

        AppCompatImageView ivGif = helper.getImageView(R.id.item_book_fragment_login_iv_gif);
        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_login_iv_click_get);
        //加载GIF动态图
        GlideLoadGifUtils.loadGif(getContext(), 4, R.mipmap.bg_not_login, ivGif, false);

        setSevenVipAnimator(helper, ivClickGet);

        // The card asks the user to log in and sets the SP_29 config flag, as the seven-day VIP
        // area does.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appMainModuleClick(
                        "领取新会员VIP",
                        "",
                        "",
                        "",
                        UserService.getInstance().getUserStatus()
                );
                showLogin(999);
                AppConfigManager.getInstance().setConfig("SP_29", true);
            }
        });
    }

    private void initOpenAppStatus() {
        // Once-a-day marker for a logged-in user: SP_35_ holds the last day seen. The first open
        // on a new day writes the date and sets SP_36_ true; a later open that day sets it false.
        // showAirBubble requires SP_36_ true and clears it when it shows the first bubble.
        if (UserService.getInstance().isLoggedIn()) {
            // 每日一次
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateDay = sdf.format(date);
            String spTime = SharePreferencesUtil.getInstance().getString(getActivityContext(), "zaltevia_normal", "SP_35_" + UserService.getInstance().getUserBean().getUid());
            if (StringUtil.isNotEmpty(spTime) && spTime.equals(dateDay)) {
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_36_" + UserService.getInstance().getUserBean().getUid(), false);
            } else {
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_36_" + UserService.getInstance().getUserBean().getUid(), true);
                SharePreferencesUtil.getInstance().putString(getActivityContext(), "zaltevia_normal", "SP_35_" + UserService.getInstance().getUserBean().getUid(), dateDay);
            }
        }
    }

    /**
     * 开通VIP推荐位
     */
    private void initOpenVipView(BaseAdapterHelper helper, String text) {
        // Open-VIP card: the whole card opens the VIP page and the close icon asks to hide the
        // card; an expired VIP sees the continue-open button image instead of the open one.
        helper.setVisible(R.id.item_book_fragment_open_vip_rl_all_layout, true);

        View view = helper.getConvertView();

        TextView tvText = helper.getTextView(R.id.item_book_fragment_open_vip_tv_text);
        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_open_vip_iv_click_get);
        ImageView iVClose = helper.getImageView(R.id.item_book_fragment_open_vip_iv_close);

        tvText.setText(text);

        setSevenVipAnimator(helper, ivClickGet);


        iVClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideUserBookList(getResources().getString(R.string.after_hide_find_at_create_book_list));
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipPagerHelper.launchVipPayPage(getActivityContext(), "homepageSmallTarget");
            }
        });

        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.VIP_EXPIRE == userRole) {
            ivClickGet.setImageResource(R.mipmap.ic_continue_open_vip);
        } else {
            ivClickGet.setImageResource(R.mipmap.ic_open_vip);
        }
    }

    private void initPresenter() {
        // Both presenters take this fragment as their view and the hosting activity, so the
        // activity must be a BaseActivity.
        mBookPresenter = new BookPresenter(this, (BaseActivity) getActivity());
        mNewSmallTargetTipsPresenter = new NewSmallTargetTipsPresenter(this, (BaseActivity) getActivity());
    }

    private void initRanking(View view, List<BookRankingItemModel> bookRankingItemModels,
                             int listPos, int moduleIndex, int contentPos) {
        final String moduleName = getResources().getString(R.string.book_main_book_ranking);

        int[] ids;

        ids = new int[]{
                R.id.book_name_1,
                R.id.book_name_2,
                R.id.book_name_3,
                R.id.book_name_4};

        int[] stubIds = new int[]{
                R.id.stub_book_rank_1,
                R.id.stub_book_rank_2,
                R.id.stub_book_rank_3,
                R.id.stub_book_rank_4};

        int[] countIds = new int[]{
                R.id.book_user_read_count_1,
                R.id.book_user_read_count_2,
                R.id.book_user_read_count_3,
                R.id.book_user_read_count_4};

        int[] coverIds = new int[]{
                R.id.book_cover_1,
                R.id.book_cover_2,
                R.id.book_cover_3,
                R.id.book_cover_4};

        int[] conIds = new int[]{
                R.id.book_cover_container_1,
                R.id.book_cover_container_2,
                R.id.book_cover_container_3,
                R.id.book_cover_container_4};

        int[] boxIds = new int[]{
                R.id.stub_book_1,
                R.id.stub_book_2,
                R.id.stub_book_3,
                R.id.stub_book_4};

        int[] clickIds = new int[]{
                R.id.click_book_1,
                R.id.click_book_2,
                R.id.click_book_3,
                R.id.click_book_4};

        // Detail-page source tags indexed by the card's list position, so only positions 0 to 2
        // have a tag.
        String[] source = new String[]{
                "FROM_RANKING_DETAIL_SOARING",//飙升榜
                "FROM_RANKING_DETAIL_WORDOFMOUSE",//口碑榜
                "FROM_RANKING_DETAIL_POPULARITY"//人气榜

        };

        for (int i = 0; i < Math.min(bookRankingItemModels.size(), 4); i++) {
            final BookRankingItemModel bookModel = bookRankingItemModels.get(i);
            String percentPlayText = getPlayPercentText(bookModel.getPlayCompletedNum(), bookModel.getBookId());

            View ranklistView = view.findViewById(ids[i]);
            View stubView = view.findViewById(stubIds[i]);
            View countView = view.findViewById(countIds[i]);

            ExposureTextView tvName = (ExposureTextView) ranklistView;

            ranklistView.setVisibility(View.VISIBLE);
            stubView.setVisibility(View.VISIBLE);
            countView.setVisibility(StringUtil.isNullOrEmpty(percentPlayText) ? View.GONE : View.VISIBLE);
            view.findViewById(conIds[i]).setVisibility(View.VISIBLE);
            view.findViewById(boxIds[i]).setVisibility(View.VISIBLE);

            //曝光数据
            ExposureBindModel exposureBindModel = new ExposureBindModel();
            exposureBindModel.setExposureCategory(mTabName);
            exposureBindModel.setExposureResourceType(0);//书籍
            exposureBindModel.setBookId(bookModel.getBookId());
            exposureBindModel.setBookName(bookModel.getBookName());
            // Resource positions run over all cards, four per card; the third book (i = 2) of card
            // 1 gets 1 × 4 + 2 = 6.
            exposureBindModel.setResourcePosition(listPos * 4 + i);//排行榜卡片为4本书
            exposureBindModel.setModuleName(moduleName);
            exposureBindModel.setModulePosition(moduleIndex);

            bindExposureData(tvName, bookModel.getBookName(), exposureBindModel, contentPos);

            AppCompatTextView mTvName = (AppCompatTextView) ranklistView;
            mTvName.setText(bookModel.getBookName());
            AppCompatTextView mTvCount = (AppCompatTextView) countView;
            mTvCount.setText(percentPlayText);

            view.findViewById(clickIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorDataWrapper.homepageContentClick(
                            "书籍",
                            String.valueOf(bookModel.getBookId()),
                            bookModel.getBookName(),
                            moduleName,
                            mTabName,
                            UserService.getInstance().getUserStatus()
                    );

                    startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                            .putFragmentId(bookModel.getFragmentId())
                            .putGoToReadType(true)
                            .putSource(source[listPos])
                            .createIntent());
                }
            });

            if (StringUtil.isNotEmpty(bookModel.getBookIcon())) {
                Picasso.get()
                        .load(bookModel.getBookIcon())
                        .error(R.drawable.background_item_book_fragment_horizontal_img)
                        .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                        .into((AppCompatImageView) view.findViewById(coverIds[i]));
            } else {
                ((AppCompatImageView) view.findViewById(coverIds[i]))
                        .setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
            }
        }
    }


    private void initRankingCheckAll(BaseAdapterHelper helper) {

        // Check-all opens the ranking list page on its default tab and reports a click with the
        // saved ranking module name.
        helper.getConvertView().findViewById(R.id.item_book_fragment_ranking_check_all_rl_check_all)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/app/RankingListActivity").navigation();
                        SensorDataWrapper.appMainModuleClick(
                                "书香讲书榜-查看全部",
                                mRankingModuleName,
                                "",
                                "",
                                UserService.getInstance().getUserStatus()
                        );
                    }
                });

    }

    private void initRefresh(BaseAdapterHelper helper) {

        // A tap spins the refresh icon; the change-batch request is sent only when the animation
        // ends, with the id history and the current page counter, and the result arrives in
        // onResultRandomLikeSuccess.
        helper.setOnClickListener(R.id.item_book_fragment_change_rl_change, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatImageView refresh = helper.getImageView(R.id.item_book_fragment_change_iv_refresh);
                Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.book_fragment_title_refresh);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        refresh.setImageResource(R.mipmap.ic_refresh_guess_like);
                        mBookPresenter.onRequestRandomLike(mLikeHistoryIds, mRandomLikeLoopIndex);
                        SensorDataWrapper.appMainModuleClick(
                                "换一换",
                                mGuessLikeModuleName,
                                "",
                                "",
                                UserService.getInstance().getUserStatus()
                        );
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                UBT.booksIndexLikesRefresh();
                refresh.startAnimation(animation);
            }
        });

    }

    private void initScrollPoint() {

        // When scrolling stops, the first completely visible row is turned into a module label by
        // returnGrowingPointInfo; null or empty labels send nothing.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                    String compareGrowingPointInfo = returnGrowingPointInfo(position);
                    if (StringUtil.isNullOrEmpty(compareGrowingPointInfo)) {
                        return;
                    }

                    // 分类上报神策点位
                    if (compareGrowingPointInfo.startsWith("分类-")) {
                        String categoryVarId = mBookPresenter.getCategoryVarId(mOverviewModel, compareGrowingPointInfo);
                        SensorDataWrapper.appMainModuleShow(compareGrowingPointInfo, categoryVarId);
                        return;
                    }

                    switch (compareGrowingPointInfo) {
                        case "猜你喜欢":
                            SensorDataWrapper.appMainModuleShow(compareGrowingPointInfo,
                                    mBookPresenter.getLikeBookVarIdInfo(mRandomLikeModel));
                            break;

                        case "主题书单":
                            SensorDataWrapper.appMainModuleShow(compareGrowingPointInfo,
                                    mBookPresenter.getThemeListBookVarId(mOverviewModel));
                            break;
                        default:
                            SensorDataWrapper.appMainModuleShow(compareGrowingPointInfo, null);
                            break;
                    }
                }
            }
        });

    }

    private void initSecondPublicTitle(final BookTitleModel model, BaseAdapterHelper helper) {

        if (model == null) {
            return;
        }

        bindExposureData(
                (ExposureTextView) helper.getTextView(R.id.item_book_fragment_second_public_title_tv_title),
                model.name,
                model.exposureBindModel,
                helper.getAdapterPosition());

        helper.setText(R.id.item_book_fragment_second_public_title_tv_title, model.name)
                .setText(R.id.item_book_fragment_second_public_title_tv_right_text, model.rightText)
                .setText(R.id.item_book_fragment_second_public_title_tv_hint, StringUtil.isNotEmpty(model.categoryRecommendSubTitle) ? model.categoryRecommendSubTitle : "")
                .setText(R.id.item_book_fragment_second_public_title_tv_classify_recommend, model.categoryRecommendTitle)
                .setVisible(R.id.item_book_fragment_second_public_title_tv_classify_recommend, model.isShowCategoryRecommendTitle)
                .setOnClickListener(R.id.item_book_fragment_second_public_title_ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // View-all switches the parent to the category's SKU tab when the parent
                        // is a BookFragment; categoryId 0 is sent to UBT as null.
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment instanceof BookFragment) {
                            ((BookFragment)parentFragment).changeToSkuWithCategory(model.categoryId, model.skuType);
                        }

                        CustomEventSender.saveCategoryAllEvent("1", String.valueOf(model.categoryId));

                        UBT.booksIndexCategoryList(model.categoryId == 0 ? null : model.categoryId);
                        SensorDataWrapper.appMainModuleClick(
                                model.clickType,
                                model.categoryRecommendTitle,
                                "",
                                "",
                                UserService.getInstance().getUserStatus()
                        );
                    }
                });
    }

    /**
     * init single ranking
     *
     * @param singleDataList
     * @param helper
     */
    private void initSingleRanking(List<RankingModel> singleDataList, BaseAdapterHelper helper) {

        // Binds the single-list ranking style: the sticky layout and side panel are hidden; the
        // first three rows get medal images.
        if (singleDataList == null || singleDataList.size() == 0) {
            return;
        }

        RecyclerView rvSingleRanking = (RecyclerView) helper.getView(R.id.item_book_fragment_ranking_rcv_single_content);
        helper.setVisible(R.id.item_book_fragment_ranking_rcv_single_content, true)
                .setVisible(R.id.item_book_fragment_ranking_dnl, false)
                .setVisible(R.id.item_book_fragment_ranking_rl_right, false);
        rvSingleRanking.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        BaseQuickAdapter<RankingModel, BaseAdapterHelper> mAdapter;
        rvSingleRanking.setAdapter(mAdapter = new QuickAdapter<RankingModel>(getActivityContext(), R.layout.item_book_fragment_single_ranking) {
            @Override
            public void convert(BaseAdapterHelper helper, final RankingModel item) {
                if (item == null) {
                    return;
                }

                bindExposureData(
                        (ExposureTextView) helper.getTextView(R.id.item_book_fragment_single_ranking_tv_book_name),
                        item.name,
                        item.exposureBindModel,
                        helper.getAdapterPosition());

                AppCompatImageView imageViewTop = helper.getImageView(R.id.item_book_fragment_single_ranking_iv_top);
                int topImageResource[] = new int[]{
                        R.mipmap.ic_ranking_first,
                        R.mipmap.ic_ranking_second,
                        R.mipmap.ic_ranking_third
                };

                // Rows from position 3 on keep whatever top image the layout or an earlier binding
                // gave them.
                if (helper.getAdapterPosition() < 3) {
                    imageViewTop.setImageResource(topImageResource[helper.getAdapterPosition()]);
                }

                String playPercentText = getPlayPercentText(item.playCompletedNum, item.id);
                final TextView unitTextView = helper.getTextView(R.id.item_book_fragment_single_ranking_tv_unit);
                final TextView readCountTextView = helper.getTextView(R.id.item_book_fragment_single_ranking_tv_playback_volume);
                String readCountTextViewText = TextUtils.formatReadText(item.readCount);
                if (StringUtil.isNotEmpty(readCountTextViewText) && readCountTextViewText.contains(getResources().getString(R.string.ten_thousand))) {
                    readCountTextView.setText(readCountTextViewText.replace(getResources().getString(R.string.ten_thousand), ""));
                    unitTextView.setVisibility(View.VISIBLE);
                } else {
                    readCountTextView.setText(readCountTextViewText);
                    unitTextView.setVisibility(View.GONE);
                }

                helper.setText(R.id.item_book_fragment_single_ranking_tv_book_name, item.name)
                        .setText(R.id.item_book_fragment_single_ranking_tv_book_content, item.summary)
                        .setText(R.id.item_book_fragment_single_ranking_tv_play_percent, playPercentText)
                        .setInvisible(R.id.item_book_fragment_single_ranking_tv_play_percent, StringUtil.isNullOrEmpty(playPercentText))
                        .setOnClickListener(R.id.item_book_fragment_single_ranking_rl_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openBookDetail(item, v);
                            }
                        })
                        .setOnClickListener(R.id.item_book_fragment_single_ranking_iv_play, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playBook(item, v);
                            }
                        });

                if (StringUtil.isNotEmpty(item.icon)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(item.icon)
                            .into(helper.<ImageView>getImageView(R.id.item_book_fragment_single_ranking_iv_book));
                }

            }

            // The play button opens the detail page with auto-play on and reports both a content
            // click and a book-play click; the row itself opens without auto-play and sends only
            // the content click.
            private void playBook(RankingModel model, View v) {
                startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                        .putFragmentId(model.fragmentId)
                        .putAutoPlay(true)
                        .putGoToReadType(true)
                        .createIntent());

                SensorDataWrapper.homepageContentClick("书籍",
                        String.valueOf(model.id),
                        model.name,
                        model.exposureBindModel.getModuleName(),
                        mTabName,
                        UserService.getInstance().getUserStatus());

                SensorDataWrapper.appMainModuleClick("书籍播放",
                        model.moduleName,
                        model.name,
                        "" + model.id,
                        UserService.getInstance().getUserStatus()
                );
            }

            private void openBookDetail(RankingModel model, View v) {
                startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                        .putFragmentId(model.fragmentId)
                        .putGoToReadType(true)
                        .createIntent());

                SensorDataWrapper.homepageContentClick("书籍",
                        String.valueOf(model.id),
                        model.name,
                        model.exposureBindModel.getModuleName(),
                        mTabName,
                        UserService.getInstance().getUserStatus());
            }
        });
        mAdapter.replaceAll(singleDataList);

    }

    /**
     * init single row
     *
     * @param singleRowDataList
     * @param helper
     */
    private void initSingleRow(List<BookModel> singleRowDataList, BaseAdapterHelper helper) {

        if (singleRowDataList == null || singleRowDataList.size() == 0) {
            return;
        }

        RecyclerView rvSingle = (RecyclerView) helper.getView(R.id.item_book_fragment_double_row_rv_book);
        rvSingle.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        BaseQuickAdapter<BookModel, BaseAdapterHelper> mAdapter;
        rvSingle.setAdapter(mAdapter = new QuickAdapter<BookModel>(getActivityContext(), R.layout.item_book_fragment_edit_recommend) {
            @Override
            public void convert(BaseAdapterHelper helper, final BookModel item) {
                if (item == null) {
                    return;
                }

                bindExposureData(
                        (ExposureTextView) helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_book_name),
                        item.title,
                        item.exposureBindModel,
                        helper.getAdapterPosition());

                String playPercentText = getPlayPercentText(item.playCompletedTimes, item.id);
                // The divider is hidden only on the first row.
                helper.setVisible(R.id.item_book_fragment_edit_recommend_view_line, helper.getAdapterPosition() != 0);
                final TextView unitTextView = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_unit);
                final TextView readCountTextView = helper.getTextView(R.id.item_book_fragment_edit_recommend_tv_playback_volume);
                String readCountTextViewText = TextUtils.formatReadText(item.readCount);
                if (StringUtil.isNotEmpty(readCountTextViewText) && readCountTextViewText.contains(getResources().getString(R.string.ten_thousand))) {
                    readCountTextView.setText(readCountTextViewText.replace(getResources().getString(R.string.ten_thousand), ""));
                    unitTextView.setVisibility(View.VISIBLE);
                } else {
                    readCountTextView.setText(readCountTextViewText);
                    unitTextView.setVisibility(View.GONE);
                }
                helper.setText(R.id.item_book_fragment_edit_recommend_tv_book_name, item.title)
                        .setText(R.id.item_book_fragment_edit_recommend_tv_book_content, item.summary)
                        .setText(R.id.item_book_fragment_edit_recommend_tv_play_percent, playPercentText)
                        .setVisible(R.id.item_book_fragment_edit_recommend_tv_play_percent, !StringUtil.isNullOrEmpty(playPercentText))
                        .setOnClickListener(R.id.item_book_fragment_edit_recommend_cl_book, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(item, v);
                            }
                        });
                if (StringUtil.isNotEmpty(item.imageUrl)) {
                    FdImageLoader.with(getActivityContext())
                            .loadModel(item.imageUrl)
                            .into(helper.<ImageView>getImageView(R.id.item_book_fragment_edit_recommend_iv_book));
                }
            }

            private void onItemClick(BookModel item, View v) {
                bookClickEvent(item);
            }

        });
        mAdapter.replaceAll(singleRowDataList);
    }

    /**
     * 初始化小目标书籍列表
     *
     * @param helper helper
     */
    private void initSmallTargetBookAdapter(BaseAdapterHelper helper, NewTargetBookModel smallTargetBookInfo) {
        // Binds the horizontal strip of task books; a list without books hides the whole entrance
        // root.
        List<SmallTargetBookModel> userBookListModel = smallTargetBookInfo.userBookList;

        if (helper == null) {
            return;
        }

        if (userBookListModel == null || userBookListModel.size() == 0) {
            helper.setVisible(R.id.cl_root, false);
            return;
        }

        // 对书籍列表排序
        sortBookModels(userBookListModel);

        // 是否隐藏阅读进度
        boolean isHideProgress = isHideBookReadProgress(userBookListModel);

        RecyclerView rcv = (RecyclerView) helper.getView(R.id.rv_small_target_book_data);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(manager);

        BaseQuickAdapter<SmallTargetBookModel, BaseAdapterHelper> quickAdapter = null;

        rcv.setAdapter(quickAdapter = new QuickAdapter<SmallTargetBookModel>(getActivityContext(), R.layout.adapter_small_target_book_info) {
            @Override
            public void convert(BaseAdapterHelper helper, final SmallTargetBookModel item) {
                if (item == null) {
                    return;
                }

                FdImageLoader.with(context)
                        .imageRadius(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 1))
                        .loadModel(item.imgUrl)
                        .errorPic(R.color.color_F5F6F7)
                        .placeholder(R.color.color_F5F6F7)
                        .into(helper.<ImageView>getImageView(R.id.iv_adapter_small_target_book_cover));

                helper.setText(R.id.tv_book_name, item.name);
                helper.setVisible(R.id.tv_book_name, !StringUtil.isNullOrEmpty(item.name));


                int progress = item.playPercent;


                // A book with progress shows the learned-percent label. When no book in the strip
                // has progress the label is GONE; otherwise it turns INVISIBLE so the rows stay
                // aligned.
                if (progress > 0) {
                    helper.setText(R.id.tv_book_read_progress, "已学" + progress + "%");
                    helper.setVisible(R.id.tv_book_read_progress, true);
                } else if (isHideProgress) {
                    helper.setVisible(R.id.tv_book_read_progress, false);
                } else {
                    helper.setInvisible(R.id.tv_book_read_progress, true);
                }


                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.smallTargetEntranceClick("书籍",
                                mSmallTargetTaskSurplusTimeLength > 0 ? "你的新手任务-活动时间内" : "你的新手任务-活动结束后且≤18天",
                                String.valueOf(item.bookId),
                                item.name);
                        toSmallTargetVersion4Activity();
                    }
                });

            }
        });

        quickAdapter.replaceAll(userBookListModel);
    }

    /***
     * 初始化小目标点击事件
     * @param helper
     */
    private void initSmallTargetNewClickListener(BaseAdapterHelper helper, ExclusiveBookModel model) {
        // Click handlers of the exclusive-book module; every action asks a logged-out user to log
        // in first.
        helper.setOnClickListener(R.id.iv_no_book_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserService.getInstance().isLoggedIn()) {
                    TagsActivity.launch(getActivityContext(), false);
                } else {
                    showLogin(999);
                }
            }
        }).setOnClickListener(R.id.cl_seven_vip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserService.getInstance().isLoggedIn()) {
                    // The seven-day VIP area opens the VIP receive page for user status "0" and
                    // the tag page for other logged-in users.
                    if ("0".equals(UserService.getInstance().getUserBean().getUserStatus())) {
                        ReceiveSevenVipDayFragment.launch(getActivity(), true);
                    } else {
                        TagsActivity.launch(getActivityContext(), false);
                    }
                } else {
                    showLogin(999);
                    AppConfigManager.getInstance().setConfig("SP_29", true);
                }
            }
        }).setOnClickListener(R.id.tv_complete_open_vip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserService.getInstance().isLoggedIn()) {
                    if (model != null) {
                        SensorDataWrapper.vipPayView("新用户书单", model.smallTargetStatus == 1? "任务完成" : !model.isExpired ? "任务进行中" : "任务失败", "");
                    }

                    VipPagerHelper.launchVipPayPage(getActivityContext(), "newuserBooklist");
                } else {
                    showLogin(999);
                }
            }
        }).setOnClickListener(R.id.tv_expired_open_vip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserService.getInstance().isLoggedIn()) {
                    // The expired button's current text decides the action: the continue text
                    // opens the task page, any other text opens the VIP page.
                    if ("继续学习".equals(helper.getTextView(R.id.tv_expired_open_vip).getText())) {
                        ARouter.getInstance().build("/app/SmallTargetNewActivity")
                                .withString("from", BookRecommendFragment.class.getName()).navigation();
                    } else {
                        if (model != null) {
                            SensorDataWrapper.vipPayView("新用户书单", model.smallTargetStatus == 1 ? "任务完成" : !model.isExpired ? "任务进行中" : "任务失败", "");
                        }
                        VipPagerHelper.launchVipPayPage(getActivityContext(), "homepageSmallTarget");
                    }
                } else {
                    showLogin(999);
                }
            }
        }).setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSmallTargetNew();
            }
        }).setOnClickListener(R.id.iv_expired_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSmallTargetNew();
            }
        }).setOnClickListener(R.id.cl_read_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSmallTargetNew(model);
            }
        }).setOnClickListener(R.id.ll_expired_look_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSmallTargetNew(model);
            }
        }).setOnClickListener(R.id.cl_small_target_introduction, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSmallTargetNew(model);
            }
        });
    }

    /**
     * 动态改变小目标new视图
     * @param helper 代理
     * @param model 数据
     */
    private void initSmallTargetNewView(final BaseAdapterHelper helper, final ExclusiveBookModel model) {
        // Binds the exclusive-book module from the user's login state and the model's flags,
        // showing exactly one of its sub-layouts or collapsing it.
        ConstraintLayout smallTargetRootContainer = (ConstraintLayout) helper.getView(R.id.cl_small_target_root);
        // The constraint rules of the root are cloned from the layout on the first binding only.
        if (mSmallTargetConstraintSet == null) {
            // 初始化绑定小目标规则
            mSmallTargetConstraintSet = new ConstraintSet();
            mSmallTargetConstraintSetOriginal = new ConstraintSet();
            mSmallTargetConstraintSet.clone(smallTargetRootContainer);
            mSmallTargetConstraintSetOriginal.clone(smallTargetRootContainer);
        }
        // 每次都使用原始视图改变
        mSmallTargetConstraintSet = mSmallTargetConstraintSetOriginal;
        mSmallTargetLineIsWhite = true;
        helper.getView(R.id.cl_small_target_root).setBackgroundColor(getResources().getColor(R.color.white));
        int padding = DensityUtil.dpToPx(getActivity(), 10);
        // 下一项存在且类型不为0时不设底部padding
        if (helper.getPosition() != this.mViewTypes.size() - 1 && this.mViewTypes.get(helper.getPosition() + 1) != ViewType.BANNER) {
            helper.getView(R.id.cl_small_target_root).setPadding(0, padding, 0, 0);
        } else {
            helper.getView(R.id.cl_small_target_root).setPadding(0, padding, 0, padding);
        }
        // All sub-layouts are hidden first, so each case below only needs to show its own.
        helper.setVisible(R.id.cl_book_list, false)
                .setVisible(R.id.cl_expired, false)
                .setVisible(R.id.cl_read_complete, false)
                .setVisible(R.id.iv_no_book_list, false)
                .setVisible(R.id.cl_seven_vip, false);
        AppCompatImageView sevenVipIcon = helper.getImageView(R.id.btn_seven_vip);
        // Logged-out users and logged-in users of status "0" see the seven-day VIP area; after the
        // activity row was added, a null model collapses the module instead.
        if (!UserService.getInstance().isLoggedIn()) {
            // 未登录送vip
            helper.setVisible(R.id.cl_seven_vip, true)
                    .setVisible(R.id.cl_small_target_root, true)
                    .setVisible(R.id.iv_no_book_list, false);
            setSevenVipAnimator(helper, sevenVipIcon);
            if (mActivityAdd && model == null) {
                hideSmallTargetNewWhenLayout(helper);
            }
            return;
        }
        // 已经登录但是不是vip的状态则提示送vip
        if ("0".equals(UserService.getInstance().getUserBean().getUserStatus())) {
            helper.setVisible(R.id.cl_seven_vip, true).setVisible(R.id.iv_no_book_list, false);
            setSevenVipAnimator(helper, sevenVipIcon);
            if (mActivityAdd && model == null) {
                hideSmallTargetNewWhenLayout(helper);
            }
            return;
        }
        if (model == null) {
            // 如果数据为空的话移除小目标点
            hideSmallTargetNewWhenLayout(helper);
            return;
        } else {
            if (!model.hasPermission) {
                // 没权限
                hideSmallTargetNewWhenLayout(helper);
                return;
            }

            // A user with permission but no small target sees the no-book-list image at a 690:306
            // ratio.
            if (!model.hasSmallTarget) {
                // 无书单
                mSmallTargetConstraintSet.setDimensionRatio(R.id.iv_no_book_list, "690:306");
                mSmallTargetConstraintSet.applyTo(smallTargetRootContainer);
                helper.setVisible(R.id.iv_no_book_list, true).setVisible(R.id.cl_seven_vip, false).setVisible(R.id.view_divider, false).setVisible(R.id.cl_small_target_root, true).setBackgroundRes(R.id.iv_no_book_list, R.mipmap.bg_no_target_new);
                return;
            }
            if (model.isHidden) {
                // 是否被用户手动关闭过
                hideSmallTargetNewWhenLayout(helper);
                return;
            }
            // A finished task shows the completed layout, 690:168 for user status 1 or 3 and
            // 690:252 otherwise; a running task shows the book list on a grey background; an
            // expired task shows the expired layout.
            if (model.smallTargetStatus == 1) {
                // 任务已经完成
                mSmallTargetConstraintSet.setDimensionRatio(R.id.cl_read_complete, model.userStatus == 3 || model.userStatus == 1 ? "690:168" : "690:252");
                mSmallTargetConstraintSet.applyTo(smallTargetRootContainer);
                helper.setVisible(R.id.cl_read_complete, true);
            } else if (!model.isExpired) {
                helper.setVisible(R.id.cl_book_list, true);
                helper.getView(R.id.cl_small_target_root).setBackgroundColor(getResources().getColor(R.color.color_EEEEEE));
                helper.setVisible(R.id.view_divider, false);
                mSmallTargetLineIsWhite = false;
                // 设置rv数据
                setSmallTargetNewRecyclerView((RecyclerView) helper.getView(R.id.rv_small_target), model.books,model.position);
                // User status 4 gets the renew text and status 2 the open text; any other status
                // hides the VIP bar.
                if (model.userStatus == 4) {
                    helper.setVisible(R.id.ll_vip_layout, true)
                            .setText(R.id.tv_vip_content, "VIP已过期，续费VIP继续学习")
                            .setText(R.id.tv_button_openvip, "续费VIP");
                } else if (model.userStatus == 2) {
                    helper.setVisible(R.id.ll_vip_layout, true)
                            .setText(R.id.tv_vip_content, "体验期VIP已过期，开通VIP继续学习")
                            .setText(R.id.tv_button_openvip, "开通VIP");
                } else {
                    helper.setVisible(R.id.ll_vip_layout, false);
                }
                helper.setOnClickListener(R.id.ll_vip_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model != null) {
                            SensorDataWrapper.vipPayView("新用户书单", model.smallTargetStatus == 1 ? "任务完成" : !model.isExpired ? "任务进行中" : "任务失败", "");
                        }
                        VipPagerHelper.launchVipPayPage(getActivityContext(), "homepageSmallTarget");
                    }
                });
            } else {
                // 任务过期信息
                helper.setVisible(R.id.cl_expired, true);
            }
            // Status texts and backgrounds are applied for all three non-hidden states after the
            // sub-layout is chosen.
            setViewBasisSmallTargetNewCategory(helper, model.smallTargetCategory, model.userStatus, model.rewardType);
            setViewBasisUserAndSmallTargetNewStatus(helper, model.userStatus, model.smallTargetStatus, model.startTime, model.endTime, model.getSystemTimeSpan(), model.isExpired);
        }
    }

    /**
     * 初始化任务视图
     *
     * @param helper
     * @param cardInfos
     */
    private void initTaskView(BaseAdapterHelper helper, final NewUserBookListModel.CardInfo cardInfos) {
        // Binds the new-user task card: countdown, shuffled or sorted books, five avatars and
        // detail links.
        helper.setVisible(R.id.item_book_fragment_exclusive_book_list_rl_all_layout, true);

        if (cardInfos == null) {
            return;
        }

        View itemView = helper.getConvertView();
        RelativeLayout rlCheckDetail = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_book_fragment_exclusive_book_list_rl_check_detail);
        final RecyclerView rcvBook = (RecyclerView) helper.getConvertView().findViewById(R.id.item_book_fragment_exclusive_book_list_rcv_book);
        AppCompatImageView ivImg1 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img1);
        AppCompatImageView ivImg2 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img2);
        AppCompatImageView ivImg3 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img3);
        AppCompatImageView ivImg4 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img4);
        AppCompatImageView ivImg5 = helper.getImageView(R.id.item_book_fragment_exclusive_book_list_iv_img5);
        // The remaining time is copied into the field that the per-second event lowers; the
        // countdown view is filled once before the ticker starts.
        mSurplusTimeLength = cardInfos.surplusTimeLength;
        //初始化任务时间的视图
        initCountdownView(helper, cardInfos);
        //开始任务倒计时
        startTaskCountdown(helper, cardInfos);

        final List<NewUserBookListModel.CardInfo.Book> bookList = cardInfos.bookList;

        //添加cache
        setBookListCache(bookList);

        if (bookList != null && bookList.size() != 0) {
            int count = 0;//记录未读的数量
            for (NewUserBookListModel.CardInfo.Book book : bookList) {
                //如果书已经读完
                if (getResources().getString(R.string.completed).equals(getReadPercentText(book.bookReadStatus, book.bookId, book.fragmentId))) {
                    book.playPercent = -1;//-1.已读 0，未读  大于0为正在收听
                } else if (getResources().getString(R.string.studying).equals(getReadPercentText(book.bookReadStatus, book.bookId, book.fragmentId))) {
                    //如果书正在学习
                    book.playPercent = 101;
                } else {
                    SmallTargetRecordTB smallTargetRecordTB = SmallTargetRecordTBDaoHelper.getInstance().getItemByParams(book.bookId, book.fragmentId, UserService.getInstance().getUserBean().getUid());
                    book.playPercent = smallTargetRecordTB != null ? smallTargetRecordTB.getPercent().intValue() : 0;
                }

                if (book.playPercent == 0) {
                    count++;
                }
            }
            if (count == bookList.size()) {
                Collections.shuffle(bookList);//完全随机打乱源数据中元素的顺序
            } else {
                Collections.sort(bookList);//对源数据进行升序排序
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvBook.setLayoutManager(layoutManager);
        QuickAdapter<NewUserBookListModel.CardInfo.Book> quickAdapter = new QuickAdapter<NewUserBookListModel.CardInfo.Book>(getContext(), R.layout.adapter_exclusive_book_list) {
            @Override
            public void convert(BaseAdapterHelper helper, final NewUserBookListModel.CardInfo.Book model) {
                if (StringUtil.isNotEmpty(model.imgUrl)) {
                    Picasso.get().load(model.imgUrl).into(helper.<ImageView>getImageView(R.id.adapter_exclusive_book_list_iv_img));
                }
                // The last book gets a 47dp right margin.
                if (bookList != null && helper.getAdapterPosition() == bookList.size() - 1) {
                    RelativeLayout rlAllLayout = (RelativeLayout) helper.getConvertView().findViewById(R.id.adapter_exclusive_book_list_rl_all_layout);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlAllLayout.getLayoutParams();
                    layoutParams.rightMargin = DensityUtil.dpToPx(BookRecommendFragment.this.getActivityContext(), 47);
                    rlAllLayout.setLayoutParams(layoutParams);
                }

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到书籍详情页面
                        ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(BookRecommendFragment.this.getContext());
                        builder.putFragmentId(model.fragmentId);

                        // Only books with source 1 are opened with the book project type; every
                        // book gets the exclusive-list source tag.
                        if (1 == model.source) {
                            builder.putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
                        }

                        builder.putSource("FROM_BOOK_REC_EXCLUSIVE_BOOK_LIST");
                        BookRecommendFragment.this.startActivity(builder.createIntent());
                    }
                });

                AppCompatTextView tvStudyProgress = helper.getTextView(R.id.adapter_exclusive_book_list_tv_study_progress);
                tvStudyProgress.setText(getReadPercentText(model.bookReadStatus, model.bookId, model.fragmentId));

                // The study label's background follows its text: grey for completed, transparent
                // for no text, and the highlight color for any progress.
                if (BookRecommendFragment.this.getResources().getString(R.string.completed).equals(getReadPercentText(model.bookReadStatus, model.bookId, model.fragmentId))) {
                    tvStudyProgress.setBackgroundResource(R.drawable.bg_ffe5e5e5_bottom_radius_4);
                } else if (StringUtil.isNullOrEmpty(getReadPercentText(model.bookReadStatus, model.bookId, model.fragmentId))) {
                    tvStudyProgress.setBackgroundResource(R.drawable.bg_00000000_bottom_radius_4);
                } else {
                    tvStudyProgress.setBackgroundResource(R.drawable.bg_fffdd000_bottom_radius_4);
                }
            }
        };

        rcvBook.setAdapter(quickAdapter);
        quickAdapter.replaceAll(bookList);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("查看专属书单详情", "", "", "", UserService.getInstance().getUserStatus());
                ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();
            }
        });

        rlCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appMainModuleClick("查看专属书单详情", "", "", "", UserService.getInstance().getUserStatus());
                ARouter.getInstance().build("/app/ExclusiveBookListActivity").navigation();
            }
        });

        String[] userPhotos = cardInfos.userPhotos;
        // Avatars are loaded only when exactly five photos arrive; an empty entry shows the
        // default avatar.
        if (userPhotos != null && 5 == userPhotos.length) {
            if (StringUtil.isNotEmpty(userPhotos[0])) {
                Picasso.get().load(userPhotos[0]).into(ivImg1);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg1);
            }

            if (StringUtil.isNotEmpty(userPhotos[1])) {
                Picasso.get().load(userPhotos[1]).into(ivImg2);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg2);
            }

            if (StringUtil.isNotEmpty(userPhotos[2])) {
                Picasso.get().load(userPhotos[2]).into(ivImg3);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg3);
            }

            if (StringUtil.isNotEmpty(userPhotos[3])) {
                Picasso.get().load(userPhotos[3]).into(ivImg4);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg4);
            }

            if (StringUtil.isNotEmpty(userPhotos[4])) {
                Picasso.get().load(userPhotos[4]).into(ivImg5);
            } else {
                Picasso.get().load(R.mipmap.default_avatar).into(ivImg5);
            }
        }
    }


    /**
     * 书单初始化
     */
    private void initThemeBookList(BaseAdapterHelper bookListHelper, final ThemeBookListModel bookListItem) {
        // Binds one theme book list with its free badge, learner count, book count and detail
        // link.
        if (bookListItem == null) {
            return;
        }
        bookListHelper.setVisible(R.id.adapter_theme_book_list_view_line, bookListItem.isShowLine);

        String studyNum;
        //浏览量，十万以下显示具体数字，否则以万为单位
        if (100000 > bookListItem.clickCount) {
            studyNum = bookListItem.clickCount + "";
        } else {
            studyNum = (bookListItem.clickCount / 10000) + getString(R.string.ten_thousand);
        }

        ExposureTextView bookNameTv = (ExposureTextView) bookListHelper.getView(R.id.adapter_theme_book_list_tv_book_name);
        bindExposureData(bookNameTv, bookListItem.resListTitle, bookListItem.exposureBindModel, bookListHelper.getAdapterPosition());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        // Free lists get "1  " prepended, and the span replaces the "1" with the free badge image,
        // keeping two spaces before the title.
        if (1 == bookListItem.freeFlag) {
            spannableStringBuilder.append("1  ");
            spannableStringBuilder.setSpan(new CustomImageSpan(this.getActivityContext(), R.mipmap.ic_adapter_theme_book_free_flag, 2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(bookListItem.resListTitle);
        bookNameTv.setText(spannableStringBuilder);

        bookListHelper.setText(R.id.adapter_theme_book_list_tv_study_number, studyNum + getString(R.string.book_friend_studyed))
                .setText(R.id.adapter_theme_book_list_tv_book_list_second_name, bookListItem.resListSubtitle)
                .setText(R.id.adapter_theme_book_list_tv_book_number, bookListItem.bookCount + getString(R.string.volume));

        //书单点击跳转
        bookListHelper.setOnClickListener(R.id.adapter_theme_book_list_ll_all_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.homepageContentClick("书单", bookListItem.id + "", bookListItem.resListTitle, bookListItem.exposureBindModel.getModuleName(), mTabName, UserService.getInstance().getUserStatus());
                CustomEventSender.saveClickContentEvent("1", "6", "", bookListItem.position + "", "", "", "", "", "", bookListItem.id + "");
                ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                        .withString("booklistid", String.valueOf(bookListItem.id))
                        .withString("FROM", "FROM_BOOK_REC_MAIN")
                        .navigation();
            }
        });
        if (StringUtil.isNotEmpty(bookListItem.resListCoverImg)) {
            Picasso.get().load(bookListItem.resListCoverImg).error(R.drawable.background_item_book_fragment_horizontal_img)
                    .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                    .into(bookListHelper.<ImageView>getImageView(R.id.adapter_theme_book_list_iv_book_list_img));
        } else {
            bookListHelper.getImageView(R.id.adapter_theme_book_list_iv_book_list_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
        }
    }


    /**
     * 初始化RecyclerView
     */
    private void initializeAdapter() {
        // Pull-to-refresh: allowed only when mRecycler can be pulled down. Online, the list
        // scrolls to the top, the page counter resets and a full refresh starts; offline it
        // scrolls to the top and rebuilds from the cache. SP_43 is set false in both cases.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRecycler != null) {
                    SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", false);
                    if (NetWorkUtils.isNetConnect(getActivityContext())) {
                        if (mRecycler != null) {
                            mRecycler.scrollToPosition(0);
                        }
                        mRandomLikeLoopIndex = 1;
                        mLoadFailedView.setVisibility(View.GONE);
                        refreshBookFragment();
                    } else {
                        if (mRecycler != null) {
                            mRecycler.scrollToPosition(0);
                        }
                        loadOverviewFromCache();
                    }
                }
            }
        });

        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        // BOOK_VERTICAL rows take one of three spans; all other rows take the full width. A
        // position outside mViewTypes throws, is caught, and gets one span.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    Integer viewType = mViewTypes.get(position);
                    // 一书一课占一列，其余占满整行
                    if (ViewType.BOOK_VERTICAL == viewType) {
                        return 1;
                    } else {
                        return 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });
        mRecycler.setLayoutManager(mLayoutManager);
        MultiItemTypeSupport<Object> multiItemSupport = new MultiItemTypeSupport<Object>() {
            // Positions past the end of mViewTypes get type -1, which getLayoutId maps to the
            // horizontal book layout like any other unknown type.
            @Override
            public int getItemViewType(int position, Object o) {
                if (position < mViewTypes.size()) {
                    return mViewTypes.get(position);
                }
                return -1;
            }

            @Override
            public int getLayoutId(int viewType) {
                // DOUBLE_ROW and FREE_EXPERIENCE share one layout, as do EDITOR_RECOMMEND and
                // CATEGORY_RECOMMEND.
                switch (viewType) {
                    case ViewType.MAIN_BUSINESS:
                        return R.layout.item_book_fragment_main_business;
                    case ViewType.BOOK_HORIZONTAL:
                        return R.layout.item_book_fragment_horizontal;
                    case ViewType.BOOK_VERTICAL:
                        return R.layout.item_book_fragment_vertical;
                    case ViewType.CHANGE_REFRESH:
                        return R.layout.item_book_fragment_change;
                    case ViewType.BANNER:
                        return R.layout.item_book_fragment_banner;
                    case ViewType.BOOK_LIST_THEME:
                        return R.layout.adapter_theme_book_list;
                    case ViewType.EDITOR_RECOMMEND:
                        return R.layout.item_book_fragment_edit_recommend;
                    case ViewType.SECOND_PUBLIC_TITLE:
                        return R.layout.item_book_fragment_second_public_title;
                    case ViewType.FIRST_PUBLIC_TITLE:
                        return R.layout.item_book_fragment_first_public_title;
                    case ViewType.BOOK_GRID_GROUP:
                        return R.layout.item_book_fragment_grid_group;
                    case ViewType.BOOK_RANKING:
                        return R.layout.item_book_fragment_ranking;
                    case ViewType.SMALL_TARGET_NEW:
                        return R.layout.item_book_fragment_prefer_tags;
                    case ViewType.NIMBLEN_BANNERS:
                        return R.layout.item_book_fragment_advert_banners;
                    case ViewType.DOUBLE_ROW:
                    case ViewType.FREE_EXPERIENCE:
                        return R.layout.item_book_fragment_double_row;
                    case ViewType.THIRD_SMALL_TARGET:
                        return R.layout.item_book_fragment_task_card;
                    case ViewType.FOURTH_SMALL_TARGET:
                        return R.layout.item_book_fragment_small_target_entrance;
                    case ViewType.RECOMMEND_COURSE:
                        return R.layout.item_book_fragment_course;
                    case ViewType.CATEGORY_RECOMMEND:
                        return R.layout.item_book_fragment_edit_recommend;
                    case ViewType.CHECK_ALL:
                        return R.layout.item_book_fragment_ranking_check_all;
                    case ViewType.BACK_TO_TOP:
                        return R.layout.item_book_fragment_new_back_to_top;
                    case ViewType.BOOK_NEW:
                        return R.layout.item_book_fragment_new;
                    default:
                        return R.layout.item_book_fragment_horizontal;
                }
            }
        };

        mAdapter = new QuickAdapter<Object>(this.getActivity(), multiItemSupport) {
            public final int width = getResources().getDisplayMetrics().widthPixels;

            @Override
            public void convert(BaseAdapterHelper helper, Object item) {
                // Binding is wrapped in a catch-all so a failure in one row only leaves that row
                // partly bound.
                try {
                    switch (helper.getItemViewType()) {
                        case ViewType.BANNER://首页轮播
                            initBanner((List) item, helper);
                            break;
                        case ViewType.MAIN_BUSINESS:// "精品推荐
                            initMainBusiness((List) item, helper);
                            break;
                        case ViewType.BOOK_HORIZONTAL:
                            initBookHorizontal(item, helper);
                            break;
                        case ViewType.BOOK_VERTICAL://一书一课
                            initBookVertical(helper, (BookModel) item);
                            break;
                        case ViewType.CHANGE_REFRESH://换一批
                            initRefresh(helper);
                            break;
                        case ViewType.BOOK_NEW:
                            //新概念书籍
                            initNewBook((BookModel) item, helper);
                            break;
                        case ViewType.BACK_TO_TOP:
                            // "回到顶部"
                            helper.setOnClickListener(R.id.item_book_fragment_new_back_to_top_rl_back_to_top, v -> {
                                CustomEventSender.backToTopClickEvent("1");
                                mRecycler.scrollToPosition(0);
                                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_43", false);
                                // EventBus发送用户返回首页事件
                                RecommendScrollEvent event = new RecommendScrollEvent();
                                BookFragment bookFragment = (BookFragment) getParentFragment();
                                if (bookFragment != null) {
                                    event.colorType = bookFragment.getColorType();
                                }
                                event.isOverDistance = false;
                                EventBus.getDefault().post(event);
                                mIsNeedSend = true;
                                mScrolledDostance = 0;
                            });
                            break;

                        case ViewType.BOOK_LIST_THEME: //书单
                            initThemeBookList(helper, (ThemeBookListModel) item);
                            break;
                        case ViewType.EDITOR_RECOMMEND:
                            //小编推荐
                            initEditorRecommend(helper, (EditorRecommendModel) item);
                            break;
                        case ViewType.FIRST_PUBLIC_TITLE:
                            //我的学习-标题
                            if (item instanceof BookTitleModel) {
                                initFirstPublicTitle((BookTitleModel) item, helper);
                            }
                            break;
                        case ViewType.SECOND_PUBLIC_TITLE:
                            //猜你喜欢-标题
                            if (item instanceof BookTitleModel) {
                                initSecondPublicTitle((BookTitleModel) item, helper);
                            }
                            break;
                        case ViewType.BOOK_GRID_GROUP:
                            //评论分享福利
                            initGridGroup((GridGroupModel) item, helper);
                            break;
                        case ViewType.BOOK_RANKING:
                            // 每周排行榜
                            initBookRanking((List) item, helper);
                            break;
                        case ViewType.SMALL_TARGET_NEW:
                            initSmallTargetNewView(helper, (ExclusiveBookModel) item);
                            initSmallTargetNewClickListener(helper, (ExclusiveBookModel) item);
                            break;
                        case ViewType.FOURTH_SMALL_TARGET:
                            initNewSmallTarget(helper);
                            break;
                        case ViewType.THIRD_SMALL_TARGET:
                            //你的新手任务
                            hideTaskCard(helper);
                            // Logged-out users get the not-login card; without card data nothing
                            // is shown; otherwise the card type picks one of seven layouts. Type 7
                            // ends in the default case, so it needs no break.
                            if (!UserService.getInstance().isLoggedIn()) {
                                initNotLoginView(helper);
                                break;
                            }
                            if (mOverviewModel == null || mOverviewModel.newUserBookList == null) {
                                break;
                            }
                            int cardType = mOverviewModel.newUserBookList.cardType;
                            String subTitle = mOverviewModel.newUserBookList.subTitle;
                            switch (cardType) {
                                case 6: //开通VIP
                                    initOpenVipView(helper, subTitle);
                                    break;
                                case 5: //继续学习
                                    initContinueStudyView(helper, subTitle);
                                    break;
                                case 4: //领取礼物
                                    initGetGiftView(helper, (NewUserBookListModel) item, subTitle);
                                    break;
                                case 2:
                                    initBookListCardFirstView(helper, subTitle);
                                    break;
                                case 1:
                                    initBookListCardSecondView(helper, subTitle);
                                    break;
                                case 3:
                                    initBookListCardThirdView(helper, subTitle);
                                    break;
                                case 7: //新手任务卡
                                    initTaskView(helper, ((NewUserBookListModel) item).cardInfo);
                                default:
                                    break;
                            }
                            // The task entrance is also bound on this row view after any card
                            // style.
                            initNewSmallTarget(helper);
                            break;
                        case ViewType.NIMBLEN_BANNERS://广告轮播
                            initAdvertBanners((List) item, helper);
                            break;
                        case ViewType.DOUBLE_ROW://成长课程
                            initDoubleRow((List) item, helper);
                            break;
                        case ViewType.FREE_EXPERIENCE://免费体验
                            initFreeExperience((List) item, helper);
                            break;
                        case ViewType.RECOMMEND_COURSE:
                            if (item instanceof CourseRecommendModel) {
                                initCourseRecommend((CourseRecommendModel) item, helper);
                            }
                            break;
                        case ViewType.CATEGORY_RECOMMEND:
                            // 频道精选
                            initCategoryRecommend(helper, (BookModel) item);
                            break;
                        case ViewType.CHECK_ALL:
                            // 排行榜查看全部
                            initRankingCheckAll(helper);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull BaseAdapterHelper holder) {
                // Banner auto play stops when a row holding a banner leaves the window.
                super.onViewDetachedFromWindow(holder);
                if (holder != null) {
                    if (holder.getView(R.id.banner) != null) {
                        ((MyBanner) holder.getView(R.id.banner)).stopAutoPlay();
                    }

                }
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private boolean isHideBookReadProgress(List<SmallTargetBookModel> bookList) {
        // True when the list is null or empty or no book has progress above 0.
        if (bookList == null || bookList.size() == 0) {
            return true;
        }
        for (SmallTargetBookModel book : bookList) {
            if (book.playPercent > 0) {
                return false;
            }
        }
        return true;
    }

    private void dispatchModuleJump(String link, View view) {
        // View-all links: book lists open the theme list page; courses open the knowledge market
        // and report a click with the saved course module name.
        switch (link) {
            case "bookList":
                ARouter.getInstance().build("/app/ThemeBookListActivity").navigation();
                break;
            case "courseRecommend":
                ProgramProviderManager.getProgramJumpProvider().launchKnowledgeMarketActivity();
                SensorDataWrapper.appMainModuleClick("课程全部", mCourseRecommendModuleName, "", "", UserService.getInstance().getUserStatus());
                break;
        }
    }

    private void onBookClick2(BookModel bookData, View view) {
        bookClickEvent(bookData);
    }

    private void loadOverview() {
        // Startup sequence: rows from the cache first, then the tips request, then the experiment
        // request whose result sets the second arrival flag.
        loadOverviewFromCache();
        requestSmallTargetTaskTips();
        mHomePageObserver.requestExperiments(getAbTestIdList());
    }

    private boolean loadOverviewFromCache() {
        // Resets the page counter and hides the error view. A missing cache entry shows the
        // see-more button and returns false; otherwise guess-you-like data is taken from the
        // cached overview and the rows are rebuilt, returning true. Any exception during this also
        // gives false.
        mRandomLikeLoopIndex = 1;
        mLoadFailedView.setVisibility(View.GONE);
        try {
            String cacheKey = UserService.getInstance().isLoggedIn() ?
                    "NEW_BOOK_RECOMMEND_OVERVIEW" + UserService.getInstance().getUserBean().getUid() :
                    "NEW_BOOK_RECOMMEND_OVERVIEW";

            mOverviewModel = (BookOverviewResponseModel) CacheHelper.getCache(cacheKey, BookOverviewResponseModel.class);
            if (mOverviewModel == null) {
                mLoadFailedView.setSeeMoreBtnVisible(true);
                return false;
            }
            mRandomLikeModel = mOverviewModel.likedBookGroup;
            getOverviewList();

            return true;

        } catch (Exception e) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            e.printStackTrace();
        }
        return false;
    }

    private void onSmallTargetEntranceClick(View view) {
        // Opens the task page and reports the click with the in-activity or ended label.
        toSmallTargetVersion4Activity();
        SensorDataWrapper.smallTargetEntranceClick("你的新手任务",
                mSmallTargetTaskSurplusTimeLength > 0 ? "你的新手任务-活动时间内" : "你的新手任务-活动结束后且≤18天"
                , "", "");
    }

    public static BookRecommendFragment newInstance(String tabName) {
        // Creates the fragment with the tab name stored under the TAB_NAME argument key.
        Bundle args = new Bundle();
        args.putString("TAB_NAME", tabName);
        BookRecommendFragment fragment = new BookRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onClickSmallTargetNew(ExclusiveBookModel itemData) {

        // Logged-in users open the small-target page with this class's name as the from value;
        // others are asked to log in.
        if (UserService.getInstance().isLoggedIn()) {
            // 新手任务
            ARouter.getInstance().build("/app/SmallTargetNewActivity")
                    .withString("from", BookRecommendFragment.class.getName())
                    .navigation();

        } else {
            showLogin(999);
        }

    }

    private void onHideSmallTargetEntranceClick(View view) {
        hideNewSmallTargetEntrance();
    }


    private void postRefreshBook() {
        // Raises the counter before posting, so the first post after a rebuild carries 1.
        interfaceLoadCount++;
        RefreshBookData refreshBookData = new RefreshBookData();
        refreshBookData.interfaceLoadCount = interfaceLoadCount;
        EventBus.getDefault().post(refreshBookData);
    }

    /** 新手任务入口 */
    private View createSmallTargetEntranceView() {
        final AppCompatTextView entranceView = new AppCompatTextView(getActivityContext());
        entranceView.setTextColor(getResources().getColor(R.color.color_FF6D6D));
        entranceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        entranceView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_small_target_gift), null,
                getResources().getDrawable(R.mipmap.ic_small_target_arrow_right_red), null);
        entranceView.setCompoundDrawablePadding(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 3));
        entranceView.setMaxLines(1);
        entranceView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        entranceView.setLayoutParams(params);
        entranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.smallTargetEntranceClick(entranceView.getText() != null ? entranceView.getText().toString() : "",
                        mSmallTargetTaskSurplusTimeLength > 0L ? "你的新手任务-活动时间内" : "你的新手任务-活动结束后且≤18天", "", "");
                toSmallTargetVersion4Activity();
            }
        });
        return entranceView;
    }

    private void refreshBookFragment() {
        // Asks for the experiments again, which sets the second arrival flag, asks the parent
        // BookFragment to refresh its data, and clears the pending flag.
        mHomePageObserver.requestExperiments(getAbTestIdList());
        BookFragment parentFragment = (BookFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.refreshData();
        }
        mNeedRefreshAll = false;
    }

    public static List removeDuplicationByTreeSet(List<String> list) {
        // Removes duplicates in place and leaves the list sorted; [b, a, b] becomes [a, b]. A null
        // list gives null.
        if (list == null) return null;
        TreeSet<String> treeSet = new TreeSet<>(list);
        list.clear();
        list.addAll(treeSet);
        return list;
    }

    private void setViewBasisSmallTargetNewCategory(BaseAdapterHelper helper, int upCategoryStatus, int userType, int bookReadStatus) {
        // Only the user type decides the completed background here: types 1 and 3 get the VIP
        // picture.
        if (userType == 3 || userType == 1) {
            helper.setBackgroundRes(R.id.cl_read_complete, R.mipmap.img_target_new_world_completed_vip);
        } else {
            helper.setBackgroundRes(R.id.cl_read_complete, R.mipmap.img_target_new_world_completed);
        }
    }

    private void setViewBasisUserAndSmallTargetNewStatus(BaseAdapterHelper helper, int userType, int bookReadStatus, long readTime, long endTime, long sysTime, boolean expireTag) {
        // A completed task hides the open-VIP button for user types 1 and 3; type 4 gets the renew
        // text and type 2 the open text.
        if (bookReadStatus == 1) {
            helper.setVisible(R.id.tv_complete_open_vip, !(userType == 3 || userType == 1));
            if (userType == 4) {
                helper.setText(R.id.tv_complete_open_vip, "续费VIP");
            } else if (userType == 2) {
                helper.setText(R.id.tv_complete_open_vip, "开通VIP");
            }
        }
        // Expired texts: types 1 and 3 continue learning, type 2 opens VIP, and type 4 or any
        // other type renews.
        if (expireTag) {
            switch (userType) {
                case 1:
                    helper.setText(R.id.tv_expired_content, "继续你的学习之旅吧！")
                            .setText(R.id.tv_expired_open_vip, "继续学习");
                    break;
                case 2:
                    helper.setText(R.id.tv_expired_content, "开通VIP 学习更多").setText(R.id.tv_expired_open_vip, "开通VIP");
                    break;
                case 3:
                    helper.setText(R.id.tv_expired_content, "继续你的学习之旅吧！").setText(R.id.tv_expired_open_vip, "继续学习");
                    break;

                case 4:
                default:
                    helper.setText(R.id.tv_expired_content, "开通VIP 继续学习").setText(R.id.tv_expired_open_vip, "续费VIP");

            }
        }

        // A running task shows the time left until endTime, counted from the start timestamp of
        // TimeUtils, and for types 2 and 4 the same VIP texts as the expired case.
        if (bookReadStatus == 2) {
            helper.setText(R.id.tv_vip_hint, TextUtils.setNumSizeAndColor(getActivityContext(), "距结束还剩" + CalendarUtils.distanceTimeAccurateDay(endTime,
                    TimeUtils.getStartTimestamp()), 14, R.color.color_4A4A4A, true));
            switch (userType) {
                case 1:
                    break;
                case 2:
                    helper.setText(R.id.tv_expired_content, "开通VIP 继续学习").setText(R.id.tv_expired_open_vip, "开通VIP");
                    break;
                case 3:
                    break;
                case 4:
                    helper.setText(R.id.tv_expired_content, "开通VIP 继续学习").setText(R.id.tv_expired_open_vip, "续费VIP");
                    break;
            }


        }

    }


    private void setSevenVipAnimator(BaseAdapterHelper helper, AppCompatImageView ivSmallFlower) {
        // One 3.6 second pulse, shrinking the icon to 90 percent three times on both axes, started
        // once per binding.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivSmallFlower, "scaleX", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setDuration(3600);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivSmallFlower, "scaleY", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);
        scaleY.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(3600);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /** 设置新手任务中所有书籍的样式 */
    private void setSmallTargetNewRecyclerView(RecyclerView crvSmallTarget, List<ExclusiveBookModel.LearningBook> learningBookList, int position) {
        // Binds the learning books of a running task; read status 0 hides the label, 1 shows
        // learning and 2 finished.
        crvSmallTarget.setLayoutManager(new ScrollSpeedLinearLayoutManger(getActivity()));
        final BaseQuickAdapter<ExclusiveBookModel.LearningBook, BaseAdapterHelper> adapter = new QuickAdapter<ExclusiveBookModel.LearningBook>(getActivity(), R.layout.item_small_target_new) {
            @Override
            public void convert(final BaseAdapterHelper AdapterHelper, final ExclusiveBookModel.LearningBook model) {
                if (StringUtil.isNotEmpty(model.imgUrl)) {
                    Picasso.get().load(model.imgUrl).error(R.drawable.background_item_book_fragment_classify_img).placeholder(R.drawable.background_item_book_fragment_classify_img).into(AdapterHelper.<ImageView>getImageView(R.id.iv_book));
                } else {
                    AdapterHelper.getImageView(R.id.iv_book).setImageResource(R.drawable.background_item_book_fragment_classify_img);
                }
                switch (model.bookReadStatus) {
                    case 0:
                        AdapterHelper.setVisible(R.id.tv_learning_status, false);
                        break;
                    case 1:
                        AdapterHelper.setVisible(R.id.tv_learning_status, true).setText(R.id.tv_learning_status, "学习中").setBackgroundRes(R.id.tv_learning_status, R.drawable.shape_prefer_tags_learning);
                        break;
                    case 2:
                        AdapterHelper.setVisible(R.id.tv_learning_status, true).setText(R.id.tv_learning_status, "已学完").setBackgroundRes(R.id.tv_learning_status, R.drawable.shape_prefer_tags_learning_finished);
                }

                AdapterHelper.setText(R.id.tv_book_name, model.name).setText(R.id.tv_book_content, model.summary).setText(R.id.tv_play_count,
                        getPlayCountString(model.totalReadCount)).setText(R.id.tv_author, model.author).setOnClickListener(R.id.cl_item_small_target_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext()).putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).putFragmentId(model.fragmentId).putGoToReadType(true).createIntent());
                    }
                });
            }
        };
        crvSmallTarget.setAdapter(adapter);
        adapter.replaceAll(learningBookList);
        // Positions 0 and 9 scroll to that item; other positions scroll by position × 139dp −
        // 62dp, so position 3 at density 3 scrolls 1251 − 186 = 1065px.
        if (position == 0 || position == 9) {
            crvSmallTarget.smoothScrollToPosition(position);
        } else {
            crvSmallTarget.smoothScrollBy(position * DensityUtil.dpToPx(getActivityContext(), 139) - DensityUtil.dpToPx(getActivityContext(), 62), 0);
        }

    }

    private void setBookListCache(List<NewUserBookListModel.CardInfo.Book> books) {
        // 存储已展示书籍的 id
        if (books != null && books.size() != 0) {
            List<String> cacheList = new ArrayList<>();
            for (NewUserBookListModel.CardInfo.Book book : books) {
                if (book != null) {
                    cacheList.add(book.bookId + "");
                }
            }
            String loginTag = UserService.getInstance().isLoggedIn() ? "SP_52" + UserService.getInstance().getUserBean().getUid() : "SP_52";
            CacheHelper.setCache(cacheList, loginTag, "TYPE_BOOK_LIST");
        }
    }

    private void setSmallTargetExpireStatus(boolean b) {
        // A per-user flag in the "zaltevia_normal" preferences, keyed by the current user id.
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_60_" + getUserId(), b);
    }

    /** 设置新手任务结束标志位 */
    private void setSmallTargetEndStatus(boolean b) {
        // A per-user flag in the same preferences file; while true, getPlayRateTBS returns null.
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_61_" + getUserId(), b);
    }

    @Nullable
    private String returnGrowingPointInfo(int position) {
        // Returns null when the position was the last reported one or lies outside either list; ""
        // for banners, main business and back-to-top, which the caller skips.
        if (position != mLastSensorPointPosition && position >= 0 && position < mViewTypes.size() && position < mOverviewList.size()) {
            final int type = mViewTypes.get(position);
            final Object obj1 = mOverviewList.get(position);
            switch (type) {
                case ViewType.BANNER:
                case ViewType.MAIN_BUSINESS:
                case ViewType.BACK_TO_TOP:
                    return "";
                case ViewType.BOOK_HORIZONTAL:
                    mLastSensorPointPosition = position;
                    if (obj1 instanceof BookModel) {
                        BookModel bookModel = (BookModel) obj1;
                        final String key = bookModel.key;
                        String title;
                        // Horizontal books map categories to a prefixed category label and
                        // guess-you-like to its own label; other keys give "".
                        switch (key) {
                            case "categories": // 分类
                                title = "分类-" + bookModel.categoryName;
                                break;
                            case "likedBookGroup":
                                title = "猜你喜欢";
                                break;
                            default:
                                title = "";
                        }
                        return title;
                    }
                    break;
                case ViewType.BOOK_NEW: {
                    mLastSensorPointPosition = position;
                    return "本周新书";
                }
                case ViewType.BOOK_LIST_THEME: {
                    mLastSensorPointPosition = position;
                    return "主题书单";
                }
                case ViewType.EDITOR_RECOMMEND: {
                    mLastSensorPointPosition = position;
                    return "主编力荐";
                }
                case ViewType.SECOND_PUBLIC_TITLE:
                // Title rows are never reported themselves; the label of the row below is used, so
                // a title at 5 above a theme list at 6 reports the theme label.
                case ViewType.FIRST_PUBLIC_TITLE:
                    // 此类型不上报，取下一个位置
                    return returnGrowingPointInfo(position + 1);
                case ViewType.BOOK_GRID_GROUP:
                    break;
                case ViewType.BOOK_RANKING: {
                    mLastSensorPointPosition = position;
                    return "榜单";
                }
                default:
                    return null;
            }
            // Only BOOK_GRID_GROUP reaches this point: grid groups are labelled from their key,
            // free and recent-new books, other keys "".
            mLastSensorPointPosition = position;
            String detail;
            if (obj1 instanceof GridGroupModel) {
                final String gridGroupKey = ((GridGroupModel) obj1).getKey();
                if ("freeBooks".equals(gridGroupKey)) {
                    detail = "免费体验";
                } else if ("recentNewBooks".equals(gridGroupKey)) {
                    detail = "近期新书";
                } else {
                    detail = "";
                }
            } else {
                detail = "主题书单";
            }
            return detail;
        }
        return null;
    }

    private void resetIndicator(int position, LinearLayoutCompat indicatorContainer) {
        // Highlights the dot at the selected index and greys all others.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            AppCompatImageView view = (AppCompatImageView) indicatorContainer.getChildAt(i);
            if (position == i) {
                view.setBackgroundResource(R.drawable.shape_circle_fdd000);
            } else {
                view.setBackgroundResource(R.drawable.shape_circle_eeeeee);
            }
        }
    }

    private void setMaxLinesByLines(AppCompatTextView tvBookTitle, AppCompatTextView tvBookContent) {
        // Line count is only known after layout, so it is read in a posted runnable; a two-line
        // title limits the content to one line, otherwise two.
        tvBookTitle.post(new Runnable() {
            @Override
            public void run() {
                int lines = tvBookTitle.getLineCount();
                tvBookContent.setMaxLines(lines == 2 ? 1 : 2);
            }
        });
    }

    private void setSmallTargetTookDataViewSize(BaseAdapterHelper helper, int marginTop) {
        if (helper == null) {
            return;
        }
        // The strip's top margin is given in dp: 36 after the task ends, 8 while it runs.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.ll_small_target_book_data).getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), marginTop);
        helper.getView(R.id.ll_small_target_book_data).setLayoutParams(layoutParams);
    }

    private boolean showReadCount(BookModel item) {
        // Guess-you-like books hide their play count.
        return !"likedBookGroup".equals(item.key);
    }

    private void showAirBubble(NewUserBookListModel.CardInfo cardInfo) {
        // Returns early without books, modules or context.
        if (cardInfo == null || cardInfo.bookList == null || cardInfo.bookList.size() == 0) {
            return;
        }
        if (mOverviewModel == null || mOverviewModel.moduleList == null || mOverviewModel.moduleList.isEmpty()) {
            return;
        }
        if (getContext() == null) return;
        Long taskSurplusTime = CalendarUtils.remainderDay(cardInfo.surplusTimeLength);
        List<NewUserBookListModel.CardInfo.Book> bookList = cardInfo.bookList;
        // Counts completed books using the same label comparison as the card.
        int completedCount = 0;
        final String completedText = BaseLibApplication.getApplication().getResources().getString(R.string.completed);
        for (NewUserBookListModel.CardInfo.Book book : bookList) {
            String text = getReadPercentText(book.bookReadStatus, book.bookId, book.fragmentId);
            if (android.text.TextUtils.equals(completedText, text)) {
                completedCount++;
            }
        }

        final BaseLibApplication application = BaseLibApplication.getApplication();
        final boolean bubbleShowFirst = SharePreferencesUtil.getInstance().getBoolean(application, "zaltevia_normal", "SP_33_" + getUserId());
        final boolean bubbleShowSecond = SharePreferencesUtil.getInstance().getBoolean(application, "zaltevia_normal", "SP_34_" + getUserId());

        boolean isToday = SharePreferencesUtil.getInstance().getBoolean(application, "zaltevia_normal", "SP_36_" + UserService.getInstance().getUserBean().getUid());

        // The index of the newUserBookList module is used as a row count; the heights of that many
        // leading laid-out rows are added up as the bubble's offset.
        int pos = 0;
        for (int i = 0; i < newModuleList.size(); i++) {
            ModuleModel moduleModel = newModuleList.get(i);
            if ("newUserBookList".equals(moduleModel.keyWord)) {
                pos = i;
                break;
            }
        }

        ExposureRecycleView recyclerView = mRecycler;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int topBarHeight = 0;
        for (int i = 0; i < pos; i++) {
            final View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                topBarHeight += view.getHeight();
            }
        }

        // The bubble sits at half the screen width and 32dp above that offset.
        mRlAirBubble.setPadding(AndroidUtil.getDeviceWidth(application) / 2, topBarHeight - DensityUtil.dpToPx(application, 32), 0, 0);

        boolean isShow = false;
        // The first bubble appears when no book is finished, 0 to 5 days are left and today's flag
        // is set; it is shown once per user and clears today's flag. The second needs exactly one
        // finished book and is also shown once.
        if (!bubbleShowFirst && taskSurplusTime >= 0 && taskSurplusTime <= 5 && isToday && completedCount == 0) {

            mRlAllLayout.setVisibility(View.VISIBLE);
            mTvAirBubbleHint.setText(cardInfo.bubble1Text);
            SharePreferencesUtil.getInstance().putBoolean(application, "zaltevia_normal", "SP_33_" + getUserId(), true);
            SharePreferencesUtil.getInstance().putBoolean(application, "zaltevia_normal", "SP_36_" + UserService.getInstance().getUserBean().getUid(), false);
            isShow = true;
        }

        if (!bubbleShowSecond && taskSurplusTime >= 0 && taskSurplusTime <= 5 && isToday && 1 == completedCount) {

            mRlAllLayout.setVisibility(View.VISIBLE);
            mTvAirBubbleHint.setText(cardInfo.bubble2Text);
            SharePreferencesUtil.getInstance().putBoolean(application, "zaltevia_normal", "SP_34_" + getUserId(), true);

            isShow = true;
        }

        Context context = getContext();
        // The entry animation runs only when one of the bubbles was shown.
        if (isShow && context != null) {
            Animator alphaInAnimator = AnimatorInflater.loadAnimator(context, R.animator.air_bubble_translate_animator_top);
            alphaInAnimator.setTarget(mRlAirBubble);
            alphaInAnimator.start();
        }
    }

    private void skipBookCourseDetail(RankingModel rankingModel, boolean isAutoPlay) {

        if (rankingModel == null) {
            return;
        }

        switch (rankingModel.type) {
            case 1://书
                if (isAutoPlay) {
                    new PlayListCreator<AggregateBookPlayListItemModel>(true)
                            .addSingle(1, "", "", rankingModel, AggregateBookPlayListItemModel.class);
                }
                startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                        .putFragmentId(rankingModel.fragmentId)
                        .putGoToReadType(true)
                        .putAutoPlay(isAutoPlay)
                        .createIntent());

                SensorDataWrapper.homepageContentClick("\u4e66\u7c4d", rankingModel.id + "", rankingModel.name,
                        rankingModel.exposureBindModel.getModuleName(), mTabName, UserService.getInstance().getUserStatus());

                //神策埋点 首页书籍播放点击
                SensorDataWrapper.appMainModuleClick("\u4e66\u7c4d\u64ad\u653e",
                        rankingModel.moduleName, rankingModel.name, rankingModel.id + "", UserService.getInstance().getUserStatus());

                break;
            case 2://专辑
                AppLauncher.albumDetailActivity(getActivity(), rankingModel.id, "", null, "");
                SensorDataWrapper.homepageContentClick("\u8bfe\u7a0b", rankingModel.id + "", rankingModel.name,
                        rankingModel.exposureBindModel.getModuleName(), mTabName, UserService.getInstance().getUserStatus());
                break;
            default:
                break;
        }

    }


    /**
     * 排序
     */
    private void sortBookModels(List<SmallTargetBookModel> bookModels) {

        if (bookModels == null || bookModels.size() == 0) {
            return;
        }
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }

        Long userId = UserService.getInstance().getUserBean().getUid();

        List<SmallTargetBookModel> firstList = new ArrayList<>();
        List<SmallTargetBookModel> secondList = new ArrayList<>();
        List<SmallTargetBookModel> thirdList = new ArrayList<>();


        for (SmallTargetBookModel model : bookModels) {
            if (model.readTimes > 0) {
                // 已经读过
                firstList.add(model);
            } else {
                // 查一下是否听过
                int percent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(model.bookId, userId, 0);
                // Books with local progress get that percent and time copied onto the model, which
                // the strip's label and sort then use.
                long updateTime = PlayRateTBDaoHelper.getInstance().getUpdateTimeByBookId(model.bookId, userId, 0);

                if (percent > 0) {
                    model.playPercent = percent;
                    model.playTime = updateTime;
                    thirdList.add(model);
                } else {
                    secondList.add(model);
                }

            }
        }

        Collections.sort(thirdList);
        bookModels.clear();
        bookModels.addAll(thirdList);
        bookModels.addAll(secondList);
        bookModels.addAll(firstList);

    }

    /**
     * 开启小目标任务滚动提示动画
     */
    private void startSmallTargetTaskPrompt(TextSwitcher textSwitcher, List<String> rollingTips) {
        // Does nothing without tips. A switcher with more than one child already has its factory
        // set, so it is not set up again.
        if (textSwitcher == null || rollingTips == null || rollingTips.isEmpty()) return;
        if (textSwitcher.getChildCount() > 1) return;

        textSwitcher.setVisibility(View.VISIBLE);
        // The factory creates the text children through createSmallTargetEntranceView.
        textSwitcher.setFactory(() -> createSmallTargetEntranceView());

        textSwitcherAnimation = new TextSwitcherAnimation(textSwitcher, rollingTips);
        textSwitcherAnimation.create();
    }

    /**
     * 小目标任务标签更新期限
     */
    private void startSmallTargetTaskTimePrompt(BaseAdapterHelper helper, AppCompatTextView tvSmallTargetDatePrompt) {
        if (helper == null || tvSmallTargetDatePrompt == null) return;

        // With no time left the date prompt hides and the strip takes the ended margin.
        if (mSmallTargetTaskSurplusTimeLength <= 0) {
            tvSmallTargetDatePrompt.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_small_target_date_prompt, false);
            setSmallTargetTookDataViewSize(helper, 36);
        } else {
            //重置新的定时器
            stopSmallTargetTaskTimePrompt();

            // Counts down the remaining seconds; each tick lowers the field by one and shows the
            // new time. When it finishes, the field becomes 0 and a full refresh rebinds the
            // entrance in its ended state.
            mActivityCountDownTimer = new CountDownTimer(mSmallTargetTaskSurplusTimeLength * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mSmallTargetTaskSurplusTimeLength--;

                    if (tvSmallTargetDatePrompt != null) {
                        tvSmallTargetDatePrompt.setText(CalendarUtils.getNewFormatTimeByMillisecond(mSmallTargetTaskSurplusTimeLength * 1000));
                    }
                }

                @Override
                public void onFinish() {
                    mSmallTargetTaskSurplusTimeLength = 0;
                    stopSmallTargetTaskTimePrompt();
                    refreshBookFragment();
                }

            }.start();
        }
    }

    private void startTaskCountdown(BaseAdapterHelper helper, NewUserBookListModel.CardInfo cardInfo) {

        if (mTaskCardTimer != null) {
            mTaskCardTimer.cancel();
        }
        if (mTaskCardTask != null) {
            mTaskCardTask.cancel();
        }
        mTaskCardTimer = new Timer();
        mTaskCardTask = new TimerTask() {
            @Override
            public void run() {
                TaskCountdownEvent event = new TaskCountdownEvent();
                event.helper = helper;
                event.cardInfo = cardInfo;
                EventBus.getDefault().post(event);
            }
        };
        mTaskCardTimer.schedule(mTaskCardTask, 0, 1000);
    }

    /**
     * 停止小目标任务滚动提示动画
     */
    private void stopSmallTargetTaskPromptAnimation() {
        // Empties and hides the switcher so the next start installs a fresh factory, then stops
        // the animation.
        if (textSwitcher != null) {
            textSwitcher.removeAllViews();
            textSwitcher.setVisibility(View.GONE);
        }

        if (textSwitcherAnimation != null) {
            textSwitcherAnimation.stop();
        }
    }

    /**
     * 停止小目标任务标签更新期限定时器
     */
    private void stopSmallTargetTaskTimePrompt() {
        // Stops the task countdown; the remaining seconds keep their last value.
        if (mActivityCountDownTimer != null) {
            mActivityCountDownTimer.cancel();
        }
    }

    /**
     * 开通VIP点击
     */
    private void openVipFromSmallTarget(View v) {
        // Reports the open-VIP click with the in-activity or ended label before opening payment.
        SensorDataWrapper.smallTargetEntranceClick("\u5f00\u901aVIP",
                mSmallTargetTaskSurplusTimeLength > 0
                        ? "\u4f60\u7684\u65b0\u624b\u4efb\u52a1-\u6d3b\u52a8\u65f6\u95f4\u5185"
                        : "\u4f60\u7684\u65b0\u624b\u4efb\u52a1-\u6d3b\u52a8\u7ed3\u675f\u540e\u4e14\u226418\u5929",
                "",
                "");
        toVipPayView();
    }


    /**
     * 跳转新用户小目标
     */
    private void toSmallTargetVersion4Activity() {
        // Opens the small-target task page through the router path.
        ARouter.getInstance().build("/app/SmallTargetVersion4Actvity").navigation();
    }

    /**
     * 跳转开通VIP页面
     */
    private void toVipPayView() {
        // Logged-in users open the payment page; others are asked to log in with their own request
        // code.
        if (UserService.getInstance().isLoggedIn()) {
            VipPagerHelper.launchWebPayment(getActivityContext(), null, BookRecommendFragment.class.getName(),
                    "homepageSmallTarget", 7798);
        } else {
            showLogin(7782);
        }
    }

    /**
     * 更新小目标 条目显隐
     */
    private void updateSmallTargetEntranceViewVisibility(BaseAdapterHelper helper, boolean isVisible) {
        // Besides visibility, the row height becomes 0 when hidden and wrap-content when shown, so
        // a hidden entrance leaves no gap.
        if (helper == null) return;

        helper.setVisible(R.id.cl_root, isVisible);
        View view = helper.getView(R.id.cl_root);
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.cl_root).getLayoutParams();
        if (isVisible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = 0;
        }
        helper.getView(R.id.cl_root).setLayoutParams(layoutParams);
    }

    /**
     * 更新小目标之跳转VIP购买按钮
     */
    private void updateSmallTargetToVipView(BaseAdapterHelper helper, String providePrompt) {
        if (helper == null || StringUtil.isNullOrEmpty(providePrompt)) return;
        helper.setVisible(R.id.iv_small_target_to_vip, true);
        helper.setText(R.id.iv_small_target_to_vip, providePrompt);
        helper.setOnClickListener(R.id.iv_small_target_to_vip, this::openVipFromSmallTarget);
    }

    public void notifySignStatus() {
        // Re-binds all rows only when the config now says signed while the bound sign-in entry
        // still shows the unsigned state.
        Config config = BaseLibApplication.getConfig();
        if (!mHasSign && config.getSign_status() != null && config.getSign_status() == 1) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound first because initializeAdapter, initScrollPoint and initClickListener
        // use mRecycler and mPtrFrame. The experiment observer is created before loadOverview,
        // which requests experiments.
        View view = inflater.inflate(R.layout.fragment_book_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        initOpenAppStatus();
        mTabName = getArguments().getString("TAB_NAME");
        initializeAdapter();
        initPresenter();
        initScrollPoint();
        initClickListener();
        mHomePageObserver = new GroupABTestObserver(this, false);
        loadOverview();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutBookEvent(CutBookEvent bookEvent) {
        // Five images in a loop; the counter rises before indexing, so after a fresh start the
        // first swap shows index 1, and count 7 shows index 2.
        int[] bookImages = new int[]{R.mipmap.bg_book_show1, R.mipmap.bg_book_show2, R.mipmap.bg_book_show3,
                R.mipmap.bg_book_show4, R.mipmap.bg_book_show5};
        mCurrentSecond = mCurrentSecond + 1;
        int index = mCurrentSecond % 5;
        if (mIvBook != null) {
            mIvBook.setImageResource(bookImages[index]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Stops everything the row bindings started: card timers, the task countdown and the tips
        // animation.
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        if (mTaskCardTimer != null) {
            mTaskCardTimer.cancel();
        }
        if (mTaskCardTask != null) {
            mTaskCardTask.cancel();
        }
        stopSmallTargetTaskTimePrompt();
        stopSmallTargetTaskPromptAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBookData data) {
        // Activity-type data is applied only when the count is 2; other events replace the adapter
        // data at once and schedule the air bubble.
        if (data.isDisposeActivity) {
            // 活动数据需等两个接口都返回后再刷新
            if (2 == data.interfaceLoadCount) {
                mAdapter.replaceAll(mOverviewList);
                delayedShowAirBubble();
            }
        } else {
            mAdapter.replaceAll(mOverviewList);
            delayedShowAirBubble();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivityContext() == null) {
                return;
            }
            if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                return;
            }
            startBannerSwitch();
            if (mRlAllLayout != null) {
                mRlAllLayout.setVisibility(View.GONE);
            }
        } else {
            stopBannerSwitch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        if (isVisible()) {
            refreshBookFragment();
        } else {
            mNeedRefreshAll = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner stops whenever the fragment pauses.
        stopBannerSwitch();
    }

    @Override
    public void onResultHideSmallTargetEntrance(boolean success) {
        if (success) {
            refreshBookFragment();
        }
    }

    @Override
    public void onResultHideSmallTargetNewSuccess() {
        // Removes only the first SMALL_TARGET_NEW row, at the same index from both lists, and
        // rebinds.
        for (int i = 0; i < mViewTypes.size(); i++) {
            if (mViewTypes.get(i) == ViewType.SMALL_TARGET_NEW) {
                mViewTypes.remove(i);
                mOverviewList.remove(i);
                mAdapter.replaceAll(mOverviewList);
                break;
            }
        }
    }

    @Override
    public void onResultHideUserBookListSuccess() {
        // Removes only the first THIRD_SMALL_TARGET row, at the same index from both lists, and
        // rebinds.
        for (int i = 0; i < mViewTypes.size(); i++) {
            if (mViewTypes.get(i) == ViewType.THIRD_SMALL_TARGET) {
                mViewTypes.remove(i);
                mOverviewList.remove(i);
                mAdapter.replaceAll(mOverviewList);
                break;
            }
        }
    }

    @Override
    public void onResultOverViewFailure(Throwable e) {
        // A failure only closes the pull-to-refresh header when visible; rows from cache or an
        // earlier response stay.
        if (!isVisible()) {
            return;
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void onResultOverViewSuccess(BookOverviewResponseModel overviewModel, boolean refresh) {
        // The arrival flag is set even while the fragment is not visible, but the model is only
        // stored when visible.
        mFirstRequestSuccess = true;
        if (!isVisible()) {
            return;
        }
        mOverviewModel = overviewModel;
        // The batch id is added to the history so the next change-batch request can refer to it.
        mRandomLikeModel = overviewModel.likedBookGroup;
        mLikeHistoryIds.add(mRandomLikeModel.groupId);
        newTargetBookModel = mOverviewModel.cardTaskInfoResp;
        handleData();
        SensorDataWrapper.mainHomepageCategoryLoad("\u63a8\u8350", "", UserService.getInstance().getUserStatus());
        requestSmallTargetTaskTips();
    }

    @Override
    public void onResultRandomLikeSuccess(BookRandomLikeResponseModel randomLikeModel) {
        if (!isVisible()) {
            return;
        }
        mRandomLikeModel = randomLikeModel;
        getOverviewList();
        mLikeHistoryIds.add(randomLikeModel.groupId);
        mRandomLikeLoopIndex = (mRandomLikeLoopIndex + 1) % Integer.MAX_VALUE;
    }

    @Override
    public void onResultSmallTargetTaskTipsSuccess(NewTargetBookModel model) {
        // Tips are kept only while there is task data; an empty result marks the task as expired.
        // When the entrance row's position is above 0 it is re-bound in update mode.
        if (mOverviewModel == null || mOverviewModel.cardTaskInfoResp == null || model == null) return;

        rollingTips = model.rollingTips;
        if (rollingTips != null && rollingTips.size() > 0) {
            setSmallTargetExpireStatus(false);
        } else {
            setSmallTargetExpireStatus(true);
        }
        if (updateRollingTipsPosition > 0) {
            updateRollingTipsAndVipViewVisibility = true;
            mAdapter.notifyItemChanged(updateRollingTipsPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsSkipLimitFree = false;
        if (mDisposable == null || mDisposable.isDisposed()) {
            if (mAdapter != null && mAdapter.getDataList() != null) {
                for (Object item : mAdapter.getDataList()) {
                    if (item instanceof BookDoubleElevenActivityModel) {
                        mAdapter.notifyItemChanged(mAdapter.getDataList().indexOf(item));
                    }
                }
            }
        }
        List<PlayRateTB> playRateTBS = getPlayRateTBS();
        mNeedRefreshAll = mNeedRefreshAll || SharePreferencesUtil.getInstance()
                .getBoolean(getActivityContext(), "zaltevia_normal", "SP_51", false);
        activityBorderRefresh();
        if (mNeedRefreshAll || playRateTBS != null && playRateTBS.size() > 0) {
            refreshBookFragment();
        }
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_51", false);
        if (!isHidden() && "\u9996\u9875".equals(MainActivity.mCurPage)) {
            startBannerSwitch();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                return;
            }
            updateBookRecommend();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskCountdownEvent(TaskCountdownEvent event) {
        if (event == null) {
            return;
        }
        mSurplusTimeLength = mSurplusTimeLength - 1;
        if (mSurplusTimeLength <= 0) {
            if (mTaskCardTimer != null) {
                mTaskCardTimer.cancel();
            }
            if (mTaskCardTask != null) {
                mTaskCardTask.cancel();
            }
            refreshBookFragment();
            return;
        }
        initCountdownView(event.helper, event.cardInfo);
    }

    public void requestSmallTargetTaskTips() {
        // Tips are requested only while the task's end lies in the future.
        if (newTargetBookModel != null && newTargetBookModel.descriptorVo != null && getSmallTargetEndTime(newTargetBookModel.descriptorVo.taskEndTime) > 0) {
            if (mNewSmallTargetTipsPresenter != null) {
                mNewSmallTargetTipsPresenter.requestSmallTargetTaskTips();
            }
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Stored for initClickListener and added at once when mRecycler already exists.
        this.mListener = listener;
        if (mRecycler != null) {
            mRecycler.addOnScrollListener(listener);
        }
    }

    @Override
    public void setParentFragmentUserVisibleHint(boolean visible) {
        if (!visible) {
            return;
        }

        if (getUserVisibleHint()) {
            if (mRecycler != null) {
                mRecycler.setUserVisibleHint();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtil.e("曝光埋点---", "推荐-setUserVisibleHint-读书首页切换");
            if (mRecycler != null) {
                mRecycler.setUserVisibleHint();
            }
            if (getActivityContext() == null) {
                return;
            }
            startBannerSwitch();
        } else {
            stopBannerSwitch();
        }

    }

    /**
     * 开始滚动banner
     */
    public void startBannerSwitch() {
        // Finds the first banner view in the list, if any, and resumes its auto play.
        if (null != mRecycler && mRecycler.findViewById(R.id.banner) != null) {
            ((MyBanner) mRecycler.findViewById(R.id.banner)).startAutoPlay();
        }
    }

    /**
     * 停止滚动banner
     */
    public void stopBannerSwitch() {
        // Finds the first banner view in the list, if any, and stops its auto play.
        if (null != mRecycler && mRecycler.findViewById(R.id.banner) != null) {
            ((MyBanner) mRecycler.findViewById(R.id.banner)).stopAutoPlay();
        }
    }

    public void updateBookRecommend() {
        // When the per-user SP_8_ flag is true the whole tab refreshes; otherwise only the sign-in
        // state is re-checked.
        Boolean booleanValue = SharePreferencesUtil.getInstance().get(getActivityContext(), "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), Boolean.class);
        if (booleanValue == null || !booleanValue) {
            notifySignStatus();

        } else {
            refreshBookFragment();
        }
    }

    @Override
    public void onExperimentRequestComplete(List<ExperimentGroupVO> data) {
        // Each group's JSON parameter becomes a model for its layer: layer_4 the free-books model,
        // layer_10 the ranking and course model. Groups without a parameter and other layers are
        // ignored.
        if(data != null && data.size() != 0) {
            for(ExperimentGroupVO groupVO : data) {
                if(groupVO != null) {
                    String parameter = groupVO.parameter;
                    if(StringUtil.isNotEmpty(parameter)) {
                        String layerId = groupVO.layerId;
                        // 免费专区
                        if("layer_4".equals(layerId)) {
                            mFreeNewABTestModel = GsonUtils.fromJson(parameter, HomePageABTestModel.class);
                        } else if("layer_10".equals(layerId)) {
                            mRankCourseABTestModel = GsonUtils.fromJson(parameter, HomePageABTestModel.class);
                        }
                    }
                }
            }
        }
        // The arrival flag is set even for empty or null results, so the list is built with
        // whatever models were parsed before.
        mSecondRequestSuccess = true;
        handleData();
    }

    @Override
    public void onResultHideSmallTargetSuccess() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveVipEvent receiveVipEvent) {
        if (isVisible()) {
            refreshBookFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBookFragmentEvent event) {
        if (isVisible()) {
            refreshBookFragment();
        } else {
            mNeedRefreshAll = true;
        }
    }

    /**
     * Module keywords as sent in moduleList; getOverviewList switches on the same literals.
     */
    public static class KeyType {

        public static final String BANNERS = "banners";
        public static final String MAIN_BUSINESS = "mainBusiness";
        public static final String CATEGORIES = "categories";
        public static final String BOOK_RANKING = "rankingGroups";
        public static final String NEW_BOOKS = "newBooks";
        public static final String RECENT_NEW_BOOKS = "recentNewBooks";
        public static final String FREE_BOOKS = "freeBooks";
        public static final String EXCLUSIVE_BOOK = "exclusiveBook";

        public static final String THEME_BOOK_LIST = "bookList";
        public static final String ADVERT_BANNERS = "advertBanners";

        public static final String EDITOR_RECOMMEND = "editorRecommend";

        public static final String EXCLUSIVE_BOOK_NEW = "newUserBookList";
        public static final String COURSE_RECOMMEND = "courseRecommend";
        public static final String LIKED_BOOK_GROUP = "likedBookGroup";
        public static final String FOUR_PHASE_EXCLUSIVE_BOOK = "cardTaskInfoResp";

    }


    /**
     * Row types returned by the adapter for each position; getLayoutId maps each to a layout.
     * BANNER must stay 0 for the small-target padding check.
     */
    public static class ViewType {
        public static final int BANNER = 0;
        public static final int MAIN_BUSINESS = 1;

        public static final int BOOK_HORIZONTAL = 3;
        public static final int BOOK_VERTICAL = 4;
        @Deprecated
        public static final int CHANGE_REFRESH = 6;
        public static final int BACK_TO_TOP = 7;

        public static final int BOOK_NEW = 8;

        public final static int BOOK_LIST_THEME = 11;


        public static final int EDITOR_RECOMMEND = 12;
        public final static int SECOND_PUBLIC_TITLE = 13;


        public final static int FIRST_PUBLIC_TITLE = 14;
        public static final int BOOK_GRID_GROUP = 15;
        public static final int BOOK_RANKING = 16;
        public static final int SMALL_TARGET_NEW = 17;
        public static final int THIRD_SMALL_TARGET = 18;
        public static final int FOURTH_SMALL_TARGET = 19;


        public static final int NIMBLEN_BANNERS = 22;
        public static final int DOUBLE_ROW = 23;
        public static final int FREE_EXPERIENCE = 24;
        public static final int RECOMMEND_COURSE = 25;
        public static final int CATEGORY_RECOMMEND = 26;
        public static final int CHECK_ALL = 27;
    }
}
