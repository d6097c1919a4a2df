/*
 * Runs the small-target campaign page. onCreate sends logged-out users to the register guide. For
 * everyone else it injects the source extra, binds the layout and builds every section list and
 * listener. Each onResume asks the presenter for task detail, and the presenter answers through
 * onResponseTaskDetailSuccess or onResponseTaskDetailFail. Success stores mTaskDetailInfoModel,
 * which the click handlers read, and fills the countdown, task progress, card row, book lists,
 * reward notice and VIP button. A card draw returns through onDrawCardSuccess, and the local card
 * counts change only after the card dialog closes. onNewIntent with the scroll extra scrolls to a
 * section and skips the next reload. onStop reports how far the page was scrolled.
 */
package io.zaltevia.valmeto.book.smalltarget.version4;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ActivityCardBookInfoModel;
import io.zaltevia.valmeto.api.ActivityCardInfoModel;
import io.zaltevia.valmeto.api.ActivityCardTaskDescriptorModel;
import io.zaltevia.valmeto.api.DrawCardInfoModel;
import io.zaltevia.valmeto.api.RecommendBookListModel;
import io.zaltevia.valmeto.api.RewardNotifyInfoModel;
import io.zaltevia.valmeto.api.TaskDetailInfoModel;
import io.zaltevia.valmeto.api.TaskInfoModel;
import io.zaltevia.valmeto.book.smalltarget.version4.adapter.SmallTargetVersion4BookListAdapter;
import io.zaltevia.valmeto.book.smalltarget.version4.adapter.SmallTargetVersion4RankingListAdapter;
import io.zaltevia.valmeto.book.smalltarget.version4.adapter.SmallTargetVersion4RecentlyLearnAdapter;
import io.zaltevia.valmeto.book.smalltarget.version4.fragment.SmallTargetVersion4CardDialogFragment;
import io.zaltevia.valmeto.book.smalltarget.version4.fragment.SmallTargetVersion4GiftDialogFragment;
import io.zaltevia.valmeto.book.smalltarget.version4.fragment.SmallTargetVersion4GiftRemindDialogFragment;
import io.zaltevia.valmeto.book.smalltarget.version4.fragment.SmallTargetVersion4RuleDialogFragment;
import io.zaltevia.valmeto.book.smalltarget.version4.fragment.SmallTargetVersion4TabChangeDialogFragment;
import io.zaltevia.valmeto.book.smalltarget.version4.fragment.SmallTargetVersion4TaskDialogFragment;
import io.zaltevia.valmeto.databinding.ActivitySmallTargetVersion4Binding;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.view.SmallTargetActivityView;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.event.RefreshBookFragmentEvent;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.NotchScreenUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/SmallTargetVersion4Actvity")
public class SmallTargetVersion4Actvity extends SkeletonUMBaseActivity implements SmallTargetVersion4Contract.IView {
    /*Router传入参数*/
    public static final String SOURCE = "SOURCE";// 页面来源，为createTags时写入偏好标记
    /*Router传入参数*/

    public static final String SCROLL = "scroll";// 滚动到最近在学
    /**
     * Filled by ARouter.getInstance().inject(this) in onCreate. It stays null when the intent has
     * no "SOURCE" extra, and the equals check in onCreate handles that null.
     */
    @Autowired(name = SOURCE)
    public String mSource;
    private ActivitySmallTargetVersion4Binding mBinding;
    private SmallTargetVersion4Presenter mPresenter;
    /**
     * Seconds left until the campaign ends, clamped at 0, where 0 means ended. The countdown
     * lowers it once per tick. handleLotteryDrawClick reads it to choose between the expired toast
     * and the task dialog.
     */
    private long mInvalidTimeLength;// 活动结束所需要的时间
    private QuickAdapter<ActivityCardInfoModel> mLotteryDrawCardAdapter;// 抽奖卡片适配器
    private SmallTargetVersion4BookListAdapter mExclusiveBookListAdapter;// 专属书单适配器
    private QuickAdapter<RecommendBookListModel> mMoreRecommendAdapter;// 推荐书单适配器
    private SmallTargetVersion4RankingListAdapter mRankingBookListAdapter;// 榜上有名适配器
    private TaskDetailInfoModel mTaskDetailInfoModel;// 任务详情数据
    private ActivityCardTaskDescriptorModel mActivityTaskInfo;// 任务信息
    private SmallTargetVersion4RecentlyLearnAdapter mRecentlyLearnAdapter;
    private boolean mHaveRecentlyLearn; // 是否有最近在学
    private CountDownTimer mActivityCountDownTimer;
    /**
     * Set in initCutout to 68dp, or 88dp on a notch screen. scrollToSectionTitle uses it as the
     * minimum toolbar height, because clHideTitle measures 0 while it is GONE.
     */
    private int mMinHideTitleHeight;// 顶部导航栏高度
    /**
     * Is false only between a successful draw and the moment refreshButtonInfo runs, so the drawn
     * card's count is raised once. onResponseTaskDetailSuccess also sets it to true, so fresh
     * server counts are never raised a second time.
     */
    private boolean mHaveRefreshButton;// 抽奖按钮是否刷新文案(false:未刷新，true:已刷新)
    /**
     * The largest scroll y seen by the scroll listener. A value of 0 means the page was never
     * scrolled, and handleScrollDepthPoint then reports that case.
     */
    private int mMaxScrollY;// 最大滚动高度
    /**
     * Stays true until the first loadData call, so only the first onResume load shows a loading
     * indicator.
     */
    private boolean mFirstLoadData = true;// 是否第一次加载数据
    /**
     * onNewIntent clears this flag so that the next onResume skips its reload once. onResume then
     * sets the flag back to true.
     */
    private boolean mNeedRefresh = true;// 是否需要刷新数据

    /**
     * Opens the ranking-list book detail. openRecentlyLearnBook and openExclusiveBook build the
     * same intent and differ only in the source string, which tells the detail page which section
     * was tapped.
     */
    private void openRecommendBook(long bookId, boolean autoPlay) {
        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(bookId)
                .putAutoPlay(autoPlay).putGoToReadType(true)
                .putSource("FROM_SMALL_TARGET_V4_RECOMMEND_BOOK")
                .createIntent());
    }

    /**
     * Runs when the card dialog opened by onDrawCardSuccess closes, so the card row and the button
     * change only after the user has seen the drawn card.
     */
    private void onCardDialogDismissed(DrawCardInfoModel drawCardInfoModel) {
        refreshButtonInfo(drawCardInfoModel);
    }

    /**
     * Runs through scrollView.post, so the title views already have their laid-out y values. It
     * targets the recently-learned title when that list is non-empty, and otherwise the book list
     * title. The toolbar height is subtracted so the title lands below the overlay bar. Example:
     * title y 900 and toolbar 200 give a scroll to 700.
     */
    private void scrollToSectionTitle() {
        if (mBinding == null || mBinding.scrollView == null || isFinishing())
            return;
        // Needs mTaskDetailInfoModel to be non-null. The only caller, scrollToRecentlyLearnPart,
        // checks this before posting.
        List<ActivityCardBookInfoModel> recentlyLearnBookList = mTaskDetailInfoModel.getAlreadyReadBooks();
        // Takes the larger of the measured bar height and the dp minimum, so a hidden bar (height
        // 0) still gives a usable offset.
        int toolbarHeight = Math.max(mMinHideTitleHeight, mBinding.clHideTitle.getMeasuredHeight());
        if (recentlyLearnBookList != null && !recentlyLearnBookList.isEmpty()) {
            int scrollY = (int) mBinding.tvRecentlyLearnTitle.getY() - toolbarHeight;
            mBinding.scrollView.smoothScrollTo(0, scrollY);
        } else {
            int scrollY = (int) mBinding.tvBookListTitle.getY() - toolbarHeight;
            mBinding.scrollView.smoothScrollTo(0, scrollY);
        }
    }

    private void openRecentlyLearnBook(long bookId, boolean autoPlay) {
        // 打开最近在学的书籍
        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(bookId)
                .putAutoPlay(autoPlay).putGoToReadType(true).putSource("FROM_SMALL_TARGET_V4_RECENTLY_LEARN")
                .createIntent());
    }

    /**
     * 处理活动规则点击逻辑
     */
    private void handleActivityRuleClick() {
        // Stays null until the first successful task-detail response, so taps made before loading
        // finishes do nothing.
        if (mActivityTaskInfo == null)
            return;

        SmallTargetVersion4RuleDialogFragment.launch(getActivityContext(), mActivityTaskInfo.getTaskDescription(), mActivityTaskInfo.getTaskWarnTips());
    }

    /**
     * 处理抽奖逻辑
     */
    private void handleLotteryDrawClick() {
        // Both values are null before the first load, and taps in that state are ignored.
        if (mTaskDetailInfoModel == null || mPresenter == null)
            return;

        // 已经抽完奖励
        if (mTaskDetailInfoModel.getAlreadyDrawAwardCount() > 0) {
            // 神策埋点
            SensorDataWrapper.smallTargetVersionDetailClick("查看奖励", null, null, null, 0);
            // 跳转到奖品列表页面
            WebViewHelper.launcher(mTaskDetailInfoModel.getDrawAwardUrl()).launch(getActivityContext());
            // An award that was already drawn comes first: the button then only opens the prize
            // page, whatever the card and award counts are.
            return;
        }

        // 有抽奖机会(集齐卡片)
        if (mTaskDetailInfoModel.getDrawAwardCount() > 0) {
            // 神策埋点
            SensorDataWrapper.smallTargetVersionDetailClick("抽奖", null, null, null, 0);
            // 跳转到抽奖页面
            WebViewHelper.launcher(mTaskDetailInfoModel.getDrawAwardUrl()).launch(getActivityContext());
            // With a draw chance left from a full card set, the same award URL opens the draw page
            // instead of drawing a card.
            return;
        }

        // These checks run in the same order as in setLotteryDrawButtonText, so the action always
        // matches the button text shown.
        int drawCardCount = mTaskDetailInfoModel.getDrawCardCount();
        // 神策埋点
        SensorDataWrapper.smallTargetVersionDetailClick(drawCardCount == 0 ? "抽卡-无资格" : "抽卡-有资格", null, null, null, 0);
        // With no card draws left, an ended campaign (0 seconds) only shows a toast. Otherwise the
        // task dialog lists taskList2 so the user can earn draws. With draws left, the presenter
        // draws, and the result returns through onDrawCardSuccess or onDrawCardFail.
        if (drawCardCount == 0) {
            // 没有抽奖资格
            if (mInvalidTimeLength == 0) {
                ToastUtils.showShort("非常抱歉，活动已过期");
                return;
            }
            List<TaskInfoModel> taskList2 = mTaskDetailInfoModel.getTaskList2();
            SmallTargetVersion4TaskDialogFragment.launch(getActivityContext(), taskList2);
        } else {
            mPresenter.drawCard();
        }
    }

    /**
     * Acts only when the server sends a notify object with needShow set. Before showing anything,
     * it stores the notify's tid under "target_version4_reward_task_id" in "zaltevia_normal".
     * notifyType 1 slides in the reward banner with the reward text. Any other type opens the gift
     * dialog with the course image.
     */
    private void handleRewardNotify() {
        if (mTaskDetailInfoModel == null || mTaskDetailInfoModel.getRewardNotifyInfo() == null)
            return;

        RewardNotifyInfoModel rewardNotifyInfoModel = mTaskDetailInfoModel.getRewardNotifyInfo();
        if (!rewardNotifyInfoModel.isNeedShow()) {
            return;
        }
        SharePreferencesUtil.getInstance().putInt(BlankJUtils.getApp(),
                "zaltevia_normal",
                "target_version4_reward_task_id",
                rewardNotifyInfoModel.getTid());

        if (rewardNotifyInfoModel.getNotifyType() == 1) {
            showAchieveRewardAnim(rewardNotifyInfoModel.getRewardInfo());
        } else {
            SmallTargetVersion4GiftDialogFragment.launch(getActivityContext(), mTaskDetailInfoModel.getCourseImg());
        }
    }

    /**
     * Runs 3 seconds after the show animation ends, through a delayed Handler post. The
     * isFinishing check stops it from touching views on a closing activity. The banner moves from
     * 44dp below its place to 88dp above it over 500ms, speeding up.
     */
    private void hideAchieveRewardAnim() {
        if (isFinishing())
            return;
        mBinding.clYitingReward.setVisibility(View.VISIBLE);
        int translateHeight = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 44);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, translateHeight, -translateHeight * 2);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setFillAfter(true);
        mBinding.clYitingReward.startAnimation(translateAnimation);
        mBinding.clYitingReward.setVisibility(View.GONE);
    }

    /**
     * 初始化活动倒计时
     *
     * @param endTime 结束时间
     */
    private void initActivityCountDownTimer(long endTime) {
        // 当前时间
        long mCurrentTime = TimeUtils.getSystemTime(BlankJUtils.getApp());
        // 时间差
        mInvalidTimeLength = Math.max((endTime - mCurrentTime) / 1000, 0);
        // The end time arrives in milliseconds, and integer division turns it into whole seconds.
        // Example: an end 10,500ms away gives 10 seconds, and a past end clamps to 0. With 0
        // seconds the state text says ended and no timer is started.
        if (mInvalidTimeLength == 0) {
            mBinding.tvActivityState.setText("活动已结束");
            return;
        }
        setActivityTimeInfo(mInvalidTimeLength);
        // Each successful load calls this method. Cancelling the old timer stops two timers from
        // both lowering mInvalidTimeLength and showing the wrong time.
        if (mActivityCountDownTimer != null) {
            mActivityCountDownTimer.cancel();
        }
        // Runs for mInvalidTimeLength seconds with one-second ticks. onTick lowers the shared
        // counter by 1 instead of reading millisUntilFinished, so the text counts down one second
        // at a time.
        mActivityCountDownTimer = new CountDownTimer(mInvalidTimeLength * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mInvalidTimeLength--;
                setActivityTimeInfo(mInvalidTimeLength);
            }

            @Override
            public void onFinish() {
                mInvalidTimeLength = 0;
                // onFinish can still fire after the layout is gone, so both the binding and the
                // view are checked.
                if (mBinding != null && mBinding.tvActivityState != null) {
                    mBinding.tvActivityState.setText("活动已结束");
                }
            }
        };
        mActivityCountDownTimer.start();
    }


    /**
     * 初始化底部会员按钮
     */
    private void initBottomButton() {
        // Called from initView and again after each load, so the button follows the current VIP
        // state. Official VIPs get neither the float button nor the bottom placeholder. Everyone
        // else keeps the placeholder, with text that depends on trial VIP status.
        if (UserService.getInstance().isOfficialVip()) {
            // 已经开通会员,隐藏
            mBinding.flOpenVip.setVisibility(View.GONE);
            mBinding.viewBottomHolder.setVisibility(View.GONE);
        } else {
            mBinding.viewBottomHolder.setVisibility(View.VISIBLE);
            if (UserService.getInstance().isTrialVip()) {
                // 还没有开通会员,但是试用会员，按钮文案提示提前享受畅听权
                mBinding.tvOpenVip.setText("开通明远书院VIP提前享受畅听权");
            } else {
                // 按钮文案提示继续畅听
                mBinding.tvOpenVip.setText("开通明远书院VIP继续畅听");
            }
        }
    }

    /**
     * 初始化刘海屏
     */
    private void initCutout() {
        // On a notch screen this uses larger dp values: back button top margin 50 instead of 30,
        // status spacer 44 instead of 20, toolbar height 88 instead of 68.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.transparent)
                .init();
        boolean status = NotchScreenUtils.getInstance().hasNotchScreen(getActivityContext());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.ivBack.getLayoutParams();
        params.topMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), status ? 50 : 30);
        ViewGroup.LayoutParams layoutParams = mBinding.viewStatus.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(BaseLibApplication.getApplication(), status ? 44 : 20);
        // 计算顶部导航栏高度
        mMinHideTitleHeight = DensityUtil.dpToPx(BlankJUtils.getApp(), status ? 88 : 68);
    }

    /**
     * 初始化专属书单
     */
    private void initExclusiveBookListPart() {
        // A horizontal grid with 3 rows, so books fill each column top to bottom and the list
        // scrolls sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseLibApplication.getApplication(), 3, RecyclerView.HORIZONTAL, false);
        mBinding.rvExclusiveBook.setLayoutManager(gridLayoutManager);
        mBinding.rvExclusiveBook.setNestedScrollingEnabled(false);// 不支持嵌套滑动
        mExclusiveBookListAdapter = new SmallTargetVersion4BookListAdapter(getActivityContext());
        mExclusiveBookListAdapter.setOnClickBookListener((bookId, autoPlay) -> {
            openExclusiveBook(bookId, autoPlay);
        });
        mBinding.rvExclusiveBook.setAdapter(mExclusiveBookListAdapter);

    }

    /**
     * Both back buttons finish the page. RxView.throttleFirst passes only the first click in each
     * window. The lottery button uses 1500ms, so fast repeated taps send a single draw request,
     * and the other buttons use 500ms. The remaining listeners cover the lesson view, the outer
     * scroll view, the reload view and the exclusive list.
     */
    private void initListener() {
        // 返回按钮
        mBinding.ivBack.setOnClickListener(this::onBackClick);
        // 返回按钮
        mBinding.ivTitleBack.setOnClickListener(this::onTitleBackClick);
        // 活动规则
        mBinding.tvActivityRule.setOnClickListener(this::onActivityRuleClick);
        // 抽奖按钮
        RxView.clicks(mBinding.tvLotteryDraw)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onLotteryDrawClick);
        // 换一换
        RxView.clicks(mBinding.tvChangeTag)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onChangeTagClick);
        // 找更多
        RxView.clicks(mBinding.tvFindMore)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(it -> {
                    // 神策埋点
                    SensorDataWrapper.smallTargetVersionDetailClick("没有喜欢的找更多", null, null, null, 0);
                    // 跳转到会员中心页面
                    ARouter.getInstance().build("/app/VipActivity").navigation();
                });
        // 开通会员按钮
        RxView.clicks(mBinding.tvOpenVip)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onOpenVipClick);
        // 阅读课点击
        mBinding.viewSmallTargetActivity.setOnLessonClickListener(new SmallTargetActivityView.OnLessonClickListener() {
            @Override
            public void onLessonClick(boolean isTaskFinished) {
                // 神策埋点
                SensorDataWrapper.smallTargetVersionDetailClick("明远独家阅读课", null, null, null, 0);
                // 点击独家阅读课按钮事件
                if (mTaskDetailInfoModel == null)
                    return;
                // Whether the task is finished comes from the activity view itself. A finished
                // task opens the gift dialog, and an unfinished one opens the reminder dialog with
                // the same course image.
                String courseImg = mTaskDetailInfoModel.getCourseImg();
                if (isTaskFinished) {
                    // 完成任务，获取课程
                    SmallTargetVersion4GiftDialogFragment.launch(getActivityContext(), courseImg);
                } else {
                    SmallTargetVersion4GiftRemindDialogFragment.launch(getActivityContext(), courseImg);
                }
            }
        });
        mBinding.scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            // 记录最大滑动距离，并切换顶部标题栏与底部会员按钮的显示
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                if (mBinding == null || mBinding.ivBack == null)
                    return;
                // Keeps the deepest y ever reached, because handleScrollDepthPoint reports depth,
                // not the final position.
                mMaxScrollY = Math.max(y, mMaxScrollY);
                int backHeight = mBinding.ivBack.getMeasuredHeight();
                // The overlay title bar appears once the scroll passes the back button's height,
                // where the back button has scrolled out of view.
                mBinding.clHideTitle.setVisibility(y > backHeight ? View.VISIBLE : View.GONE);
                // VIP status is read again on every scroll event, so the floating button follows
                // the current status.
                if (UserService.getInstance().isOfficialVip()) {
                    mBinding.flOpenVip.setVisibility(View.GONE);
                    mBinding.viewBottomHolder.setVisibility(View.GONE);
                } else {
                    // 抽奖部分底部往上滚动后，显示底部悬浮的开通VIP按钮
                    int offsetHeight = (int) (mBinding.clLotteryDraw.getY() + mBinding.clLotteryDraw.getMeasuredHeight());
                    // The float button appears once the lottery section's bottom has moved under
                    // the title bar. Example: section y 600 and height 400 give a bottom of 1000.
                    // A 150px bar gives a floatHeight of 850, so the button shows when y > 850.
                    int floatHeight = offsetHeight - mBinding.clHideTitle.getMeasuredHeight();
                    mBinding.flOpenVip.setVisibility(y > floatHeight ? View.VISIBLE : View.GONE);
                    mBinding.viewBottomHolder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(ObservableScrollView view, int scrollState) {

            }

            @Override
            public void onBottomArrived() {

            }
        });
        // The retry on the load failure view reloads with a loading indicator.
        mBinding.loadFailedView.setOnLoadFailedClickListener(() -> {
            reloadData();
        });
        mBinding.rvExclusiveBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once per swipe, when the list settles to idle, instead of on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动完成
                    SensorDataWrapper.smallTargetVersionDetailClick("滑动专属书单", null, null, null, 0);
                }
            }
        });
    }

    /**
     * 初始化抽奖
     */
    private void initLotteryDrawPart() {
        // The guide hand image loaded here is shown only while card draws remain (see
        // setLotteryDrawButtonText).
        FdImageLoader.with(getActivityContext()).loadModel(R.mipmap.icon_draw_card_guide).into(mBinding.ivClickHand);
        mLotteryDrawCardAdapter = new QuickAdapter<ActivityCardInfoModel>(getActivityContext(), R.layout.item_small_target_version4_lottery_draw_card) {

            @Override
            public void convert(BaseAdapterHelper helper, ActivityCardInfoModel item) {
                int position = helper.getLayoutPosition();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // Only the first card gets a 15dp left margin, which works as padding at the start
                // of the horizontal row.
                layoutParams.leftMargin = DensityUtil.dpToPx(BlankJUtils.getApp(), position == 0 ? 15 : 0);
                int cardAmount = item.getCardAmount();
                // A card counts as unlocked when its amount is non-zero. Locked cards show the
                // disabled image and hide the quantity.
                boolean isUnLocked = cardAmount != 0;
                FdImageLoader.with(getActivityContext())
                        .loadModel(isUnLocked ? item.getHighlightImgUrl() : item.getDisableImgUrl())
                        .placeholder(R.drawable.shape_img_holder)
                        .errorPic(R.drawable.shape_img_holder)
                        .into(helper.<ImageView>getImageView(R.id.iv_card));
                helper.setText(R.id.tv_qty, String.valueOf(cardAmount));
                helper.setInvisible(R.id.tv_qty, !isUnLocked);
                // The position and lock state are captured at bind time and passed to the click
                // handler.
                helper.itemView.setOnClickListener(v -> onCardClick(isUnLocked, position, item, v));
            }

            // Taps on locked cards do nothing. The analytics position is 1-based, so the first
            // card reports 1.
            private void onCardClick(boolean isUnLocked, int position, ActivityCardInfoModel cardInfoModel, View v) {
                // 卡片已领取时，点击弹出卡片详情弹窗
                if (isUnLocked) {
                    // 神策埋点
                    SensorDataWrapper.smallTargetVersionDetailClick("卡片-已领取", null, null, null, position + 1);
                    // 卡片详情弹窗
                    SmallTargetVersion4CardDialogFragment.launch(getActivityContext(), cardInfoModel.getId());
                }
            }
        };
        mBinding.rvLotteryDrawCard.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.HORIZONTAL, false));
        mBinding.rvLotteryDrawCard.setNestedScrollingEnabled(false); // 不支持嵌套滑动
        mBinding.rvLotteryDrawCard.setAdapter(mLotteryDrawCardAdapter);

    }

    /**
     * 推荐书单
     */
    private void initMoreRecommendPart() {
        mBinding.rvMoreRecommend.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.HORIZONTAL, false));
        mBinding.rvMoreRecommend.setNestedScrollingEnabled(false); // 不支持嵌套滑动
        mMoreRecommendAdapter = new QuickAdapter<RecommendBookListModel>(getActivityContext(), R.layout.item_small_taget_version4_more_recommend) {

            @Override
            public void convert(BaseAdapterHelper helper, RecommendBookListModel item) {
                int position = helper.getLayoutPosition();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // The first item gets a 15dp left margin, as in the card row.
                layoutParams.leftMargin = DensityUtil.dpToPx(BlankJUtils.getApp(), position == 0 ? 15 : 0);
                // 推荐书单封面图片地址
                FdImageLoader.with(getActivityContext())
                        .loadModel(item.getResListCoverImg())
                        .placeholder(R.drawable.shape_img_holder)
                        .errorPic(R.drawable.shape_img_holder)
                        .into(helper.<ImageView>getImageView(R.id.iv_cover));
                // 推荐书单名称
                helper.setText(R.id.tv_list_name, item.getResListTitle());
                // 推荐书单 描述
                helper.setText(R.id.tv_list_desc, item.getResListDescn());
                // 书籍数量
                helper.setText(R.id.tv_book_qty, String.format("%s本", item.getBookCount()));
                // 学习人数
                int shareCountValue = item.getClickCount();
                String shareCount;
                // Counts below 100000 are shown as they are. Larger counts are divided by 10000
                // using integer division and followed by the ten-thousand unit string. Examples:
                // 99999 shows "99999", and 123456 shows "12" plus the unit.
                if (100000 > shareCountValue) {
                    shareCount = shareCountValue + "";
                } else {
                    shareCount = shareCountValue / 10000 + getString(R.string.ten_thousand);
                }
                helper.setText(R.id.tv_learn_qty, String.format("%s位书友已学习", shareCount));

                String booklistId = item.getId();
                RxView.clicks(helper.itemView)
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe((unit) -> {
                            // 神策埋点
                            SensorDataWrapper.smallTargetVersionDetailClick("推荐书单", null, booklistId, item.getResListTitle(), 0);
                            // Opens the book list detail by id, with an empty "FROM" value.
                            ARouter.getInstance()
                                    .build("/find/ReadingFreeDetailActivity")
                                    .withString("booklistid", booklistId)
                                    .withString("FROM", "")
                                    .navigation();
                        });
            }
        };
        mBinding.rvMoreRecommend.setAdapter(mMoreRecommendAdapter);
    }

    /**
     * 榜上有名
     */
    private void initRankingBookListPart() {
        // A vertical list. Nested scrolling is turned off so the outer scroll view moves the whole
        // page.
        LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        mBinding.rvRankingBook.setLayoutManager(manager);
        mBinding.rvRankingBook.setNestedScrollingEnabled(false);
        mRankingBookListAdapter = new SmallTargetVersion4RankingListAdapter(getActivityContext());
        mRankingBookListAdapter.setOnClickBookListener((bookId, autoPlay) -> {
            openRecommendBook(bookId, autoPlay);
        });
        mBinding.rvRankingBook.setAdapter(mRankingBookListAdapter);
    }


    /**
     * 最近在学
     */
    private void initRecentLearnPart() {
        // Only the layout manager is set here. setRecentlyLearnList attaches a new adapter on
        // every load.
        mBinding.rvRecentlyLearn.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.HORIZONTAL, false));
        mBinding.rvRecentlyLearn.setNestedScrollingEnabled(false);
    }

    /**
     * Runs in onCreate before the first loadData in onResume. Every adapter therefore exists
     * before onResponseTaskDetailSuccess calls replaceAll on it.
     */
    private void initView() {
        // 刘海屏
        initCutout();

        // The progress starts at 0 until the task data sets the real value.
        mBinding.viewSmallTargetActivity.setProgress(0);

        // 最近在学
        initRecentLearnPart();

        // 集卡抽奖
        initLotteryDrawPart();

        // 专属书单
        initExclusiveBookListPart();

        // 榜上有名
        initRankingBookListPart();

        // 推荐书单
        initMoreRecommendPart();

        // 底部会员按钮
        initBottomButton();
    }

    private void openExclusiveBook(long bookId, boolean autoPlay) {
        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(bookId)
                .putAutoPlay(autoPlay).putGoToReadType(true).putSource("FROM_SMALL_TARGET_V4_EXCLUSIVE_BOOK_LIST")
                .createIntent());
    }

    /**
     * Creates the presenter once and hands it to setSubscribePresenter. Every later call reuses
     * it. The loading flag goes straight to getTaskDetailInfo. mFirstLoadData is cleared after the
     * request is made, so only the first load asks for an indicator.
     */
    private void loadData(boolean loading) {
        if (mPresenter == null) {
            mPresenter = new SmallTargetVersion4Presenter(this, this);
            setSubscribePresenter(mPresenter);
        }
        mPresenter.getTaskDetailInfo(loading);
        mFirstLoadData = false;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onTitleBackClick(View v) {
        finish();
    }

    private void onActivityRuleClick(View v) {
        handleActivityRuleClick();
    }

    /**
     * Updates the card row locally after a draw instead of reloading. It returns early unless a
     * draw is pending (mHaveRefreshButton false) and both the drawn card and the task data exist.
     * It adds 1 to the matching card's amount and recounts differNum as the number of cards still
     * at 0. Example: 6 cards with 2 at 0, and one of those drawn, give differNum 1.
     */
    private void refreshButtonInfo(DrawCardInfoModel drawCardInfoModel) {
        if (mHaveRefreshButton)
            return;
        if (drawCardInfoModel == null || drawCardInfoModel.getCardInfoVo() == null)
            return;
        if (mTaskDetailInfoModel == null)
            return;
        if (isFinishing()) return;
        // Set before the update, so a second dismissal or a later call cannot raise the same card
        // again.
        mHaveRefreshButton = true;
        ActivityCardInfoModel activityCardInfoModel = drawCardInfoModel.getCardInfoVo();
        List<ActivityCardInfoModel> cardList = mTaskDetailInfoModel.getCardList();
        int differNum = 0;
        // Matching is by card id. A card whose id appears twice in the list would be raised twice.
        for (ActivityCardInfoModel item : cardList) {
            if (activityCardInfoModel.getId() == item.getId()) {
                item.setCardAmount(item.getCardAmount() + 1);
            }
            if (item.getCardAmount() == 0) {
                differNum++;
            }
        }
        mTaskDetailInfoModel.setDifferNum(differNum);
        // Rebinds the whole card row, so each card picks up its changed amount and lock state.
        mLotteryDrawCardAdapter.notifyDataSetChanged();

        // 同步抽卡次数与抽奖次数
        int drawCardCount = drawCardInfoModel.getDrawCardCount();
        int drawAwardCount = drawCardInfoModel.getDrawAwardCount();
        mTaskDetailInfoModel.setDrawCardCount(drawCardCount);
        mTaskDetailInfoModel.setDrawAwardCount(drawAwardCount);

        setLotteryDrawButtonText();
    }

    /**
     * An EventBus event on the main thread reloads the page without a loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshBookFragmentEvent refreshBookFragmentEvent) {
        loadData(false);
    }


    private void onLotteryDrawClick(Unit unit) throws Exception {
        handleLotteryDrawClick();
    }

    private void setActivityTimeInfo(long mInvalidTimeLength) {
        // The span starts at index 8, the length of the fixed prefix, so only the remaining-time
        // part is drawn in red.
        String timeInfo = String.format("%s%s", "距离活动结束仅剩", CalendarUtils.getEndTimeInfoStr(mInvalidTimeLength));
        SpannableString ss = new SpannableString(timeInfo);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF3B30)), 8, timeInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.tvActivityState.setText(ss);
    }

    /**
     * 更改抽奖按钮文案
     */
    private void setLotteryDrawButtonText() {
        // Returns early until task data exists. The first line of text depends on differNum. A
        // value of 6 means no card collected and 0 means all collected. Any other value shows how
        // many cards are missing, for example 2.
        if (mTaskDetailInfoModel == null)
            return;
        int differNum = mTaskDetailInfoModel.getDifferNum();
        if (differNum == 6) {
            // 集齐0张卡
            mBinding.tvLotteryDrawInfo.setText("集齐6张 100%中奖");
        } else if (differNum == 0) {
            // 集齐6张卡
            mBinding.tvLotteryDrawInfo.setText("6张卡片已集齐");
        } else {
            String differNumTip = String.format("还差%s张即可解锁抽奖机会", differNum);
            mBinding.tvLotteryDrawInfo.setText(differNumTip + " 100%中奖");
        }
        // 已经抽完奖励
        int alreadyDrawAwardCount = mTaskDetailInfoModel.getAlreadyDrawAwardCount();
        // The button text follows the same order as handleLotteryDrawClick: an already drawn
        // award, then a pending award draw, then card draws.
        if (alreadyDrawAwardCount > 0) {
            mBinding.tvLotteryDraw.setText("查看奖品");
            mBinding.ivClickHand.setVisibility(View.GONE);
            return;
        }
        int drawAwardCount = mTaskDetailInfoModel.getDrawAwardCount();
        if (drawAwardCount > 0) {
            mBinding.tvLotteryDraw.setText("立即抽奖");
            mBinding.ivClickHand.setVisibility(View.GONE);
            return;
        }
        int drawCardCount = mTaskDetailInfoModel.getDrawCardCount();
        // The guide hand shows only when draws remain. Example: 3 draws give "抽卡 x3", and 0 draws
        // give plain "抽卡" with no hand.
        mBinding.ivClickHand.setVisibility(drawCardCount == 0 ? View.GONE : View.VISIBLE);
        mBinding.tvLotteryDraw.setText(drawCardCount == 0 ? "抽卡" : String.format("抽卡 x%s", drawCardCount));
    }

    /**
     * Rebuilds the recently-learned adapter on each load and attaches it. A null or empty list
     * hides both the title and the list. It records mHaveRecentlyLearn, which
     * handleScrollDepthPoint reads, and logs whether the section exists.
     */
    private void setRecentlyLearnList(TaskDetailInfoModel taskDetailInfoModel) {
        List<ActivityCardBookInfoModel> recentlyLearnBookList = taskDetailInfoModel.getAlreadyReadBooks();
        mHaveRecentlyLearn = recentlyLearnBookList != null && !recentlyLearnBookList.isEmpty();
        mBinding.tvRecentlyLearnTitle.setVisibility(mHaveRecentlyLearn ? View.VISIBLE : View.GONE);
        mBinding.rvRecentlyLearn.setVisibility(mHaveRecentlyLearn ? View.VISIBLE : View.GONE);
        mRecentlyLearnAdapter = new SmallTargetVersion4RecentlyLearnAdapter(getActivityContext(), recentlyLearnBookList);
        mRecentlyLearnAdapter.setOnClickBookListener((bookId, autoPlay) -> {
            openRecentlyLearnBook(bookId, autoPlay);
        });
        mBinding.rvRecentlyLearn.setAdapter(mRecentlyLearnAdapter);
        mRecentlyLearnAdapter.replaceAll(recentlyLearnBookList);
        // 神策埋点
        SensorDataWrapper.smallTargetVersionDetailLoad(mHaveRecentlyLearn ? "有最近在听" : "无最近在听");
    }

    /**
     * Sets the reward text and slides the banner from 44dp above its place to 44dp below it over
     * 500ms, with overshoot. setFillAfter keeps the end position. When the animation ends, the
     * hide is posted 3 seconds later.
     */
    private void showAchieveRewardAnim(String reward) {
        if (isFinishing())
            return;
        // 神策埋点
        SensorDataWrapper.smallTargetVersion4PopLoad("抽卡奖励到账toast");
        mBinding.tvYitingRewardTitle.setText(String.format("恭喜你！%s已到账", reward));
        mBinding.clYitingReward.setVisibility(View.VISIBLE);
        int translateHeight = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 44);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -translateHeight, translateHeight);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setFillAfter(true);
        mBinding.clYitingReward.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(SmallTargetVersion4Actvity.this::hideAchieveRewardAnim, 3 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void onChangeTagClick(Unit it) throws Exception {
        // "Change" opens only when task list 2 has entries.
        if (mTaskDetailInfoModel == null || mTaskDetailInfoModel.getTaskList2() == null || mTaskDetailInfoModel.getTaskList2().isEmpty())
            return;
        // 神策埋点
        SensorDataWrapper.smallTargetVersionDetailClick("换一换", null, null, null, 0);
        // 换一换弹窗
        SmallTargetVersion4TabChangeDialogFragment.launch(getActivityContext());
    }

    private void onOpenVipClick(Unit it) throws Exception {
        // 神策埋点
        SensorDataWrapper.smallTargetVersionDetailClick("开通明远书院VIP", null, null, null, 0);
        // 跳转开通会员页面
        VipPagerHelper.launchWebPayment(getActivityContext(), null, "", "", 7798);
    }

    private void reloadData() {
        loadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(this, 999);
            finish();
            return;
        }
        // Must run before the mSource check below, because injection is what fills mSource.
        ARouter.getInstance().inject(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_small_target_version_4);
        initView();
        initListener();
        // Only the "createTags" source writes this preference flag, as true.
        if ("createTags".equals(mSource)) {
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_51", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivityCountDownTimer != null) {
            mActivityCountDownTimer.cancel();
        }
    }

    @Override
    public void onDrawCardFail(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onDrawCardSuccess(DrawCardInfoModel drawCardInfoModel) {
        if (isFinishing())
            return;
        if (mTaskDetailInfoModel != null && drawCardInfoModel != null && drawCardInfoModel.getCardInfoVo() != null) {
            mHaveRefreshButton = false;
            ActivityCardInfoModel activityCardInfoModel = drawCardInfoModel.getCardInfoVo();
            SmallTargetVersion4CardDialogFragment.launch(getActivityContext(),
                    activityCardInfoModel.getId(),
                    true,
                    drawCardInfoModel.isComplete(),
                    mTaskDetailInfoModel.getDrawAwardUrl()).setOnDialogDismissListener(() -> {
                onCardDialogDismissed(drawCardInfoModel);
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String scroll = intent.getStringExtra(SCROLL);
        if (StringUtil.isNotEmpty(scroll)) {
            scrollToRecentlyLearnPart();
            mNeedRefresh = false;
        }
    }

    @Override
    public void onResponseTaskDetailFail(Throwable error) {
        if (isFinishing())
            return;
        ToastUtils.showShort(error.getMessage());
        mBinding.clHideTitle.setVisibility(View.VISIBLE);
        mBinding.loadFailedView.setSeeMoreBtnVisible(error);
        mBinding.scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onResponseTaskDetailSuccess(TaskDetailInfoModel taskDetailInfoModel) {
        mTaskDetailInfoModel = taskDetailInfoModel;
        mBinding.loadFailedView.setVisibility(View.GONE);
        mBinding.scrollView.setVisibility(View.VISIBLE);

        // 活动信息
        mActivityTaskInfo = mTaskDetailInfoModel.getDescriptorVo();

        // 倒计时
        long taskEndTime = mActivityTaskInfo == null ? 0 : mActivityTaskInfo.getTaskEndTime();
        initActivityCountDownTimer(taskEndTime);

        // 听书任务
        List<TaskInfoModel> taskList1 = mTaskDetailInfoModel.getTaskList1();
        mBinding.viewSmallTargetActivity.setListenBookTaskInfo(taskList1, mTaskDetailInfoModel.getListenBookTaskProgress());

        // 最近在学
        setRecentlyLearnList(mTaskDetailInfoModel);

        // 集卡抽奖
        List<ActivityCardInfoModel> cardList = mTaskDetailInfoModel.getCardList();
        mLotteryDrawCardAdapter.replaceAll(cardList);
        setLotteryDrawButtonText();

        // 专属书单
        List<ActivityCardBookInfoModel> userBookList = mTaskDetailInfoModel.getUserBookList();
        mExclusiveBookListAdapter.replaceAll(userBookList);

        // 榜上有名
        List<ActivityCardBookInfoModel> rankingBookList = mTaskDetailInfoModel.getFriendFavoriteBookList();
        mRankingBookListAdapter.replaceAll(rankingBookList);

        // 推荐书单
        List<RecommendBookListModel> recommendBooklist = mTaskDetailInfoModel.getRecommendBooklist();
        mMoreRecommendAdapter.replaceAll(recommendBooklist);

        // 奖励提醒
        handleRewardNotify();

        // 底部会员按钮
        initBottomButton();
        // Blocks any refreshButtonInfo that is still pending from raising the counts just loaded
        // from the server.
        mHaveRefreshButton = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users never load data, which matches the early exit in onCreate.
        if (!UserService.getInstance().isLoggedIn())
            return;

        // Skips exactly one reload after an onNewIntent scroll, then allows reloads again.
        if (!mNeedRefresh) {
            mNeedRefresh = true;
            return;
        }
        loadData(mFirstLoadData);
    }

    @Override
    public void onStop() {
        // Reports scroll depth each time the page stops being visible.
        super.onStop();
        handleScrollDepthPoint();
    }

    /**
     * 处理页面滚动埋点
     */
    private void handleScrollDepthPoint() {
        if (mBinding == null) return;
        ViewGroup rvLotteryDrawCard = mBinding.rvLotteryDrawCard;
        if (rvLotteryDrawCard == null) return;
        // A page that was never scrolled is reported separately, before any positions are read.
        if (mMaxScrollY == 0) {
            SensorDataWrapper.smallTargetVersionDetailScrollDepth("未滑动");
            return;
        }
        String scrollInfo = "集卡";
        int ci = (int) rvLotteryDrawCard.getY();
        int cii = ci + mBinding.rvLotteryDrawCard.getMeasuredHeight() * 2 / 3;
        int di = (int) mBinding.rvRecentlyLearn.getY();
        int dii = di + mBinding.rvRecentlyLearn.getMeasuredHeight() * 2 / 3;

        int ei = (int) mBinding.rvExclusiveBook.getY();
        int eii = ei + mBinding.rvExclusiveBook.getMeasuredHeight() * 2 / 3;

        int fi = (int) mBinding.rvRankingBook.getY();
        int fii = fi + mBinding.rvRankingBook.getMeasuredHeight() * 2 / 3;

        int gi = (int) mBinding.rvMoreRecommend.getY();
        int gii = gi + mBinding.rvMoreRecommend.getMeasuredHeight() * 2 / 3;
        int maxY = mMaxScrollY + ScreenUtils.getAppScreenHeight();
        if (maxY > gii) {
            scrollInfo = "推荐书单";
        } else if (maxY > fii) {
            scrollInfo = "推荐书籍";
        } else if (maxY > eii) {
            scrollInfo = "专属书单";
        } else if (mHaveRecentlyLearn && maxY > dii) {
            scrollInfo = "最近在学";
        }
        SensorDataWrapper.smallTargetVersionDetailScrollDepth(scrollInfo);
    }

    /**
     * Does nothing before task data has loaded. Posting to the scroll view lets any pending layout
     * finish before the target offsets are read.
     */
    public void scrollToRecentlyLearnPart() {
        if (!isFinishing()) {
            if (mTaskDetailInfoModel != null) {
                mBinding.scrollView.post(this::scrollToSectionTitle);
            }
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
