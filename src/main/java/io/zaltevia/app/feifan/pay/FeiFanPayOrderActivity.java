/*
 * Runs a checkout screen for either a single book (product type 21) or an album (type 22). The
 * launch helpers pass the product type, id and an optional coupon, and onCreate reads those
 * extras, builds the matching detail presenter and requests the detail. The detail success
 * callback fills the header and computes the payable price from the VIP, active or coupon price,
 * then asks for the coin balance; the balance result picks the default payment checkbox. mPrice,
 * mBalance, prePageModel and the three checkboxes are shared by the coupon, balance and pay paths,
 * and each path overwrites them. The pay button creates an order, or opens a coin top-up when the
 * balance is short.
 */
package io.zaltevia.app.feifan.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.utils.FeiFanUIHelper;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.search.expose.listener.listeners.PreLoadCouponListener;
import io.zaltevia.app.search.expose.listener.listeners.SelectCouponListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.app.search.expose.model.OrderMyCouponModel;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.address.EditAddressActivity;
import io.zaltevia.lib.basic.address.MyAddressActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.pay.presenter.IGetBalancePresenter;
import io.zaltevia.lib.basic.pay.presenter.IGetBalanceView;
import io.zaltevia.lib.basic.pay.presenter.IPayView;
import io.zaltevia.lib.basic.presenter.GetBalancePresenterImpl;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.view.AddressSelectorView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 非凡订单页面，兼容非凡单本和非凡专辑的支付，上报神策数据
 */
@Route(path = "/feifan/FeiFanPayOrderActivity")
public class FeiFanPayOrderActivity extends SkeletonUMBaseActivity implements IGetBalanceView, IPayView, FeifanPayDetailContract.FeifanAlbumPayDetailView, FeifanPayDetailContract.FeifanBookPayDetailView, SelectCouponListener {

    /**
     * Passed as the count argument to the coin recharge launcher when the balance cannot cover the
     * price.
     */
    public static final int SELECT_COUNT = 12;
    /**
     * Result code set just before finishing, when a PayStatusEvent reports a purchase; callers
     * that started this page for a result receive it.
     */
    public static final int RESULT_PAY_SUCCESS = 5445;
    /**
     * Duration handed to ShowToast.durSet for the already-bought notice; the page finishes when
     * that toast is dismissed.
     */
    private static final int TOAST_DUR = 1000;
    /**
     * Intent key read into mBookInfoType with a default of 1; none of the launch helpers here put
     * it.
     */
    public static final String BOOK_INFO_TYPE = "BOOK_INFO_TYPE";
    /**
     * Intent key for a Serializable CouponModel chosen before this page opened; initData reads it
     * into prePageModel.
     */
    public static final String COUPON_KEY = "COUPON";
    /**
     * 专辑模块
     */
    @BindView(R2.id.cl_header_feifan_album)
    public ConstraintLayout mClHeaderFeifanAlbum;
    @BindView(R2.id.tv_album_name)
    public AppCompatTextView mTvAlbumName;
    @BindView(R2.id.tv_books_count)
    public AppCompatTextView mTvBooksCount;
    @BindView(R2.id.tv_origin_price_album)
    public AppCompatTextView mTvOriginPriceAlbum;
    @BindView(R2.id.tv_discount_price_album)
    public AppCompatTextView mTvDiscountPriceAlbum;
    @BindView(R2.id.tv_album_subtitle)
    public AppCompatTextView mTvAlbumSubtitle;
    @BindView(R2.id.iv_custom)
    public AppCompatImageView mIvCustom;
    @BindView(R2.id.iv_book_left)
    public AppCompatImageView mIvBookLeft;
    @BindView(R2.id.iv_book_middle)
    public AppCompatImageView mIvBookMiddle;
    @BindView(R2.id.iv_book_right)
    public AppCompatImageView mIvBookRight;
    /**
     * 单本模块
     */
    @BindView(R2.id.cl_header_feifan_book)
    public ConstraintLayout mClHeaderFeifanBook;
    @BindView(R2.id.iv_book_cover)
    public AppCompatImageView mIvBookCover;
    @BindView(R2.id.tv_book_title)
    public AppCompatTextView mTvBookTitle;
    @BindView(R2.id.tv_author)
    public AppCompatTextView mTvAuthor;
    @BindView(R2.id.tv_origin_price_book)
    public AppCompatTextView mTvOriginPriceBook;
    @BindView(R2.id.tv_active_price_book)
    public AppCompatTextView mTvActivePriceBook;

    @BindView(R2.id.cl_coupon)
    public ConstraintLayout mClCoupon;
    @BindView(R2.id.address_selector)
    public AddressSelectorView mAddressSelectorView;

    @BindView(R2.id.txt_buy_info)
    public AppCompatTextView mTxtBuyInfo;
    @BindView(R2.id.cl_cover)
    public ConstraintLayout mClCover;
    @BindView(R2.id.check_alipay)
    public AppCompatCheckBox mAlipayCheckBox;
    @BindView(R2.id.check_weixin)
    public AppCompatCheckBox mWeixinCheckBox;
    @BindView(R2.id.check_coin)
    public AppCompatCheckBox mCoinCheckBox;
    @BindView(R2.id.txt_balance)
    public AppCompatTextView mTxtBalance;
    @BindView(R2.id.txt_pay_count)
    public AppCompatTextView mTxtPayCount;

    @BindView(R2.id.title_view)
    public TitleView mTitle;
    @BindView(R2.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R2.id.alipay_layout)
    public RelativeLayout mAlipayLayout;
    @BindView(R2.id.weixin_layout)
    public RelativeLayout mWeixinLayout;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Balance presenter created in initPresenter; it reports back through onGetBalanceSuccess or
     * onGetBalanceFailure, and requestBalance null-checks it.
     */
    private IGetBalancePresenter mGetBalancePresenter;
    /**
     * Pay presenter obtained with this activity as both context and view; in this class it is used
     * only by onCLickPay to create orders.
     */
    private FeifanIPayPresenter mPayPresenter;
    /**
     * Stays null when mType is neither 21 nor 22, so requestData sends nothing and the page never
     * loads.
     */
    private FeifanPayOrderPresenter payDetailPresenter;

    /**
     * Amount shown in the pay-count text and sent with the order. initView, onSelectCoupon and the
     * coupon preload callback each overwrite it, and a value of exactly 0 hides Alipay and WeChat.
     */
    private double mPrice = 0;
    /**
     * Last balance from onGetBalanceSuccess; compared with mPrice to choose coin payment or a
     * top-up for the difference.
     */
    private double mBalance = 0;

    /**
     * True while the pay button's coin top-up is running, so a PayStatusEvent from that top-up
     * does not close the page as a purchase. Each pay attempt that passes the address check resets
     * it to false.
     */
    private boolean mRechargeCoin = false;

    /**
     * Currently applied coupon, from the intent, from the first usable preloaded coupon, or from
     * onSelectCoupon, which may set it to null. Its afterMoney replaces mPrice and its
     * couponUserId is sent with the order.
     */
    private CouponModel prePageModel;
    /**
     * 页面是否已加载数据
     */
    private boolean pageLoaded = false;
    /**
     * Set by the book detail callback. Every branch in this class tests mAlbumModel first, so the
     * book data is used only when no album is loaded.
     */
    private FeifanDetailModel mBookModel;
    /**
     * Set by the album detail callback; takes precedence over mBookModel wherever both are
     * checked.
     */
    private AlbumListItemModel mAlbumModel;
    private int mType;
    private String mProductId;
    private int mBookInfoType;
    /**
     * true 显示VIP标签 false 不显示VIP标签
     */
    private boolean displayVipMark = false;

    /**
     * Starts the page without waiting for a result. A logged-out user is sent to the register
     * guide instead, and nothing else happens.
     */
    public static void launch(Activity activity, @PayConstant.ProductTypeModel int type, @NotNull String productId, String from) {
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(activity, 0);
            return;
        }

        Intent activityIntent = new Intent(activity, FeiFanPayOrderActivity.class);
        activityIntent.putExtra("productType", type);
        activityIntent.putExtra("goodsId", productId);
        activityIntent.putExtra("from", from);
        activity.startActivity(activityIntent);
    }

    /**
     * Same login guard, but starts for a result so the caller can receive RESULT_PAY_SUCCESS.
     */
    public static void launch(AppCompatActivity activity, int requestCode, @PayConstant.ProductTypeModel int type, String productId) {
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(activity, 0);
            return;
        }
        Intent activityIntent = new Intent(activity, FeiFanPayOrderActivity.class);
        activityIntent.putExtra("productType", type);
        activityIntent.putExtra("goodsId", productId);
        activity.startActivityForResult(activityIntent, requestCode);
    }

    /**
     * Also puts the coupon under COUPON_KEY. When it is non-null, initCouponView skips the coupon
     * preload, and a non-null afterMoney sets the starting price.
     */
    public static void launch(AppCompatActivity activity, int requestCode, @PayConstant.ProductTypeModel int type, String productId, CouponModel couponModel) {
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(activity, 0);
            return;
        }
        Intent activityIntent = new Intent(activity, FeiFanPayOrderActivity.class);
        activityIntent.putExtra("productType", type);
        activityIntent.putExtra("goodsId", productId);
        activityIntent.putExtra(COUPON_KEY, couponModel);
        activity.startActivityForResult(activityIntent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before initClickListener touches mLoadFailedView,
        // initPresenter needs mType from initData, and requestData needs the presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pay_activity_pay_order_feifan);
        ButterKnife.bind(FeiFanPayOrderActivity.this);
        initData();
        initClickListener();
        initPresenter();
        requestData();
    }


    @Override
    public boolean onNeedShowFloatView() {
        // Answers false to the base class's float-view query for this page.
        return false;
    }

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying while offline only shows the see-more button on the failure view and
                // sends no request.
                if (!NetWorkUtils.isNetConnect(FeiFanPayOrderActivity.this)) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    return;
                }
                requestData();
            }
        });
    }

    private void initData() {
        prePageModel = (CouponModel) getIntent().getSerializableExtra(COUPON_KEY);
        // With no productType extra the default is 5, which matches neither 21 nor 22, so no
        // detail presenter is created.
        mType = getIntent().getIntExtra("productType", 5);
        mProductId = getProductId();
        mBookInfoType = getIntent().getIntExtra(BOOK_INFO_TYPE, 1);
    }

    private String getProductId() {
        Intent intent = getIntent();
        // Returns an empty string only when there is no intent; a missing goodsId extra yields
        // null.
        if (intent == null) return "";
        return intent.getStringExtra("goodsId");
    }

    private void initPresenter() {
        mGetBalancePresenter = new GetBalancePresenterImpl(getActivityContext(), this);
        mPayPresenter = FeifanPayPresenterImpl.getInstance(this, this);
        // The same activity implements both view contracts, so the cast selects which presenter
        // constructor is used: the album view for 22 and the book view for 21.
        if (mType == 22) {
            payDetailPresenter = new FeifanPayOrderPresenter((BaseActivity) this, (FeifanPayDetailContract.FeifanAlbumPayDetailView) this, true);
        } else if (mType == 21) {
            payDetailPresenter = new FeifanPayOrderPresenter((BaseActivity) this, (FeifanPayDetailContract.FeifanBookPayDetailView) this, true);
        }
    }


    private void requestData() {
        if (payDetailPresenter != null) {
            if (mType == 22) {
                payDetailPresenter.requestFeifanAlbumPayDetail(mProductId, mType);
            } else if (mType == 21) {
                payDetailPresenter.requestFeifanBookPayDetail(mProductId, mType);
            }
        }
    }

    /**
     * 非凡单本
     */
    @Override
    public void onRequestFeifanBookPayDetailSuccess(FeifanDetailModel feifanAlbumDetailModel) {
        // Runs before the null check, so even an empty result clears a previous failure view.
        hideLoadFailedView();
        mBookModel = feifanAlbumDetailModel;
        // A null model leaves pageLoaded false, so the pay button stays inert.
        if (mBookModel == null) return;
        // 已购买的单本进行提示，提示消失后关闭页面
        if (mBookModel.isHasOwned()) {
            ShowToast.durSet(getActivityContext(), getString(R.string.pay_already_buy), TOAST_DUR, new ShowToast.ToastDismissListener() {
                @Override
                public void onDismiss() {
                    FeiFanPayOrderActivity.this.finish();
                }
            });
            return;
        }
        // The address selector is set up only after the header and price, and only for items that
        // are not owned.
        updateView();
        initAddressView(mBookModel.bindActual, mBookModel.contact);
    }

    /**
     * 非凡单本->数据请求失败
     */
    @Override
    public void onRequestFeifanBookPayDetailFailed(Throwable e) {
        // Null-pointer and missing-resource errors show the empty view, which has no retry; any
        // other error goes to the retryable failure view.
        if (e instanceof NullPointerException || e instanceof ResourceLoseException) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        showLoadFailedView(e);
    }

    /**
     * 非凡专辑
     */
    @Override
    public void onRequestFeifanAlbumPayDetailSuccess(AlbumListItemModel feifanAlbumDetailModel) {
        hideLoadFailedView();
        mAlbumModel = feifanAlbumDetailModel;
        if (mAlbumModel == null) return;
        // 已购买的专辑进行提示，提示消失后关闭页面
        if (mAlbumModel.isHasOwned()) {
            ShowToast.durSet(getActivityContext(), getString(R.string.pay_already_buy), TOAST_DUR, new ShowToast.ToastDismissListener() {
                @Override
                public void onDismiss() {
                    FeiFanPayOrderActivity.this.finish();
                }
            });
            return;
        }
        updateView();
        initAddressView(mAlbumModel.bindActual, mAlbumModel.contact);
    }

    /**
     * 更新页面View
     */
    private void updateView() {
        // Marked loaded first; onCLickPay ignores taps until this is true.
        pageLoaded = true;
        initView();
        initCouponView();
        // The balance is requested last because its callback compares the balance with the mPrice
        // that initView has just computed.
        requestBalance();
    }

    /**
     * 初始化页面数据
     */
    private void initView() {
        mTitle.showBackButton();
        mTitle.hideRightButton();
        mTitle.showBottomLine(false);
        mTitle.setTitleText("确认支付");
        initHeaderView();

        boolean vipUser = HDUserManager.UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole());

        // Example: a VIP user, an album with active price "99" and VIP price "79": mPrice becomes
        // 79 and the VIP mark is shown; a non-VIP user gets 99.
        if (mAlbumModel != null) {
            // VIP用户优先使用vip折扣价，如果vip折扣价为空则使用活动价
            if (vipUser && StringUtil.isNotEmpty(mAlbumModel.getVipDiscountPrice())) {
                mPrice = StringUtil.parseDouble(mAlbumModel.getVipDiscountPrice());
                displayVipMark = true;
            } else {
                mPrice = StringUtil.parseDouble(mAlbumModel.getActivePrice());
                displayVipMark = false;
            }
        } else if (mBookModel != null) {
            // VIP用户优先使用vip折扣价，如果vip折扣价为空则使用活动价
            if (vipUser && StringUtil.isNotEmpty(mBookModel.getVipDiscountPrice())) {
                mPrice = StringUtil.parseDouble(mBookModel.getVipDiscountPrice());
                displayVipMark = true;
            } else {
                mPrice = StringUtil.parseDouble(mBookModel.getActivePrice());
                displayVipMark = false;
            }
        }
        // 优惠券使用后更新，重置价格
        if (prePageModel != null) {
            final String couponPrice = prePageModel.getAfterMoney();
            // A coupon whose afterMoney is null keeps the VIP or active price computed above.
            if (null != couponPrice) {
                mPrice = StringUtil.parseDouble(prePageModel.getAfterMoney());
            }
        }

        // Any type other than 21 gets the album purchase notice.
        mTxtBuyInfo.setText(mType == 21 ? R.string.buy_feifan_book_need_know : R.string.buy_feifan_album_book_need_know);
        // Writes the price only for the checkbox that is already checked; when none is checked
        // yet, the balance callback fills the text later.
        setTxtPayData(mPrice);

        // For a free order this hides the Alipay and WeChat rows and selects coin payment.
        hideOtherPayment();
        if (mType == 21) {
            // Tracking event sent once per successful detail load, labeled by product type.
            SensorDataWrapper.productOrderDetailView("非凡单本", StringUtil.makeSafe(mProductId), getTitleText());
        } else if (mType == 22) {
            SensorDataWrapper.productOrderDetailView("非凡专辑", StringUtil.makeSafe(mProductId), getTitleText());
        }
    }

    private String getTitleText() {
        // The album title takes precedence; an empty string is returned when nothing is loaded.
        // Used for tracking and the result bundle.
        if (mAlbumModel != null) {
            return mAlbumModel.getTitle();
        } else if (mBookModel != null) {
            return mBookModel.getTitle();
        }
        return "";
    }

    @Override
    public void onRequestFeifanAlbumPayDetailFailed(Throwable e) {
        // Same error split as the book failure path.
        if (e instanceof NullPointerException || e instanceof ResourceLoseException) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        showLoadFailedView(e);
    }

    /**
     * 初始化头部VIEW
     */
    private void initHeaderView() {
        if (mAlbumModel != null) {
            mClHeaderFeifanAlbum.setVisibility(View.VISIBLE);
            mClHeaderFeifanBook.setVisibility(View.GONE);
            mTvAlbumName.setText(mAlbumModel.getTitle());
            // The count resource is formatted with the book count as the first argument and the
            // count as the second.
            mTvBooksCount.setText(MessageFormat.format(getString(R.string.book_detail_count_default), String.valueOf(mAlbumModel.getBookCount()), String.valueOf(mAlbumModel.getCount())));
            // The helper receives the raw price strings plus the VIP and bought flags and decides
            // which price to show in the two views.
            FeiFanUIHelper.FeiFanPriceKV kv = new FeiFanUIHelper.FeiFanPriceKV()
                    .setBought(mAlbumModel.isHasOwned())
                    .setVip(HDUserManager.UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()))
                    .setOriginPrice(mAlbumModel.getOriginPrice())
                    .setDiscountPrice(mAlbumModel.getActivePrice())
                    .setVipDiscountPrice(mAlbumModel.getVipDiscountPrice())
                    .setOriginPriceView(mTvOriginPriceAlbum)
                    .setDisplayPriceView(mTvDiscountPriceAlbum)
                    .setOriginPriceUseGone(true);
            FeiFanUIHelper.changeFeiFanAlbumPrice(kv);

            mTvAlbumSubtitle.setText(mAlbumModel.getSubtitle());

            // All cover views are hidden first so that exactly one of the two layouts below
            // becomes visible.
            mIvCustom.setVisibility(View.GONE);
            mIvBookLeft.setVisibility(View.GONE);
            mIvBookMiddle.setVisibility(View.GONE);
            mIvBookRight.setVisibility(View.GONE);
            String albumCover = mAlbumModel.getCover();
            // A non-empty album cover is shown as one image; otherwise three book covers are shown
            // as a stack.
            if (StringUtil.isNotEmpty(albumCover)) {
                mIvCustom.setVisibility(View.VISIBLE);
                FdImageLoader.with(getActivityContext()).loadModel(albumCover).placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4).imageRadius(4).into(mIvCustom);
            } else {
                mIvBookLeft.setVisibility(View.VISIBLE);
                mIvBookMiddle.setVisibility(View.VISIBLE);
                mIvBookRight.setVisibility(View.VISIBLE);
                mIvBookLeft.setImageResource(R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                mIvBookMiddle.setImageResource(R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                mIvBookRight.setImageResource(R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                /**  显示三个封面 */
                for (int k = 0; k < mAlbumModel.getBookCovers().size(); k++) {
                    AppCompatImageView targetImageView = null;
                    if (k == 0) {
                        targetImageView = mIvBookMiddle;
                    } else if (k == 1) {
                        targetImageView = mIvBookLeft;
                    } else if (k == 2) {
                        targetImageView = mIvBookRight;
                    }
                    if (targetImageView != null) {
                        FdImageLoader.with(getActivityContext())
                                .loadModel(mAlbumModel.getBookCovers().get(k))
                                .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                .imageRadius(4)
                                .into(targetImageView);
                    }
                }
            }
        } else if (mBookModel != null) {
            mClHeaderFeifanAlbum.setVisibility(View.GONE);
            mClHeaderFeifanBook.setVisibility(View.VISIBLE);
            mTvBookTitle.setText(mBookModel.getBookName());
            // The author name fills the single placeholder of the presenter label.
            mTvAuthor.setText(MessageFormat.format("主讲人：{0}", mBookModel.getBookAuthorName()));
            FeiFanUIHelper.FeiFanPriceKV kv = new FeiFanUIHelper.FeiFanPriceKV()
                    .setBought(mBookModel.isHasOwned())
                    .setVip(HDUserManager.UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()))
                    .setOriginPrice(mBookModel.getOriginPrice())
                    .setDiscountPrice(mBookModel.getActivePrice())
                    .setVipDiscountPrice(mBookModel.getVipDiscountPrice())
                    .setOriginPriceView(mTvOriginPriceBook)
                    .setDisplayPriceView(mTvActivePriceBook)
                    .setOriginPriceUseGone(true);
            // The book header uses the same price helper as the album header.
            FeiFanUIHelper.changeFeiFanAlbumPrice(kv);
            FdImageLoader.with(getActivityContext()).loadModel(mBookModel.getBookCoverUrl()).placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4).imageRadius(4).into(mIvBookCover);
        }
    }

    /**
     * 初始化优惠券数据
     */
    private void initCouponView() {
        // Refreshed even when no coupon is set; the click listener that opens coupon selection is
        // attached only when a coupon exists.
        CouponUtils.preloadCouponView(mClCoupon, prePageModel);
        if (prePageModel != null) {
            mClCoupon.setOnClickListener(view -> openCouponSelection(view));
        }

        // Coupons are preloaded only for albums that have no coupon yet and an active price above
        // 0; book orders never preload. For example, an album with active price "0" skips the
        // preload.
        if ((prePageModel == null) && (22 == mType) && getProductPrice() > 0) {
            preloadCouponData();
        }
    }

    /**
     * 按当前选中的支付方式设置支付价格
     */
    private void setTxtPayData(double price) {
        // Coin is checked first, then WeChat, then Alipay; the click handlers keep just one box
        // checked.
        if (mCoinCheckBox.isChecked()) {
            setTxtPayDataFromCoin(price);
        } else if (mWeixinCheckBox.isChecked()) {
            setTxtPayDataFromWeiXin(price);
        } else if (mAlipayCheckBox.isChecked()) {
            setTxtPayDataFromAliPay(price);
        }
    }

    /**
     * 获取商品活动价
     */
    private double getProductPrice(){
        // Uses only the active price, ignoring VIP and coupon prices; this is the amount sent when
        // preloading coupons.
        double price = 0d;
        if (mAlbumModel != null) {
            price = StringUtil.parseDouble(mAlbumModel.getActivePrice());
        } else if (mBookModel != null) {
            price = StringUtil.parseDouble(mBookModel.getActivePrice());
        }
        return price;

    }

    /**
     * 设置阿里付款付款信息
     */
    private void setTxtPayDataFromAliPay(double price) {
        // The same formatted amount is passed as both prices. Alipay and WeChat use the currency
        // pattern, while coin uses the coin-unit pattern.
        FeiFanUIHelper.changeSinglePriceView(displayVipMark, getDoubleString(price), getDoubleString(price), mTxtPayCount, "¥{0}");
    }

    private void setTxtPayDataFromWeiXin(double price) {
        FeiFanUIHelper.changeSinglePriceView(displayVipMark, getDoubleString(price), getDoubleString(price), mTxtPayCount, "¥{0}");
    }

    private void setTxtPayDataFromCoin(double price) {
        FeiFanUIHelper.changeSinglePriceView(displayVipMark, getDoubleString(price), getDoubleString(price), mTxtPayCount, "{0} 智慧币");
    }

    private void setTxtPayDataFromCoupon(String price) {
        // Only refreshes the text and never changes mPrice, so callers set mPrice first. Empty
        // input is ignored, and an unparsable string is logged and ignored.
        if (StringUtil.isNullOrEmpty(price)) return;
        try {
            double doublePrice = Double.parseDouble(price);
            setTxtPayData(doublePrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载资源错误
     */
    private void showLoadFailedView(Throwable e) {
        if (mLoadFailedView != null) {
            // Passes the error itself so the failure view can decide what to show for it.
            mLoadFailedView.setSeeMoreBtnVisible(e);
        }
    }

    private void hideLoadFailedView() {
        if (mLoadFailedView != null) {
            mLoadFailedView.setVisibility(View.GONE);
        }
    }


    /**
     * 获取余额
     */
    private void requestBalance() {
        // Triggers the balance callbacks, which reselect the payment method each time.
        if (mGetBalancePresenter != null) mGetBalancePresenter.onGetBalance();
    }


    private void hideOtherPayment() {
        // Only an exact zero triggers this. It runs after initView and after every balance result,
        // so a free order always ends with coin selected.
        if (mPrice == 0) {
            mAlipayLayout.setVisibility(View.GONE);
            mWeixinLayout.setVisibility(View.GONE);
            onClickCoin();
        }
    }

    @OnClick(R2.id.alipay_layout)
    public void onClickAlipay() {
        // Each payment handler checks its own box, clears the other two and redraws the amount
        // from the current mPrice.
        mAlipayCheckBox.setChecked(true);
        mWeixinCheckBox.setChecked(false);
        mCoinCheckBox.setChecked(false);
        setTxtPayDataFromAliPay(mPrice);
    }

    @OnClick(R2.id.weixin_layout)
    public void onClickWeixin() {
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(true);
        mCoinCheckBox.setChecked(false);
        setTxtPayDataFromWeiXin(mPrice);
    }

    @OnClick(R2.id.coin_layout)
    public void onClickCoin() {
        mCoinCheckBox.setChecked(true);
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(false);
        setTxtPayDataFromCoin(mPrice);
    }

    @OnClick(R2.id.txt_pay)
    public void onCLickPay() {
        // Taps before a detail has loaded successfully are ignored.
        if (!pageLoaded) {
            return;
        }
        // An empty coupon id is sent when no coupon is applied.
        String couponId = "";
        if (prePageModel != null) {
            couponId = prePageModel.getCouponUserId();
        }

        boolean bindActual = false;
        // Both loaded branches overwrite these defaults, and with no model the method returns, so
        // the defaults never reach the order call.
        int addressRequired = 2;
        if (mAlbumModel != null) {
            bindActual = mAlbumModel.bindActual;
            addressRequired = mAlbumModel.addressRequired;
        } else if (mBookModel != null) {
            bindActual = mBookModel.bindActual;
            addressRequired = mBookModel.addressRequired;
        } else {
            ToastUtils.showShort("非凡书籍,专辑数据皆为空");
            return;
        }

        // When a physical item needs an address and none is usable, the order is blocked and the
        // dialog offers the address editor instead.
        if (AddressSelectorView.needBlock(bindActual, mAddressSelectorView.getAddress(), addressRequired)) {
            DialogUtils.showConfirmDialog(getActivityContext(), "该订单包含实物商品，需填写收货地址，以便后续给您寄送",
                    "去填写", (dialog, which) -> onConfirmAddAddress(dialog, which),
                    "取消", (dialog, which) -> dialog.dismiss());
            return;
        }

        // Cleared so that the purchase event for this order is treated as a real purchase.
        mRechargeCoin = false;
        // Type 5 reports "1" with the id in the second slot; every other type, including 21 and
        // 22, reports "2" with the id in the third slot.
        CustomEventSender.onClickPayOrderPay(mType == 5 ? "1" : "2", mType == 5 ? mProductId : "", mType == 5 ? "" : mProductId);
        if (mType == 21) {
            SensorDataWrapper.productOrderDetailClick("立即支付", "非凡单本", StringUtil.makeSafe(mProductId), getTitleText());
        } else if (mType == 22) {
            SensorDataWrapper.productOrderDetailClick("立即支付", "非凡专辑", StringUtil.makeSafe(mProductId), getTitleText());
        }
        // The order call takes 2 for Alipay, 1 for WeChat and 6 for coin. The price is sent as
        // Java's double text, so 9.9 becomes "9.9" and 10.0 becomes "10.0".
        if (mAlipayCheckBox.isChecked()) {
            mPayPresenter.onCreateOrderFeiFan(mType, 2, mProductId, mPrice + "", couponId, mAddressSelectorView.getAddressId(), bindActual);
        } else if (mWeixinCheckBox.isChecked()) {
            mPayPresenter.onCreateOrderFeiFan(mType, 1, mProductId, mPrice + "", couponId, mAddressSelectorView.getAddressId(), bindActual);
        } else if (mCoinCheckBox.isChecked()) {
            // A short balance starts a top-up for the difference: a price of 30 and a balance of
            // 12.5 asks for 17.5.
            if (mBalance >= mPrice) {
                mPayPresenter.onCreateOrderFeiFan(mType, 6, mProductId, mPrice + "", couponId, mAddressSelectorView.getAddressId(), bindActual);
            } else {
                mRechargeCoin = true;
                AppProviderManager.getAppJumpProvider().launchCoinRechargeConfirmFragment(FeiFanPayOrderActivity.this,
                        1,
                        mPrice - mBalance,
                        SELECT_COUNT,
                        "", "",
                        AppProviderManager.getAppDatadProvider().getPayOrderActivityClassData().getName())
                        .doOnNext(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // After the top-up emits, only the balance is refreshed, and the
                                // balance callback selects coin if it now covers the price. The
                                // order itself is not created until pay is pressed again.
                                requestBalance();
                            }
                        }).subscribe();
            }
        }
    }

    /**
     * 前往填写收货地址
     */
    private void onConfirmAddAddress(DialogInterface dialog, int which) {
        // The editor opens first and the dialog is dismissed after it.
        EditAddressActivity.launch(getActivityContext(), false);
        dialog.dismiss();
    }

    public String getDoubleString(double num) {
        // A value with no fractional part in its first three decimals prints as an integer;
        // otherwise it prints with two decimals. For example, 12.0 gives 12000 == 12000 and prints
        // "12", while 12.5 gives 12000 against 12500 and prints "12.50".
        int number = (int) num;
        if (number * 1000 == (int) (num * 1000)) {
            return String.valueOf(number);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            return decimalFormat.format(num);
        }
    }

    /**
     * 下单支付成功回调
     */
    @Override
    public void onPaySuccess(PayOrderModel orderModel, @PayConstant.ProductTypeModel int type) {
        // The page stays open; the pending order number and type are stored in app config before
        // the result screen opens.
        requestBalance();
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", type);

        Bundle bundle = new Bundle();
        // The result screen receives the expiry date, this page's product type, the popup type
        // cast to int, the title and the product id.
        bundle.putLong("coinPayResult", orderModel.getExpiredate());
        bundle.putInt("ProductType", mType);
        bundle.putInt("orderCompletePopupType", (int) orderModel.getOrderCompletePopupType());
        bundle.putString("title", getTitleText());
        bundle.putString("productId", getProductId());
        AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(bundle);
    }

    @Override
    public void onPayFailure(Throwable throwable) {
        // Shows the failure message as a toast and leaves the page open for another try.
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    @Override
    public void onGetBalanceSuccess(double balance) {
        // Does nothing when the balance view is not bound.
        if (mTxtBalance == null) {
            return;
        }
        mBalance = balance;
        mTxtBalance.setText(MessageFormat.format("余额：{0}", getDoubleString(mBalance)));
        // Coin is selected when the balance covers the price.
        // Otherwise Alipay is selected unless WeChat is checked.
        if (mBalance >= mPrice) {
            onClickCoin();
        } else if (!mWeixinCheckBox.isChecked()) {
            onClickAlipay();
        }
        // Runs after the selection above, so a zero price still hides Alipay and WeChat and forces
        // coin payment.
        hideOtherPayment();
    }

    @Override
    public String onGetBalanceUserToken() {
        // Supplies the token used by the balance request.
        return UserService.getInstance().getUserBean().getToken();
    }

    @Override
    public void onGetBalanceFailure(Throwable throwable) {
        ShowToast.Short(FeiFanPayOrderActivity.this, throwable.getMessage());
        // On failure the balance-based selection is skipped, but a free order still forces coin
        // payment.
        hideOtherPayment();
    }


    @Subscribe
    public void onPaySuccess(PayStatusEvent statusEvent) {
        // Events that arrive during a coin top-up are ignored. Otherwise the pending type is
        // stored as 21 whatever mType is, the result screen opens with an empty bundle, and the
        // page finishes with RESULT_PAY_SUCCESS.
        if (statusEvent.isPaySuccess()) {
            if (!mRechargeCoin) {
                AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 21);
                AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(new Bundle());
                ShowToast.Short(getActivityContext(), "购买成功");
                setResult(RESULT_PAY_SUCCESS);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除数据
        CouponCompManager.getCouponMethodProvider().clearDataMethod();
    }

    /**
     * 选择优惠券之后回调
     */
    @Override
    public void onSelectCoupon(CouponModel coupon) {
        // The coupon may be null, meaning no coupon. A coupon with afterMoney sets mPrice and
        // redraws the amount.
        CouponUtils.initPayCouponView(mClCoupon, coupon);
        prePageModel = coupon;
        if ((null != prePageModel) && (null != prePageModel.getAfterMoney())) {
            mPrice = StringUtil.parseDouble(prePageModel.getAfterMoney());
            if (prePageModel != null) {
                setTxtPayDataFromCoupon(prePageModel.getAfterMoney());
            }
        } else {
            // 恢复商品价格
            final boolean vipUser = HDUserManager.UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole());
            if (mAlbumModel != null) {
                if (vipUser && StringUtil.isNotEmpty(mAlbumModel.getVipDiscountPrice())) {
                    mPrice = StringUtil.parseDouble(mAlbumModel.getVipDiscountPrice());
                } else {
                    mPrice = StringUtil.parseDouble(mAlbumModel.getActivePrice());
                }
            } else if (mBookModel != null) {
                if (vipUser && StringUtil.isNotEmpty(mBookModel.getVipDiscountPrice())) {
                    mPrice = StringUtil.parseDouble(mBookModel.getVipDiscountPrice());
                } else {
                    mPrice = StringUtil.parseDouble(mBookModel.getActivePrice());
                }
            }

            // 选中不使用优惠券时，设置为商品原始金额
            setTxtPayData(mPrice);
        }
    }

    /**
     * 打开优惠券选择页面
     */
    private void openCouponSelection(View view) {
        // Sends the VIP-aware actual price to the coupon picker, which reports the user's choice
        // back through onSelectCoupon.
        final boolean vipUser = HDUserManager.UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole());
        double price = 0d;
        if (mAlbumModel != null) {
            price = StringUtil.parseDouble(FeiFanUIHelper.getActualPrice(vipUser, mAlbumModel.getActivePrice(), mAlbumModel.getVipDiscountPrice()));
        } else if (mBookModel != null) {
            price = StringUtil.parseDouble(FeiFanUIHelper.getActualPrice(vipUser, mBookModel.getActivePrice(), mBookModel.getVipDiscountPrice()));
        }
        CouponCompManager.getCouponJumpProvider().jumpPayOrderCouponFragment(getActivityContext(), mType, mProductId, prePageModel, String.valueOf(price), this);
    }

    /**
     * 数据预加载最优惠券
     */
    private void preloadCouponData() {
        // Earlier coupon data is cleared before requesting the best coupons for the active price.
        CouponCompManager.getCouponMethodProvider().clearDataMethod();
        double price= getProductPrice();
        CouponCompManager.getCouponMethodProvider().preLoadCouponMethod(mType, mProductId, String.valueOf(price), new PreLoadCouponListener() {
            @Override
            public void onPreloadCoupon(OrderMyCouponModel couponModel) {
                // Results that arrive after the page is destroyed are dropped.
                if (isDestroyed()) return;
                // A coupon picked or passed in before the preload returns is kept; otherwise the
                // first usable coupon is applied.
                if ((null != couponModel.getUsableList()) && !couponModel.getUsableList().isEmpty() && (null == prePageModel)) {
                    prePageModel = couponModel.getUsableList().get(0);
                    CouponUtils.preloadCouponView(mClCoupon, prePageModel);
                    if (prePageModel != null) {
                        mClCoupon.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View view) {
                                                             // Sends the active price captured at preload time
                                                             // together with mType. openCouponSelection instead
                                                             // sends the VIP-aware price.
                                                             CouponCompManager.getCouponJumpProvider()
                                                                     .jumpPayOrderCouponFragment(getActivityContext(), mType, mProductId,
                                                                             prePageModel, String.valueOf(price), FeiFanPayOrderActivity.this);
                                                         }
                                                     }

                        );
                        final String afterMoney = prePageModel.getAfterMoney();
                        // mPrice is set before the text refresh, because setTxtPayDataFromCoupon
                        // only redraws the amount.
                        if (null != afterMoney) {
                            mPrice = StringUtil.parseDouble(prePageModel.getAfterMoney());
                            final String afterMoneyNum = prePageModel.getAfterMoney();
                            setTxtPayDataFromCoupon(afterMoneyNum);
                        }

                    }
                }
            }
        });
    }

    private void initAddressView(boolean bindActual, UserAddressModel addressModel) {
        // The selector is shown only for orders that include a physical item, but its address is
        // set in either case; onCLickPay reads it.
        mAddressSelectorView.setVisibility(bindActual ? View.VISIBLE : View.GONE);
        mAddressSelectorView.setAddress(addressModel);
        mAddressSelectorView.setSelectCallback(new AddressSelectorView.SelectCallback() {
            @Override
            public void onClickAddAddress() {
                // Opens the address editor with false as its flag.
                EditAddressActivity.launch(getActivityContext(), false);

            }

            @Override
            public void onClickItem() {
                // Opens the address list in selection mode, tagged with this page's name.
                MyAddressActivity.launchForSelection(getActivityContext(), true, "确认支付页");
            }
        });
    }

    /**
     * 地址新增或选择后的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1001 or 1002 is handled. The address in the
        // SelectionModeResult extra replaces the one in the selector.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 || requestCode == 1002) {
                UserAddressModel addressModel = (UserAddressModel) data.getSerializableExtra("SelectionModeResult");
                mAddressSelectorView.setAddress(addressModel);
            }
        }
    }
}
