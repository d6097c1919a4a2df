package io.zaltevia.valmeto.book;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.RefreshBookData;
import io.zaltevia.valmeto.utils.view.TextSwitcherAnimation;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.model.BookDoubleElevenActivityModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.NewTargetBookModel;
import io.zaltevia.lib.basic.model.NewUserBookListModel;
import io.zaltevia.lib.basic.model.RankingModel;
import io.zaltevia.lib.basic.model.SmallTargetBookModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate,
        BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {

    private String mTabName;

    @BindView(2131429855)
    public PtrFrameLayout mPtrFrame;

    @BindView(2131428361)
    public RelativeLayout mRlAllLayout;
    private NewTargetBookModel newTargetBookModel;

    private void skipBookCourseDetail(RankingModel rankingModel, boolean isAutoPlay) {

        if (rankingModel == null) {
            return;
        }

        switch (rankingModel.type) {
            case 1://书
                if (isAutoPlay) {
                    // In auto-play the book is queued before the detail page opens.
                    new PlayListCreator<AggregateBookPlayListItemModel>(true)
                            .addSingle(1, "", "", rankingModel, AggregateBookPlayListItemModel.class);
                }
                startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(0)
                        .putFragmentId(rankingModel.fragmentId)
                        .putGoToReadType(true)
                        .putAutoPlay(isAutoPlay)
                        .createIntent());

                // rankingModel.exposureBindModel must be non-null here, or the click report
                // throws.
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

    private Long mSurplusTimeLength;
    private boolean mHasSign;

    public boolean mIsSkipLimitFree;


    private TextSwitcher textSwitcher;
    private TextSwitcherAnimation textSwitcherAnimation;


    /**
     * 排序
     */
    private void sortBookModels(List<SmallTargetBookModel> bookModels) {

        // Empty or null input and logged-out users leave the list untouched.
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


        // Buckets are read books, untouched books, and books only partly listened to. Play percent
        // and time come from the local play-rate table for this user.
        for (SmallTargetBookModel model : bookModels) {
            if (model.readTimes > 0) {
                // 已经读过
                firstList.add(model);
            } else {
                // 查一下是否听过
                int percent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(model.bookId, userId, 0);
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

        // Only the listened bucket is sorted, by the model's own ordering. The other two keep
        // their input order.
        Collections.sort(thirdList);
        // The caller's list is rewritten in place as listened, then untouched, then read. Read
        // books always end up last.
        bookModels.clear();
        bookModels.addAll(thirdList);
        bookModels.addAll(secondList);
        bookModels.addAll(firstList);

    }

    /**
     * 开启小目标任务滚动提示动画
     */
    private void startSmallTargetTaskPrompt(TextSwitcher textSwitcher, List<String> rollingTips) {
        if (textSwitcher == null || rollingTips == null || rollingTips.isEmpty()) return;
        // A ViewSwitcher holds at most two children, and setFactory adds two, so a second call on
        // a filled switcher would throw. With more than one child the factory is already set and
        // the animation already runs.
        if (textSwitcher.getChildCount() > 1) return;

        textSwitcher.setVisibility(View.VISIBLE);
        textSwitcher.setFactory(() -> createSmallTargetEntranceView());

        textSwitcherAnimation = new TextSwitcherAnimation(textSwitcher, rollingTips);
        textSwitcherAnimation.create();
    }

    private CountDownTimer mActivityCountDownTimer;

    /**
     * 小目标任务标签更新期限
     */
    private void startSmallTargetTaskTimePrompt(BaseAdapterHelper helper, AppCompatTextView tvSmallTargetDatePrompt) {
        if (helper == null || tvSmallTargetDatePrompt == null) return;

        // With no time left, the date prompt is hidden and the data view is resized to 36.
        if (mSmallTargetTaskSurplusTimeLength <= 0) {
            tvSmallTargetDatePrompt.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_small_target_date_prompt, false);
            setSmallTargetTookDataViewSize(helper, 36);
        } else {
            //重置新的定时器
            stopSmallTargetTaskTimePrompt();

            // The field counts seconds, and CountDownTimer takes milliseconds. For example, 90
            // left gives 90000 ms with a tick every 1000 ms.
            mActivityCountDownTimer = new CountDownTimer(mSmallTargetTaskSurplusTimeLength * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mSmallTargetTaskSurplusTimeLength--;

                    if (tvSmallTargetDatePrompt != null) {
                        tvSmallTargetDatePrompt.setText(CalendarUtils.getNewFormatTimeByMillisecond(mSmallTargetTaskSurplusTimeLength));
                    }
                }

                @Override
                public void onFinish() {
                    // Zero makes the next bind take the hide branch above instead of starting a
                    // new timer.
                    mSmallTargetTaskSurplusTimeLength = 0;
                    stopSmallTargetTaskTimePrompt();
                    refreshBookFragment();
                }

            }.start();
        }
    }

    private Timer mTaskCardTimer;

    private TimerTask mTaskCardTask;

    private Timer mTimer;

    private TimerTask mTask;

    private Disposable mDisposable;

    private GroupABTestObserver mHomePageObserver;

    private void startTaskCountdown(BaseAdapterHelper helper, NewUserBookListModel.CardInfo cardInfo) {

        // TimerTask runs on a background Timer thread. It only posts an event, and the MAIN-thread
        // subscriber does the view work.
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
        // Fires at once, then every 1000 ms. Each run costs one second of mSurplusTimeLength in
        // onTaskCountdownEvent.
        mTaskCardTimer.schedule(mTaskCardTask, 0, 1000);
    }

    /**
     * 停止小目标任务滚动提示动画
     */
    private void stopSmallTargetTaskPromptAnimation() {
        if (textSwitcher != null) {
            // Removing the children lets the child-count check in startSmallTargetTaskPrompt pass
            // again, so a later start can set the factory anew.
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
        if (mActivityCountDownTimer != null) {
            mActivityCountDownTimer.cancel();
        }
    }

    /**
     * 开通VIP点击
     */
    private void openVipFromSmallTarget(View v) {
        // The label sent depends on whether small-target time remains.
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
        ARouter.getInstance().build("/app/SmallTargetVersion4Actvity").navigation();
    }

    /**
     * 跳转开通VIP页面
     */
    private void toVipPayView() {
        // Logged-in users go to the payment page, and everyone else gets the login prompt.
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
        if (helper == null) return;

        helper.setVisible(R.id.cl_root, isVisible);
        View view = helper.getView(R.id.cl_root);
        if (view == null) return;
        // A hidden item gets height 0 so it takes no space in the list, and WRAP_CONTENT restores
        // it.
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


    private QuickAdapter<Object> mAdapter;
    private final List<Integer> mViewTypes = new ArrayList<>();
    private final List<Object> mOverviewList = new ArrayList<>();

    private BookOverviewResponseModel mOverviewModel;
    private BookRandomLikeResponseModel mRandomLikeModel;

    private final List<Integer> mLikeHistoryIds = new ArrayList<>();

    private boolean mFirstRequestSuccess;

    private boolean mNeedRefreshAll;

    /**
     * 小目标任务滚动提示文案
     */
    private List<String> rollingTips;

    private int mRandomLikeLoopIndex = 1;

    private long mSmallTargetTaskSurplusTimeLength;

    /**
     * 更新小目标任务项 index
     */
    private int updateRollingTipsPosition;

    private boolean updateRollingTipsAndVipViewVisibility;

    public void notifySignStatus() {
        Config config = BaseLibApplication.getConfig();
        // The null check guards the unboxing in the == 1 compare. The list is redrawn only when
        // not yet signed here and the config reports status 1.
        if (!mHasSign && config.getSign_status() != null && config.getSign_status() == 1) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not the view's. Handlers can therefore run
        // while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

    private AppCompatImageView mIvBook;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutBookEvent(CutBookEvent bookEvent) {
        int[] bookImages = new int[]{R.mipmap.bg_book_show1, R.mipmap.bg_book_show2, R.mipmap.bg_book_show3,
                R.mipmap.bg_book_show4, R.mipmap.bg_book_show5};
        // Cycles through five images, one per event. For example, the 7th event gives 7 % 5 = 2,
        // the third image.
        mCurrentSecond = mCurrentSecond + 1;
        int index = mCurrentSecond % 5;
        if (mIvBook != null) {
            mIvBook.setImageResource(bookImages[index]);
        }
    }

    private int mCurrentSecond;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Everything that ticks is stopped here, so no timer or countdown touches views after they
        // are destroyed.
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
            // Without write permission the method returns before the banner starts and before
            // mRlAllLayout is hidden.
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
        // While hidden, the refresh is only flagged for later instead of run now.
        if (isVisible()) {
            refreshBookFragment();
        } else {
            mNeedRefreshAll = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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
        for (int i = 0; i < mViewTypes.size(); i++) {
            // mViewTypes and mOverviewList are parallel lists. Removing the same index from both
            // keeps them aligned. The loop stops at the first match because removal shifts later
            // indexes.
            if (mViewTypes.get(i) == 17) {
                mViewTypes.remove(i);
                mOverviewList.remove(i);
                mAdapter.replaceAll(mOverviewList);
                break;
            }
        }
    }

    @Override
    public void onResultHideUserBookListSuccess() {
        for (int i = 0; i < mViewTypes.size(); i++) {
            // Same parallel removal as above, for view type 18.
            if (mViewTypes.get(i) == 18) {
                mViewTypes.remove(i);
                mOverviewList.remove(i);
                mAdapter.replaceAll(mOverviewList);
                break;
            }
        }
    }

    @Override
    public void onResultOverViewFailure(Throwable e) {
        if (!isVisible()) {
            return;
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void onResultOverViewSuccess(BookOverviewResponseModel overviewModel, boolean refresh) {
        // Set before the visibility check, so a load counts as successful even when its result is
        // not shown.
        mFirstRequestSuccess = true;
        // Results that arrive while the fragment is not visible are dropped without being stored
        // or drawn.
        if (!isVisible()) {
            return;
        }
        mOverviewModel = overviewModel;
        mRandomLikeModel = overviewModel.likedBookGroup;
        // Each shown like-group id is appended, including the one from the overview.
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
        // Wraps instead of overflowing. MAX_VALUE - 1 steps to 0.
        mRandomLikeLoopIndex = (mRandomLikeLoopIndex + 1) % Integer.MAX_VALUE;
    }

    @Override
    public void onResultSmallTargetTaskTipsSuccess(NewTargetBookModel model) {
        // Tips are applied only after an overview with card task info has loaded.
        if (mOverviewModel == null || mOverviewModel.cardTaskInfoResp == null || model == null) return;

        rollingTips = model.rollingTips;
        // Non-empty tips mark the small target as not expired, and empty or null tips mark it
        // expired.
        if (rollingTips != null && rollingTips.size() > 0) {
            setSmallTargetExpireStatus(false);
        } else {
            setSmallTargetExpireStatus(true);
        }
        // Position 0 means no item position was recorded, so nothing is redrawn. The flag tells
        // the next bind of that item to update the tips and the VIP button.
        if (updateRollingTipsPosition > 0) {
            updateRollingTipsAndVipViewVisibility = true;
            mAdapter.notifyItemChanged(updateRollingTipsPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsSkipLimitFree = false;
        // Activity items are redrawn only when no subscription is active. Each is located by
        // indexOf in the current data list.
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
        // A one-shot flag in preferences. It is cleared below after reading, so later resumes skip
        // the refresh unless something sets it again.
        mNeedRefreshAll = SharePreferencesUtil.getInstance()
                .getBoolean(getActivityContext(), "zaltevia_normal", "SP_51", false);
        activityBorderRefresh();
        // && binds tighter than ||. The page refreshes when the flag is set or when there are play
        // records.
        if (mNeedRefreshAll || playRateTBS != null && playRateTBS.size() > 0) {
            refreshBookFragment();
        }
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_51", false);
        // The banner starts only while this fragment is shown and MainActivity.mCurPage equals
        // this page name.
        if (!isHidden() && "\u9996\u9875".equals(MainActivity.mCurPage)) {
            startBannerSwitch();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            // Without write permission the recommendation update is skipped.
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
        // One second is used per posted event. At zero or below, both the timer and its task stop
        // and the page reloads instead of redrawing the countdown.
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
}
