/*
 * Drives the personal-center screen: it inflates and binds the views, builds a presenter and two
 * helper managers, adds a child dynamic fragment, and redraws the header, VIP card, account
 * numbers and red dots for three cases (logged out, non-VIP, VIP). A refresh runs through
 * refreshAllDataAndUI, which first redraws from the cached user, then asks UserService and the
 * presenter for fresh data; results come back through the ClubView and coupon callbacks, which
 * update views and compare server counts with per-user counts stored in AppConfigManager to decide
 * red dots. Clicks that need an account call showLogin with a request mark, and onLoginSuccess
 * uses that mark to resume the action. Refreshes are triggered by onResume, onHiddenChanged and
 * EventBus events, which are registered in onCreateView and unregistered in onDestroyView.
 */
package io.zaltevia.valmeto.club;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.search.expose.listener.listeners.MyCouponRedDotView;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.app.search.expose.model.CouponRedDotModel;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.imageview.GifView;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.CheckInStatusResponseModel;
import io.zaltevia.valmeto.api.DefaultBannerModel;
import io.zaltevia.valmeto.api.GiftCardBoughtDetailModel;
import io.zaltevia.valmeto.api.GiftCardStateAndTextModel;
import io.zaltevia.valmeto.api.PromoCountModel;
import io.zaltevia.valmeto.api.RedDotNewestCountModel;
import io.zaltevia.valmeto.api.VoteUrlModel;
import io.zaltevia.valmeto.bean.LearnCenterRedPointInfoModel;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.valmeto.club.manager.ClubBannerManager;
import io.zaltevia.valmeto.club.manager.MyCouponRedDotManager;
import io.zaltevia.valmeto.club.medal.ReceiveMedalFragment;
import io.zaltevia.valmeto.club.utils.ClubNumberFormatUtils;
import io.zaltevia.valmeto.event.ReceiveVipEvent;
import io.zaltevia.valmeto.view.GuideView;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.event.UserInfoUpdatedEvent;
import io.zaltevia.lib.basic.helper.PointShopPageHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.yearreporter.YearReportUtil;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 变化都是这样的：
 * 1、不同身份的变化（没登录，非VIP,VIP）
 * 2、不同的数据（一些count数字、头像相关）
 * 3、一些红点
 */

public class ClubFragment extends SkeletonBaseFragment implements ClubContract.ClubView, MyCouponRedDotView {

    /**
     * Request marks passed to showLogin when a logged-out user taps an entry; onLoginSuccess
     * resumes only MY_PURCHASE, ACCOUNT, DOWNLOAD and SIGN_DETAIL from these, plus the literal
     * marks 7781, 7782 and 7786.
     */
    private static final int REQUEST_CODE_ACCOUNT = 20002;
    private static final int REQUEST_CODE_MY_PURCHASE = 20003;
    private static final int REQUEST_CODE_HISTORY = 20004;
    private static final int REQUEST_CODE_DOWNLOAD = 20005;
    private static final int REQUEST_CODE_INTEGRAL = 20008;
    private static final int REQUEST_CODE_MY_COUPON = 20020;
    private static final int REQUEST_CODE_LEARN_CENTER = 20021;
    private static final int REQUEST_CODE_EDIT_INFO = 20022;
    private static final int REQUEST_CODE_SIGN_DETAIL = 20023;

    /**
     * Its scroll callbacks drive the header-name hiding and the sliding of the year-report
     * floating view.
     */
    @BindView(R.id.scroll_layout)
    public ObservableScrollView scrollLayout;
    @BindView(R.id.cl_vip_layout)
    public ConstraintLayout mCLVipLayout;
    @BindView(R.id.cl_bg_view)
    public AppCompatImageView mBgUserAvatar;
    @BindView(R.id.iv_user_avatar)
    public AppCompatImageView mIvUserAvatar;
    @BindView(R.id.iv_icon_vip)
    public AppCompatImageView mIvIconVip;
    @BindView(R.id.tv_user_name)
    public AppCompatTextView mTvUserName;
    @BindView(R.id.tv_vip_prompt)
    public AppCompatTextView mTvVipPrompt;
    @BindView(R.id.tv_vip_documents)
    public AppCompatTextView mTvVipDocuments;
    @BindView(R.id.tv_open_vip)
    public AppCompatTextView mTvOpenVip;

    /**
     * Visible only when the server's purchased count exceeds the count last stored for this user.
     */
    @BindView(R.id.view_purchased_red_dot)
    public View mViewPurchasedRedDot;

    @BindView(R.id.tv_account_number)
    public AppCompatTextView mTvAccountNumber;
    @BindView(R.id.tv_integral_number)
    public AppCompatTextView mTvIntegralNumber;
    @BindView(R.id.iv_arrow_right_black)
    public AppCompatImageView mIvArrowRightBlack;
    @BindView(R.id.tv_editor_info)
    public AppCompatTextView mTvEditorInfo;
    @BindView(R.id.iv_editor)
    public AppCompatImageView mIvEditor;
    @BindView(R.id.tv_gift_card_number)
    public AppCompatTextView mTvGiftCardNumber;
    @BindView(R.id.view_gift_card_red_dot)
    public View mViewGiftCardRedDot;

    @BindView(R.id.fl_club_dynamic_layout)
    public FrameLayout flClubDynamicLayout;
    @BindView(R.id.mBannerDisplay)
    public MyBanner mBannerDisplay;

    @BindView(R.id.tv_coupon_number)
    public AppCompatTextView mTvCouponNumber;
    @BindView(R.id.view_coupon_red_dot)
    public View mViewCouponRedDot;
    @BindView(R.id.gif_year_report)
    public GifView mGifYearReport;

    @BindView(R.id.fragment_new_club_ll_sign)
    public LinearLayoutCompat mLlSign;
    @BindView(R.id.fragment_new_club_tv_signed)
    public AppCompatTextView mTvSigned;

    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    private Unbinder unbinder;
    private ClubPresenter mPresenter;
    /**
     * Receives scroll positions, header-name hide state and VIP state; every call is guarded by a
     * null check, so the fragment works without a listener.
     */
    private OnEventListener listener;

    /**
     * 隐藏头部小标题（真实昵称）
     */
    private boolean mHideHeadTitle = false;
    /**
     * Tracks whether the year-report view has been slid off screen, so that a scroll start does
     * not send a second hide.
     */
    private boolean mReportHidden = false;
    /**
     * Scroll offset in pixels beyond which the user name is reported as hidden; computed once in
     * initScrollView.
     */
    private int mHideNameHeight;
    private long mScrollStopTime = 0;
    /**
     * Width in dp reserved next to the user name; updateHeadInfo caps the name at screen width
     * minus this.
     */
    private static int NAME_OTHER_WIDTH = 120;

    /**
     * 已购专辑数量
     */
    private int mPurchasedCount = 0;
    /**
     * 已购的课程数量，用来做红点提示
     */
    private int mPurCourseCount;
    /**
     * 已购的单本书籍数量，用来做红点提示
     */
    private int mPurSingleBookCount;
    /**
     * 已购的电子书数量
     */
    private int mPurEbookCount;
    /**
     * 课程节目总数，用来做红点提示
     */
    private int mProgramTotalCount;
    /**
     * 学习中心数据是否有变化，需要保存
     */
    private boolean mLearnCenterDataSave;
    /**
     * Learn-center tab to open next, chosen in onResultLearnCenterCountSuccess and reset to 0
     * after navigating.
     */
    private int mTabIndex;

    /**
     * Values of GiftCardStateAndTextModel.getState() that toGiftCardUnitPageActivity switches on.
     */
    private static final int STATE_GIFT_CARD_NEWCARD_GETTED = 1;//有未读新卡
    private static final int STATE_GIFT_CARD_RECEIVED = 2;//卡已领取
    private static final int STATE_GIFT_CARD_GIVING_AWAY = 3;//卡正在转赠

    private static final int STATE_GIFT_CARD_NEWCARD_ONLINE = 4;//新上线新卡状态

    private static final int STATE_GIFT_CARD_NONE = 5;//无数据状态


    /**
     * Built in initData; onResume and onPause use a null check, but onHiddenChanged calls it
     * directly and relies on initData having run.
     */
    private ClubBannerManager clubBannerManager;
    private MyCouponRedDotManager couponRedDotManager;

    /**
     * Snapshot of the latest medal result; every id in it is sent back as read.
     */
    private final List<MedalListModel> mMedalList = new ArrayList<>();
    /**
     * Queue of medals still to be shown; it is the very list passed to onResultMedalListSuccess,
     * and each ReceiveMedalEventBus event pops its head.
     */
    private List<MedalListModel> mTrendsMedalList = new ArrayList<>();

    private ClubDynamicFragment dynamicFragment;


    /**
     * Set by onLoginSuccess so that the onResume which follows login skips a second full refresh.
     */
    private boolean isRequestByLogin = false;


    /**
     * Value of getShowRedDot() that turns the gift card dot on.
     */
    private static final int GIFT_CARD_DOT_SHOW = 1;
    private GiftCardStateAndTextModel giftCardStateAndTextModel;
    private Thread mYearThread;
    /**
     * Delay in ms before the year-report view slides back after scrolling stops.
     */
    private static final int YEAR_REPORT_HIDE_TIME = 2000;

    /**
     * Message what codes for the year-report animation handler.
     */
    public class YearReport {
        public static final int STATE_SHOW = 0x01;
        public static final int STATE_HIDE = 0X02;
    }

    /**
     * Registration with EventBus here is balanced by unregistering in onDestroyView, so
     * subscriptions only live while the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_club, container, false);
        unbinder = ButterKnife.bind(this, view);
        SendEventUtils.sendEvent("", 3);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 浮层小动画
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        // Ignores messages once the fragment is detached or the view is unbound. STATE_SHOW builds
        // a 200 ms translationX animator with 75 dp and 0 as its values, STATE_HIDE the same
        // values in reverse order, and each updates mReportHidden to match.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isAdded() && mGifYearReport != null) {
                switch (msg.what) {
                    case YearReport.STATE_SHOW:
                        Animator animator = AnimationUtils.translationX(mGifYearReport, 200, 0,
                                new float[]{DensityUtil.dpToPx(BaseLibApplication.getApplication(), 75), 0});
                        animator.start();
                        mReportHidden = false;
                        break;
                    case YearReport.STATE_HIDE:
                        Animator hideanimator = AnimationUtils.translationX(mGifYearReport, 200, 0, 0,
                                DensityUtil.dpToPx(BaseLibApplication.getApplication(), 75));
                        hideanimator.start();
                        mReportHidden = true;
                        break;
                }
            }
        }
    };


    /**
     * Order matters: initData must create couponRedDotManager before initMyCouponEntranceView
     * reads it, and the presenter must exist before any refresh sends requests. The year-report
     * view is shown here unconditionally; refreshYearReportIcon later decides whether it stays.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initPresenter();
        initDynamicFragment();
        initScrollView();
        initMyCouponEntranceView();
        showYearReportView();
        displayGuideView();
    }

    private GuideView guideView;
    /**
     * Shows a one-time prompt overlay pointing at the VIP card; the preference is written only
     * when the user taps the overlay, so it reappears on each view creation until tapped.
     */
    private void displayGuideView() {
        if (SharePreferencesUtil.getInstance()
                .getBoolean(getActivityContext(), "zaltevia_normal",
                        "SP_SHOWED_CLUB_VERSION_UPDATE_PROMPT"))
            return;

        ImageView imageView = new ImageView(getActivityContext());
        imageView.setImageResource(R.mipmap.ic_version_update_prompt);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        guideView = GuideView.Builder.newInstance(getActivityContext())
                .setTargetView(mCLVipLayout)//设置目标
                .setTextGuideView(imageView)//设置文字提示
                .setOffset(0, DensityUtil.dpToPx(getActivityContext(), 15))//顶部padding
                .setDirction(GuideView.Direction.TOP)//设置方向
                .setShape(GuideView.MyShape.RECTANGULAR)//设置具体形状
                .setRadius(DensityUtil.dpToPx(getActivityContext(), 10))//圆形的半径
                .setContain(true)//是否包含绘制
                .setBgColor(getResources().getColor(R.color.color_CC000000))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        SharePreferencesUtil.getInstance()
                                .putBoolean(getActivityContext(), "zaltevia_normal",
                                        "SP_SHOWED_CLUB_VERSION_UPDATE_PROMPT", true);
                    }
                })
                .build();
        guideView.show();
    }

    /**
     * 是否滚动
     */
    private boolean isScroll() {
        // Returns true when the content is taller than the real screen, so the year-report view is
        // only animated on pages that can actually scroll.
        if (scrollLayout == null) {
            return false;
        }
        // Assumes the scroll view's content is its first child and adds 50 dp of slack; for
        // example, content of 2200 px at density 3 gives 2350, compared against the real screen
        // height.
        int height = scrollLayout.getChildAt(0).getMeasuredHeight() + DensityUtil.dpToPx(BaseLibApplication.getApplication(), 50);

        Point point = SystemUtil.getRealScreenSize(BaseLibApplication.getApplication());
        return height > point.y;
    }


    /**
     * 初始化我的优惠券入口标识
     */
    private void initMyCouponEntranceView() {
        // The entrance flag is persisted by the manager, so the dot survives restarts until the
        // coupon page is opened.
        if (couponRedDotManager.isShowMyCouponEntrance()) {
            showMyCouponRedDotView();
        } else {
            hideMyCouponRedDotView();
        }
    }

    /**
     * 初始化滚动控件布局
     */
    private void initScrollView() {
        // The inner cast truncates before scaling. Example at 1080 px wide and density 3: 1080 ×
        // 0.64 = 691.2, minus 79 dp (237 px) = 454.2, truncated to 454, times 0.7 = 317.8, stored
        // as 317.
        mHideNameHeight = (int) ((int) (getResources().getDisplayMetrics().widthPixels * 0.64f - DensityUtil.dpToPx(getActivityContext(), 79)) * 0.7f);
        scrollLayout.setOnScrollChangedCallback(new ObservableScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int from, int scrollY) {
                // Scroll positions are forwarded before the login check, so the listener gets them
                // even when logged out.
                if (listener != null) {
                    listener.onScroll(from, scrollY);
                }

                if (!UserService.getInstance().isLoggedIn()) {
                    return;
                }

                // The flag makes each crossing report once: the name is sent when scrolling past
                // the threshold and an empty string when scrolling back above it; a scrollY
                // exactly at the threshold changes nothing.
                if (!mHideHeadTitle && scrollY > mHideNameHeight) {
                    mHideHeadTitle = true;
                    if (listener != null) {
                        listener.onNameHidden(mHideHeadTitle, UserService.getInstance().getUserBean().getUsername());
                    }
                } else if (mHideHeadTitle && scrollY < mHideNameHeight) {
                    mHideHeadTitle = false;
                    if (listener != null) {
                        listener.onNameHidden(mHideHeadTitle, "");
                    }
                }
            }
        });
        scrollLayout.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onBottomArrived() {

            }

            @Override
            public void onScrollStateChanged(ObservableScrollView scrollView, int state) {
                // Skips everything while the year-report view is GONE or the page is too short to
                // scroll.
                if (mGifYearReport != null && mGifYearReport.getVisibility() != View.GONE) {
                    if (!isScroll()) {
                        return;
                    }
                    switch (state) {
                        // State 1 cancels any pending slide-back and hides the view once; state 0
                        // queues the slide-back after YEAR_REPORT_HIDE_TIME, so a new state 1
                        // within that window keeps it hidden.
                        case 1:
                            handler.removeMessages(YearReport.STATE_SHOW);
                            if (mReportHidden) {
                                return;
                            }
                            handler.sendEmptyMessage(YearReport.STATE_HIDE);
                            mReportHidden = true;
                            break;
                        case 0:
                            handler.sendEmptyMessageDelayed(YearReport.STATE_SHOW, YEAR_REPORT_HIDE_TIME);
                            mScrollStopTime = System.currentTimeMillis();
                            break;
                    }
                }
            }

            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
    }

    /**
     * 初始化动态 初始化子Fragment
     */
    private void initDynamicFragment() {
        // The child fragment is added once per view creation into the dynamic-layout placeholder
        // and later receives interaction refreshes and login results.
        dynamicFragment = new ClubDynamicFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        // 开启一个事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 往占位控件中添加 fragment
        fragmentTransaction.add(R.id.fl_club_dynamic_layout, dynamicFragment);
        // 提交事务
        fragmentTransaction.commit();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        clubBannerManager = new ClubBannerManager(getActivityContext(), this);
        couponRedDotManager = new MyCouponRedDotManager(getActivityContext());
    }

    /**
     * 初始化（mvp）
     */
    private void initPresenter() {
        // The cast assumes the hosting activity is an AppCompatActivity.
        mPresenter = new ClubPresenter(this, (AppCompatActivity) getActivity());
    }

    /**
     * 隐藏优惠券红点
     */
    private void hideMyCouponRedDotView() {
        if (mViewCouponRedDot != null) {
            mViewCouponRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 显示优惠券红点
     */
    private void showMyCouponRedDotView() {
        if (mViewCouponRedDot != null) {
            mViewCouponRedDot.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One handler for all entry clicks; the sign button and the signed label both open the sign-in
     * page, differing only in the needSign flag.
     */
    @OnClick({R.id.iv_user_avatar, R.id.tv_user_name, R.id.tv_editor_info,
            R.id.iv_editor, R.id.cl_vip_layout, R.id.rl_purchased,
            R.id.rl_history, R.id.rl_collection,
            R.id.rl_download, R.id.rl_account,
            R.id.rl_integral, R.id.rl_gift_card,
            R.id.rl_coupon, R.id.fragment_new_club_ll_sign, R.id.fragment_new_club_tv_signed})
    public void onClickHomePage(View view) {
        switch (view.getId()) {
            case R.id.iv_user_avatar: //头部头像
            case R.id.tv_user_name://头部头像名字
                toHomePageActivity();
                break;
            case R.id.tv_editor_info://头部编辑按钮
            case R.id.iv_editor://头部编辑按钮
                toUserMessageActivity();
                break;
            case R.id.cl_vip_layout://会员
                toVipPayView();
                break;
            case R.id.rl_purchased://已购
                toMyPurchasedActivity();
                break;
            case R.id.rl_history://学习记录
                toPlayHistoryActivity();
                break;
            case R.id.rl_collection://收藏
                toMyCollectActivity();
                break;
            case R.id.rl_download://下载
                toDownloadManagerActivity();
                break;
            case R.id.rl_account://账户
                toMyAccountActivityNew();
                break;
            case R.id.rl_integral://积分
                toCreditsDetailsActivity();
                break;
            case R.id.rl_gift_card://礼品卡
                toGiftCardUnitPageActivity();
                break;
            case R.id.rl_coupon://优惠券
                toMyCouponActivity();
                break;
            case R.id.fragment_new_club_ll_sign:
                toSignDetailActivity(true);
                break;
            case R.id.fragment_new_club_tv_signed:
                toSignDetailActivity(false);
                break;

            default:
                break;
        }
    }


    /**
     * 跳转我的优惠券界面
     */
    private void toMyCouponActivity() {
        SensorDataWrapper.appPersonalClick("我的账户", "优惠券");
        // Logged-out users get the login page instead; REQUEST_CODE_MY_COUPON is not among the
        // marks onLoginSuccess resumes.
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_MY_COUPON);
            return;
        }

        // Clearing the stored flag before jumping keeps the dot off on later refreshes until a
        // newer coupon date arrives.
        couponRedDotManager.setMyCouponEntranceShowStatus(false);
        hideMyCouponRedDotView();

        CouponCompManager.getCouponJumpProvider().jumpMyCouponActivity();
    }

    /**
     * 跳转礼品卡界面
     */
    private void toGiftCardUnitPageActivity() {
        SensorDataWrapper.appPersonalClick("我的账户", "礼品卡");
        // Without state data, or when logged out, the page opens with no extra arguments. When
        // logged in, unread-new-card and giving-away both pass 1, 0, received passes 1, 1, and
        // none or new-online use the plain launch; a state outside 1 to 5 opens nothing.
        if (giftCardStateAndTextModel == null) {
            GiftCardUnitPageActivity.launch((AppCompatActivity) getActivity(),
                    ClubFragment.class.getName());
            return;
        }
        if (!UserService.getInstance().isLoggedIn()) {
            GiftCardUnitPageActivity.launch((AppCompatActivity) getActivity(),
                    ClubFragment.class.getName());
        } else {
            switch (giftCardStateAndTextModel.getState()) {
                case STATE_GIFT_CARD_NONE://无数据状态
                case STATE_GIFT_CARD_NEWCARD_ONLINE://新上线新卡状态
                    GiftCardUnitPageActivity.launch((AppCompatActivity) getActivity(),
                            ClubFragment.class.getName());
                    break;
                case STATE_GIFT_CARD_NEWCARD_GETTED://有未读新卡
                    GiftCardUnitPageActivity.launch((AppCompatActivity) getActivity(),
                            1, 0, ClubFragment.class.getName());
                    break;
                case STATE_GIFT_CARD_RECEIVED://卡已领取
                    GiftCardUnitPageActivity.launch((AppCompatActivity) getActivity(),
                            1, 1, ClubFragment.class.getName());
                    break;
                case STATE_GIFT_CARD_GIVING_AWAY://卡正在转赠
                    GiftCardUnitPageActivity.launch((AppCompatActivity) getActivity(),
                            1, 0, ClubFragment.class.getName());
                    break;
            }
        }
    }

    /**
     * 跳转VIP界面
     */
    private void toVipPayView() {
        SensorDataWrapper.appPersonalClick("365付费", "开通VIP");
        // Mark 7782 lets onLoginSuccess open the payment page after login.
        if (UserService.getInstance().isLoggedIn()) {
            VipPagerHelper.launchWebPayment(getActivityContext(), null, ClubFragment.class.getName(), "myCenter", 0);
        } else {
            showLogin(7782);
        }
    }

    /**
     * 跳转已购书籍界面
     */
    private void toMyPurchasedActivity() {
        SensorDataWrapper.appPersonalClick("主要功能", "已购");
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_MY_PURCHASE);
            return;
        }

        // Writing the current server count as read makes the next onResultRedDotNewestCount
        // comparison false until the count grows again.
        if (mViewPurchasedRedDot.getVisibility() == View.VISIBLE) {
            //设置完已读后更新缓存
            AppConfigManager.getInstance().setConfig("PURCHASED_ALBUM_COUNT" + userBean.getUid(), mPurchasedCount);
            mViewPurchasedRedDot.setVisibility(View.GONE);
        }
        AppProviderManager.getAppJumpProvider().launchMyPurchasedActivity((AppCompatActivity) getActivity(), 0);
    }

    /**
     * 跳转学习历史界面
     */
    private void toPlayHistoryActivity() {
        SensorDataWrapper.appPersonalClick("主要功能", "学习历史");
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_HISTORY);
            return;
        }
        AppLauncher.playHistoryActivityForResult((AppCompatActivity) getActivity(), REQUEST_CODE_HISTORY);

    }

    /**
     * 跳转收藏界面
     */
    private void toMyCollectActivity() {
        SensorDataWrapper.appPersonalClick("主要功能", "收藏");
        // Mark 7781 lets onLoginSuccess open the collection page after login.
        if (UserService.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/app/MyCollectActivity")
                    .navigation(getActivity(), 0);
        } else {
            showLogin(7781);
        }
    }

    /**
     * 跳转下载管理界面
     */
    private void toDownloadManagerActivity() {
        SensorDataWrapper.appPersonalClick("主要功能", "下载");
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_DOWNLOAD);
            return;
        }

        ARouter.getInstance().build("/app/DownloadManagerActivity")
                .withInt("DOWNLOAD_TYPE", 0)
                .navigation();
    }

    /**
     * 跳转我的账户界面
     */
    private void toMyAccountActivityNew() {
        SensorDataWrapper.appPersonalClick("我的账户", "账户");
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_ACCOUNT);
            return;
        }
        ARouter.getInstance().build("/app/MyAccountActivityNew").navigation();
    }

    /**
     * 跳转积分管理界面
     */
    private void toCreditsDetailsActivity() {
        SensorDataWrapper.appPersonalClick("我的账户", "积分");
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_INTEGRAL);
            return;
        }

        // Offline taps only show a toast.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Short(getActivityContext(), getString(R.string.is_not_network));
            return;
        }
        ARouter.getInstance().build("/app/CreditsDetailsActivity")
                .withString("SOURCE", "我的")
                .navigation();
    }

    /**
     * 跳转自己的主页 / 其他人的主页
     */
    private void toHomePageActivity() {
        SensorDataWrapper.appPersonalClick("个人信息", "个人主页");

        // isSelf is false when the logged-in user's uid is null. When not logged in, login is
        // shown with mark 7800 and the flag under key SP_29 is set to true.
        if (UserService.getInstance().isLoggedIn() && userBean != null) {
            boolean isSelf = (UserService.getInstance().getUserBean().getUid() == null ? false : UserService.getInstance().getUserBean().getUid() == userBean.getUid());
            ARouter.getInstance().build("/app/HomePageActivity")
                    .withLong("KEY_USER_ID", userBean.getUid())
                    .withBoolean("KEY_SELF", isSelf)
                    .navigation();
            return;
        }
        showLogin(7800);
        AppConfigManager.getInstance().setConfig("SP_29", true);
    }

    /**
     * 跳转编辑资料界面
     */
    private void toUserMessageActivity() {
        SensorDataWrapper.appPersonalClick("个人信息", "编辑资料");
        if (UserService.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/app/UserMessageActivity")
                    .navigation();
            return;
        }
        showLogin(REQUEST_CODE_EDIT_INFO);
    }

    /**
     * Pairs with the EventBus registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events that arrive while the fragment is not visible are dropped; the next onResume or
     * onHiddenChanged refresh covers them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveVipEvent event) {
        if (isVisible()) {
            refreshAllDataAndUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdatedEvent(UserInfoUpdatedEvent event) {
        if (!isVisible()) {
            return;
        }
        updateUIState();
    }

    /**
     * Resets the header title state so a newly logged-in user starts with the name shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (!isVisible()) {
            return;
        }

        mHideHeadTitle = false;
        if (listener != null) {
            listener.onNameHidden(false, "");
        }
    }

    /**
     * 刷新所有数据、UI
     */
    private void refreshAllDataAndUI() {
        // Cached user data is drawn first so the screen updates at once; the user-info update and
        // server requests then refresh it through events and callbacks, and last the year-report
        // view is shown or hidden.
        updateUIState();
        updateUserInfo();
        requestServerData();
        requestBannerDisplayInfo();
        refreshYearReportIcon();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        UserService.getInstance().updateUserInfo(getActivityContext());
    }


    /**
     * Every step reads the same UserBean snapshot, so all sections agree on login and VIP state.
     */
    private void updateUIState() {
        UserBean userBean = UserService.getInstance().getUserBean();
        updateHeadInfo(userBean);
        updateMainFunctionUI();
        updateVipUI(userBean);
        updateMyAccountUI(userBean);
        updateInviteExpHint();
    }

    private void updateInviteExpHint() {
        if (dynamicFragment == null) {
            return;
        }
        dynamicFragment.updateMyInteractionData();
    }

    /**
     * 更新我的各种功能
     */
    private void updateMainFunctionUI() {
        // When logged out the purchased dot is cleared here; the coupon dot is left as it is.
        if (UserService.getInstance().isLoggedIn()) {
            initMyCouponEntranceView();
        } else {
            mViewPurchasedRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out users see "-" in all four number slots; the gift card and coupon counts are
     * filled in later by their own callbacks.
     */
    private void updateMyAccountUI(UserBean userBean) {
        if (UserService.getInstance().isLoggedIn(userBean)) {
            updateUserAccountInfo(userBean);
        } else {
            mTvAccountNumber.setText("-");
            mTvIntegralNumber.setText("-");
            mTvGiftCardNumber.setText("-");
            mTvCouponNumber.setText("-");
        }
    }

    private void updateVipUI(UserBean userBean) {
        if (UserService.getInstance().isLoggedIn(userBean)) {
            // A null expire time becomes -1, which means no date text for either VIP kind.
            long expireTime = userBean.getExpire_time() != null ? userBean.getExpire_time() : -1;

            boolean isFormalVip = userBean.getIs_vip() && !userBean.getIs_trial();
            boolean isTrialVip = userBean.getIs_vip() && userBean.getIs_trial();
            if (isFormalVip) {
                mBgUserAvatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_mine_vip));
                mCLVipLayout.setBackgroundResource(R.mipmap.bg_vip_card);
                mTvVipPrompt.setTextColor(getResources().getColor(R.color.color_F9DFAF));
                mTvVipPrompt.setText("樊登讲书VIP会员");
                mTvOpenVip.setTextColor(getResources().getColor(R.color.color_514030));
                mTvOpenVip.setBackgroundResource(R.drawable.shape_tv_immediately_renew);
                mTvVipDocuments.setTextColor(getResources().getColor(R.color.white));
                if (expireTime != -1) {
                    long time = CalendarUtils.distanceTodayTime(getContext(), expireTime);

                    // time is the day distance to expiry. For 0 to 29 days the text shows time + 1
                    // remaining days, with special strings for time 1 and 0; for example time 6
                    // shows 7 days. Otherwise, including negatives and 30, the expiry date is
                    // shown.
                    if (time >= 0 && time < 30) {
                        mTvVipDocuments.setText(String.format(getResources().getString(R.string.fd_vip_vip_new_expire_remaining_days), (time + 1)));
                        if (time == 1) {
                            mTvVipDocuments.setText(getResources().getString(R.string.fd_vip_vip_new_only_2_day_left));
                        }
                        if (time == 0) {
                            mTvVipDocuments.setText(getResources().getString(R.string.fd_vip_vip_new_only_1_day_left));
                        }

                    } else {
                        mTvVipDocuments.setText(String.format(getResources().getString(R.string.fd_vip_vip_new_expire_Date), CalendarUtils.getFormatTime(expireTime, "yyyy.MM.dd")));
                    }
                } else {
                    mTvVipDocuments.setText("");
                }

                if (expireTime != -1) {
                    long time = CalendarUtils.distanceTodayTime(getContext(), expireTime);
                    // The renew label uses 0 to 30 inclusive, so at exactly 30 days the card shows
                    // the expiry date but still offers renewal.
                    if (time >= 0 && time <= 30) {
                        mTvOpenVip.setText("立即续费");
                    } else {
                        mTvOpenVip.setText("查看权益");
                    }
                }
                mIvIconVip.setVisibility(View.VISIBLE);

            } else if (isTrialVip) {
                mBgUserAvatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_mine_vip));
                mCLVipLayout.setBackgroundResource(R.mipmap.bg_vip_card);
                mTvVipPrompt.setTextColor(getResources().getColor(R.color.color_F9DFAF));
                mTvVipPrompt.setText("樊登讲书VIP体验会员");
                mTvOpenVip.setTextColor(getResources().getColor(R.color.color_514030));
                mTvOpenVip.setBackgroundResource(R.drawable.shape_tv_immediately_renew);
                mTvOpenVip.setText("立即开通");
                mTvVipDocuments.setTextColor(getResources().getColor(R.color.white));
                if (expireTime != -1) {
                    mTvVipDocuments.setText(CalendarUtils.getFormatTime(expireTime, "yyyy.MM.dd") + " 到期");
                } else {
                    mTvVipDocuments.setText("");
                }
                mIvIconVip.setVisibility(View.VISIBLE);
            } else {
                mBgUserAvatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_mine_not_vip));
                mCLVipLayout.setBackgroundResource(R.mipmap.bg_not_vip_card);
                mTvVipPrompt.setTextColor(getResources().getColor(R.color.default_text));
                mTvVipPrompt.setText("开通樊登讲书VIP");
                mTvVipDocuments.setTextColor(getResources().getColor(R.color.default_text));
                mTvVipDocuments.setText("畅听300+本经典好书");
                mTvOpenVip.setTextColor(getResources().getColor(R.color.white));
                mTvOpenVip.setBackgroundResource(R.drawable.shape_tv_open_vip);
                mTvOpenVip.setText("立即开通");
                mIvIconVip.setVisibility(View.GONE);

            }
        } else {
            mBgUserAvatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_mine_not_vip));
            mCLVipLayout.setBackgroundResource(R.mipmap.bg_not_vip_card);
            mTvVipPrompt.setTextColor(getResources().getColor(R.color.default_text));
            mTvVipPrompt.setText("开通樊登讲书VIP");
            mTvVipDocuments.setTextColor(getResources().getColor(R.color.default_text));
            mTvVipDocuments.setText("畅听300+本经典好书");
            mTvOpenVip.setTextColor(getResources().getColor(R.color.white));
            mTvOpenVip.setBackgroundResource(R.drawable.shape_tv_open_vip);
            mTvOpenVip.setText("立即开通");
            mIvIconVip.setVisibility(View.GONE);
        }

        // A non-empty server-side button text overrides whatever label the branches above chose.
        String openFDVip = ServerSideConfigManager.getInstance().getOpenFDVipBtnText("minepage");
        if (StringUtil.isNotEmpty(openFDVip)) {
            mTvOpenVip.setText(openFDVip);
        }
        if (listener != null) {
            // Reads the user again from UserService; a null VIP flag is reported as false.
            listener.onUserInfoSet(UserService.getInstance().getUserBean().getIs_vip() == null ? false : UserService.getInstance().getUserBean().getIs_vip());
        }
    }

    /**
     * requestServerData:数据请求，没有登录无需请求
     */
    private void requestServerData() {
        // Logged-out users skip all requests, so count callbacks only run for a logged-in user.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        mPresenter.onRequestMedalList();//请求勋章
        mPresenter.onRequesetLearnCenterCount();
        mPresenter.onRequestRedDotNewestCount();
        mPresenter.onRequestUserGiftCardStateAndText();
        // Each request answers through its own ClubView callback; this one feeds
        // onResultMyGiftCardList.
        mPresenter.onRequestMyGiftCardList("1", 10, 1, 0, 0, 0, false);
        mPresenter.onRequestCheckInStatus();
        CouponCompManager.getCouponListenerProvider().requestCouponRedDotListener(getActivity(), this);

    }

    /**
     * 请求轮播数据
     */
    private void requestBannerDisplayInfo() {
        // The banner is requested only while its view is GONE, so once it is shown, later
        // refreshes do not request it again.
        if (mBannerDisplay.getVisibility() == View.GONE) {
            mPresenter.onRequestBanner("PromotionPst");
        }
    }

    public void updateHeadInfo(UserBean userBean) {
        if (UserService.getInstance().isLoggedIn(userBean)) {
            mIvArrowRightBlack.setVisibility(View.GONE);
            mIvEditor.setVisibility(View.VISIBLE);
            // Example at 1080 px wide and density 3: 1080 minus 120 dp (360 px) caps the name at
            // 720 px.
            mTvUserName.setMaxWidth(getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(getContext(), NAME_OTHER_WIDTH));
            mTvUserName.setText(userBean.getUsername());

            mTvEditorInfo.setText("编辑资料");

            // A null or whitespace-only URL falls back to the default avatar; otherwise the
            // trimmed URL is loaded as a circle at AVATAR_SIZE dp with the default avatar as
            // placeholder and error image.
            if (!(userBean.getAvatarUrl() == null || "".equals(userBean.getAvatarUrl().trim()))) {
                int size = DensityUtil.dpToPx(getActivityContext(), AVATAR_SIZE);
                FdImageLoader.with(getActivityContext())
                        .isCircle(true)
                        .loadModel(userBean.getAvatarUrl().trim())
                        .errorPic(R.mipmap.default_avatar)
                        .placeholder(R.mipmap.default_avatar)
                        .overrideSize(size)
                        .into(mIvUserAvatar);
            } else {
                FdImageLoader.with(getActivityContext())
                        .isCircle(true)
                        .loadModel(R.mipmap.default_avatar)
                        .into(mIvUserAvatar);
            }

        } else {
            mIvArrowRightBlack.setVisibility(View.VISIBLE);
            mIvEditor.setVisibility(View.GONE);
            mTvUserName.setText("登录/注册");
            mTvEditorInfo.setText(getResources().getString(R.string.fd_vip_new_free_get_7_day_vip));
            // Logging out resets the hidden-title state so the header name is not left hidden.
            mHideHeadTitle = false;
            if (listener != null) {
                listener.onNameHidden(false, "");
            }

            FdImageLoader.with(getActivityContext()).isCircle(true).loadModel(R.mipmap.default_avatar).into(mIvUserAvatar);
            // Logged-out users always see the sign button; onResultCheckInStatusSuccess switches
            // the two views for logged-in users.
            mLlSign.setVisibility(View.VISIBLE);
            mTvSigned.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResultUserGiftCardStateAndTextSuccess(GiftCardStateAndTextModel giftCardStateAndTextModel) {
        // Kept so that a later tap on the gift card entry can choose the launch arguments from its
        // state.
        this.giftCardStateAndTextModel = giftCardStateAndTextModel;
        initGiftCardView();
    }

    @Override
    public void onResultUserGiftCardStateAndTextFail(Throwable e) {

    }

    @Override
    public void onResultLearnCenterCountSuccess(LearnCenterRedPointInfoModel result) {
        // Results that arrive after logout are dropped.
        if (result == null || !UserService.getInstance().isLoggedIn()) {
            return;
        }
        mPurCourseCount = result.getPurCourseCount();
        mPurSingleBookCount = result.getPurSingleBookCount();
        mPurEbookCount = result.getPurEbookCount();
        mProgramTotalCount = result.getProgramTotalCount();

        //1.学习中心数据的的对比
        boolean isCourseDateChanged = mPurCourseCount > AppConfigManager.getInstance().getInt("learn_center_pur_course_count" + userBean.getUid(), 0);
        boolean isSingleBookDateChanged = mPurSingleBookCount > AppConfigManager.getInstance().getInt("learn_center_pur_single_book_count" + userBean.getUid(), 0);
        boolean isEbookDateChanged = mPurEbookCount > AppConfigManager.getInstance().getInt("learn_center_pur_ebook_count" + userBean.getUid(), 0);
        boolean isSubCourseChanged = mProgramTotalCount > AppConfigManager.getInstance().getInt("learn_center_program_total_count" + userBean.getUid(), 0);
        mTabIndex = 0;

        // Priority picks one tab: course or program growth gives 3, else ebook growth 2, else
        // single-book growth 4, else 0. For example, stored courses 2 and server 3 gives tab 3
        // even if ebooks also grew.
        if (isCourseDateChanged || isSubCourseChanged) {
            //显示“课程”Tab
            mTabIndex = 3;
        } else if (isEbookDateChanged) {
            //显示“电子书”Tab
            mTabIndex = 2;
        } else if (isSingleBookDateChanged) {
            //显示“随身讲”Tab
            mTabIndex = 4;
        }

        // When set, toRNLearnCenterActivity stores the new counts so the same growth is not
        // flagged again.
        mLearnCenterDataSave = isCourseDateChanged || isSingleBookDateChanged || isEbookDateChanged || isSubCourseChanged;

    }

    @Override
    public void onResultLearnCenterCountFailed() {
    }

    @Override
    public void onResultMedalListSuccess(List<MedalListModel> medalListModels) {
        // The snapshot is filled before the empty check, so an empty result still clears it.
        mMedalList.clear();
        mMedalList.addAll(medalListModels);
        mTrendsMedalList = medalListModels;
        //显示勋章弹框
        if (medalListModels == null || medalListModels.size() == 0) {
            return;
        }
        // Shows the first medal now; the rest stay in mTrendsMedalList for later
        // ReceiveMedalEventBus events.
        MedalListModel medalListModel = medalListModels.get(0);
        ReceiveMedalFragment.showFragment(this.getActivity(),
                medalListModel.medalIUrl, medalListModel.medalName);
        mTrendsMedalList.remove(medalListModel);
        //请求服务器，更新勋章已读未读状态
        List<Integer> updateIdList = new ArrayList<>();
        // Ids come from the snapshot, which still holds the medal just shown, so every medal of
        // this result is reported as read at once.
        for (int i = 0; i < mMedalList.size(); i++) {
            updateIdList.add(mMedalList.get(i).medalId);
        }
        mPresenter.onRequestUpdateMedalByIdList(updateIdList);

    }

    /**
     * Any posted learn-center model opens the learn center, using the tab chosen by the last count
     * result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LearnCenterRedPointInfoModel event) {
        toRNLearnCenterActivity();
    }

    @Override
    public void onFailInviteCount(Throwable throwable) {

    }

    @Override
    public void onFailVoteUrl(Throwable throwable) {

    }

    @Override
    public void onResultInviteCount(PromoCountModel promoCountModel) {
    }

    @Override
    public void onResultVoteUrl(VoteUrlModel voteUrlModel) {

    }

    @Override
    public void onResultShowMailAnim() {

    }

    @Override
    public void onResultFail(Throwable throwable) {
        // On failure the gift card count falls back to 0.
        mTvGiftCardNumber.setText("0");
    }

    @Override
    public void onResultOrderCountSuccess(int count) {

    }

    @Override
    public void onResultOrderCountFailed(String msg) {

    }

    @Override
    public void onResultRedDotNewestCount(RedDotNewestCountModel resultModel) {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        mPurchasedCount = resultModel.purchasedCount;

        // Example: stored 5 and server 6 shows the dot; server 5 or less hides it.
        mViewPurchasedRedDot.setVisibility(mPurchasedCount > AppConfigManager.getInstance().getInt("PURCHASED_ALBUM_COUNT" + userBean.getUid(), 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResultMyGiftCardList(GiftCardBoughtDetailModel model) {
        // A null model shows 0; otherwise the sendable count goes through the shared number
        // formatter.
        if (model == null) {
            mTvGiftCardNumber.setText("0");
            return;
        }
        int giftCardCount = model.getSendableCount();
        mTvGiftCardNumber.setText(ClubNumberFormatUtils.getOtherFormatNumber(String.valueOf(giftCardCount)));
    }

    @Override
    public void onResultCheckInStatusSuccess(CheckInStatusResponseModel result) {
        if (result == null) {
            return;
        }
        // Swaps the sign button and the signed label.
        if (result.checkedIn) {
            mLlSign.setVisibility(View.GONE);
            mTvSigned.setVisibility(View.VISIBLE);
        } else {
            mLlSign.setVisibility(View.VISIBLE);
            mTvSigned.setVisibility(View.GONE);
        }

    }


    private void initGiftCardView() {
        if (giftCardStateAndTextModel == null) {
            return;
        }

        // The dot shows when the model asks for a card count or the red-dot value equals
        // GIFT_CARD_DOT_SHOW; otherwise it hides.
        if (giftCardStateAndTextModel.showCardCount()) {
            mViewGiftCardRedDot.setVisibility(View.VISIBLE);
        } else if (giftCardStateAndTextModel.getShowRedDot() == GIFT_CARD_DOT_SHOW) {
            mViewGiftCardRedDot.setVisibility(View.VISIBLE);
        } else {
            mViewGiftCardRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseMyCouponRedDotSuccess(CouponRedDotModel couponRedDotModel) {
        // A null model or logged-out state shows 0 and leaves the dot alone.
        if (couponRedDotModel == null || !UserService.getInstance().isLoggedIn()) {
            mTvCouponNumber.setText("0");
            return;
        }

        Integer realCouponNumber = couponRedDotModel.getCouponCount();
        if (realCouponNumber == null) {
            mTvCouponNumber.setText("0");
        } else {
            mTvCouponNumber.setText(ClubNumberFormatUtils.getOtherFormatNumber(String.valueOf(realCouponNumber)));
        }

        // The dot is raised only for a valid coupon whose date is newer than the last stored one,
        // and that date is then stored; equal or older dates leave the dot and stored date
        // unchanged.
        long couponDate = couponRedDotManager.getLatestCouponDate();
        if (couponRedDotModel.getHasValidCoupon() == 1 && couponRedDotModel.getCouponDate() != null) {
            if (couponDate < couponRedDotModel.getCouponDate()) {
                showMyCouponRedDotView();
                couponRedDotManager.setMyCouponEntranceShowStatus(true);
                couponRedDotManager.setLatestCouponDate(couponRedDotModel.getCouponDate());
            }
        }
    }

    @Override
    public void onResponseMyCouponRedDotFailed(Throwable e) {
        mTvCouponNumber.setText("0");
    }

    @Override
    public void onResponseBanner(DefaultBannerModel responseModel) {
        // The banner manager fills and drives the banner view from the response data.
        clubBannerManager.initBanner(responseModel.data, mBannerDisplay);
    }


    @Override
    public void onResume() {
        super.onResume();
        // While hidden, refresh and banner cycling are left to onHiddenChanged.
        if (isHidden()) {
            return;
        }
        // After login, onLoginSuccess has already refreshed, so this resume only clears the flag.
        if (isRequestByLogin) {
            isRequestByLogin = false;
        } else {
            refreshAllDataAndUI();
        }
        // Banner cycling starts on resume and stops in onPause.
        if (clubBannerManager != null) {
            clubBannerManager.startBannerSwitch();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (clubBannerManager != null) {
            clubBannerManager.stopBannerSwitch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalEvent(ReceiveMedalEventBus event) {
        // Each event shows one queued medal and removes it; nothing happens once the queue is
        // empty.
        if (mTrendsMedalList == null || mTrendsMedalList.size() == 0) {
            return;
        }
        MedalListModel medalListModel = mTrendsMedalList.get(0);

        ReceiveMedalFragment.showFragment(getActivity(),
                medalListModel.medalIUrl, medalListModel.medalName);
        mTrendsMedalList.remove(medalListModel);
    }

    /**
     * Shown again means a full refresh plus banner cycling; hidden means the banner stops.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshAllDataAndUI();
            clubBannerManager.startBannerSwitch();
        } else {
            clubBannerManager.stopBannerSwitch();
        }
    }

    /**
     * Replaces any earlier listener; pass null to stop callbacks.
     */
    public void setOnNameHiddenListener(OnEventListener listener) {
        this.listener = listener;
    }


    /**
     * 跳转学习中心
     */
    public void toRNLearnCenterActivity() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_LEARN_CENTER);
            return;
        }
        // Storing the counts marks the current learn-center data as seen for this uid.
        if (mLearnCenterDataSave && userBean != null) {
            AppConfigManager.getInstance().setConfig("learn_center_pur_course_count" + userBean.getUid(), mPurCourseCount);
            AppConfigManager.getInstance().setConfig("learn_center_pur_single_book_count" + userBean.getUid(), mPurSingleBookCount);
            AppConfigManager.getInstance().setConfig("learn_center_pur_ebook_count" + userBean.getUid(), mPurEbookCount);
            AppConfigManager.getInstance().setConfig("learn_center_program_total_count" + userBean.getUid(), mProgramTotalCount);

        }
        ARouter.getInstance()
                .build("/app/RNLearnCenterActivity")
                .withInt("tab_index", mTabIndex)
                .navigation();
        // Reset after navigation so the next open without new data lands on tab 0.
        this.mTabIndex = 0;
    }


    private void updateUserAccountInfo(UserBean userBean) {
        // A null point value is shown as 0; the balance is formatted separately.
        if (UserService.getInstance().isLoggedIn(userBean)) {
            mTvAccountNumber.setText(ClubNumberFormatUtils.getMyAccountBalance(String.valueOf(userBean.getAccountBalance())));
            long integralNumber = userBean.getPoint() != null ? userBean.getPoint() : 0;
            mTvIntegralNumber.setText(ClubNumberFormatUtils.getOtherFormatNumber(String.valueOf(integralNumber)));
        }
    }

    /**
     * 首页头像尺寸
     */
    private static final int AVATAR_SIZE = 64;

    /**
     * Callbacks to the host: header-name hide state with the name or an empty string, the VIP flag
     * after each VIP redraw, and every scroll position.
     */
    public interface OnEventListener {
        /**
         * name hidden state listener
         */
        void onNameHidden(boolean isHide, String userName);

        /**
         * is set user info listener
         */
        void onUserInfoSet(boolean isVip);

        /**
         * add scroll listener
         */
        void onScroll(int x, int y);
    }


    /**
     * 关闭年度总结
     */
    public void hideYearReportView() {
        mGifYearReport.setVisibility(View.GONE);
    }

    /**
     * 显示年度总结
     */
    public void showYearReportView() {
        // Also (re)binds the click that opens the year-end web page.
        mGifYearReport.setVisibility(View.VISIBLE);
        mGifYearReport.setMovieResource(R.mipmap.yearreport_gif_enter);
        initYearListener();
    }

    /**
     * 年度总结跳转
     */
    private void initYearListener() {
        mGifYearReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.reportFloatingClick("我的");
                // The URL comes from server config; when empty, the tap is only reported.
                String url = ServerSideConfigManager.getInstance().loadConfig().getString("mine.event2020.yearender.url");
                if (StringUtil.isNotEmpty(url)) {
                    WebViewHelper.launcher(url).launch(getActivityContext());
                }
            }
        });
    }

    public void refreshYearReportIcon() {
        // Whether the view shows is left to YearReportUtil on each refresh.
        if (YearReportUtil.inActivityFromClub(getActivityContext())) {
            showYearReportView();
        } else {
            hideYearReportView();
        }
    }

    private void toSignDetailActivity(boolean needSign) {
        SensorDataWrapper.appPersonalClick("主要功能", "签到");
        // After login, onLoginSuccess opens the sign-in page with needSign false whichever entry
        // was tapped.
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(REQUEST_CODE_SIGN_DETAIL);
            return;
        }
        UBT.signInClick();
        CustomEventSender.siginClickEvent("2");
        ARouter.getInstance().build("/app/SignInActivity").withBoolean("needSign", needSign).navigation();
    }

    /**
     * Sets the flag first so the onResume that follows login does not refresh twice, then
     * refreshes, resumes the action matching requestMark, and always forwards the mark to the
     * child fragment.
     */
    public void onLoginSuccess(int requestMark) {
        isRequestByLogin = true;
        refreshAllDataAndUI();
        if (requestMark == 7782) {
            VipPagerHelper.launchWebPayment(getActivityContext(), null, ClubFragment.class.getName(), "myCenter", 0);
        } else if (requestMark == 7781) {
            ARouter.getInstance().build("/app/MyCollectActivity")
                    .navigation(getActivity(), 0);
        } else if (requestMark == 7786) {
            CustomEventSender.youzanClickEvent("2");
            PointShopPageHelper.launchPointShopPage(getActivityContext());
        } else if (requestMark == REQUEST_CODE_MY_PURCHASE) {
            toMyPurchasedActivity();
        } else if (requestMark == REQUEST_CODE_ACCOUNT) {
            toMyAccountActivityNew();
        } else if (requestMark == REQUEST_CODE_DOWNLOAD) {
            toDownloadManagerActivity();
        }else if (requestMark == REQUEST_CODE_SIGN_DETAIL) {
            ARouter.getInstance().build("/app/SignInActivity").withBoolean("needSign", false).navigation();
        }
        if (dynamicFragment != null) {
            dynamicFragment.onLoginSuccess(requestMark);
        }
    }

}
