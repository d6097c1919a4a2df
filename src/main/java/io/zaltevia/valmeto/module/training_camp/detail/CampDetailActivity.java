/*
 * Runs a training camp's detail page as one scrolling list: the camp info header, a rich-text
 * intro, then comment items, followed by trailing loading and empty stubs. Around the list sit a
 * pinned tab strip, a purchase countdown, a buy button and a share panel. Creation reads the camp
 * id and referral extras from the Intent, builds the three camp presenters and the coupon
 * presenter, and fires the first requests. onGetCampInfoSuccess stores the response in mInfo and
 * rebuilds the list, price area, tabs and click handlers, and most later handlers read mInfo
 * without checking it. Scroll positions are published through a LiveData whose observer drives tab
 * selection, the title fade and the pinned tab's visibility.
 */
package io.zaltevia.valmeto.module.training_camp.detail;

import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.app.camp.detail.CampDetailClickHandler;
import io.zaltevia.app.camp.detail.CampDetailFuncClickHandler;
import io.zaltevia.app.camp.detail.CampDetailItemClickHandler;
import io.zaltevia.app.camp.detail.CampDetailAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hpplay.common.utils.ScreenUtil;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.search.coupon.ui.fragment.GetCouponFragment;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.system.systembar.SystemBarTintManager;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.app.camp.databinding.ActivityCampDetailBinding;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.app.camp.model.CampCommentsRespModel;
import io.zaltevia.app.camp.model.CampEmptyCommentStubModel;
import io.zaltevia.app.camp.model.CampInfoModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.valmeto.module.training_camp.data.LocalCampEmptyStub;
import io.zaltevia.valmeto.module.training_camp.data.LocalCampLoadingStub;
import io.zaltevia.app.camp.model.LocalCampRichTextViewModel;
import io.zaltevia.app.camp.model.ShareModel;
import io.zaltevia.valmeto.module.training_camp.presenter.CampCommentPresenter;
import io.zaltevia.valmeto.module.training_camp.presenter.CampDetailPresenter;
import io.zaltevia.valmeto.module.training_camp.presenter.CampSharePresenter;
import io.zaltevia.app.camp.view.CampPosterCodeFragment;
import io.zaltevia.app.camp.view.CampShareAdmissionDialog;
import io.zaltevia.lib.basic.widget.IdeaFunctionPopupWindow;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * The activity implements every view callback of the presenters it creates, so each presenter
 * reports its results back into this instance. It can be opened through the route path or through
 * the static launch helpers.
 */
@Route(path = "/camp/CampDetailActivity")
public class CampDetailActivity extends SkeletonBaseDataBindingActivity<ActivityCampDetailBinding> implements OnUpdateDetailActivityListener, CampDetailClickHandler, CampDetailPresenter.View, CampCommentPresenter.View, CampSharePresenter.View, CouponContract.CouponGetView {
    /**
     * These Intent extra keys are read once in initData. The source and the two referral extras
     * are used only in the page-load analytics event.
     */
    public static final String KEY_CAMP_ID = "KEY_CAMP_ID";
    public static final String KEY_SOURCE = "KEY_SOURCE";
    public static final String KEY_PRE_ID = "KEY_PRE_ID";
    public static final String KEY_PRE_NAME = "KEY_PRE_NAME";


    /**
     * The camp id is sent with every info, comment, share and analytics call. It is -1 when the
     * extra was absent.
     */
    private int mCampId;
    private String mSource;
    /**
     * This presenter claims a coupon when a single-phase purchase needs the coupon first. Its
     * result arrives in onResponseGetCouponSuccess or onResponseGetCouponFailed.
     */
    private CouponGetPresenter mCouponGetBestPresenter;

    private String mPreId;
    private String mPreName;

    public static final int REQUEST_CODE_PAY = 10002;
    /**
     * The VIP purchase page is opened with this request code. onActivityResult reloads the page
     * data when this code returns with result code 7790.
     */
    public static final int REQUEST_CODE_OPEN_VIP = 10003;
    /**
     * Passed to the login screen when a like is attempted while logged out. loginSuccess checks
     * for it and switches to the comment tab after reloading.
     */
    public static final int REQUEST_CODE_CLICK_LIKE = 10004;

    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the height of a 16:9 picture at screen width, minus the title bar. Scroll offsets are
     * divided by it to fade in the title text and the title background.
     */
    private float mTopPicHeight;
    /**
     * The header item's height is measured after layout by initHeaderHeight. It stays 0 until that
     * measurement succeeds.
     */
    private int mHeaderViewHeight;
    private CampDetailAdapter mDetailAdapter;
    /**
     * The scroll offset at which the pinned tab strip becomes visible: the header height minus the
     * title bar and pseudo tab heights.
     */
    private float mTotalHeaderOffset;
    private CampDetailPresenter.Impl mPresenter;
    private CampInfoRespModel mInfo;
    /**
     * Paging cursor holding the id of the last regular comment loaded. Null means the first page
     * has not arrived yet, so that page's first comment gets the category label.
     */
    private String mLastCommentId;
    private CampCommentPresenter.Impl mCommentPresenter;
    /**
     * Counts the hot comments placed right after the two header items. Comment insertion and
     * deletion positions are offset by it.
     */
    private int mHotCommentCount;
    private CampSharePresenter.Impl mSharePresenter;
    private ShareModel mShareModel;
    /**
     * The one-second countdown subscription. It is disposed before it is replaced, when the user
     * has joined, and in onDestroy.
     */
    private Disposable mCountdown;
    /**
     * The scroll listener posts offsets here from onScrolled. The observer registered in
     * initScrollListener applies them to the views.
     */
    private MutableLiveData<Integer> mVerticalOffset = new MutableLiveData<>();
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * When true, the comment popup offers delete on every comment, not only the user's own.
     */
    private boolean mInspectorStatus = false;
    /**
     * The top display-cutout inset. It is added to the popup's y when the popup is placed above a
     * comment.
     */
    private int mSafeInsetTop;
    private boolean mEmptyComment = true;
    /**
     * The number of list items before any comment: the info header at 0 and the rich-text intro at
     * 1. Comment positions and tab scroll targets are computed from it.
     */
    private int mHeaderCount = 2;
    /**
     * Set by prepareCountdown. initExtraDiscount reads it and hides the extra-discount row while a
     * countdown is shown.
     */
    private boolean mHasCountdown = false;

    @Override
    public void initViews() {
        // Order matters here. initData must run before initPresenter because the requests it fires
        // use mCampId, and initAdapter must run before initRecycler so that the adapter exists
        // when it is attached.
        initCutout();
        initBinding();
        initData();
        initPresenter();
        initAdapter();
        initRecycler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is hidden again by the first comment callback, success or failure, or
        // by a failed camp-info load.
        showLoadingDialog();

    }

    private void initCutout() {
        // Configures the system bars before the cutout handling below.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        // DisplayCutout exists only from API 28 (P), so the insets listener is registered only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mBinding.funcBack.setOnApplyWindowInsetsListener(this::handleWindowInsets);
        }
    }

    private void initBinding() {
        mBinding.setVariable(2, this);
    }

    private void initData() {
        // Falls back to -1 when no camp id extra was passed.
        mCampId = getIntent().getIntExtra(KEY_CAMP_ID, -1);
        mSource = getIntent().getStringExtra(KEY_SOURCE);
        mPreId = getIntent().getStringExtra(KEY_PRE_ID);
        mPreName = getIntent().getStringExtra(KEY_PRE_NAME);
    }

    private void initPresenter() {
        mPresenter = new CampDetailPresenter.Impl(this);
        mCommentPresenter = new CampCommentPresenter.Impl(this);
        mSharePresenter = new CampSharePresenter.Impl(this);
        mCouponGetBestPresenter = new CouponGetPresenter(this, this);
        // newLoadData requests camp info, the share info and, for a logged-in user, the inspector
        // status.
        newLoadData();
        mSharePresenter.onGetShareInfo(mCampId);
    }

    private void initAdapter() {
        mDetailAdapter = new CampDetailAdapter();
        // Each load-more request continues from mLastCommentId.
        mDetailAdapter.setLoadMoreHandler(this::loadMoreComments);
        mDetailAdapter.setClickHandler(new CampDetailItemClickHandler() {
            @Override
            public void onClickAvatar(CampCommentModel m) {
                // isSelf stays false when no uid is available, so the profile page then opens as
                // someone else's.
                boolean isSelf = false;
                if (UserService.getInstance().getUserBean().getUid() != null) {
                    isSelf = UserService.getInstance().getUserBean().getUid().longValue() == m.getUserId();
                }
                ARouter.getInstance().build("/app/HomePageActivity").withLong("KEY_USER_ID", m.getUserId()).withBoolean("KEY_SELF", isSelf).navigation();
            }

            @Override
            public void onClickContent(View anchor, CampCommentModel m) {
                // Opens the copy/reply/delete popup next to the tapped comment text.
                calculateShowPosition(anchor, m);
            }

            @Override
            public void onClickReplyContent(CampCommentModel m) {

            }

            @Override
            public void onClickLike(CampCommentModel m) {
                // Logging in is required. The request code lets loginSuccess return the user to
                // the comment tab afterwards.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(REQUEST_CODE_CLICK_LIKE);
                    return;
                }
                // The position is read before the model changes so the adapter can update that
                // same row.
                int position = mDetailAdapter.indexOf(m);
                // Updates the like optimistically before the request is sent. For example,
                // liked=false with count 5 becomes liked=true with count 6, and unliking 6 gives
                // 5.
                m.setLiked(!m.isLiked());
                m.setLikeCount(m.getLikeCount() + (m.isLiked() ? 1 : -1));
                // The payload lets the adapter rebind only the like state of the row, not the
                // whole row.
                mDetailAdapter.setItem(position, m, "PAYLOAD_LIKE_CHANGE");
                // After the flip, !m.isLiked() is the state the comment had before the tap, and
                // that previous state is what the presenter receives.
                mCommentPresenter.onLikeChange(m, !m.isLiked());
            }
        });
        // Tab taps inside the header item are routed through onTabIndexClick to the same handler
        // as the pinned tabs.
        mDetailAdapter.setTabClickHandler(this::onTabIndexClick);
        mDetailAdapter.setCampDetailFuncClickHandler(new CampDetailFuncClickHandler() {
            @Override
            public void onClickCoupon(String from, CouponModel couponModel, String currentPage) {
                // Opens the coupon fragment with this activity as its listener. The from value is
                // passed through StringUtil.makeSafe before use.
                CouponCompManager.getCouponJumpProvider().jumpGetCouponFragment(CampDetailActivity.this, 20, StringUtil.makeSafe(from), currentPage, couponModel, CampDetailActivity.this);
                SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "优惠券入口", null);

            }

            @Override
            public void onClickShowAdmission(String currentPage) {
                // Uses mInfo's title, so it relies on camp info having loaded.
                CampShareAdmissionDialog.DefaultBuilder.campShare(getActivityContext(), currentPage, mCampId, mInfo.getTrainingCampInfoVo().getTitle(), mBinding.getRoot()).show();
                //神策埋点
                SensorDataWrapper.appShareClick("训练营入学通知书", String.valueOf(mCampId), mInfo.getTrainingCampInfoVo().getTitle());

                SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "查看入学通知书", null);

            }
        });
        // Registers this page statically so GetCouponFragment can ask it to reload through
        // onUpdateDetailsActivity.
        GetCouponFragment.setUpdateDetailActivityListener(this);
    }

    private void initRecycler() {
        mLayoutManager = new LinearLayoutManager(this);
        // The list needs its layout manager before initHeaderHeight and the scroll listener can
        // query item positions.
        mBinding.campDetailMainContent.setLayoutManager(mLayoutManager);
        mBinding.campDetailMainContent.setAdapter(mDetailAdapter);
        mBinding.campDetailMainContent.setHasFixedSize(true);
    }

    private void initHeaderHeight() {
        // The header view's height exists only after layout, so the measurement waits for the next
        // global layout. The listener then removes itself, so each call measures only once.
        mBinding.campDetailMainContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            View headerView = mLayoutManager.findViewByPosition(0);
                            // Throws when position 0 has no laid-out view. The catch then skips
                            // initScrollListener for this pass, and scrolling leaves the title,
                            // tabs and pinned tab unchanged until a later reload measures
                            // successfully.
                            mHeaderViewHeight = Objects.requireNonNull(headerView).getHeight();
                            initScrollListener();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        mBinding.campDetailMainContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void initScrollListener() {
        // For example, a header of 900 px minus a 150 px title bar and a 120 px tab strip gives
        // 630 px.
        mTotalHeaderOffset = mHeaderViewHeight - mBinding.stubTitleBg.getHeight() - mBinding.detailCampPseudoTab.campTabRoot.getHeight();

        // width*9>>4 equals width*9/16 in integer arithmetic. For example, 1080 gives 607, and
        // minus a 150 px title bar gives 457.
        mTopPicHeight = (float) (ScreenUtil.getScreenWidth(this) * 9 >> 4) - mBinding.stubTitleBg.getHeight();

        // Every successful camp-info load reaches this point, so the previous listener is removed
        // first to stop listeners from stacking.
        if (mScrollListener != null) {
            mBinding.campDetailMainContent.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // While the header is the first visible item, the raw scroll offset is used. Once
                // the header has scrolled out, mTotalHeaderOffset is added, so any non-negative
                // raw offset lands at or above the pinned tab threshold.
                if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    // postValue hands the value to the main thread, where the observer runs.
                    mVerticalOffset.postValue(mBinding.campDetailMainContent.computeVerticalScrollOffset());
                } else {
                    mVerticalOffset.postValue((int) (mBinding.campDetailMainContent.computeVerticalScrollOffset() + mTotalHeaderOffset));
                }
            }
        };
        mBinding.campDetailMainContent.addOnScrollListener(mScrollListener);

        // Reloads would otherwise stack duplicate observers, each applying every offset again.
        mVerticalOffset.removeObservers(CampDetailActivity.this);
        mVerticalOffset.observe(CampDetailActivity.this, this::applyScrollOffset);
    }

    private void applyScrollOffset(Integer offset) {
        if (offset == null) {
            return;
        }
        boolean newValue;
        // The detail tab counts as selected while no item at index mHeaderCount (2) or later is
        // visible, that is, while neither a comment nor a stub has come into view.
        if (mLayoutManager.findLastVisibleItemPosition() < mHeaderCount) {
            newValue = true;
        } else {
            newValue = false;
        }
        // Rebinds the header and analytics only when the selection flips, not on every scroll
        // event.
        if (newValue != mInfo.getDetailSelect()) {
            mInfo.setDetailSelect(newValue);
            mDetailAdapter.setItem(0, mInfo, "PAYLOAD_TAB_CHANGE");
            changeTabSelect(mInfo.getDetailSelect());
            if (!newValue) {
                SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "查看评论", null);
            }
        }

        // Only joined users see the comment input, and it is hidden while the detail tab is
        // selected.
        if (mInfo.isJoined()) {
            mBinding.groupCommentInput.setVisibility(newValue ? View.GONE : View.VISIBLE);
        }

        // For example, an offset of 228 over a mTopPicHeight of 457 gives an alpha of about 0.5.
        mBinding.titleText.setAlpha(offset / mTopPicHeight);
        mBinding.stubTitleBg.setAlpha(offset / mTopPicHeight);
        // The pinned tab stays invisible, though it keeps its space, until the offset reaches
        // mTotalHeaderOffset.
        mBinding.detailCampPseudoTab.campTabRoot.setVisibility(offset < mTotalHeaderOffset ? View.INVISIBLE : View.VISIBLE);
    }


    private void initTab() {
        // Starts with the detail tab highlighted, matching the detail selection set in
        // transferData.
        changeTabSelect(true);
        mBinding.detailCampPseudoTab.clickTabDetail.setOnClickListener(this::onDetailTabClick);
        mBinding.detailCampPseudoTab.clickTabComment.setOnClickListener(this::onCommentTabClick);
    }

    private void onDetailTabClick(View view) {
        onTabClick(true);
    }

    private void onCommentTabClick(View view) {
        onTabClick(false);
    }

    private void onTabClick(boolean detail) {
        // Writing the selection into the header model and rebinding it keeps the in-list tabs in
        // step with the pinned tabs.
        mInfo.setDetailSelect(detail);
        mDetailAdapter.setItem(0, mInfo, "PAYLOAD_TAB_CHANGE");
        // Stops any fling still running so it cannot move the list after the jump below.
        mBinding.campDetailMainContent.stopScroll();
        // The target item is aligned just under the pinned tab's bottom edge: position 1 (the
        // intro) for details, or position mHeaderCount for comments.
        mLayoutManager.scrollToPositionWithOffset(detail ? 1 : mHeaderCount, mBinding.detailCampPseudoTab.campTabRoot.getBottom());
        // Set synchronously so the pinned tab and the title fade update at once, without waiting
        // for a scroll event.
        mVerticalOffset.setValue((int) mTotalHeaderOffset);
        changeTabSelect(mInfo.getDetailSelect());

        if (!detail) {
            SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "查看评论", null);
        }
    }

    /**
     * Swaps the larger text size, the emphasized color and the underline between the two tab
     * labels.
     */
    private void changeTabSelect(boolean isDetail) {
        mBinding.detailCampPseudoTab.textTabDetail.setTextSize(isDetail ? 17 : 14);
        mBinding.detailCampPseudoTab.textTabDetail.setTextColor(Color.parseColor(isDetail ? "#030303" : "#4A4A4A"));
        mBinding.detailCampPseudoTab.textTabComment.setTextSize(isDetail ? 14 : 17);
        mBinding.detailCampPseudoTab.textTabComment.setTextColor(Color.parseColor(isDetail ? "#4A4A4A" : "#030303"));
        mBinding.detailCampPseudoTab.stubDetailTabSelect.setVisibility(isDetail ? View.VISIBLE : View.GONE);
        mBinding.detailCampPseudoTab.stubCommentTabSelect.setVisibility(isDetail ? View.GONE : View.VISIBLE);
    }

    private void initBuyButton(CampInfoRespModel model) {
        CampPhaseModel phase = model.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
        // Selection order: the VIP price when VIP prices are displayed and one exists, otherwise
        // the active price if present, otherwise the original price. For example, original 19900
        // with VIP 9900 and VIP display on gives 9900.
        Integer vipPrice = phase.getVipPrice();
        Integer activePrice = phase.getActivePrice();
        int price = phase.getOriginalPrice();
        if (CampPhaseModel.displayCampVipPrice() && vipPrice != null) {
            price = vipPrice;
        } else if (activePrice != null) {
            price = activePrice;
        }

        // price/100f equals 0 only when price is 0, so only a zero price shows the free-signup
        // label.
        if (price / 100f == 0) {
            mBinding.funcBuy.setText("免费报名");
        } else {
            List<CouponModel> couponList = model.getTrainingCampInfoVo().getCurrentTrainingCampPhase().getCouponList();
            // The after-coupon suffix is added only when the first coupon exists and CouponUtils
            // reports it as visible.
            if (couponList != null && !couponList.isEmpty() && CouponUtils.firstCouponVisible(couponList, getActivityContext())) {
                if (CouponUtils.isCouponOwned(couponList.get(0))) {
                    String end = "(券后￥" + couponList.get(0).getAfterMoney() + ")";//报名页-如果领取了优惠券算券后，则显示为“报名(券后￥100)”
                    String show = "报名" + end;
                    // Styling starts at index 2, the length of the two-character prefix, so only
                    // the parenthesized after-coupon part is restyled.
                    SpannableStringBuilder style = TextUtils.setTextSizeAndColor(getActivityContext(), show, 2, show.length(), 14, 0, false);
                    mBinding.funcBuy.setText(style);

                } else {
                    String end = "(券后￥" + couponList.get(0).getAfterMoney() + ")";//报名页-如果未领取优惠券，则显示为“领券报名(券后￥100)”
                    String show = "领券报名" + end;
                    // Here styling starts at 4 because this prefix is four characters long.
                    SpannableStringBuilder style = TextUtils.setTextSizeAndColor(getActivityContext(), show, 4, show.length(), 14, 0, false);
                    mBinding.funcBuy.setText(style);
                }

            } else {
                mBinding.funcBuy.setText("立即报名");
            }
        }
    }

    /**
     * Runs only through the listener registered under the API 28 check in initCutout, which is why
     * the NewApi lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private WindowInsets applyCutoutInsets(View view, WindowInsets windowInsets) {
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
            mSafeInsetTop = displayCutout.getSafeInsetTop();
            // Moves the guideline down by the safe inset so the layout bound to it clears the
            // cutout.
            mBinding.guideCutout.setGuidelineBegin(displayCutout.getSafeInsetTop());
        }
        // Returns the insets unchanged, so views further down still receive them.
        return windowInsets;
    }

    private void loadMoreComments() {
        // 10 is the page size. onGetCommentsSuccess ends paging when fewer comments than that
        // arrive.
        mCommentPresenter.onGetComments(mCampId, false, 0, mLastCommentId, 10);
    }

    /**
     * Joined users lose all purchase UI, get the write-comment action and have any countdown
     * stopped. Non-joined users with no status banner get the buy area. When a banner is shown,
     * the buy views are left as they are.
     */
    private void priceDisplayChange(boolean campException) {
        if (mInfo.isJoined()) {
            mBinding.groupBuy.setVisibility(View.GONE);
            mBinding.stubVipPrice.setVisibility(View.GONE);
            mBinding.groupTrainingListCountdown.setVisibility(View.GONE);
            mBinding.stubPseudoShadow.setVisibility(View.GONE);
            mBinding.campDetailOriginPrice.setVisibility(View.GONE);
            mBinding.clickComment.setOnClickListener(this::onWriteCommentClick);
            mBinding.groupExtraDiscount.setVisibility(View.GONE);

            if (mCountdown != null) {
                mCountdown.dispose();
            }
        } else if (!campException) {
            CampPhaseModel phase = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();

            mBinding.groupBuy.setVisibility(View.VISIBLE);
            mBinding.stubPseudoShadow.setVisibility(View.VISIBLE);
            mBinding.campDetailOriginPrice.setVisibility(phase.displayOriginPrice() ? View.VISIBLE : View.GONE);
            mBinding.stubVipPrice.setVisibility(phase.displayVipPriceMark() ? View.VISIBLE : View.GONE);

            // Must run before initExtraDiscount, which reads the mHasCountdown value set here.
            prepareCountdown();
            initExtraDiscount();
        }
    }

    private void prepareCountdown() {
        if (mInfo.isJoined()) {
            mBinding.groupTrainingListCountdown.setVisibility(View.GONE);
            return;
        }
        // Disposes the previous ticker so a reload does not leave two tickers updating the same
        // views.
        if (mCountdown != null) {
            mCountdown.dispose();
        }
        // The first display is set synchronously. A ticker starts only if the phase is currently
        // inside the countdown range.
        mHasCountdown = updateCountdownDisplay();
        if (mHasCountdown) {
            // The initial delay of 0 emits at once. Ticks are produced on the io scheduler and
            // observed on the main thread, which is required for touching the views.
            mCountdown = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCountdownTick, Throwable::printStackTrace);
        }
    }

    private boolean updateCountdownDisplay() {
        long now = TimeUtils.getSystemTime(getActivityContext());
        CampPhaseModel phase = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
        // The remaining time comes from TimeUtils.getSystemTime, not the raw device clock, and is
        // rendered in a days/hours/minutes/seconds format.
        long diff = phase.getDiffTimeMilli(now);
        boolean inRange = phase.inCountDownRange(now);
        mBinding.groupTrainingListCountdown.setVisibility(inRange ? View.VISIBLE : View.GONE);
        mBinding.campDetailCountdown.setText(TimeUtils.getChiDDHHMMSS(diff));
        return inRange;
    }

    /**
     * Each tick recomputes the display from the current time, so missed ticks do not add drift,
     * and the group hides once the time leaves the range.
     */
    private void onCountdownTick(Long tick) throws Exception {
        updateCountdownDisplay();
    }


    /**
     * Returns true when a status banner was shown in place of buying. Joined users never get a
     * banner. A publish status of 0 shows the ended banner. Otherwise, when every phase's
     * registration has not started yet, or every phase's registration has already ended, the
     * matching banner is shown. For example, two phases where one is open now leave both flags
     * false, so the method returns false. Null or empty phases also return false.
     */
    private boolean initCampException() {
        if (mInfo.isJoined()) {
            return false;
        }
        if (mInfo.getTrainingCampInfoVo().getPublishStatus() == 0) {
            mBinding.groupCampExceptionStatus.setVisibility(View.VISIBLE);
            mBinding.stubCampExceptionStatus.setText("报名已结束");
            mBinding.stubPseudoShadow.setVisibility(View.VISIBLE);
            return true;
        }

        List<CampPhaseModel> phases = mInfo.getTrainingCampInfoVo().getPhases();
        if (phases != null && !phases.isEmpty()) {
            long now = TimeUtils.getSystemTime(this);
            boolean allRegisterNotStarted = true;
            boolean allRegisterEnded = true;
            for (CampPhaseModel phase : phases) {
                // Both flags start true and only ever turn false, so each one stays true only if
                // every phase satisfies its condition.
                allRegisterNotStarted = allRegisterNotStarted && phase.getRegisterStartTime() >= now;
                allRegisterEnded = allRegisterEnded && phase.getRegisterEndTime() <= now;
            }
            if (allRegisterNotStarted) {
                mBinding.groupCampExceptionStatus.setVisibility(View.VISIBLE);
                mBinding.stubCampExceptionStatus.setText("报名即将开始,敬请期待～");
                mBinding.stubPseudoShadow.setVisibility(View.VISIBLE);
                return true;
            } else if (allRegisterEnded) {
                mBinding.groupCampExceptionStatus.setVisibility(View.VISIBLE);
                mBinding.stubCampExceptionStatus.setText("本期报名已结束,下一期敬请期待～");
                mBinding.stubPseudoShadow.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    private void transferData() {
        // Builds the list as: info header at 0, intro at 1, loading stub at 2, then an empty stub
        // for joined users. Comments are later inserted before these trailing stubs, so there are
        // two trailing items when joined and one otherwise.
        List<DataBindingAdapter.IItem> newData = new ArrayList<>();
        // Resets the selection to the detail tab on every reload.
        mInfo.setDetailSelect(true);
        newData.add(mInfo);
        newData.add(new LocalCampRichTextViewModel(mInfo.getTrainingCampInfoVo().getIntroRichText()));
        newData.add(LocalCampLoadingStub.generate());
        if (mInfo.isJoined()) {
            newData.add(LocalCampEmptyStub.generate());
        }
        mDetailAdapter.setItems(newData);
    }

    private void requestCommentData() {
        // The first page is requested with true, 3 and no cursor, which differs from the load-more
        // call, and with the same page size of 10.
        mCommentPresenter.onGetComments(mCampId, true, 3, null, 10);
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Public entry used as the insets listener. It delegates to applyCutoutInsets and passes the
     * insets through.
     */
    public WindowInsets handleWindowInsets(View view, WindowInsets windowInsets) {
        applyCutoutInsets(view, windowInsets);
        return windowInsets;
    }

    private void onBuyClick(View view) {
        // Taps do nothing for users who have already joined.
        if (!mInfo.isJoined()) {
            showIfMultiPhase();
            SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "购买按钮", null);
        }
    }

    private void onWriteCommentClick(View view) {
        routeToComment(null);
    }

    /**
     * Logging in is required first. More than one phase opens the phase picker. With one phase: an
     * owned visible coupon goes straight to payment, an unclaimed one is claimed first and
     * onResponseGetCouponSuccess then opens payment, and no visible coupon also goes straight to
     * payment.
     */
    private void showIfMultiPhase() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        CampInfoModel campInfo = mInfo.getTrainingCampInfoVo();

        List<CampPhaseModel> phases = campInfo.getPhases();

        if (phases != null && phases.size() > 1) {
            CampPhaseChoosePopup.build(this, mInfo).show(getSupportFragmentManager(), "showPhase");
        } else {//如果当前课程没领优惠券 则先领券
            CampPhaseModel phaseModel = campInfo.getCurrentTrainingCampPhase();
            if (phaseModel.getCouponList() != null && !phaseModel.getCouponList().isEmpty() && CouponUtils.firstCouponVisible(phaseModel.getCouponList(), getActivityContext())) {
                CouponModel couponModel = phaseModel.getCouponList().get(0);
                if (CouponUtils.isCouponOwned(couponModel)) {//如果已经领取优惠券
                    PayOrderActivity.launch(getActivityContext(), 20, String.valueOf(phaseModel.getId()), CampDetailActivity.class.getSimpleName());
                } else {//如果没领优惠券 则优先领券
                    mCouponGetBestPresenter.onRequestGetCoupon(couponModel.getId(), 20, String.valueOf(campInfo.getId()), String.valueOf(phaseModel.getDisplayPrice()), 1);
                }
            } else {
                PayOrderActivity.launch(getActivityContext(), 20, String.valueOf(phaseModel.getId()), CampDetailActivity.class.getSimpleName());
            }
        }
    }

    private void confirmDeleteComment(CampCommentModel m, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // A comment without an id shows an error toast, and no delete request is sent.
        if (StringUtil.isNullOrEmpty(m.getCommentId())) {
            ShowToast.Short(getActivityContext(), "评论异常");
            return;
        }
        mCommentPresenter.onDeleteComment(m);
    }

    private void addComment(String content, @Nullable CampCommentModel commentReply) {
        // A null reply target sends a null parent id, which posts a top-level comment.
        mCommentPresenter.onAddComment(mCampId, commentReply != null ? commentReply.getCommentId() : null, content, true);
    }

    private void calculateShowPosition(View anchor, CampCommentModel m) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int[] locBg = new int[2];
        mBinding.stubTitleBg.getLocationOnScreen(locBg);
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivityContext());
        int navigationHeight = tintManager.getConfig().getNavigationBarHeight();
        // showAtTop is true when the anchor's top is less than 39 dp below the title bar's bottom
        // edge, meaning there is too little room above it.
        boolean showAtTop = loc[1] - mBinding.stubTitleBg.getHeight() - locBg[1] < DensityUtil.dpToPx(getActivityContext(), 39);

        // When shown at the top, y is the anchor's bottom edge, used with TOP gravity so the popup
        // sits below the comment.
        int y = loc[1] + anchor.getHeight();
        if (!showAtTop) {
            int height = SystemUtil.getScreenHeight(getActivityContext());
            // With BOTTOM gravity, y is measured from the screen bottom to the anchor's top. For
            // example, screen 2000, nav bar 100, anchor top 800, height 60 and inset 0 give y =
            // 860, then 2000 + 100 - 860 + 60 = 1300.
            y = height + navigationHeight - y + anchor.getHeight() + mSafeInsetTop;
        }

        // Delete is offered on the user's own comments when joined, or on every comment for
        // inspectors. Reply is offered only to joined users.
        new IdeaFunctionPopupWindow.Builder(getActivityContext()).setDeleteShow((mInfo.isJoined() && m.getUserId() == UserService.getUserId()) || mInspectorStatus).setReplyShow(mInfo.isJoined()).showAtTextBottom(showAtTop).showAtLocation(anchor, showAtTop ? Gravity.TOP : Gravity.BOTTOM, 0, y).setReplyListener(popupWindow -> onReplyMenuClick(m, popupWindow)).setCopyListener(popupWindow -> onCopyMenuClick(m, popupWindow)).setDeleteListener(popupWindow -> onDeleteMenuClick(m, popupWindow)).create().show();
    }

    private void onReplyMenuClick(CampCommentModel m, IdeaFunctionPopupWindow popupWindow) {
        popupWindow.dismiss();
        routeToComment(m);
    }

    private void onCopyMenuClick(CampCommentModel m, IdeaFunctionPopupWindow popupWindow) {
        popupWindow.dismiss();
        TextUtils.copyText(getActivityContext(), m.getContent());
        ShowToast.Short(getActivityContext(), "复制成功");
    }

    private void onDeleteMenuClick(CampCommentModel m, IdeaFunctionPopupWindow popupWindow) {
        popupWindow.dismiss();
        DialogUtils.showConfirmDialog(getActivityContext(), "是否确认删除", "确认删除", (dialog, which) -> confirmDeleteComment(m, dialog, which), "取消", (dialog, which) -> dialog.dismiss());
    }

    private void routeToComment(@Nullable CampCommentModel commentReply) {
        // A logged-in user opens the reply screen for a result, which comes back through
        // onActivityResult. A null commentReply there means a new top-level comment.
        if (UserService.getInstance().isLoggedIn()) {
            CampCommentReplyActivity.launchWithResult(getActivityContext(), CampCommentReplyActivity.REQUEST_CODE_REPLY, commentReply);
            String eventName = commentReply == null ? "发布评论" : "回复评论";
            SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), eventName, null);
        } else {
            showLoginActivity();
        }
    }

    /**
     * Starts the page without referral extras, so mPreId and mPreName stay null.
     */
    public static void launch(Context context, int campId, String source) {
        Intent intent = new Intent(context, CampDetailActivity.class);
        intent.putExtra(KEY_CAMP_ID, campId);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    public static void launch(Context context, int campId, String source, String preId, String preName) {
        Intent intent = new Intent(context, CampDetailActivity.class);
        intent.putExtra(KEY_CAMP_ID, campId);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_PRE_ID, preId);
        intent.putExtra(KEY_PRE_NAME, preName);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_camp_detail;
    }

    /**
     * This is the shared reload path, used at creation and after login, VIP purchase, coupon
     * claims and coupon fragment updates.
     */
    public void newLoadData() {
        mPresenter.onGetCampInfo(mCampId);
        if (UserService.getInstance().isLoggedIn()) {
            mCommentPresenter.onRequestGetInspectorStatus();
        }
        // Refetches the share info on every reload, replacing mShareModel on success.
        mSharePresenter.onGetShareInfo(mCampId);
    }

    @Override
    public void onGetCampInfoSuccess(CampInfoRespModel result) {
        mBinding.emptyView.setVisibility(View.GONE);
        // Must be assigned before any step below, since each one reads mInfo.
        mInfo = result;
        mBinding.setVariable(3, mInfo);
        boolean hasCoupon = false;
        CampPhaseModel currentPhase = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
        // hasCoupon is used only for the yes/no analytics field below.
        if (currentPhase.getCouponList() != null && !currentPhase.getCouponList().isEmpty()) {
            hasCoupon = true;
        }

        SensorDataWrapper.trainingCampDetailLoad(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), mInfo.isJoined() ? 1 : 0, MainActivity.mCurPage,
                PointHelper.getSensorSourceByFrom(mSource, mPreName), mPreId, mPreName, hasCoupon ? "是" : "否");
        // Resets paging before the first-page request so its first comment gets the category label
        // and the hot comments are counted again.
        mLastCommentId = null;
        mHotCommentCount = 0;
        requestCommentData();
        // The trailing stubs created here are what the comment insertion index in
        // onGetCommentsSuccess counts back from.
        transferData();
        // The banner check runs first because its result decides whether priceDisplayChange shows
        // the buy area.
        boolean campException = initCampException();
        priceDisplayChange(campException);
        initTab();
        initBuyButton(result);
        // Runs after setItems so the next layout pass measures the new header item.
        initHeaderHeight();
        initClick();
    }

    private void initClick() {
        mBinding.funcBuy.setOnClickListener(this::onBuyClick);
        mBinding.stubBgExtraDiscount.setOnClickListener(this::onVipClick);
    }

    @Override
    public void onGetCampInfoFail(Throwable error) {
        // Shows the empty view. The list is left as it was.
        mBinding.emptyView.setVisibility(View.VISIBLE);
        hideLoadingDialog();
    }

    @Override
    public void onGetCommentsSuccess(CampCommentsRespModel result, int pageSize) {
        hideLoadingDialog();
        List<DataBindingAdapter.IItem> newData = new ArrayList<>();
        if (result.getHotComments() != null && !result.getHotComments().isEmpty()) {
            // The first hot comment carries the category label and the hot mark, and the last one
            // drops its decorator.
            result.getHotComments().get(0).setShowCateName(true);
            result.getHotComments().get(0).setHot(true);
            result.getHotComments().get(result.getHotComments().size() - 1).setShowDecorator(false);
            newData.addAll(result.getHotComments());
            mHotCommentCount = result.getHotComments().size();
        }

        if (result.getComments() != null && !result.getComments().isEmpty()) {
            // Only the first regular comment of the first page shows the category label. Later
            // pages continue under it.
            if (mLastCommentId == null) {
                result.getComments().get(0).setShowCateName(true);
            }
            // Advances the cursor to the last comment of this page, which the next load-more
            // request uses.
            mLastCommentId = result.getComments().get(result.getComments().size() - 1).getCommentId();

            // 如果返回大小小于请求大小，说明没有更多数据了
            if (result.getComments().size() < pageSize) {
                mDetailAdapter.loadComplete();
            } else {
                mDetailAdapter.loadReset();
            }

            newData.addAll(result.getComments());

            // Inserts just before the trailing stubs. For example, a joined user with 4 items
            // (header, intro, loading, empty) gets index 2.
            int index = mDetailAdapter.getItemCount() - (mInfo.isJoined() ? 2 : 1);
            mDetailAdapter.addItems(newData, index);
            mEmptyComment = false;
        } else if (mLastCommentId != null) {
            mDetailAdapter.loadComplete();
        } else {
            // An empty first page swaps the trailing stubs for the empty-comment stub.
            mDetailAdapter.loadComplete();
            mDetailAdapter.addItem(CampEmptyCommentStubModel.generate());
            mDetailAdapter.removeItem(LocalCampLoadingStub.generate());
            mDetailAdapter.removeItem(LocalCampEmptyStub.generate());
            mEmptyComment = true;
        }
    }

    @Override
    public void onGetCommentsFail(Throwable error) {
        hideLoadingDialog();
        // A failed first page is shown the same way as an empty one. A failed later page only
        // stops load-more.
        if (mLastCommentId == null) {
            mDetailAdapter.loadComplete();
            mDetailAdapter.addItem(CampEmptyCommentStubModel.generate());
            mDetailAdapter.removeItem(LocalCampLoadingStub.generate());
            mDetailAdapter.removeItem(LocalCampEmptyStub.generate());
            mEmptyComment = true;
        } else {
            mDetailAdapter.loadComplete();
        }
    }

    @Override
    public void onGetInspectorStatusSuccess(boolean isInspector) {
        mInspectorStatus = isInspector;
    }

    @Override
    public void onGetInspectorStatusFail(Throwable error) {

    }

    @Override
    public void onAddCommentSuccess(CampCommentModel m, boolean isFromNew) {
        ShowToast.Short(this, "新增评论成功");
        // The new comment becomes the first regular comment, so it carries the label.
        m.setShowCateName(true);
        // 如果有空白页又新增了评论,需要把空白页移除
        if (mDetailAdapter.indexOf(CampEmptyCommentStubModel.generate()) > 0) {
            mDetailAdapter.removeItem(CampEmptyCommentStubModel.generate());
            mDetailAdapter.addItem(m, mHeaderCount);
            mDetailAdapter.addItem(LocalCampLoadingStub.generate());
            mDetailAdapter.addItem(LocalCampEmptyStub.generate());
        } else {
            // Otherwise it is inserted directly after the hot block, at the top of the regular
            // comments.
            mDetailAdapter.addItem(m, mHeaderCount + mHotCommentCount);
            // Only a regular comment following the insertion point gives up its title.
            DataBindingAdapter.IItem now = mDetailAdapter.getItems().get(mHeaderCount + mHotCommentCount + 1);
            if (now instanceof CampCommentModel) {
                ((CampCommentModel) now).setShowCateName(false);
                mDetailAdapter.setItem(mHeaderCount + mHotCommentCount + 1, now);
            }
            // Aligns the new comment just below the pinned tab strip.
            mLayoutManager.scrollToPositionWithOffset(mHeaderCount + mHotCommentCount, mBinding.detailCampPseudoTab.campTabRoot.getBottom());
        }
        mEmptyComment = false;
    }

    @Override
    public void onAddCommentFail(Throwable throwable) {
        ShowToast.Short(this, throwable.getMessage());
    }

    @Override
    public void onLikeChangeSuccess(CampCommentModel m) {

    }

    @Override
    public void onLikeChangeFail(Throwable error) {

    }

    @Override
    public void onDeleteCommentSuccess(CampCommentModel m) {
        ShowToast.Short(this, "删除评论成功");
        // The position is read before removal because the index checks below use the pre-removal
        // layout.
        int position = mDetailAdapter.indexOf(m);
        // A labelled comment with a following comment passes its label to that comment. A labelled
        // last comment with no hot block left shows the empty stub in place of the trailing stubs.
        if (m.isShowCateName()) {
            // The subtracted 3 or 2 covers the trailing stubs plus one, so this is true only when
            // a regular item follows the deleted one.
            if (position < mDetailAdapter.getItemCount() - (mInfo.isJoined() ? 3 : 2)) {
                List<? extends DataBindingAdapter.IItem> list = mDetailAdapter.getItems();
                if (list.get(position + 1) instanceof CampCommentModel) {
                    CampCommentModel nxt = (CampCommentModel) list.get(position + 1);
                    nxt.setShowCateName(true);
                    mDetailAdapter.setItem(position + 1, nxt);
                }
            } else {
                if (mHotCommentCount == 0) {
                    mDetailAdapter.addItem(CampEmptyCommentStubModel.generate(), position);
                    mDetailAdapter.removeItem(LocalCampLoadingStub.generate());
                    mDetailAdapter.removeItem(LocalCampEmptyStub.generate());
                    mEmptyComment = true;
                }
            }
        }
        mDetailAdapter.removeItem(m);
        // The hot count shrinks only when the deleted item lay inside the hot block, keeping later
        // insertion positions correct.
        if (position >= mHeaderCount && position < mHeaderCount + mHotCommentCount) {
            mHotCommentCount--;
        }
    }

    @Override
    public void onDeleteCommentFail(Throwable error) {
        ShowToast.Short(this, error.getMessage());
    }

    @Override
    public void onGetShareInfoSuccess(ShareModel share) {
        // Cached for onShare, which refuses to open the panel while this is still null.
        mShareModel = share;
    }

    @Override
    public void onGetShareInfoFail(Throwable e) {

    }

    @Override
    public void onShare() {
        // Stops with a toast when the share info has not been loaded.
        if (mShareModel == null) {
            ShowToast.Short(this, "分享信息尚未加载成功");
            return;
        }
        SensorDataWrapper.appShareClick("训练营详情页", String.valueOf(mCampId), mInfo.getTrainingCampInfoVo().getTitle());
        new SharePanelPopupWindow.Builder(this)
                .setHorizontalLayout(true)
                .setGeneratePosterShow(true)
                .showAtLocation(mBinding.getRoot(), Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
                        if (mShareModel == null) {
                            ShowToast.Short(getActivityContext(), "分享数据异常");
                            return false;
                        }
                        // The poster is built from the cached share fields, and the panel is
                        // dismissed afterwards.
                        CampPosterCodeFragment.launch(getActivityContext(),
                                mShareModel.getMainTitle(),
                                mShareModel.getSubHeading(),
                                mShareModel.getSubTitle(),
                                mShareModel.getShareLink(),
                                mShareModel.getLargeShareImg());
                        popupWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                        //神策埋点
                        SensorDataWrapper.appSharePlatformClick("训练营详情页", String.valueOf(mCampId), mInfo.getTrainingCampInfoVo().getTitle(), UmengSocialManager.convertToSharePlatformName(shareMedia));

                        // The share result, error and cancel callbacks are all left empty.
                        UmengSocialManager.getInstance().open(getActivityContext())
                                .setShareWeb(mShareModel.getShareTitle(),
                                        mShareModel.getShareSubTitle(),
                                        mShareModel.getShareImg(),
                                        R.mipmap.daily_recommend_icon,
                                        mShareModel.getShareLink(), shareMedia)
                                .result(result -> {
                                })
                                .error((error, e) -> {
                                })
                                .cancel(cancel -> {
                                }).share();
                        popupWindow.dismiss();
                        return true;
                    }
                })
                .create()
                .show();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so a purchase made on another screen triggers a reload of the
        // camp info.
        refreshIfNewBuy();
        if (mDetailAdapter != null) {
            // The adapter is forwarded lifecycle events, with a null check in case the views were
            // not set up yet.
            mDetailAdapter.bindResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it no longer updates views after the activity is destroyed.
        if (mCountdown != null) {
            mCountdown.dispose();
        }
        if (mDetailAdapter != null) {
            mDetailAdapter.bindDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDetailAdapter != null) {
            mDetailAdapter.bindPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply result (result code 1) carries the text and the replied-to comment as JSON. Gson
        // returns null for a null string, and a parse error leaves mode null too, so in both cases
        // the text is posted as a top-level comment.
        if (requestCode == CampCommentReplyActivity.REQUEST_CODE_REPLY && resultCode == 1) {
            String result = data.getStringExtra("KEY_RESULT_CONTENT");
            String commentModelStr = data.getStringExtra("KEY_COMMENT_MODEL");
            CampCommentModel mode = null;
            try {
                mode = new Gson().fromJson(commentModelStr, CampCommentModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            addComment(result, mode);
        } else if (requestCode == REQUEST_CODE_OPEN_VIP && resultCode == 7790) {
            newLoadData();
        }
    }

    private void refreshIfNewBuy() {
        // The flag key is built per user uid and is read as a Boolean, so a missing value counts
        // as false.
        if (Boolean.TRUE.equals(SharePreferencesUtil.getInstance().get(this, "zaltevia_normal", "KEY_NEW_BUY_CAMP_" + UserService.getInstance().getUserBean().getUid(), Boolean.class))) {
            mPresenter.onGetCampInfo(mCampId);
        }
        // Always writes false, so a set flag triggers exactly one reload.
        SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "KEY_NEW_BUY_CAMP_" + UserService.getInstance().getUserBean().getUid(), false);
    }

    @Override
    public void loginSuccess(int responseCode) {
        // Reloads so the login-dependent data, such as the joined state and inspector status,
        // reflect the new user.
        newLoadData();
        if (responseCode == REQUEST_CODE_CLICK_LIKE) {
            // After a like-triggered login, waits one second and then switches to the comment tab
            // on the main thread.
            Observable.just(1).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDelayedCommentTabSwitch, Throwable::printStackTrace);
        }
    }

    private void onDelayedCommentTabSwitch(Integer integer) throws Exception {
        onTabClick(false);
    }

    private void onTabIndexClick(int index) {
        // Index 1 selects the detail tab, and any other index selects comments.
        onTabClick(index == 1);
    }

    private void onVipClick(View view) {
        // Opened for a result, so onActivityResult can reload the page after a purchase.
        VipPagerHelper.launchVipPayPage(getActivityContext(), CampDetailActivity.class.getSimpleName(), CampDetailActivity.class.getSimpleName(), "", REQUEST_CODE_OPEN_VIP);
        //神策埋点
        SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "页面加入VIP", null);
    }

    @Override
    public void onResponseGetCouponFailed(@Nullable Throwable throwable) {
        // A toast is shown only when a message is present.
        if (throwable != null && throwable.getMessage() != null) {
            ShowToast.Short(getActivityContext(), throwable.getMessage());
        }

    }

    @Override
    public void onResponseGetCouponSuccess(@Nullable CouponModel couponIdList) {
        // Proceeds only when camp info, a current phase, a non-empty coupon list and a response
        // are all present.
        if (mInfo != null && mInfo.getTrainingCampInfoVo() != null && mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase() != null && !mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase().getCouponList().isEmpty() && couponIdList != null) {
            CouponModel hasCouponInfo = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase().getCouponList().get(0);
            if (hasCouponInfo == null) {
                return;
            }
            // Compares the claimed coupon's id with the phase's first coupon to choose which
            // success message to show.
            if (hasCouponInfo.getId().equals(couponIdList.getId())) {
                ShowToast.Short(getActivityContext(), getString(R.string.coupon_get_success));
            } else {
                ShowToast.Short(getActivityContext(), getString(R.string.coupon_get_another_success));
            }
            CampPhaseModel phaseModel = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
            // Opens payment right after the claim, then reloads the page so the button text
            // reflects the owned coupon.
            PayOrderActivity.launch(getActivityContext(), 20, String.valueOf(phaseModel.getId()), CampDetailActivity.class.getSimpleName());
            newLoadData();
        }
    }

    @Override
    public void onUpdateDetailsActivity(boolean update) {
        // Reloads whatever the flag value is.
        newLoadData();
    }

    private void initExtraDiscount() {
        CampPhaseModel phaseModel = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
        HDUserManager.UserRoleEnum status = UserService.getInstance().getUserRole();
        // Extra discount is hidden for VIP and logged-out users, when the phase does not ask for
        // it, or while a countdown is shown. Otherwise the phase's discount span is shown.
        if (status == HDUserManager.UserRoleEnum.IS_VIP || status == HDUserManager.UserRoleEnum.NO_LOGIN) {
            mBinding.groupExtraDiscount.setVisibility(View.GONE);
        } else {
            if (!phaseModel.needShowExtraDiscount() || mHasCountdown) {
                mBinding.groupExtraDiscount.setVisibility(View.GONE);
            } else {
                mBinding.groupExtraDiscount.setVisibility(View.VISIBLE);
                mBinding.campExtraDiscount.setText(phaseModel.getExtraDiscountSpan(false, true));
            }
        }

    }
}
