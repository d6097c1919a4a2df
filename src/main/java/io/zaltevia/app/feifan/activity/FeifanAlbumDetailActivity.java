/*
 * Shows one album of books, whose id comes from the launching intent. It requests the album detail
 * and renders the cover, price, coupon entry, book list and note carousel from the model it gets
 * back. initViews runs in a fixed order: read the id, build the views and adapter, wire the
 * clicks, create the presenters, then load. mModel is the shared state that nearly every handler
 * reads, and it stays null until the first successful response, so most handlers return early on
 * null. Login, subscription, payment and coupon-update callbacks all call loadFromServer, which
 * requests the detail again and redraws the whole page.
 */
package io.zaltevia.app.feifan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.adapter.FeifanCarefullyCommentAdapter;
import io.zaltevia.app.feifan.databinding.ActivityFeifanAlbumDetailBinding;
import io.zaltevia.app.feifan.event.FeiFanLoginSuccessEvent;
import io.zaltevia.app.feifan.event.FeiFanSubscribeEvent;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.model.FeifanAlbumDetailModel;
import io.zaltevia.app.feifan.mvp.contract.FeifanAlbumDetailContract;
import io.zaltevia.app.feifan.mvp.presenter.FeifanAlbumDetailPresenter;
import io.zaltevia.app.feifan.pay.FeiFanPayOrderActivity;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.app.feifan.utils.FeiFanUIHelper;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.contract.FavoriteContract;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.feifan.FFBookHelper;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListItemModel;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.presenter.FavoritePresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.widget.CouponEntranceView;
import io.zaltevia.lib.basic.widget.ScalePagerTransformer;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;

import java.text.MessageFormat;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered under a router path so it can be opened by path as well as by start. The activity is
 * the view for the album-detail, favorite and coupon-get presenters, and the listener the coupon
 * component notifies after an update.
 */
@Route(path = "/feifan/FeifanAlbumDetailActivity")
public class FeifanAlbumDetailActivity extends SkeletonBaseDataBindingActivity<ActivityFeifanAlbumDetailBinding>
        implements FeifanAlbumDetailContract.IView,
        FavoriteContract.IView, CouponContract.CouponGetView,OnUpdateDetailActivityListener {

    /**
     * Intent extra key for the album id, stored as a long; start writes it and initData reads it
     * back.
     */
    public static final String ALBUM_ID = "ALBUM_ID";

    private FeifanAlbumDetailPresenter mPresenter;

    /**
     * Read once in initData; defaults to 0 when the extra is absent, and that 0 is still sent to
     * the presenter by loadFromServer.
     */
    private long mAlbumId;
    /**
     * Latest album detail from the server, replaced on each successful load; null until the first
     * one arrives.
     */
    private FeifanAlbumDetailModel mModel;
    /**
     * The first entry of the current model's coupon list, recomputed in setPriceUi; the buy flow
     * and the coupon-success callback both compare against it.
     */
    private CouponModel bestCoupon;
    private QuickAdapter<FeifanBookListItemModel> mAdapter;
    private FavoritePresenter mFavoritePresenter;
    private CouponContract.CouponGetPresenter bestCouponPresenter;
    /**
     * Bottom edge of the album name view, captured once after the first layout pass; it stays 0
     * until then and feeds the denominator of the title-alpha ratio.
     */
    private int mRlCollectedBottom;
    /**
     * Selects the text of tvBuyStatePrompt in updateBoughtStatus; the initial STATE_EMPTY gives an
     * empty prompt.
     */
    private static final int STATE_BOUGHT = 1;
    private static final int STATE_FREE = 2;
    private static final int STATE_EMPTY = 3;
    private int mBoughtStatus = STATE_EMPTY;
    /**
     * Local price layouts chosen in updateBoughtStatus, deciding which of the buy bar and the
     * listen button are visible.
     */
    private static final int PRICE_TYPE_LISTENER = 1;
    private static final int PRICE_TYPE_MIX = 2;
    private static final int PRICE_TYPE_EMPTY = 3;

    /**
     * Launches the screen with the album id as a long extra under ALBUM_ID.
     */
    public static void start(Context context, long albumId) {
        Intent intent = new Intent(context, FeifanAlbumDetailActivity.class);
        intent.putExtra(ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feifan_album_detail;
    }

    /**
     * loadFromServer dereferences mPresenter, so initPresenter must run before it; initData must
     * also come first so the request carries the real id.
     */
    @Override
    public void initViews() {
        initData();
        initView();
        initClickListener();
        initPresenter();
        loadFromServer();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * A missing extra yields 0 rather than an exception.
     */
    private void initData() {
        mAlbumId = getIntent().getLongExtra(ALBUM_ID, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs before any model exists, so setListenButton sees a null mModel here and shows the login
     * wording to logged-out users.
     */
    private void initView() {
        mBinding.titleView.setTitleText("");
        mBinding.titleView.hideTitle();
        mBinding.titleView.setRightButtonImage(R.mipmap.icon_share);
        mBinding.titleView.showBackButton();
        mBinding.titleView.showBottomLine(false);
        mBinding.titleView.setRightButton2Image(R.mipmap.icon_feifan_collect_uncollected);
        setListenButton();

        setAdapter();
        // The listener removes itself on its first call, so mRlCollectedBottom is captured from
        // the initial layout only and is not updated by later text changes.
        mBinding.tvAlbumName.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mBinding.tvAlbumName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        //抵达该宽度，自定义标题栏才开始占满透明
                        mRlCollectedBottom = mBinding.tvAlbumName.getBottom();
                    }
                });
        // Every scroll change recomputes the variable title's alpha from the vertical offset.
        mBinding.scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    updateTitleAlphaOnScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
                });
    }

    /**
     * Clicks on the text views go through RxView streams bound to the activity lifecycle, so the
     * subscriptions end with the activity; errors in the handlers are only printed.
     */
    @SuppressLint("CheckResult")
    private void initClickListener() {
        mBinding.titleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                if (mModel == null) {
                    return true;
                }
                SensorDataWrapper.appShareClick("非凡专辑",
                        String.valueOf(mModel.getId()),
                        mModel.getTitle());
                new SharePanelPopupWindow.Builder(getActivityContext())
                        .showAtLocation(mBinding.clRoot, Gravity.BOTTOM,0,0)
                        .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                            @Override
                            public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow,
                                                              SHARE_MEDIA shareMedia) {
                                // share reads mModel, which this handler has already checked is
                                // non-null.
                                share(shareMedia);
                                popupWindow.dismiss();
                                return true;
                            }
                        })
                        .create()
                        .show();
                return super.onRight();
            }

            @Override
            public boolean onRight2() {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLoginActivity();
                    return true;
                }

                if (mModel == null) {
                    return true;
                }
                if (mModel.isFavorite()) {
                    mFavoritePresenter.onRequestUnFavorite(9, 34, String.valueOf(mModel.getId()));
                } else {
                    mFavoritePresenter.onRequestFavorite(9, 34, String.valueOf(mModel.getId()));
                    SensorDataWrapper.feifanCourseDetailClick("书籍合辑",
                            mModel.getTitle(),
                            String.valueOf(mModel.getId()),
                            "收藏", null, null);
                }
                return super.onRight2();
            }

        });

        // Retry from the failure view repeats the same detail request.
        mBinding.loadFailedView.setOnLoadFailedClickListener(() -> {
            loadFromServer();
        });

        RxView.clicks(mBinding.tvListen)
                .compose(bindToLifecycle())
                .subscribe(this::onListenButtonClick,
                        Throwable::printStackTrace);

        RxView.clicks(mBinding.tvListenAll)
                .compose(bindToLifecycle())
                .subscribe(this::onListenAllClick,
                        Throwable::printStackTrace);

        RxView.clicks(mBinding.tvBuy)
                .compose(bindToLifecycle())
                .subscribe(this::onBuyVipClick,
                        Throwable::printStackTrace);

        RxView.clicks(mBinding.funcClickAlbumBuy)
                .compose(bindToLifecycle())
                .subscribe(this::onAlbumBuyClick,
                        Throwable::printStackTrace);
        // Registers this activity so the coupon component can trigger onUpdateDetailsActivity,
        // which reloads the page after a successful update.
        CouponCompManager.getCouponListenerProvider().setUpdateDetailActivityListener(this);
    }

    /**
     * The three presenters share this activity as both context and view callback.
     */
    private void initPresenter() {
        mPresenter = new FeifanAlbumDetailPresenter(this, this);
        mFavoritePresenter = new FavoritePresenter(this, this);
        bestCouponPresenter = new CouponGetPresenter(this, this);
    }


    /**
     * Called only after a successful response has set mModel, so every line here assumes it is
     * non-null.
     */
    private void setDisplay() {
        mBinding.titleView.setVariableTitleText(mModel.getTitle());
        setListenButton();
        initCouponData(mModel);
        int screenWidth = SystemUtil.getScreenWidth(getActivityContext());
        // Keeps a 375:216 aspect ratio using integer math; for example, a 1080 px screen gives
        // 1080*216/375 = 622 px (622.08 truncated).
        int imgHeight = (screenWidth * 216) / 375;
        String albumCover = mModel.getCover();
        if (StringUtil.isNotEmpty(albumCover)) {
            FdImageLoader.with(getActivityContext())
                    .loadModel(albumCover)
                    .imageRadius(4)
                    .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .overrideWidth(screenWidth)
                    .overrideHeight(imgHeight)
                    .isCenterCrop(true)
                    .blurValue(25)
                    .into(mBinding.ivHeadBg);
        } else {
            //顶部背景图详情封面优先级最高，没有则是显示书籍第一本的封面图
            FdImageLoader.with(getActivityContext())
                    .loadModel(mModel.getBookCovers().size() > 0 ? mModel.getBookCovers().get(0) : "")
                    .imageRadius(4)
                    .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .isCenterCrop(true)
                    .blurValue(25)
                    .into(mBinding.ivHeadBg);
        }
        // setPriceUi must run after initCouponData and the cover, and it recomputes bestCoupon
        // before any buy click can use it.
        setFavoriteUI();
        setPriceUi();
        mBinding.tvAlbumName.setText(mModel.getTitle());
        mBinding.tvAlbumSummary.setText(mModel.getSubtitle());
        mBinding.tvBooksCount.setText(MessageFormat.format(getString(R.string.book_detail_count_default),
                String.valueOf(mModel.getBookCount()),
                String.valueOf(mModel.getCount())));
        setupIntroSpan();
        mAdapter.replaceAll(mModel.getBooks());
        // getNoteList must be non-null here. With no notes, the title, pager and dots are hidden,
        // and the list gets 84 dp of bottom padding instead.
        if (mModel.getNoteList().size() == 0) {
            mBinding.tvNoteTitle.setVisibility(View.GONE);
            mBinding.vpComment.setVisibility(View.GONE);
            mBinding.llIndicator.setVisibility(View.GONE);
            mBinding.recyclerView.setPadding(0, 0, 0, DensityUtil.dpToPx(getActivityContext(), 84));

        } else {
            mBinding.tvNoteTitle.setVisibility(View.VISIBLE);
            mBinding.vpComment.setVisibility(View.VISIBLE);
            mBinding.llIndicator.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setPadding(0, 0, 0, 0);
            // The dots are built before the pager adapter so onPageSelected always finds one dot
            // per note.
            initDots(mModel.getNoteList().size());
            //初始化viewpager适配器
            initCommentAdapter();
        }

    }


    /**
     * The coupon entrance shows only when all four conditions hold: the album is not owned, the
     * coupon list is non-empty, the active price is not the string "0", and the album is not free.
     * Failing any one hides it.
     */
    private void initCouponData(FeifanAlbumDetailModel model) {
        if (!model.isHasOwned() && model.couponList != null && model.couponList.size() != 0
                && !"0".equals(model.getActivePrice()) && !model.isFree()) {
            mBinding.viewCouponEntrance.setVisibility(View.VISIBLE);
            mBinding.viewCouponEntrance.setCouponData(this, model.couponList);
        } else {
            mBinding.viewCouponEntrance.setVisibility(View.GONE);
        }
    }

    private void setFavoriteUI() {
        if (mModel.isFavorite()) {
            mBinding.titleView.setRightButton2Image(R.mipmap.icon_feifan_collect_collected);
        } else {
            mBinding.titleView.setRightButton2Image(R.mipmap.icon_feifan_collect_uncollected);
        }
    }

    /**
     * With no model yet, any logged-out user gets the styled login label; once a free album is
     * loaded, logged-out users see the plain label too.
     */
    private void setListenButton() {
        if (!UserService.getInstance().isLoggedIn() && (mModel == null || !mModel.isFree())) {
            mBinding.tvListen.setText(TextUtils.setTextSizeAndColor(
                    getActivityContext(), "登录 立即听全部好书",
                    0, 2, 17, 0,
                    true));
        } else {
            mBinding.tvListen.setText("立即听全部好书");
        }
    }

    /**
     * Decision table: an unowned paid album gives MIX (buy bar) for non-VIPs and LISTENER for
     * VIPs, and leaves mBoughtStatus as an earlier call set it. An unowned free album gives
     * LISTENER, with STATE_FREE for non-VIPs. An owned album gives EMPTY when logged out,
     * otherwise LISTENER, with STATE_BOUGHT for non-VIPs. For example, a logged-in non-VIP who
     * owns the album sees the listen button and the bought prompt.
     */
    private void updateBoughtStatus() {
        mBinding.tvDeductionPrompt.setVisibility(View.GONE);
        int priceType = PRICE_TYPE_EMPTY;
        //如果整个专辑没有全部拥有或者全部免费
        if (!mModel.isHasOwned() && !mModel.isFree()) {
            if (!FeifanUserHelper.isUserVip()) {
                priceType = PRICE_TYPE_MIX;
            } else {
                priceType = PRICE_TYPE_LISTENER;
            }
        } else if (!mModel.isHasOwned() && mModel.isFree()) {
            //如果没有购买整个专辑的免费展示
            if (FeifanUserHelper.isUserVip()) {
                mBoughtStatus = STATE_EMPTY;
            } else {
                mBoughtStatus = STATE_FREE;
            }
            priceType = PRICE_TYPE_LISTENER;
        } else {
            mBoughtStatus = STATE_EMPTY;
            if (!UserService.getInstance().isLoggedIn()) {
                priceType = PRICE_TYPE_EMPTY;
            } else {
                priceType = PRICE_TYPE_LISTENER;
                if (!FeifanUserHelper.isUserVip()) {
                    mBoughtStatus = STATE_BOUGHT;
                }
            }
        }
        // Exactly one layout applies: LISTENER shows only the listen button, MIX shows only the
        // buy bar, EMPTY hides both.
        switch (priceType) {
            case PRICE_TYPE_LISTENER:
                mBinding.llBuy.setVisibility(View.GONE);
                mBinding.tvListen.setVisibility(View.VISIBLE);
                break;
            case PRICE_TYPE_MIX:
                mBinding.llBuy.setVisibility(View.VISIBLE);
                mBinding.tvListen.setVisibility(View.GONE);
                break;
            case PRICE_TYPE_EMPTY:
                mBinding.llBuy.setVisibility(View.GONE);
                mBinding.tvListen.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        //配置当前buyStatusTv的信息
        switch (mBoughtStatus) {
            case STATE_BOUGHT:
                mBinding.tvBuyStatePrompt.setText(getString(R.string.bought));
                break;
            case STATE_FREE:
                mBinding.tvBuyStatePrompt.setText(getString(R.string.limited_free_experience));
                break;
            case STATE_EMPTY:
                mBinding.tvBuyStatePrompt.setText("");
            default:
                break;
        }
    }

    /**
     * Guarded against a null model, unlike the other render helpers, because bestCoupon must be
     * refreshed before updateBoughtStatus and the price text.
     */
    private void setPriceUi() {
        if (mModel == null) {
            return;
        }
        bestCoupon = getBestCoupon(mModel);
        updateBoughtStatus();
            // The post-coupon price replaces the normal price only when a best coupon exists and
            // CouponUtils says the first coupon is visible. An empty after-money value renders as
            // "券后 ¥" with no number.
            if (bestCoupon != null && CouponUtils.firstCouponVisible(mModel.getCouponList(), getActivityContext())) {
            mBinding.tvActivePrice.setVisibility(View.GONE);
            mBinding.tvDiscountPrice.setVisibility(View.VISIBLE);
            mBinding.tvDiscountPrice.setText(MessageFormat.format("券后 ¥{0}",
                    !TextUtils.isNullOrEmpty(bestCoupon.getAfterMoney()) ? bestCoupon.getAfterMoney() : ""));
        } else {
            mBinding.tvActivePrice.setVisibility(View.VISIBLE);
            mBinding.tvDiscountPrice.setVisibility(View.GONE);
            // The shown price comes from FeiFanUIHelper, choosing between the active price and the
            // VIP discount price based on the user's VIP flag.
            String actualPrice = FeiFanUIHelper.getActualPrice(UserService.getInstance().isVip(), mModel.getActivePrice(),
                    mModel.getVipDiscountPrice());
            mBinding.tvActivePrice.setText(MessageFormat.format("¥{0}",
                    !TextUtils.isNullOrEmpty(actualPrice) ? actualPrice : ""));
        }
    }

    private void setupIntroSpan() {
        mBinding.tvAlbumIntro.setText(mModel.getIntro());
    }

    /**
     * The main listen button passes true, which requires login; listen-all passes false and plays
     * without a login check.
     */
    private void onListenButtonClick(Unit unit) throws Exception {
        funcListenAll(true);
    }

    private void onListenAllClick(Unit unit) throws Exception {
        funcListenAll(false);
    }

    /**
     * Does nothing before the model loads or when the album has no books. The play list is
     * registered before the detail screen starts so that screen has the album queue, and playback
     * begins at the first book's fragment.
     */
    private void funcListenAll(boolean isTransparent) {
        if (mModel == null || mModel.getBooks().size() == 0) {
            return;
        }
        if (isTransparent && !UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        setPlayList();
        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                .putFragmentId(mModel.getBooks().get(0).getFragmentId())
                .putAutoPlay(true)
                .putSource("FROM_FEIFAN_ALBUM_DETAIL")
                .createIntent());

        SensorDataWrapper.feifanCourseDetailClick("书籍合辑",
                mModel.getTitle(),
                String.valueOf(mModel.getId()),
                "立即听好书", null, null);
    }

    /**
     * Requires login and a loaded model, through the converted item model, before recording the
     * click and opening the VIP web page.
     */
    private void onBuyVipClick(Unit unit) throws Exception {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        if (getFeifanAlbumListItemModel() == null) {
            return;
        }
        SensorDataWrapper.feifanCourseDetailClick("书籍合辑",
                mModel.getTitle(),
                String.valueOf(mModel.getId()),
                "开通VIP", null, null);
        FeifanProviderManager.getFeifanJumpProvider().jumpFeifanVipWebActivity(FeifanAlbumDetailActivity.this,
                null,
                FeifanAlbumDetailActivity.class.getSimpleName(),
                "3", 0);
    }

    /**
     * Stores true in the named preferences file under a key built from "SP_21_" plus the user id,
     * so each user has a separate flag.
     */
    private void setFirstClickAlbumListen() {
        SharePreferencesUtil.getInstance()
                .putBoolean(
                        getActivityContext(),
                        "zaltevia_normal",
                        "SP_21_" + UserService.getUserId(),
                        true);
    }

    /**
     * Order of checks: a price of "0" opens the order directly. A hidden coupon entry also opens
     * the order with no coupon. An existing but unowned best coupon is claimed first, and the
     * order opens in onResponseGetCouponSuccess. Otherwise the order opens with bestCoupon, which
     * may be null.
     */
    private void onAlbumBuyClick(Unit unit) throws Exception {
        AlbumListItemModel model = getFeifanAlbumListItemModel();
        if (model == null) {
            return;
        }
        if ("0".equals(model.getActivePrice())) {
            FeiFanPayOrderActivity.launch(getActivityContext(), 1, 22, model.getId(), null);
            return;
        }
        if (!CouponUtils.firstCouponVisible(mModel.getCouponList(), getActivityContext())) {
            FeiFanPayOrderActivity.launch(getActivityContext(), 1,
                    22,
                    model.getId(), null);
        } else if (bestCoupon != null && !CouponUtils.isCouponOwned(bestCoupon)) {
            // Claiming uses the VIP role check from HDUserManager, not isVip as setPriceUi does,
            // to pick the price sent with the request.
            bestCouponPresenter.onRequestGetCoupon(
                    bestCoupon.getId(),
                    22,
                    String.valueOf(mAlbumId),
                    FeiFanUIHelper.getActualPrice(
                            UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.IS_VIP,
                            model.getActivePrice(),
                            model.getVipDiscountPrice()),
                    1);
        } else {
            FeiFanPayOrderActivity.launch(getActivityContext(), 1,
                    22,
                    model.getId(), bestCoupon);
        }
    }

    /**
     * "Best" is simply the first list element; no comparison between coupons is made, so the
     * server's ordering decides.
     */
    private CouponModel getBestCoupon(FeifanAlbumDetailModel model) {
        List<CouponModel> list = model.couponList;
        if (list == null || list.size() == 0) {
            return null;
        }

        return model.couponList.get(0);
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel couponModel) {
        if (bestCoupon == null || couponModel == null) {
            return;
        }
        if (bestCoupon.getId().equals(couponModel.getId())) {
            ToastUtils.showShort(getString(R.string.get_coupon_succeed));
        } else {
            ToastUtils.showShort(getString(R.string.get_best_coupon));
        }
        AlbumListItemModel model = getFeifanAlbumListItemModel();
        if (model == null) {
            return;
        }
        FeiFanPayOrderActivity.launch(getActivityContext(), 1,
                22,
                model.getId(),
                couponModel);
        loadFromServer();

    }

    @Override
    public void onResponseGetCouponFailed(Throwable throwable) {
        if (throwable != null) {
            ToastUtils.showShort(throwable.getMessage());
        }
    }

    /**
     * Converts the detail model through a Gson JSON round trip: fields whose serialized names
     * match AlbumListItemModel carry over and the rest keep their defaults. Returns null while no
     * model is loaded.
     */
    private AlbumListItemModel getFeifanAlbumListItemModel() {
        if (mModel == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(mModel), AlbumListItemModel.class);
    }

    /**
     * The adapter reads mModel during binding, which only happens after replaceAll in setDisplay
     * has supplied books.
     */
    private void setAdapter() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new QuickAdapter<FeifanBookListItemModel>(getActivityContext(), R.layout.item_feifan_album_book) {
            @Override
            public void convert(BaseAdapterHelper helper, FeifanBookListItemModel bookItem) {

                if (bookItem == null) {
                    return;
                }

                final TextView tvBookName = helper.getTextView(R.id.tv_book_name);
                final TextView tvSubtitle = helper.getTextView(R.id.tv_book_hint);
                tvBookName.setText(bookItem.getBookName());
                tvSubtitle.setText(bookItem.getSummary());
                //整个专辑加粗书籍名
                helper.setText(R.id.text_book_name_bold, MessageFormat.format("{0}.{1}",helper.getAdapterPosition()+1, bookItem.getBookName()));

                /*
                 * 在已经拥有不同情况下的样式逻辑上做一个兼容
                 * 如果该专辑整个未购买，那么使用书籍的免费状态和是否已拥有状态显示
                 * 反之，则使用专辑的状态显示（专辑如果拥有，某些书可能被忽略，所以也要全部隐藏/显示）
                 * */
                if (mModel.isHasOwned()) {
                    helper.setInvisible(R.id.tv_feifan_type, true);
                } else {
                    //书籍状态
                    if (bookItem.isHasOwned()) {
                        helper.setInvisible(R.id.tv_feifan_type, false);
                    } else {
                        helper.setInvisible(R.id.tv_feifan_type, true);
                    }
                }
                if (FeifanUserHelper.isUserVip()) {
                    helper.setInvisible(R.id.tv_feifan_type, true);
                }

                // VIP users, and books that are owned or free, get the plain listen label; every
                // other book shows the free-trial label.
                if (FeifanUserHelper.isUserVip() || bookItem.isHasOwned() || bookItem.isFree()) {
                    helper.setText(R.id.tv_listen, "听书");
                } else {
                    helper.setText(R.id.tv_listen, "免费试听");
                }

                helper.setText(R.id.tv_speaker_name, bookItem.getSpeakerName());
                FdImageLoader.with(getActivityContext())
                        .loadModel(bookItem.getSpeakerIcon())
                        .imageRadius(12)
                        .placeholder(R.color.color_F5F6F7)
                        .into(helper.getImageView(R.id.icon_speaker));

                FdImageLoader.with(getActivityContext())
                        .loadModel(bookItem.getCoverIcon())
                        .imageRadius(4)
                        .placeholder(R.color.color_F5F6F7)
                        .into(((ImageView) helper.getView(R.id.iv_book)));
                // The speaker name and the speaker icon both open the same speaker detail page.
                helper.setOnClickListener(R.id.tv_speaker_name,
                        view -> {
                            onSpeakerNameClick(bookItem, view);
                        })
                        .setOnClickListener(R.id.icon_speaker,
                                view -> onSpeakerIconClick(bookItem, view));
                helper.getConvertView().setOnClickListener(view -> {
                    onBookItemClick(bookItem, view);
                });
                // Set again on every row bind; the handler reads mModel when clicked, so it always
                // uses the latest loaded model. It records the click before checking login, then
                // opens the coupon fragment with the first coupon.
                mBinding.viewCouponEntrance.setCouponEntranceClickListener(new CouponEntranceView.CouponEntranceClickListener() {
                    @Override
                    public void onClick() {
                        if (mModel == null) {
                            return;
                        }
                        SensorDataWrapper.feifanCourseDetailClick("书籍合辑",
                                mModel.getTitle(),
                                String.valueOf(mModel.getId()),
                                "优惠券入口", null, null);
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLoginActivity();
                            return;
                        }
                        if (mModel.getCouponList() == null || mModel.getCouponList().size() == 0) {
                            return;
                        }
                        CouponCompManager.getCouponJumpProvider().jumpGetCouponFragment(FeifanAlbumDetailActivity.this, 22,
                                String.valueOf(mModel.getId()),
                                FeiFanUIHelper.getActualPrice(UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.IS_VIP, mModel.getActivePrice(), mModel.getVipDiscountPrice()),
                                mModel.getCouponList().get(0), FeifanAlbumDetailActivity.this);
                    }
                });
            }

            // Queues the whole album play list, then opens the tapped book's fragment, so playback
            // can continue through the album.
            private void onBookItemClick(FeifanBookListItemModel item, View view) {
                setPlayList();
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                        .putFragmentId(item.getFragmentId())
                        .putAutoPlay(true)
                        .putSource("FROM_FEIFAN_ALBUM_DETAIL")
                        .createIntent());

                SensorDataWrapper.feifanCourseDetailClick("书籍合辑",
                        mModel.getTitle(),
                        String.valueOf(mModel.getId()),
                        "听书", String.valueOf(item.getBookId()), item.getBookName());
            }

            private void onSpeakerIconClick(FeifanBookListItemModel item, View view) {
                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
            }

            private void onSpeakerNameClick(FeifanBookListItemModel item, View v) {
                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
            }
        };
        mBinding.recyclerView.setAdapter(mAdapter);
    }


    /**
     * Only books passing FFBookHelper.getValidBooks are converted and queued, under list type 301
     * with the album id and title.
     */
    private void setPlayList() {

        List<FFPlayListItemModel> models = ModelUtils.convertListA2ListB(
                FFBookHelper.getValidBooks(mModel.getBooks()), FFPlayListItemModel.class);
        new PlayListCreator<FFPlayListItemModel>()
                .DEFAULT(301, String.valueOf(mModel.getId()), mModel.getTitle(), models);
    }

    /**
     * Listeners are cleared before one is added, so reloads that rebuild the pager do not stack
     * duplicate dot updaters; up to three pages on each side stay alive.
     */
    private void initCommentAdapter() {
        FeifanCarefullyCommentAdapter commentAdapter = new FeifanCarefullyCommentAdapter(this, mModel.getNoteList());
        mBinding.vpComment.setOffscreenPageLimit(3);
        mBinding.vpComment.setPageTransformer(true, new ScalePagerTransformer());
        mBinding.vpComment.setAdapter(commentAdapter);
        mBinding.vpComment.clearOnPageChangeListeners();
        mBinding.vpComment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mBinding.llIndicator.getChildCount(); i++) {

                    View view = mBinding.llIndicator.getChildAt(i);
                    if (i == position) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 动态加载小圆点指示器
     */
    private void initDots(int count) {
        // removeAllViews keeps reloads from appending a second row of dots, and the first dot
        // starts selected to match the pager's first page.
        if (count == 0) {
            return;
        }
        mBinding.llIndicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = initDot();
            mBinding.llIndicator.addView(view);
        }
        mBinding.llIndicator.getChildAt(0).setSelected(true);
    }

    @SuppressLint("InflateParams")
    private View initDot() {
        // Inflated with a null parent, so the root's layout params are not applied until addView
        // supplies default ones.
        return LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.guide_layout_dot, null);
    }

    /**
     * 联动标题栏透明效果 : start
     */

    private void updateTitleAlphaOnScroll(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Ratio is scrollY divided by (name bottom − title height), clamped to 0–1. For example,
        // bottom 600 and title 150 give 450: scrolling 225 gives 0.5 and scrolling 900 gives 2,
        // clamped to 1. A negative denominator makes the ratio negative, which is clamped to 0.
        float alphaRatio = scrollY * 1.f / (mRlCollectedBottom - mBinding.titleView.getHeight()); // 0-1 的透明度
        if (alphaRatio > 1) { // 滑动超出一定范围，则一直使透明度保持原样
            alphaRatio = 1;
        }
        if (alphaRatio < 0) {
            alphaRatio = 0;
        }
        setTitleAlpha(alphaRatio);
    }

    private void setTitleAlpha(float alphaRatio) {
        mBinding.titleView.setVariableTitleAlpha(alphaRatio);
    }

    /**
     * 联动标题栏透明效果 : end
     */

    @Override
    public void onResponseAlbumDetailSuccess(BaseJavaResponseModel<FeifanAlbumDetailModel> response) {
        // The failure view is hidden even when the data is null; in that case the previous model
        // and display stay as they were.
        mBinding.loadFailedView.setVisibility(View.GONE);
        if (response.getData() == null) {
            return;
        }
        mModel = response.getData();
        setDisplay();
        //1, 书籍、合辑id 2, 书籍、合辑名称 3. 是否有优惠券
        String isHaveCoupon = (mModel.getCouponList() != null && mModel.getCouponList().size() > 0) ?
                "是" : "否";
        SensorDataWrapper.feifanCourseDetailLoad("书籍合辑", mModel.getTitle(), String.valueOf(mModel.getId()),
                isHaveCoupon);
    }

    @Override
    public void onResponseAlbumDetailFailed(Throwable error) {
        // A ResourceLoseException inflates the empty-state stub. After inflation, findViewById no
        // longer finds the stub, so repeated failures do not inflate it again. Other errors show a
        // toast and configure the retry view.
        if (error instanceof ResourceLoseException) {
            ViewStub vs = findViewById(R.id.vs_empty);
            if (vs != null) {
                TitleView titleView = vs.inflate().findViewById(R.id.title_view);
                titleView.showBackButton();
                titleView.setTitleText("");
            }
        } else {
            ShowToast.Short(getActivityContext(), error.getMessage());
            if (mBinding.loadFailedView != null) {
                mBinding.loadFailedView.setSeeMoreBtnVisible(error);
            }
        }
    }

    @Override
    public void onResultFavoriteSuccess(FavoriteSuccessModel model) {
        // mModel is non-null here because a favorite request is only sent after the null check in
        // onRight2. The posted event carries the new favorite state.
        ShowToast.Short(getActivityContext(), "收藏成功");
        mModel.setFavorite(true);
        setFavoriteUI();
        EventBus.getDefault().post(new ChangeCollectStatusEventBus(1, true));

    }

    @Override
    public void onResultUnFavoriteSuccess() {
        mModel.setFavorite(false);
        setFavoriteUI();
        EventBus.getDefault().post(new ChangeCollectStatusEventBus(1, false));
    }

    @Override
    public void loginSuccess(int type) {
        loadFromServer();
    }

    @Subscribe
    public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent event) {
        loadFromServer();
    }

    @Subscribe
    public void onFeiFanLoginSuccessEvent(FeiFanLoginSuccessEvent event) {
        loadFromServer();
    }

    /**
     * Only successful payments reload the page; failed payment events are ignored.
     */
    @Subscribe
    public void onFeiFanSubscribePayEvent(PayStatusEvent event) {
        if (event.isPaySuccess()) {
            loadFromServer();
        }
    }

    @Override
    public void loadFromServer() {
        super.loadFromServer();
        mPresenter.onRequestAlbumDetail(mAlbumId);
    }

    @Override
    public void onUpdateDetailsActivity(boolean isSuccess) {
        if (isSuccess){
            loadFromServer();
        }
    }

    private void share(SHARE_MEDIA shareMedia) {
        // Requires mModel and its share info to be non-null. The shared bitmap is a snapshot of
        // the blurred header view, combined with the server-provided share title, subtitle and
        // URL.
        SensorDataWrapper.appSharePlatformClick("非凡专辑",
                String.valueOf(mModel.getId()),
                mModel.getTitle(),
                UmengSocialManager.convertToSharePlatformName(shareMedia),
                null);

        UmengSocialManager.getInstance()
                .open(getActivityContext())
                .setShareBitmapWeb(mModel.getShareInfo().getTitle(),
                        mModel.getShareInfo().getSubTitle(),
                        ViewUtil.getViewBitmap(mBinding.ivHeadBg),
                        R.mipmap.ic_launcher,
                        mModel.getShareInfo().getShareUrl(),
                        shareMedia)
                .share();

    }

}
