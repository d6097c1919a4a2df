/*
 * Shows one training camp's detail page as a single RecyclerView: the camp header, the rich-text
 * introduction, hot and normal comments, and trailing stub rows, with a purchase bar beneath.
 * CampDetailPresenter loads the camp info. onGetCampInfoSuccess stores it in mInfo, rebuilds the
 * list, asks CampCommentPresenter for the first comment page and sets up tabs, prices, countdown
 * and scroll tracking. Most click, scroll and result handlers dereference mInfo, so they depend on
 * that first success. Scrolling feeds an offset LiveData that drives tab selection, title fading
 * and a pseudo tab overlay. New comments come back from the reply screen through onActivityResult
 * and are spliced into the list by index arithmetic based on mHeaderCount and mHotCommentCount.
 */
package io.zaltevia.app.camp.detail;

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
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hpplay.common.utils.ScreenUtil;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.ActivityCampDetailBinding;
import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.app.camp.model.CampCommentsRespModel;
import io.zaltevia.app.camp.model.CampEmptyCommentStubModel;
import io.zaltevia.app.camp.model.CampInfoModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.app.camp.model.LocalCampEmptyStub;
import io.zaltevia.app.camp.model.LocalCampLoadingStub;
import io.zaltevia.app.camp.model.LocalCampRichTextViewModel;
import io.zaltevia.app.camp.model.ShareModel;
import io.zaltevia.app.camp.presenter.CampCommentPresenter;
import io.zaltevia.app.camp.presenter.CampDetailPresenter;
import io.zaltevia.app.camp.presenter.CampSharePresenter;
import io.zaltevia.app.camp.serviceimpl.CampJumpProviderImpl;
import io.zaltevia.app.camp.view.CampPosterCodeFragment;
import io.zaltevia.app.camp.view.CampShareAdmissionDialog;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.model.IdeaFunctionPopModel;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.web.DeepLinkJSBridge;
import io.zaltevia.lib.basic.widget.IdeaFunctionPopupWindow;
import io.zaltevia.lib.basic.widget.RecyclerViewFitWebView;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters and for coupon grants, and as the detail-refresh listener
 * registered with the coupon component.
 */
@Route(path = "/camp/CampDetailActivity")
public class CampDetailActivity
        extends SkeletonBaseDataBindingActivity<ActivityCampDetailBinding>
        implements CampDetailClickHandler, CampDetailPresenter.View, CampCommentPresenter.View, CampSharePresenter.View, CouponContract.CouponGetView, OnUpdateDetailActivityListener {

    public static final int REQUEST_CODE_PAY = 10002;
    /**
     * Passed to the VIP pay page; onActivityResult reloads the page when this request returns
     * result code 7790.
     */
    public static final int REQUEST_CODE_OPEN_VIP = 10003;
    /**
     * Login request code for a like tap; loginSuccess checks it and switches to the comments tab
     * after the reload.
     */
    public static final int REQUEST_CODE_CLICK_LIKE = 10004;

    /**
     * Sent with every camp info, comment and share request; stays -1 when the Intent carries no
     * camp id.
     */
    @Autowired(name = "KEY_CAMP_ID")
    public int mCampId = -1;

    /**
     * Combined with mPreName to derive the analytics source reported when the page loads.
     */
    @Autowired(name = "KEY_SOURCE")
    public String mSource;

    /**
     * Filled by route-path lookup rather than by an Intent extra; routeToComment uses it to open
     * the reply screen.
     */
    @Autowired(name = "/camp/CampJumpProviderImpl")
    public CampJumpProviderImpl mJumpProvider;

    @Autowired(name = "KEY_PRE_ID")
    public String mPreId;

    @Autowired(name = "KEY_PRE_NAME")
    public String mPreName;

    /**
     * Rows are ordered header (mInfo) at 0, intro rich text at 1, then hot comments, normal
     * comments, a loading stub and, for joined users only, an empty stub at the end.
     */
    private CampDetailAdapter mDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Null until the first successful camp info load, and replaced on every reload.
     */
    private CampInfoRespModel mInfo;

    private CampDetailPresenter.Impl mPresenter;
    private CampCommentPresenter.Impl mCommentPresenter;
    private CampSharePresenter.Impl mSharePresenter;

    /**
     * Carries the header-adjusted scroll offset from the scroll listener to updateTabByOffset.
     * onTabClick also sets it directly.
     */
    private MutableLiveData<Integer> mVerticalOffset = new MutableLiveData<>();
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * Scroll distance after which the pseudo tab overlay becomes visible; computed in
     * initScrollListener.
     */
    private float mTotalHeaderOffset;
    /**
     * Scroll distance over which the title and title background fade from transparent to opaque.
     */
    private float mTopPicHeight;

    /**
     * Ticker subscription that refreshes the countdown every second; disposed before being
     * replaced, when the user has joined, and on destroy.
     */
    private Disposable mCountdown;

    /**
     * Paging cursor: id of the last normal comment received. Null means the first page has not
     * arrived since the last info load.
     */
    private String mLastCommentId;
    private boolean mInspectorStatus = false;
    private boolean mEmptyComment = true;
    /**
     * Number of rows before the first comment: the header and the intro.
     */
    private int mHeaderCount = 2;
    /**
     * Number of hot-comment rows starting at mHeaderCount; new normal comments are inserted after
     * them.
     */
    private int mHotCommentCount;
    /**
     * True while the countdown is shown; initExtraDiscount hides the extra-discount banner in that
     * case.
     */
    private boolean mHasCountdown = false;
    private int mSafeInsetTop;
    /**
     * Height of the header row (position 0), measured after the first layout in initHeaderHeight.
     */
    private int mHeaderViewHeight;

    private CouponGetPresenter mCouponGetBestPresenter;
    private ShareModel mShareModel;

    @Override
    public void initViews() {
        // initPresenter already sends the load requests, while mDetailAdapter and mLayoutManager,
        // which the success handlers use, are created only in the last two steps.
        initCutout();
        initBinding();
        initPresenter();
        initAdapter();
        initRecycler();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_camp_detail;
    }

    /**
     * 获取手机刘海高度，控制内容下移
     */
    private WindowInsets applyCutoutInsets(View view, WindowInsets windowInsets) {
        // getDisplayCutout returns null on screens without a cutout, which leaves the guideline
        // and mSafeInsetTop unchanged.
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
            // 取出刘海的高度
            mSafeInsetTop = displayCutout.getSafeInsetTop();
            // Pushes the layout guideline down by the safe inset so the top controls sit below the
            // notch.
            mBinding.guideCutout.setGuidelineBegin(mSafeInsetTop);
        }
        return windowInsets;
    }

    private void initCutout() {
        // 设置沉浸状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        // 分发刘海占位高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // DisplayCutout exists only from API 28, so older devices never get this listener and
            // keep a zero inset.
            mBinding.funcBack.setOnApplyWindowInsetsListener(this::handleWindowInsets);
        }
    }

    public WindowInsets handleWindowInsets(View v, WindowInsets insets) {
        // Returns the insets unconsumed so other views still receive them.
        applyCutoutInsets(v, insets);
        return insets;
    }

    private void initBinding() {
        // Binds this activity as the layout's click handler, so bound views call onBack and
        // onShare.
        mBinding.setVariable(BR.handler, this);
    }

    private void initPresenter() {
        mPresenter = new CampDetailPresenter.Impl(this);
        mCommentPresenter = new CampCommentPresenter.Impl(this);
        mSharePresenter = new CampSharePresenter.Impl(this);
        mCouponGetBestPresenter = new CouponGetPresenter(this, this);
        newLoadData();

        mSharePresenter.onGetShareInfo(mCampId);
    }

    private void initAdapter() {
        mDetailAdapter = new CampDetailAdapter();
        // The adapter's load-more trigger fetches the next page after mLastCommentId.
        mDetailAdapter.setLoadMoreHandler(this::loadMoreComments);
        mDetailAdapter.setClickHandler(new CampDetailItemClickHandler() {
            @Override
            public void onClickReplyContent(CampCommentModel item) {
            }

            @Override
            public void onClickContent(View target, CampCommentModel item) {
                calculateShowPosition(target, item);
            }

            @Override
            public void onClickLike(CampCommentModel item) {
                // A like needs a login. The request code makes loginSuccess open the comments tab,
                // but the tapped like itself is not applied.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity(REQUEST_CODE_CLICK_LIKE);
                    return;
                }
                int index = mDetailAdapter.indexOf(item);
                // Flips the like locally before the server call. Example: not liked with 5 likes
                // becomes liked with 6. The presenter then gets the item together with its
                // previous state, !isLiked().
                item.setLiked(!item.isLiked());
                item.setLikeCount(item.getLikeCount() + (item.isLiked() ? 1 : -1));
                // The payload lets the adapter do a partial rebind of just the like views.
                mDetailAdapter.setItem(index, item, "PAYLOAD_LIKE_CHANGE");
                mCommentPresenter.onLikeChange(item, !item.isLiked());
            }

            @Override
            public void onClickAvatar(CampCommentModel item) {
                // The self flag is true only when a uid exists and it matches the comment author's
                // id.
                boolean self = UserService.getInstance().getUserBean().getUid() != null
                        && UserService.getInstance().getUserBean().getUid() == item.getUserId();
                ARouter.getInstance().build("/app/HomePageActivity")
                        .withLong("KEY_USER_ID", item.getUserId())
                        .withBoolean("KEY_SELF", self).navigation();
            }
        });
        // The header's own tab bar reports an index; onTabIndexSelected maps index 1 to the detail
        // tab.
        mDetailAdapter.setTabClickHandler(this::onTabIndexSelected);
        mDetailAdapter.setCampDetailFuncClickHandler(new CampDetailFuncClickHandler() {
            @Override
            public void onClickCoupon(String source, CouponModel couponModel, String selectPurchase) {
                // This activity is passed as the coupon listener as well as the context.
                CouponCompManager.getCouponJumpProvider().jumpGetCouponFragment(CampDetailActivity.this,
                        20, StringUtil.makeSafe(source), selectPurchase, couponModel, CampDetailActivity.this);

                SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "优惠券入口", null);
            }

            @Override
            public void onClickShowAdmission(String source) {
                CampShareAdmissionDialog.DefaultBuilder.campShare(
                        getActivityContext(),
                        source,
                        mCampId,
                        mInfo.getTrainingCampInfoVo().getTitle(),
                        mBinding.getRoot()
                ).show();

                SensorDataWrapper.appShareClick("训练营入学通知书", String.valueOf(mCampId), mInfo.getTrainingCampInfoVo().getTitle());
                SensorDataWrapper.trainingCampDetailClick(mCampId,
                        mInfo.getTrainingCampInfoVo().getTitle(), "查看入学通知书", null);
            }
        });
        mDetailAdapter.setCampWebViewBindHandler(this::bindWebView);

        // Lets the coupon component reload this page through onUpdateDetailsActivity.
        CouponCompManager.getCouponListenerProvider().setUpdateDetailActivityListener(this);
    }

    private void initRecycler() {
        mLayoutManager = new LinearLayoutManager(this);
        mBinding.campDetailMainContent.setLayoutManager(mLayoutManager);
        mBinding.campDetailMainContent.setAdapter(mDetailAdapter);
        // Item changes are not expected to alter the RecyclerView's own size, so it skips relayout
        // on adapter updates.
        mBinding.campDetailMainContent.setHasFixedSize(true);
    }

    private void initScrollListener() {
        // Example: header 900 px, title bar 150 px, tab 120 px gives 630 px of scrolling before
        // the pseudo tab appears.
        mTotalHeaderOffset = mHeaderViewHeight
                - mBinding.stubTitleBg.getHeight()
                - mBinding.detailCampPseudoTab.campTabRoot.getHeight();
        // 标题高度计算
        mTopPicHeight = (ScreenUtil.getScreenWidth(this) * 9 >> 4) - mBinding.stubTitleBg.getHeight();
        // Runs again after each info load, so the old listener is removed to keep only one
        // attached.
        if (mScrollListener != null) {
            mBinding.campDetailMainContent.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // While the header row is first visible, the raw scroll offset is used. After it
                // has scrolled off, the offset is raised by mTotalHeaderOffset, so it stays at or
                // above the pseudo-tab threshold.
                if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    mVerticalOffset.postValue(mBinding.campDetailMainContent.computeVerticalScrollOffset());
                } else {
                    mVerticalOffset.postValue((int) (mBinding.campDetailMainContent.computeVerticalScrollOffset() + mTotalHeaderOffset));
                }
            }
        };
        mBinding.campDetailMainContent.addOnScrollListener(mScrollListener);
        // Clears earlier observers so a reload does not register updateTabByOffset twice.
        mVerticalOffset.removeObservers(this);
        mVerticalOffset.observe(this, this::updateTabByOffset);
    }

    private void initTab() {
        // The page always opens on the detail tab.
        changeTabSelect(true);
        mBinding.detailCampPseudoTab.clickTabDetail.setOnClickListener(this::onDetailTabClick);
        mBinding.detailCampPseudoTab.clickTabComment.setOnClickListener(this::onCommentTabClick);
    }

    private void initBuyButton(CampInfoRespModel info) {
        CampPhaseModel phase = info.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
        Integer vipPrice = phase.getVipPrice();
        Integer activePrice = phase.getActivePrice();
        Integer price = phase.getOriginalPrice();
        // Chooses the VIP price when VIP pricing is shown and set, else the active price, else the
        // original price. Prices are in cents: original 9900 with active 4900 gives 4900, which is
        // ¥49 and not free.
        if (CampPhaseModel.displayCampVipPrice() && vipPrice != null) {
            price = vipPrice;
        } else if (activePrice != null) {
            price = activePrice;
        }
        // Only a chosen price of exactly zero is labelled as free sign-up.
        if (price / 100f == 0) {
            mBinding.funcBuy.setText("免费报名");
        } else {
            List<CouponModel> couponList = info.getTrainingCampInfoVo().getCurrentTrainingCampPhase().getCouponList();
            // The coupon label is used only when the first coupon exists and CouponUtils reports
            // it as visible.
            if (couponList != null && !couponList.isEmpty() && CouponUtils.firstCouponVisible(couponList, getActivityContext())) {
                if (CouponUtils.isCouponOwned(couponList.get(0))) {
                    String originText = "报名" + "(券后￥" + couponList.get(0).getAfterMoney() + ")";
                    // Styles the text from index 2, just past "报名", to the end, so the
                    // after-coupon price gets the smaller size.
                    SpannableStringBuilder couponText = TextUtils.setTextSizeAndColor(getActivityContext(), originText, 2, originText.length(), 14, 0, false);
                    mBinding.funcBuy.setText(couponText);
                } else {
                    String originText = "领券报名" + "(券后￥" + couponList.get(0).getAfterMoney() + ")";
                    // Same styling starting at index 4, after the four-character "领券报名" prefix.
                    SpannableStringBuilder couponText = TextUtils.setTextSizeAndColor(getActivityContext(), originText, 4, originText.length(), 14, 0, false);
                    mBinding.funcBuy.setText(couponText);
                }
            } else {
                mBinding.funcBuy.setText("立即报名");
            }
        }
    }

    private void initClick() {
        mBinding.funcBuy.setOnClickListener(this::onBuyClick);
        mBinding.stubBgExtraDiscount.setOnClickListener(this::onVipClick);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onShare() {
        // Share data comes from a separate request, so sharing is refused until
        // onGetShareInfoSuccess has stored it.
        if (mShareModel == null) {
            ShowToast.Short(this, "分享信息尚未加载成功");
            return;
        }
        SensorDataWrapper.appShareClick("训练营详情页", String.valueOf(mCampId), mInfo.getTrainingCampInfoVo().getTitle());
        SharePanelPopupWindow.Builder builder = new SharePanelPopupWindow.Builder(this);
        builder.setHorizontalLayout(true)
                .setGeneratePosterShow(true)
                .showAtLocation(mBinding.getRoot(), Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                        SensorDataWrapper.appSharePlatformClick("训练营详情页", String.valueOf(mCampId), mInfo.getTrainingCampInfoVo().getTitle(),
                                UmengSocialManager.convertToSharePlatformName(shareMedia));
                        // Share results, errors and cancellations are all ignored; the panel is
                        // closed right after the share starts.
                        UmengSocialManager.getInstance()
                                .open(getActivityContext())
                                .setShareWeb(mShareModel.getShareTitle(), mShareModel.getShareSubTitle(), mShareModel.getShareImg(), R.mipmap.daily_recommend_icon, mShareModel.getShareLink(), shareMedia)
                                .result(result -> {
                                })
                                .error((share_media, throwable) -> {
                                })
                                .cancel(share_media -> {
                                })
                                .share();
                        popupWindow.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onGeneratePoster(SharePanelPopupWindow popupWindow) {
                        // Checks the share data again when a poster is requested, showing a toast
                        // and returning false if it is missing.
                        if (mShareModel == null) {
                            ShowToast.Short(getActivityContext(), "分享数据异常");
                            return false;
                        }
                        CampPosterCodeFragment.launch(getActivityContext(),
                                mShareModel.getMainTitle(),
                                mShareModel.getSubHeading(),
                                mShareModel.getSubTitle(),
                                mShareModel.getShareLink(),
                                mShareModel.getLargeShareImg());
                        popupWindow.dismiss();
                        return true;
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is hidden by either comment callback or by an info failure; a
        // successful info load alone does not hide it.
        showLoadingDialog();
    }

    @Override
    public void loginSuccess(int requestCode) {
        // Reloads everything because join state, inspector status and prices depend on the
        // logged-in user.
        newLoadData();
        if (requestCode == REQUEST_CODE_CLICK_LIKE) {
            // After one second, on the main thread, switches to the comments tab. The subscription
            // is not kept, so it cannot be cancelled.
            Observable.just(1).delay(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoginDelayDone, Throwable::printStackTrace);
        }
    }

    private void onLoginDelayDone(Integer integer) {
        onTabClick(false);
    }

    public void newLoadData() {
        mPresenter.onGetCampInfo(mCampId);
        // Inspector status, which lets a user delete any comment, is only requested for a
        // logged-in user.
        if (UserService.getInstance().isLoggedIn()) {
            mCommentPresenter.onRequestGetInspectorStatus();
        }

        mSharePresenter.onGetShareInfo(mCampId);
    }

    private void updateTabByOffset(Integer offset) {
        if (offset == null) {
            return;
        }
        boolean currentSelected = mInfo.getDetailSelect();
        // The detail tab counts as selected while the last visible row index is below
        // mHeaderCount, meaning no comment row is on screen. Example: last visible 1 selects
        // detail; last visible 3 selects comments.
        boolean lastVisibleOverDetail = mLayoutManager.findLastVisibleItemPosition() < mHeaderCount;
        // The header is rebound only when the selection actually changes, not on every scroll
        // event.
        boolean needChange = lastVisibleOverDetail != currentSelected;
        if (needChange) {
            mInfo.setDetailSelect(lastVisibleOverDetail);
            mDetailAdapter.setItem(0, mInfo, "PAYLOAD_TAB_CHANGE");
            changeTabSelect(mInfo.getDetailSelect());
            if (!lastVisibleOverDetail) {
                SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "查看评论", null);
            }
        }
        // 已报名时评论输入框仅在评论区显示
        if (mInfo.isJoined()) {
            // For joined users the comment input appears only while the comment area is on screen.
            mBinding.groupCommentInput.setVisibility(lastVisibleOverDetail ? View.GONE : View.VISIBLE);
        }
        // 上颜色渐变
        mBinding.titleText.setAlpha(offset / mTopPicHeight);
        mBinding.stubTitleBg.setAlpha(offset / mTopPicHeight);
        // 虚假Tab出现
        boolean showPseudoTab = offset >= mTotalHeaderOffset;
        mBinding.detailCampPseudoTab.campTabRoot.setVisibility(showPseudoTab ? View.VISIBLE : View.INVISIBLE);
    }

    private void onDetailTabClick(View view) {
        onTabClick(true);
    }

    private void onCommentTabClick(View view) {
        onTabClick(false);
    }

    private void confirmDeleteComment(CampCommentModel item, DialogInterface dialog, int which) {
        dialog.dismiss();
        // A comment without an id cannot be deleted on the server, so a toast is shown instead of
        // a request.
        if (StringUtil.isNullOrEmpty(item.getCommentId())) {
            ShowToast.Short(getActivityContext(), "评论异常");
        } else {
            mCommentPresenter.onDeleteComment(item);
        }
    }

    private void onTabIndexSelected(int index) {
        // Any index other than 1 selects the comments tab.
        onTabClick(index == 1);
    }

    private void onTabClick(boolean isDetail) {//true详情
        mInfo.setDetailSelect(isDetail);
        mDetailAdapter.setItem(0, mInfo, "PAYLOAD_TAB_CHANGE");
        mBinding.campDetailMainContent.stopScroll();
        // Jumps to the intro row or the first comment row, offset by the pseudo tab's bottom so
        // the row lands just below the overlay.
        mLayoutManager.scrollToPositionWithOffset(isDetail ? 1 : mHeaderCount, mBinding.detailCampPseudoTab.campTabRoot.getBottom());
        // Sets the offset synchronously to the threshold so the pseudo tab is shown right away,
        // even before any scroll callback.
        mVerticalOffset.setValue((int) mTotalHeaderOffset);
        changeTabSelect(mInfo.getDetailSelect());
        if (!isDetail) {
            SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "查看评论", null);
        }
    }

    private void changeTabSelect(boolean detailSelect) {
        // The selected tab gets 17sp dark text and a visible indicator; the other gets 14sp grey
        // text.
        mBinding.detailCampPseudoTab.textTabDetail.setTextSize(detailSelect ? 17 : 14);
        mBinding.detailCampPseudoTab.textTabDetail.setTextColor(Color.parseColor(detailSelect ? "#030303" : "#4A4A4A"));
        mBinding.detailCampPseudoTab.textTabComment.setTextSize(detailSelect ? 14 : 17);
        mBinding.detailCampPseudoTab.textTabComment.setTextColor(Color.parseColor(detailSelect ? "#4A4A4A" : "#030303"));
        mBinding.detailCampPseudoTab.stubDetailTabSelect.setVisibility(detailSelect ? View.VISIBLE : View.GONE);
        mBinding.detailCampPseudoTab.stubCommentTabSelect.setVisibility(detailSelect ? View.GONE : View.VISIBLE);
    }

    private void onCountdownTick(Long aLong) {
        updateCountdownDisplay();
    }

    private void onCommentInputClick(View view) {
        routeToComment(null);
    }

    /**
     * Joined users lose every purchase element, get the comment input and have the countdown
     * stopped. For others, needHideFunc, which is true when a registration status message is
     * shown, skips showing the buy bar.
     */
    private void priceDisplayChange(boolean needHideFunc) {
        if (mInfo.isJoined()) {
            mBinding.groupBuy.setVisibility(View.GONE);
            mBinding.stubVipPrice.setVisibility(View.GONE);
            mBinding.groupTrainingListCountdown.setVisibility(View.GONE);
            mBinding.stubPseudoShadow.setVisibility(View.GONE);
            mBinding.campDetailOriginPrice.setVisibility(View.GONE);
            mBinding.clickComment.setOnClickListener(this::onCommentInputClick);
            mBinding.groupExtraDiscount.setVisibility(View.GONE);
            if (mCountdown != null) {
                mCountdown.dispose();
            }
        } else {
            if (!needHideFunc) {
                CampPhaseModel phaseModel = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
                mBinding.groupBuy.setVisibility(View.VISIBLE);
                mBinding.stubPseudoShadow.setVisibility(View.VISIBLE);
                mBinding.campDetailOriginPrice.setVisibility(phaseModel.displayOriginPrice() ? View.VISIBLE : View.GONE);
                mBinding.stubVipPrice.setVisibility(phaseModel.displayVipPriceMark() ? View.VISIBLE : View.GONE);
                // The countdown is prepared before the extra discount, because initExtraDiscount
                // reads mHasCountdown.
                prepareCountdown();
                initExtraDiscount();
            }
        }
    }

    /**
     * 在倒计时范围内时每秒刷新倒计时显示
     */
    private void prepareCountdown() {
        if (mInfo.isJoined()) {
            mBinding.groupTrainingListCountdown.setVisibility(View.GONE);
            return;
        }
        // Called on every info load, so the previous ticker is disposed before a new one can
        // start.
        if (mCountdown != null) {
            mCountdown.dispose();
        }
        // The first display is done now. The ticker starts only if the phase is in its countdown
        // range and keeps hiding or updating the group on each tick.
        mHasCountdown = updateCountdownDisplay();
        if (mHasCountdown) {
            mCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCountdownTick, Throwable::printStackTrace);
        }
    }

    private boolean updateCountdownDisplay() {
        long currentTime = TimeUtils.getSystemTime(getActivityContext());
        CampPhaseModel phaseModel = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
        // Remaining milliseconds relative to the system time, formatted into a
        // days/hours/minutes/seconds string.
        long diff = phaseModel.getDiffTimeMilli(currentTime);
        boolean needShowCountdown = phaseModel.inCountDownRange(currentTime);
        mBinding.groupTrainingListCountdown.setVisibility(needShowCountdown ? View.VISIBLE : View.GONE);
        mBinding.campDetailCountdown.setText(TimeUtils.getChiDDHHMMSS(diff));
        return needShowCountdown;
    }

    private void initExtraDiscount() {
        CampPhaseModel campPhaseModel = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        // VIP and logged-out users never see the extra-discount banner; others see it only when
        // the phase asks for it and no countdown is showing.
        if (userRole == HDUserManager.UserRoleEnum.IS_VIP || userRole == HDUserManager.UserRoleEnum.NO_LOGIN) {
            mBinding.groupExtraDiscount.setVisibility(View.GONE);
        } else if (campPhaseModel.needShowExtraDiscount() && !mHasCountdown) {
            mBinding.groupExtraDiscount.setVisibility(View.VISIBLE);
            SpannableStringBuilder text = campPhaseModel.getExtraDiscountSpan(false, true);
            mBinding.campExtraDiscount.setText(text);
        } else {
            mBinding.groupExtraDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when a registration status message replaces the purchase bar: the camp is
     * unpublished (status 0), every phase's registration is still to start, or every phase's
     * registration has ended. Joined users, or a camp with no phases, get false.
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
        boolean beforeAll = true;
        boolean afterAll = true;
        if (phases != null && !phases.isEmpty()) {
            long currentTime = TimeUtils.getSystemTime(this);
            for (CampPhaseModel campPhaseModel : phases) {
                // Boundaries are inclusive: a phase whose registration starts exactly now counts
                // as not started, and one ending exactly now counts as ended. Example: two phases,
                // both with end times in the past, make afterAll true.
                beforeAll = beforeAll && campPhaseModel.getRegisterStartTime() >= currentTime;
                afterAll = afterAll && campPhaseModel.getRegisterEndTime() <= currentTime;
            }
            if (beforeAll) {
                mBinding.groupCampExceptionStatus.setVisibility(View.VISIBLE);
                mBinding.stubCampExceptionStatus.setText("报名即将开始，敬请期待～");
                mBinding.stubPseudoShadow.setVisibility(View.VISIBLE);
                return true;
            } else if (afterAll) {
                mBinding.groupCampExceptionStatus.setVisibility(View.VISIBLE);
                mBinding.stubCampExceptionStatus.setText("本期报名已结束，下一期敬请期待～");
                mBinding.stubPseudoShadow.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    /**
     * 首次布局完成后计算Header高度
     */
    private void initHeaderHeight() {
        // Measures the header only after the list has been laid out with the new rows, because the
        // height is unknown before that.
        mBinding.campDetailMainContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    View headerView = mLayoutManager.findViewByPosition(0);
                    // If row 0 is not laid out, the NullPointerException is caught and the scroll
                    // listener is not set up on this pass.
                    mHeaderViewHeight = Objects.requireNonNull(headerView).getHeight();
                    initScrollListener();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The listener removes itself after its first call, whether the measurement worked
                // or not.
                mBinding.campDetailMainContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void transferData() {
        List<DataBindingAdapter.IItem> items = new ArrayList<>();
        // Rebuilding the list always resets the header to the detail tab.
        mInfo.setDetailSelect(true);
        items.add(mInfo);
        items.add(new LocalCampRichTextViewModel(mInfo.getTrainingCampInfoVo().getIntroRichText()));
        items.add(LocalCampLoadingStub.generate());
        if (mInfo.isJoined()) {
            // The extra trailing stub for joined users is why later insert and delete arithmetic
            // subtracts one more row when the user has joined.
            items.add(LocalCampEmptyStub.generate());
        }
        mDetailAdapter.setItems(items);
    }

    private void addComment(String content, @Nullable CampCommentModel item) {
        // A reply carries the parent comment's id; a new top-level comment passes null.
        mCommentPresenter.onAddComment(mCampId, item != null ? item.getCommentId() : null, content, true);
    }

    private void loadMoreComments() {
        // Fetches the next 10 normal comments after the current cursor.
        mCommentPresenter.onGetComments(mCampId, false, 0, mLastCommentId, 10);
    }

    private void requestCommentData() {
        // First page: a null cursor and a page size of 10.
        mCommentPresenter.onGetComments(mCampId, true, 3, null, 10);
    }

    private void calculateShowPosition(View target, CampCommentModel model) {
        IdeaFunctionPopModel ideaFunctionPopModel = IdeaFunctionPopupWindow.getIdeaFunctionPopModel(target,
                mBinding.stubTitleBg, this);
        // Without a computed position no popup is shown and the target is not highlighted.
        if (ideaFunctionPopModel == null)
            return;
        boolean showAtTextBottom = ideaFunctionPopModel.isShowAtTextBottom();
        int popupWindowY = ideaFunctionPopModel.getY();
        // Highlights the tapped comment; the dismiss listener clears it.
        target.setSelected(true);
        if (UserService.getInstance().isLoggedIn()) {
            long commentUserId = model.getUserId();
            long userId = UserService.getUserId();
            int compare = Long.compare(commentUserId, userId);
        }

        IdeaFunctionPopupWindow.Builder build = new IdeaFunctionPopupWindow.Builder(getActivityContext())
                .setReportShow(false)
                .setDeleteShow((mInfo.isJoined() && model.getUserId() == UserService.getUserId()) || mInspectorStatus)
                .setReplyShow(mInfo.isJoined()) /*跟随报名状态 */
                .showAtTextBottom(showAtTextBottom)
                .showAtLocation(target, showAtTextBottom ? Gravity.TOP : Gravity.BOTTOM, 0, popupWindowY)
                .setReplyListener(ideaFunctionPopupWindow -> replyToComment(model, ideaFunctionPopupWindow))
                .setCopyListener(ideaFunctionPopupWindow -> copyComment(model, ideaFunctionPopupWindow))
                .setDeleteListener(ideaFunctionPopupWindow -> showDeleteCommentDialog(model, ideaFunctionPopupWindow))
                .setIdeaFunctionClickListener(new IdeaFunctionPopupWindow.IdeaFunctionClickListener() {
                    @Override
                    public void onMakeReport(IdeaFunctionPopupWindow ideaFunctionPopupWindow) {
                        super.onMakeReport(ideaFunctionPopupWindow);
                        ideaFunctionPopupWindow.dismiss();
                        AppProviderManager.getAppJumpProvider().launchReportSubmitDialogActivity(model.getCommentId());
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (target != null) {
                            target.setSelected(false);
                        }

                    }
                });
        build.create().show();
    }

    private void replyToComment(CampCommentModel model, IdeaFunctionPopupWindow it) {
        it.dismiss();
        routeToComment(model);
    }

    private void routeToComment(@Nullable CampCommentModel item) {
        if (UserService.getInstance().isLoggedIn()) {
            // Gson writes a null item as the JSON literal null, which comes back as a null model
            // in onActivityResult and is treated as a new comment.
            mJumpProvider.jumpCampCommentReplyActivity(getActivityContext(), CampCommentReplyActivity.REQUEST_CODE_REPLY, new Gson().toJson(item));
            String commentType = item == null ? "发布评论" : "回复评论";
            SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), commentType, null);
        } else {
            showLoginActivity();
        }
    }

    private void copyComment(CampCommentModel model, IdeaFunctionPopupWindow it) {
        it.dismiss();
        TextUtils.copyText(getActivityContext(), model.getContent());
        ShowToast.Short(getActivityContext(), "复制成功");
    }

    private void showDeleteCommentDialog(CampCommentModel model, IdeaFunctionPopupWindow it) {
        it.dismiss();
        DialogUtils.showConfirmDialog(getActivityContext(), "是否确认删除",
                "确认删除", (dialog, which) -> confirmDeleteComment(model, dialog, which),
                "取消", (dialog, which) -> dialog.dismiss());
    }

    private void showIfMultiPhase() {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        CampInfoModel mInfoVoModel = mInfo.getTrainingCampInfoVo();
        List<CampPhaseModel> phases = mInfoVoModel.getPhases();
        // Several phases open the phase chooser. A single phase goes through the coupon check for
        // its current phase.
        if (phases != null && phases.size() > 1) {
            CampPhaseChoosePopup.build(this, mInfo).show(getSupportFragmentManager(), "showPhase");
        } else {
            //请求优惠券
            CampPhaseModel trainingCampPhase = mInfoVoModel.getCurrentTrainingCampPhase();
            // With no visible first coupon, the order page opens directly.
            if (trainingCampPhase.getCouponList() == null
                    || trainingCampPhase.getCouponList().isEmpty()
                    || !CouponUtils.firstCouponVisible(trainingCampPhase.getCouponList(), getActivityContext())) {
                AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivityContext(), 20,
                        String.valueOf(trainingCampPhase.getId()), CampDetailActivity.class.getSimpleName());
            } else {
                CouponModel couponModel = trainingCampPhase.getCouponList().get(0);
                if (CouponUtils.isCouponOwned(couponModel)) {//已拥有
                    AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivityContext(), 20,
                            String.valueOf(trainingCampPhase.getId()), CampDetailActivity.class.getSimpleName());
                } else {
                    // An unowned coupon is claimed first; onResponseGetCouponSuccess then opens
                    // the order page.
                    mCouponGetBestPresenter.onRequestGetCoupon(couponModel.getId(), 20, String.valueOf(mInfoVoModel.getId()), String.valueOf(trainingCampPhase.getDisplayPrice()), 1);
                }
            }
        }
    }

    private void onBuyClick(View view) {
        // Buy taps do nothing for users who have already joined.
        if (!mInfo.isJoined()) {
            showIfMultiPhase();
            SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "购买按钮", null);
        }
    }

    private void onVipClick(View view) {
        VipPagerHelper.launchVipPayPage(getActivityContext(),
                CampDetailActivity.class.getSimpleName(),
                CampDetailActivity.class.getSimpleName(),
                "", REQUEST_CODE_OPEN_VIP);

        SensorDataWrapper.trainingCampDetailClick(mCampId, mInfo.getTrainingCampInfoVo().getTitle(), "页面加入VIP", null);
    }

    @Override
    public void onGetCampInfoSuccess(CampInfoRespModel info) {
        mBinding.emptyView.setVisibility(View.GONE);
        // mInfo has to be set before anything below, because every step reads it.
        mInfo = info;
        mBinding.setVariable(BR.item, info);
        CampPhaseModel currentTrainingCampPhase = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();
        int existCoupon = (currentTrainingCampPhase.getCouponList() != null
                && !currentTrainingCampPhase.getCouponList().isEmpty()) ? 1 : 0;
        SensorDataWrapper.trainingCampDetailLoad(mCampId, mInfo.getTrainingCampInfoVo().getTitle(),
                mInfo.isJoined() ? 1 : 0,
                AppProviderManager.getAppDatadProvider().getCurrentMainPage(),
                PointHelper.getSensorSourceByFrom(mSource, mPreName),
                mPreId, mPreName,
                existCoupon == 1 ? "是" : "否");
        // Resets paging and the hot count, since the list is about to be rebuilt from scratch.
        mLastCommentId = null;
        mHotCommentCount = 0;
        requestCommentData();
        transferData();
        // The status check decides whether priceDisplayChange shows the buy bar, so it has to run
        // first.
        boolean needHideFunc = initCampException();
        priceDisplayChange(needHideFunc);
        initTab();
        initBuyButton(info);
        // Header measurement and scroll-listener setup wait for the layout of the rows set by
        // transferData.
        initHeaderHeight();
        initClick();
    }

    @Override
    public void onGetCampInfoFail(Throwable e) {
        // The previous mInfo, which is null on a first load, is kept.
        mBinding.emptyView.setVisibility(View.VISIBLE);
        hideLoadingDialog();
    }

    @Override
    public void onGetCommentsSuccess(CampCommentsRespModel model, int requestCount) {
        hideLoadingDialog();
        List<CampCommentModel> insertData = new ArrayList<>();
        List<CampCommentModel> hotComments = model.getHotComments();
        if (hotComments != null && !hotComments.isEmpty()) {
            // The first hot comment carries the category label and the hot mark; the last one
            // drops its divider decoration.
            hotComments.get(0).setShowCateName(true);
            hotComments.get(0).setHot(true);
            hotComments.get(hotComments.size() - 1).setShowDecorator(false);
            insertData.addAll(hotComments);
            mHotCommentCount = hotComments.size();
        }
        List<CampCommentModel> comments = model.getComments();
        if (comments != null && !comments.isEmpty()) {
            // Only the first page's first normal comment shows the category label.
            if (mLastCommentId == null) {
                comments.get(0).setShowCateName(true);
            }
            mLastCommentId = comments.get(comments.size() - 1).getCommentId();
            // A short page ends paging. Example: 7 comments returned for a request of 10 calls
            // loadComplete; 10 returned allows another load.
            if (comments.size() < requestCount) {
                mDetailAdapter.loadComplete();
            } else {
                mDetailAdapter.loadReset();
            }
            insertData.addAll(comments);
            // Inserts before the trailing stubs. Example: a joined user's list of 6 rows gets the
            // new rows at index 4; a non-joined list of 5 also gets them at 4.
            int insertPosition = mDetailAdapter.getItemCount() - (mInfo.isJoined() ? 2 : 1);
            mDetailAdapter.addItems(insertData, insertPosition);
            mEmptyComment = false;
        } else {
            // An empty later page just stops paging. An empty first page swaps the trailing stubs
            // for the no-comments placeholder.
            if (mLastCommentId != null) {
                mDetailAdapter.loadComplete();
            } else {
                mDetailAdapter.loadComplete();
                mDetailAdapter.addItem(CampEmptyCommentStubModel.generate());
                // Removal relies on the adapter matching a freshly generated stub with the one
                // already in the list.
                mDetailAdapter.removeItem(LocalCampLoadingStub.generate());
                mDetailAdapter.removeItem(LocalCampEmptyStub.generate());
                mEmptyComment = true;
            }
        }
    }

    @Override
    public void onGetCommentsFail(Throwable e) {
        hideLoadingDialog();
        // A failure on the first page shows the placeholder like an empty result; a failure on a
        // later page only stops paging.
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
    public void onAddCommentSuccess(CampCommentModel model, boolean fromLogin) {
        ShowToast.Short(this, "新增评论成功");
        model.setShowCateName(true);
        // A placeholder in the list means there were no comments. It is replaced by the new
        // comment at the first comment index, and the trailing stubs removed earlier are appended
        // again.
        if (mDetailAdapter.indexOf(CampEmptyCommentStubModel.generate()) > 0) {
            mDetailAdapter.removeItem(CampEmptyCommentStubModel.generate());
            mDetailAdapter.addItem(model, mHeaderCount);
            mDetailAdapter.addItem(LocalCampLoadingStub.generate());
            mDetailAdapter.addItem(LocalCampEmptyStub.generate());
        } else {
            // The new comment becomes the first normal comment, placed after the header rows and
            // the hot comments. For example, header 2 and hot 3 insert it at 5. The former first
            // comment moves to 6 and gives up its category label when that row is a comment.
            mDetailAdapter.addItem(model, mHeaderCount + mHotCommentCount);
            DataBindingAdapter.IItem lastNormal = mDetailAdapter.getItems().get(mHeaderCount + mHotCommentCount + 1);
            if (lastNormal instanceof CampCommentModel) {
                ((CampCommentModel) lastNormal).setShowCateName(false);
                mDetailAdapter.setItem(mHeaderCount + mHotCommentCount + 1, lastNormal);
            }
            // Scrolls the new comment just below the pseudo tab.
            mLayoutManager.scrollToPositionWithOffset(mHeaderCount + mHotCommentCount, mBinding.detailCampPseudoTab.campTabRoot.getBottom());
        }
        mEmptyComment = false;
    }

    @Override
    public void onAddCommentFail(Throwable e) {
        ShowToast.Short(this, e.getMessage());
    }

    @Override
    public void onDeleteCommentSuccess(CampCommentModel comment) {
        ShowToast.Short(this, "删除评论成功");
        // The index is taken before removal; the hot-range check at the end relies on it.
        int index = mDetailAdapter.indexOf(comment);
        // Only the comment carrying the category label needs extra handling: the label passes to
        // the next comment row. The trailing stubs are the loading stub, plus the empty stub for
        // joined users.
        if (comment.isShowCateName()) {
            // Example, not joined: rows [header, intro, c1, c2, loading] give 5 - 2 = 3, so
            // deleting c1 at 2 passes the label to c2. With [header, intro, c1, loading], 2 is not
            // below 2, so the last-comment branch runs.
            if (index < mDetailAdapter.getItemCount() - (mInfo.isJoined() ? 3 : 2))
            {//如果不是最后一个
                List<? extends DataBindingAdapter.IItem> items = mDetailAdapter.getItems();
                DataBindingAdapter.IItem nextItem = items.get(index + 1);
                if (nextItem instanceof CampCommentModel) {
                    ((CampCommentModel) nextItem).setShowCateName(true);
                    mDetailAdapter.setItem(index + 1, nextItem);
                }
            } else {
                //如果即将删除的是全部评论的最后一个且没有热门评论，插入placeHolder
                if (mHotCommentCount == 0) {
                    mDetailAdapter.addItem(CampEmptyCommentStubModel.generate(), index);
                    mDetailAdapter.removeItem(LocalCampLoadingStub.generate());
                    mDetailAdapter.removeItem(LocalCampEmptyStub.generate());
                    mEmptyComment = true;
                }
            }
        }
        mDetailAdapter.removeItem(comment);
        // Deleting a row inside [mHeaderCount, mHeaderCount + mHotCommentCount) shrinks the hot
        // section, keeping insert positions right.
        if (index >= mHeaderCount && index < mHeaderCount + mHotCommentCount) {
            mHotCommentCount--;
        }
    }

    @Override
    public void onDeleteCommentFail(Throwable e) {
        ShowToast.Short(this, e.getMessage());
    }

    @Override
    public void onGetInspectorStatusSuccess(boolean status) {
        // Read by the comment popup to offer delete on every comment.
        mInspectorStatus = status;
    }

    @Override
    public void onGetInspectorStatusFail(Throwable e) {
    }

    @Override
    public void onLikeChangeSuccess(CampCommentModel item) {
    }

    @Override
    public void onLikeChangeFail(Throwable e) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the reply screen carries the text and the JSON of the replied
        // comment. A parse failure leaves item null, so the text is posted as a new comment.
        if (requestCode == CampCommentReplyActivity.REQUEST_CODE_REPLY && resultCode == 1) {
            String result = data.getStringExtra("KEY_RESULT_CONTENT");
            String itemString = data.getStringExtra("KEY_COMMENT_MODEL");
            CampCommentModel item = null;
            try {
                item = new Gson().fromJson(itemString, CampCommentModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            addComment(result, item);
        } else if (requestCode == REQUEST_CODE_OPEN_VIP && resultCode == 7790) {
            // A VIP purchase can change prices and discounts, so the whole page is reloaded.
            newLoadData();
        }
    }

    private void bindWebView(RecyclerViewFitWebView webView) {
        // The bridge is exposed to page scripts under the name "AndroidWebView". Image clicks open
        // the picture viewer only while the activity is not finishing.
        DeepLinkJSBridge deepLinkJSBridge = new DeepLinkJSBridge(getActivityContext(), webView);
        deepLinkJSBridge.setMethodDelegate(new DeepLinkJSBridge.MethodDelegate() {
            @Override
            public void handleImageClick(@Nullable String url) {
                if (getActivityContext() != null && !getActivityContext().isFinishing()) {
                    AppProviderManager.getAppJumpProvider().launchViewPictureFragment(getActivityContext(),
                            url, null, 0L, null, 0L, 0L, 0L, true, 0,
                            mInfo.getTrainingCampInfoVo().getTitle(), 1);
                }
            }

            @Override
            public void collapsePage(@Nullable String callbackFunc) {

            }
        });
        deepLinkJSBridge.setPointTracker(new DeepLinkJSBridge.PointTracker() {
        });
        webView.addJavascriptInterface(deepLinkJSBridge, "AndroidWebView");
    }

    private void refreshIfNewBuy() {
        // Reads a flag stored per user id, which marks a purchase of this camp made elsewhere.
        Boolean newBuy = SharePreferencesUtil.getInstance().get(this, "zaltevia_normal",
                "KEY_NEW_BUY_CAMP_" + UserService.getInstance().getUserBean().getUid(), Boolean.class);
        if (Boolean.TRUE.equals(newBuy)) {
            mPresenter.onGetCampInfo(mCampId);
        }
        // The flag is always cleared afterwards, so one purchase causes at most one refetch here.
        SharePreferencesUtil.getInstance().put(this, "zaltevia_normal",
                "KEY_NEW_BUY_CAMP_" + UserService.getInstance().getUserBean().getUid(), Boolean.FALSE);
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel couponModelInfo) {
        // Returns without a toast or navigation unless the camp, its current phase, its first
        // coupon and the granted coupon are all present.
        if (mInfo == null || mInfo.getTrainingCampInfoVo() == null ||
                mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase() == null ||
                mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase().getCouponList().isEmpty() ||
                couponModelInfo == null) {

            return;
        }

        CouponModel couponModel = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase().getCouponList().get(0);
        if (couponModel == null) {
            return;
        }
        // The toast tells whether the granted coupon is the one shown on the page or a different
        // one.
        if (couponModel.getId().equals(couponModelInfo.getId())) {
            ShowToast.Short(getActivityContext(), getString(R.string.coupon_get_success));
        } else {
            ShowToast.Short(getActivityContext(), getString(R.string.coupon_get_another_success));
        }

        CampPhaseModel phaseModel = mInfo.getTrainingCampInfoVo().getCurrentTrainingCampPhase();

        // After the claim, goes on to the order page and reloads so the buy button reflects the
        // owned coupon.
        AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivityContext(), 20,
                String.valueOf(phaseModel.getId()), CampDetailActivity.class.getSimpleName());

        newLoadData();
    }

    @Override
    public void onResponseGetCouponFailed(Throwable throwable) {
        // Failures without a message are silent.
        if (throwable == null || throwable.getMessage() == null) {
            return;
        }
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    @Override
    public void onGetShareInfoSuccess(ShareModel shareModel) {
        // Stored for onShare and poster generation; until then sharing shows a toast.
        mShareModel = shareModel;
    }

    @Override
    public void onGetShareInfoFail(Throwable throwable) {

    }

    @Override
    public void onUpdateDetailsActivity(boolean userOrNot) {
        newLoadData();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openVipSuccessEvent(OpenVipEvent event) {
        // A VIP change from elsewhere refetches only camp info, which also restarts the comments
        // through the success handler.
        mPresenter.onGetCampInfo(mCampId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks for a purchase made while the page was in the background, then forwards the
        // lifecycle to the adapter.
        refreshIfNewBuy();
        if (mDetailAdapter != null) {
            // Null guards cover lifecycle calls that arrive before the adapter exists.
            mDetailAdapter.bindResume();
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
    public void onDestroy() {
        super.onDestroy();
        if (mCountdown != null) {
            // Stops the countdown ticker so it cannot touch views after destroy.
            mCountdown.dispose();
        }
        if (mDetailAdapter != null) {
            mDetailAdapter.bindDestroy();
        }
    }
}
