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

public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate,
        BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {
    private ConstraintSet mSmallTargetConstraintSet;
    private int mLastSensorPointPosition = -1;
    private final List<Integer> mViewTypes = new ArrayList<>();
    private final List<Object> mOverviewList = new ArrayList<>();
    private final List<Integer> mLikeHistoryIds = new ArrayList<>();
    private boolean mFirstRequestSuccess;
    private boolean mSecondRequestSuccess;
    private String mRankingModuleName;
    private String mCourseRecommendModuleName;
    private String mGuessLikeModuleName;
    private BookPresenter mBookPresenter;
    private boolean mSmallTargetLineIsWhite = false;
    private QuickAdapter<Object> mAdapter;
    private boolean mActivityAdd = false;
    private int mRandomLikeLoopIndex = 1;
    private boolean mNeedRefreshAll;
    private float mScrolledDostance = 0;
    private HomePageABTestModel mRankCourseABTestModel;
    private HomePageABTestModel mFreeNewABTestModel;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.OnScrollListener mListener;
    private boolean mIsNeedSend = true;
    private boolean mHasSign;
    private ConstraintSet mSmallTargetConstraintSetOriginal;
    private long mSmallTargetTaskSurplusTimeLength;
    private final int mSmallTargetTaskTime = 1000; //送目标剩余时间


    private AppCompatImageView mIvBook;
    private NewTargetBookModel newTargetBookModel;
    private NewSmallTargetTipsPresenter mNewSmallTargetTipsPresenter;

    /**
     * 滚动提示条 + 送vip按钮 渐变动画开始 random值
     */
    private int updateRollingTipsPosition = 0; //渐变动画开始 随机值
    /**
     * 滚动提示条 + 送vip按钮 渐变动画开始的过程中，其他接口回来更新UI时会有问题，需要判断
     */
    private boolean updateRollingTipsAndVipViewVisibility = false;
    private boolean isJump = false;

    private List<String> rollingTips;

    private Handler handler = new Handler();

    private List<ModuleModel> newModuleList = new ArrayList<>();

    /**
     * 首页AB实验
     */
    private GroupABTestObserver mHomePageObserver;

    public ConstraintLayout clRoot;
    // 第一次FEA实验是否正确
    public boolean mIsRightFEA;
    // 第一次FEB实验是否正确
    public boolean mIsRightFEB;
    // 是否跳过限免表达
    public boolean mIsSkipLimitFree;
    // 移动距离
    public static final int MOVE_DISTANCE = 350;
    // 是否第一次移动
    public boolean mIsFirstMove = true;
    // 移动总距离
    public float mMoveAllDistance = 0;

    // fe-a可变
    public int mCurrentType;

    private TextSwitcher textSwitcher;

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

    @BindView(R.id.rl_air_bubble)
    public RelativeLayout mRlAirBubble;

    @BindView(R.id.tv_air_bubble_hint)
    public AppCompatTextView mTvAirBubbleHint;

    @BindView(R.id.rl_all_layout)
    public RelativeLayout mRlAllLayout;

    private int interfaceLoadCount = 0;

    /**
     * 滚动控件
     */
    @BindView(R.id.rv_book)
    public ExposureRecycleView mRecycler;

    public static final String NEW_BOOK_RECOMMEND_OVERVIEW = "NEW_BOOK_RECOMMEND_OVERVIEW";

    /**
     * 属性动画需要，控件移动的无效距离
     */
    public static final float ABLE_ALPHA_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 50);
    public static final float ABLE_REMOVE_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 120);
    public static final float ABLE_SKIP_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 30);
    public static final float ABLE_SCALE_DISTANCE = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 40);

    private BookRandomLikeResponseModel mRandomLikeModel;
    private BookOverviewResponseModel mOverviewModel;

    /**
     * 送目标弹框计时器
     */
    private CountDownTimer mActivityCountDownTimer;

    private Timer mTimer;
    private TimerTask mTask;
    private int mCurrentSecond = 0;

    private final int mPlayTimeFour = 4;


    private Long mSurplusTimeLength;
    private final int mCutImgTime = 2000;
    private final int mTaskCardTime = 1000;
    private Timer mTaskCardTimer;
    private TimerTask mTaskCardTask;


    private String mTabName;

    private Disposable mDisposable;
    /**
     * ptr-frame
     */
    @BindView(R.id.ptr_frame)
    public PtrFrameLayout mPtrFrame;

    public static final int PLAY_TIME = 10000;

    public final static int SCALE_TIME = 3600;
    public final static int SCALE_TIME_THIRD = 4000;

    public static final String TAB_NAME = "TAB_NAME";

    public static final int REQUEST_CODE_OPEN_VIP = 1000;

    /**
     * 行为触发时机
     */
    private void activityBorderRefresh() {
        // Without a parent BookFragment the tab index stays 0, so the refresh flag then depends
        // only on ActivitiesManager.
        BookFragment mBookFragment = (BookFragment) getParentFragment();
        int mTabIndex = 0;
        if (mBookFragment != null) {//跨Tab 行为
            mTabIndex = mBookFragment.getCurrentItem();
        }
        // A full refresh is requested only when the manager asks for it and the first tab is
        // current.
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
        // Binding is skipped when either the view or the model is null, so no position is written
        // in that case.
        if (iExposureView != null && exposureBindModel != null) {
            // The item position is set to the module position before bindData, so the bound model
            // already carries it.
            exposureBindModel.setItemPosition(modulePosition);
            iExposureView.bindData(itemName, exposureBindModel);
            // The view is registered with the recycler only when the recycler exists, for example
            // after views are bound.
            if (mRecycler != null) {
                mRecycler.addLoadView(iExposureView);
            }
        }
    }

    private void bookClickEvent(BookModel bookModel) {
        if (bookModel == null) {
            return;
        }
        // A switch on a null String throws NullPointerException, so a null key is replaced with ""
        // on the model itself. Both switches below then fall through to their defaults.
        if (bookModel.key == null) {
            bookModel.key = "";
        }
        String squareTypeId = "";
        // Only these four keys get a square type id; any other key, including "newBooks" and
        // "editorRecommend", is sent with an empty id.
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
        // The category id is sent only for "categories" clicks; every other key sends an empty
        // string in that slot.
        CustomEventSender.saveClickContentEvent("1", squareTypeId, "categories".equals(bookModel.key) ? String.valueOf(bookModel.categoryId) : "", String.valueOf(bookModel.position), String.valueOf(bookModel.id),
                String.valueOf(bookModel.fragmentId), "", "", "", "");

        // bookModel.exposureBindModel is dereferenced here, so every clicked BookModel must carry
        // one.
        SensorDataWrapper.homepageContentClick("书籍", String.valueOf(bookModel.id), bookModel.title
                , bookModel.exposureBindModel.getModuleName(), mTabName, UserService.getInstance().getUserStatus());

        String from;
        // Keys without a mapped source report the fragment's class name as the source.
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

        // Only auto-play clicks build a one-item play list. The same isAuto flag is passed to
        // putAutoPlay so the detail screen matches.
        if (bookModel.isAuto) {
            PlayListCreator<AggregateBookPlayListItemModel> playListCreator = new PlayListCreator<>(true);
            playListCreator.addSingle(1, "", "", bookModel, AggregateBookPlayListItemModel.class);
        }
        startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                .putProjectType(0)
                .putFragmentId(bookModel.fragmentId)
                .putAutoPlay(bookModel.isAuto)
                .putGoToReadType(true)
                .putSource(from)
                .createIntent());
    }

    private void bookPlayAll(List<RankingModel> contentList, String itemName) {
        // A null or empty list opens nothing. contentList.get(0) below relies on this guard.
        if (contentList == null || contentList.size() == 0) {
            return;
        }
        List<AggregateBookPlayListItemModel> playListContentItemList = ModelUtils.convertListA2ListB(contentList, AggregateBookPlayListItemModel.class);
        PlayListCreator<AggregateBookPlayListItemModel> playListCreator = new PlayListCreator<>();
        // Ranking lists are added with type 5, while title play-all uses types 6 to 8.
        playListCreator.add(5, "", itemName, playListContentItemList);
        //do jump
        RankingModel firstItemModel = contentList.get(0);
        startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                .putProjectType(0)
                .putFragmentId(firstItemModel.fragmentId)
                .putAutoPlay(true)
                .createIntent());
    }

    private void bookPlayAllFromTitle(List<BookModel> contentList, BookTitleModel bookTitleModel) {
        if (contentList == null || contentList.size() == 0) {
            return;
        }
        int type = 0;
        // keyWord must be non-null, because a String switch throws on null. Keywords outside these
        // three leave type at 0.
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
                .putProjectType(0)
                .putFragmentId(firstItemModel.fragmentId)
                .putAutoPlay(true)
                .createIntent());
    }

    /**
     * Rebuilds one dot per page. With fewer than two pages the container is only hidden, and its
     * previous dots are left in place.
     */
    private void buildIndicator(LinearLayoutCompat container, ViewPager viewPager, int count) {
        if (count < 2) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }
        // Clears earlier dots so calling this again for the same container does not stack a second
        // set.
        container.removeAllViews();
        // Each dot is 4dp square with 2dp on both sides, so it occupies 8dp horizontally; five
        // pages take 40dp.
        int selectWidth = DensityUtil.dpToPx(getActivityContext(), 4);
        int selectMargin = DensityUtil.dpToPx(getActivityContext(), 2);
        for (int i = 0; i < count; i++) {
            final AppCompatImageView imageView = new AppCompatImageView(getActivityContext());
            // The first dot starts highlighted, which matches the pager only while it shows page
            // 0.
            imageView.setBackgroundResource(i == 0 ? R.drawable.shape_circle_fdd000 : R.drawable.shape_circle_eeeeee);
            final LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(selectWidth, selectWidth);
            lp.setMargins(selectMargin, 0, selectMargin, 0);
            imageView.setLayoutParams(lp);
            // A final copy of i is captured so each dot's listener jumps to its own page.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, true);
                }
            });
            container.addView(imageView);
        }
        // Each call adds another page listener to this ViewPager; selection changes are passed to
        // resetIndicator to move the highlight.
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
        AppLauncher.albumDetailActivity(getActivity(), course.id, "", null, "");
        // course.exposureBindModel is dereferenced here, so every clicked course must carry one.
        SensorDataWrapper.homepageContentClick("课程", String.valueOf(course.id), course.name
                , course.exposureBindModel.getModuleName(), mTabName, UserService.getInstance().getUserStatus());
    }

    private void delayedShowAirBubble() {
        // The bubble is shown only when the new-user card info exists now.
        if (mOverviewModel != null && mOverviewModel.newUserBookList != null && mOverviewModel.newUserBookList.cardInfo != null) {
            // A Handler created without arguments posts to the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The same checks are repeated after the 200 ms delay, since mOverviewModel or
                    // its fields may have been replaced or cleared in the meantime.
                    if (mOverviewModel != null && mOverviewModel.newUserBookList != null && mOverviewModel.newUserBookList.cardInfo != null) {
                        showAirBubble(mOverviewModel.newUserBookList.cardInfo);
                    }
                }
            }, 200);
        }

    }


    private void onEditorRecommendClick(EditorRecommendModel editorRecommend, View view) {

        // Editor picks use square type id "2", which bookClickEvent never assigns.
        CustomEventSender.saveClickContentEvent("1", "2", "", String.valueOf(editorRecommend.getPosition()),
                String.valueOf(editorRecommend.getBookId()), String.valueOf(editorRecommend.getFragmentId()), "", "", "", "");
        // getExposureBindModel() is dereferenced here, so the editor model must carry one.
        SensorDataWrapper.homepageContentClick("书籍", String.valueOf(editorRecommend.getBookId())
                , editorRecommend.getBookName(), editorRecommend.getExposureBindModel().getModuleName(), mTabName, UserService.getInstance().getUserStatus());
        startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                .putProjectType(0)
                .putFragmentId(editorRecommend.getFragmentId())
                .putGoToReadType(true)
                .putSource("FROM_EDITOR_RECOMMEND")
                .createIntent());

    }

    private List<String> getAbTestIdList() {
        List<String> list = new ArrayList<>();
        list.add("layer_4");
        list.add("layer_10");
        return list;
    }

    private ExposureBindModel getExposureBindBookTitleModel(String moduleName, int position) {
        ExposureBindModel exposureBindModel = new ExposureBindModel();
        String itemName = "";
        // A null or empty module name is stored as "", never null.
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
        // mViewTypes and mOverviewList are parallel lists: the type at index i describes the item
        // at the same index. If their sizes differ, the pairing can't be trusted, so null is
        // returned instead of a possibly wrong item.
        if (mOverviewList != null && mViewTypes != null) {
            if (mOverviewList.size() != mViewTypes.size())
                return null;
            for (int i = 0; i < mViewTypes.size(); i++) {
                // The Integer from the list is unboxed against the int parameter, so this compares
                // values, not references. The first index holding the type wins, and an unknown
                // type yields null.
                if (mViewTypes.get(i) == viewType) {
                    return mOverviewList.get(i);
                }
            }

        }
        return null;
    }
}
