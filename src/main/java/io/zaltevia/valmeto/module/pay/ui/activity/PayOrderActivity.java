/*
 * Shows an order confirmation page for one product, chosen by the product type and id in the
 * launching intent. The user picks Alipay, WeChat or coin payment, an optional coupon and a
 * delivery address before an order is created. Startup fires two independent requests: the coin
 * balance, and the product detail, which comes from the camp provider for type 20 and from
 * GetDetailPresenterImpl for other types. Both replies write shared state (mPrice, mBalance and
 * the three payment check boxes), and either may arrive first, so initView and onGetBalanceSuccess
 * each re-pick the payment method from the current price and balance. A tap on pay goes through
 * the pay presenter, and the outcome comes back through the onPaySuccess and onPayFailure
 * callbacks.
 */
package io.zaltevia.valmeto.module.pay.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.camp.expose.listener.listeners.OnGetPayOrderDetailListener;
import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.app.search.expose.listener.listeners.PreLoadCouponListener;
import io.zaltevia.app.search.expose.listener.listeners.SelectCouponListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.app.search.expose.model.OrderMyCouponModel;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.RoundRectLayout;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.module.pay.presenter.GetDetailPresenterImpl;
import io.zaltevia.valmeto.module.pay.presenter.GetDetailView;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.zaltevia.lib.basic.address.EditAddressActivity;
import io.zaltevia.lib.basic.address.MyAddressActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.pay.presenter.IGetBalancePresenter;
import io.zaltevia.lib.basic.pay.presenter.IGetBalanceView;
import io.zaltevia.lib.basic.pay.presenter.IPayPresenter;
import io.zaltevia.lib.basic.pay.presenter.IPayView;
import io.zaltevia.lib.basic.presenter.GetBalancePresenterImpl;
import io.zaltevia.lib.basic.presenter.PayPresenterImpl;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.util.KnowledgeMarketUtil;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.view.AddressSelectorView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the view for the balance, pay and detail presenters, as the coupon picker's callback and
 * as the camp detail listener, so all network replies land in this activity's methods.
 */
public class PayOrderActivity extends SkeletonUMBaseActivity implements IGetBalanceView, IPayView, SelectCouponListener,
        GetDetailView, OnGetPayOrderDetailListener {
    public static final String CONTENT = "content";
    public static final String IMG_URL = "imgUrl";
    public static final String TITLE = "title";
    public static final String ORDER_TYPE = "orderType";
    public static final String MODEL_COUPON = "COUPONMODEL";
    public static final String PRODUCT_ID = "productId";
    public static final String PRICE = "price";
    public static final String ALBUM_DETAIL = "ALBUM_DETAIL";
    /**
     * Passed as the third argument when opening CoinRechargeConfirmFragment for a coin shortfall.
     */
    public static final int SELECT_COUNT = 12;
    /**
     * Duration given to the already-bought toast; the page finishes when that toast is dismissed.
     */
    public static final int TOAST_DUR = 1000;
    public static final String FROM = "from";
    public static final String PRODUCT_TYPE = "PRODUCT_TYPE";
    public static final String POINT_CAMP_ID = "POINT_CAMP_ID";
    public static final String POINT_CAMP_NAME = "POINT_CAMP_NAME";
    /**
     * Set as the activity result before finishing after a successful purchase, so a caller that
     * used the requestCode overload of launch can detect it.
     */
    public static final int RESULT_PAY_SUCCESS = 5445;
    @BindView(R2.id.img_icon)
    public AppCompatImageView mImgIcon;
    @BindView(R2.id.txt_title)
    public AppCompatTextView mTxtTitle;
    @BindView(R2.id.txt_content)
    public AppCompatTextView mTxtContent;
    @BindView(R2.id.txt_price)
    public AppCompatTextView mTxtPrice;
    @BindView(R2.id.txt_pay_count)
    public AppCompatTextView mTxtPayCount;
    @BindView(R2.id.alipay_checkbox)
    public AppCompatCheckBox mAlipayCheckBox;
    @BindView(R2.id.weixin_checkbox)
    public AppCompatCheckBox mWeixinCheckBox;
    @BindView(R2.id.coin_checkbox)
    public AppCompatCheckBox mCoinCheckBox;
    @BindView(R2.id.txt_balance)
    public AppCompatTextView mTxtBalance;
    @BindView(R2.id.cl_coupon)
    public ConstraintLayout mClCoupon;
    @BindView(R2.id.alipay_layout)
    public RelativeLayout mAlipayLayout;
    @BindView(R2.id.weixin_layout)
    public RelativeLayout mWeixinLayout;
    @BindView(R2.id.sv_contact)
    public AddressSelectorView mAddressSelectorView;
    @BindView(R2.id.loadFailedView)
    public LoadFailedView mLoadFailedView;
    @BindView(R2.id.title)
    public TitleView mTitle;
    @BindView(R2.id.round_icon)
    public RoundRectLayout mRoundIcon;
    @BindView(R2.id.txt_buy_info)
    public AppCompatTextView mTxtBuyInfo;
    @BindView(R2.id.mEmptyView)
    public EmptyView mEmptyView;

    /**
     * Only filled from an AlbumDetailResponseModel; the type 4 coin recharge path serializes it to
     * JSON and returns without action while it is null.
     */
    private AlbumDetailResponseModel mAlbumDetailModel;
    /**
     * Amount the user pays now, after any coupon; 0 until a detail reply sets it, which is why
     * balance replies that arrive first treat the product as free.
     */
    private double mPrice = 0;
    private IGetBalancePresenter mGetBalancePresenter;
    /**
     * Coin balance from the last successful balance reply; stays 0 if that request fails.
     */
    private double mBalance = 0;
    private IPayPresenter mPayPresenter;
    private int mType;
    private String mProductId;
    private GetDetailPresenterImpl mGetDetailPresenter;
    /**
     * True while a coin recharge was started from the last pay tap, so pay status events in that
     * window do not close the page.
     */
    private boolean mRechargeCoin = false;
    /**
     * Coupon applied to the order; its user id is sent with onCreateOrder and its after-money
     * replaces mPrice.
     */
    private CouponModel mSelectedCoupon;
    /**
     * Becomes true in initView; until then pay taps are ignored because price and product fields
     * are not yet filled.
     */
    private boolean pageLoaded = false;
    /**
     * Price before any coupon; coupon lookups are made against it, and clearing the coupon
     * restores mPrice from it.
     */
    private double mOriPrice;
    private String mOriImgUri;
    private String mOriTitle;
    private String mFrom = PayOrderActivity.class.getSimpleName();
    /**
     * Whether the product ships a physical item; decides if the address selector is shown and is
     * sent with the order.
     */
    private boolean mBindActual;
    private UserAddressModel mContact;
    /**
     * Passed with mBindActual and the chosen address to AddressSelectorView.needBlock to decide if
     * payment must wait for an address.
     */
    private int mAddressRequired;
    private int mProductType;
    private String mPointCampName;
    /**
     * Only set by camp details; when present and nonzero it replaces the product id as the coupon
     * category key.
     */
    private Integer mPointCampId;

    /**
     * NullPointerException and ResourceLoseException show the empty view; any other error goes to
     * the load failed view, whose reload button retries the detail request.
     */
    private void detailFail(Throwable throwable) {
        if (throwable instanceof NullPointerException || throwable instanceof ResourceLoseException) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLoadFailedView.setSeeMoreBtnVisible(throwable);
        }
    }

    /**
     * An already-bought product shows a toast and finishes the page when it closes, so initView
     * never runs and payment stays blocked; otherwise the failed view is hidden and the page is
     * filled.
     */
    private void detailSuccess(Object obj, boolean alreadyBoughtAlbum) {
        if (alreadyBoughtAlbum) {
            ShowToast.durSet(getActivityContext(), getString(R.string.pay_already_buy), TOAST_DUR, new ShowToast.ToastDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
        } else {
            mLoadFailedView.setVisibility(View.GONE);
            initView(obj);
        }
    }

    /**
     * Picks the detail source by type. Called at startup and again from the reload button, so both
     * sources must report through detailSuccess or detailFail.
     */
    private void getCampDetail() {
        // 20: training camp
        if (20 == mType) {
            CampCompManager.getCampListenerProvider().onRequestDetail(this, mType, this.mProductId, this);
        } else {
            mGetDetailPresenter.onRequestDetail(mType, mProductId);
        }
    }

    /**
     * A zero price leaves coin as the only method: the Alipay and WeChat rows are hidden and coin
     * is selected. Any other price shows both rows again without changing the selection.
     */
    private void hideOtherPayment() {
        if (mPrice == 0) {
            mAlipayLayout.setVisibility(View.GONE);
            mWeixinLayout.setVisibility(View.GONE);
            onClickCoin();
        } else {
            mAlipayLayout.setVisibility(View.VISIBLE);
            mWeixinLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The selector reads the contact from the latest detail reply, so this must run after setData
     * or the camp reply. Adding an address opens the editor, and picking one opens the address
     * list in selection mode.
     */
    private void initAddressView() {
        mAddressSelectorView.setVisibility(mBindActual ? View.VISIBLE : View.GONE);
        mAddressSelectorView.setAddress(mContact);
        mAddressSelectorView.setSelectCallback(new AddressSelectorView.SelectCallback() {
            @Override
            public void onClickAddAddress() {
                EditAddressActivity.launch(getActivityContext(), false);
            }

            @Override
            public void onClickItem() {
                MyAddressActivity.launchForSelection(getActivityContext(), true, "确认支付页");
            }
        });
    }

    /**
     * The ids must be read from the intent before either request, because getCampDetail uses mType
     * and mProductId.
     */
    private void initPresenter() {
        mProductId = getIntent().getStringExtra("goodsId");
        mType = getIntent().getIntExtra("productType", 0);
        mGetBalancePresenter = new GetBalancePresenterImpl(getActivityContext(), this);
        // The balance request starts before the detail request, but the two replies can arrive in
        // either order.
        mGetBalancePresenter.onGetBalance();
        mPayPresenter = new PayPresenterImpl(this, this);
        mGetDetailPresenter = new GetDetailPresenterImpl(getActivityContext(), this);
        getCampDetail();
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                getCampDetail();
            }
        });
    }

    /**
     * Runs once per successful detail reply, after setData or the camp reply has filled price,
     * title, image and address fields.
     */
    private void initView(Object obj) {
        pageLoaded = true;
        mTitle.hideRightButton();
        mTitle.showBottomLine(false);
        setData(obj);

        // The coupon row is shown only for types 4 and 20; the preload call still receives the
        // view for every type.
        if (showCoupon()) {
            mClCoupon.setVisibility(View.VISIBLE);
        }
        CouponUtils.preloadCouponView(mClCoupon, mSelectedCoupon);

        // A coupon row click listener is attached only here when a coupon is already selected, or
        // later by the preload callback.
        if (mSelectedCoupon != null) {
            mClCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker gets the price before any coupon, so coupons are matched against
                    // the full amount and not an already discounted one.
                    double price = mOriPrice;
                    String categoryKey = mProductId;
                    if (mPointCampId != null && mPointCampId != 0) {
                        categoryKey = String.valueOf(mPointCampId);
                    }
                    CouponCompManager.getCouponJumpProvider().jumpPayOrderCouponFragment(
                            getActivityContext(), mType, categoryKey, mSelectedCoupon,
                            String.valueOf(price), PayOrderActivity.this);
                }
            });
            // The coupon's after-money becomes the payable amount; for example a 99 item with
            // after-money "79" makes mPrice 79.
            if (mSelectedCoupon.getAfterMoney() != null) {
                mPrice = StringUtil.parseDouble(mSelectedCoupon.getAfterMoney());
            }
        }

        // A first usable coupon is fetched only when none is selected and the item is not free.
        if (showCoupon() && mSelectedCoupon == null && mPrice > 0) {
            preloadCouponData();
        }


        // The cover frame is 84dp wide, and 112dp tall for types 5 and 20 to fit a portrait cover;
        // otherwise it is square.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRoundIcon.getLayoutParams();
        layoutParams.width = DensityUtil.dpToPx(this, 84);
        layoutParams.height = DensityUtil.dpToPx(this, mType == 5 || mType == 20 ? 112 : 84);
        mRoundIcon.setLayoutParams(layoutParams);

        PicassoHandler.getInstance().load(this, mOriImgUri, R.color.color_EEEEEE).error(R.color.color_EEEEEE).into(mImgIcon);
        if (mType == 5) {
            mTxtBuyInfo.setText(R.string.buy_book_need_know);
        } else if (mType == 20) {
            mTxtBuyInfo.setText(R.string.buy_camp_need_know);
            mTxtTitle.setSingleLine(false);
            mTxtTitle.setMaxLines(2);
            mTxtTitle.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            mTxtBuyInfo.setText(R.string.buy_album_need_know);
        }

        // A balance that came before the detail chose coin against a price of 0: Alipay, when it
        // does not cover the price.
        if (mCoinCheckBox.isChecked() && mBalance < mPrice) {
            onClickAlipay();
        }
        // reloadPrice first renders the total for the current method; hideOtherPayment then
        // switches to coin for a zero price, which re-renders it in coins.
        reloadPrice();
        hideOtherPayment();

        //神策打点
        if (mType == 5) {
            // Camp views are tracked by camp id and camp name rather than product id and title.
            SensorDataWrapper.productOrderDetailView("单本", StringUtil.makeSafe(mProductId), mOriTitle);
        } else if (mType == 4) {
            SensorDataWrapper.productOrderDetailView("课程", StringUtil.makeSafe(mProductId), mOriTitle);
        } else if (mType == 20) {
            SensorDataWrapper.productOrderDetailView("训练营", String.valueOf(mPointCampId), mPointCampName);
        }

        //设置收货地址
        initAddressView();
    }

    /**
     * Confirm handler of the missing-address dialog: opens the address editor and closes the
     * dialog.
     */
    private void goToAddAddress(DialogInterface dialog, int which) {
        EditAddressActivity.launch(getActivityContext(), false);
        dialog.dismiss();
    }

    /**
     * Starts the page without expecting a result; the extras written here are the ones
     * initPresenter reads back.
     */
    public static void launch(Activity activity,
                              @PayConstant.ProductTypeModel int productType,
                              @NotNull String productId,
                              String from) {
        Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra("productType", productType);
        intent.putExtra("goodsId", productId);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }

    /**
     * Target for doOnNext after a coin recharge; the emitted value is ignored and only a fresh
     * balance is requested.
     */
    private void refreshBalance(Integer integer) throws Exception {
        mGetBalancePresenter.onGetBalance();
    }

    /**
     * Clears earlier coupon data in the provider, then asks for usable coupons for this product at
     * the full price. The reply can arrive after the user has picked a coupon or left the page, so
     * the callback checks both.
     */
    private void preloadCouponData() {
        CouponCompManager.getCouponMethodProvider().clearDataMethod();
        double price = mOriPrice;
        String categoryKey = mProductId;
        if (mPointCampId != null && mPointCampId != 0) {
            categoryKey = String.valueOf(mPointCampId);
        }
        CouponCompManager.getCouponMethodProvider().preLoadCouponMethod(mType,
                categoryKey, String.valueOf(price),new PreLoadCouponListener() {
                    @Override
                    public void onPreloadCoupon(OrderMyCouponModel model) {
                        // The reply may come after the activity is gone; touching its views then
                        // is skipped.
                        if (isDestroyed()) {
                            return;
                        }
                        if (model.getUsableList() == null || model.getUsableList().isEmpty()) {
                            return;
                        }
                        // Only the first usable coupon is taken, and only if the user has not
                        // chosen one meanwhile; it is applied the same way as in initView, and the
                        // total is redrawn at once.
                        if (mSelectedCoupon == null) {
                            mSelectedCoupon = model.getUsableList().get(0);
                            CouponUtils.preloadCouponView(mClCoupon, mSelectedCoupon);
                            if (mSelectedCoupon != null) {
                                mClCoupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        double price = mOriPrice;
                                        String categoryKey = mProductId;
                                        if (mPointCampId != null && mPointCampId != 0) {
                                            categoryKey = String.valueOf(mPointCampId);
                                        }
                                        CouponCompManager.getCouponJumpProvider().jumpPayOrderCouponFragment(
                                                getActivityContext(), mType,  categoryKey, mSelectedCoupon,
                                                String.valueOf(price), PayOrderActivity.this);
                                    }
                                });
                                if (mSelectedCoupon.getAfterMoney() != null) {
                                    mPrice = StringUtil.parseDouble(mSelectedCoupon.getAfterMoney());
                                    reloadPrice();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Renders the total for whichever method is checked. In coin mode for a price of 12, "合计：12
     * 智慧币" gets size and bold spans from index 3 to 4 + 2 = 6, covering the amount and the space
     * after it. In yuan mode, "合计：¥ 12" is sized from index 4 (the space before the amount) and
     * bolded from index 3, the yuan sign.
     */
    private void reloadPrice() {
        SpannableStringBuilder stringBuilder;
        if (mCoinCheckBox.isChecked()) {
            stringBuilder = new SpannableStringBuilder("合计：" + getDoubleString(mPrice) + " 智慧币");
            stringBuilder.setSpan(new AbsoluteSizeSpan(20, true), 3, 4 + getDoubleString(mPrice).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 3, 4 + getDoubleString(mPrice).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            stringBuilder = new SpannableStringBuilder("合计：¥ " + getDoubleString(mPrice));
            stringBuilder.setSpan(new AbsoluteSizeSpan(20, true), 4, stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 3, stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTxtPayCount.setText(stringBuilder);
    }

    /**
     * Copies display and pricing fields from a book or album detail; a null argument, as sent
     * after camp details, changes nothing because the camp reply fills these fields itself.
     */
    private void setData(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof BookDetailModel) {
            BookDetailModel model = (BookDetailModel) obj;
            mTxtTitle.setText(model.getBookName());
            mTxtContent.setText(model.getAuthorName());
            mPrice = model.getPrice();
            mTxtPrice.setText("¥" + getDoubleString(mPrice));
            // The caller's source tag from the intent replaces the class-name default and is later
            // passed to the coin recharge dialog.
            mFrom = getIntent().getStringExtra(FROM);
            mOriPrice = model.getPrice();
            mOriImgUri = model.getBookCoverUrl();
            mOriTitle = model.getBookName();
            mBindActual = model.bindActual;
            mContact = model.contact;
            mAddressRequired = model.addressRequired;
        } else if (obj instanceof AlbumDetailResponseModel) {
            AlbumDetailResponseModel model = (AlbumDetailResponseModel) obj;

            // The album price is whatever KnowledgeMarketUtil picks from list, discount and VIP
            // discount prices and their flags; it serves as both the payable and the original
            // price.
            Double realPrice = KnowledgeMarketUtil.getRealPrice(model.getPrice(), model.getDiscountPrice(),
                    model.getVipDiscountPrice(), model.isDiscountPriceFlag(), model.isVipDiscountPriceFlag());
            mTxtTitle.setText(model.getTitle());
            mTxtContent.setText(model.getTotalPublishNo() + "期");
            mPrice = realPrice;
            mTxtPrice.setText("¥" + getDoubleString(mPrice));
            mFrom = getIntent().getStringExtra(FROM);

            mAlbumDetailModel = model;
            mOriPrice = realPrice;
            mOriImgUri = model.getPurchaseImage();
            mOriTitle = model.getTitle();
            mBindActual = model.bindActual;
            mContact = model.contact;
            mAddressRequired = model.addressRequired;
        }
    }

    /**
     * True for type 4 and type 20 only.
     */
    private boolean showCoupon() {
        return mType == 4 || mType == 4
                || mType == 20;
    }

    @Override
    public void GetDetailFail(Throwable throwable) {
        detailFail(throwable);
    }

    @Override
    public void GetDetailSuccess(Object obj, boolean alreadyBoughtAlbum) {
        detailSuccess(obj, alreadyBoughtAlbum);
    }

    /**
     * Whole amounts print without decimals and others with two. For 12.0, v1 = 12 and v2 = 12000,
     * which match, so "12". For 12.5, v2 = 12500 is not 12000, so "12.50". A fraction under one
     * thousandth is cut off by the int casts, so 3.0004 prints as "3".
     */
    public String getDoubleString(double val) {
        int v1 = (int) (val);
        int v2 = (int) (val * 1000.0d);
        if (v1 * 1000 == v2) {
            return String.valueOf(v1);
        } else {
            DecimalFormat fnum = new DecimalFormat("######0.00");
            return fnum.format(val);
        }
    }

    /**
     * For request codes 1001 or 1002 with RESULT_OK, the result intent must carry a
     * UserAddressModel under "SelectionModeResult"; it replaces the selector's address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 1001 || requestCode == 1002)) {
            UserAddressModel addressResult = ((UserAddressModel) data.getSerializableExtra("SelectionModeResult"));
            mAddressSelectorView.setAddress(addressResult);
        }
    }

    /**
     * Makes the three check boxes act as one choice and renders the total in yuan, the same layout
     * as reloadPrice's yuan branch.
     */
    @OnClick(R2.id.alipay_layout)
    public void onClickAlipay() {
        mAlipayCheckBox.setChecked(true);
        mWeixinCheckBox.setChecked(false);
        mCoinCheckBox.setChecked(false);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("合计：¥ " + getDoubleString(mPrice));
        stringBuilder.setSpan(new AbsoluteSizeSpan(20, true), 4, stringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 3, stringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPayCount.setText(stringBuilder);
    }

    /**
     * Selects coin alone and renders the total in coins, the same spans as reloadPrice's coin
     * branch.
     */
    @OnClick(R2.id.coin_layout)
    public void onClickCoin() {
        mCoinCheckBox.setChecked(true);
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(false);


        SpannableStringBuilder ssb = new SpannableStringBuilder("合计：" + getDoubleString(mPrice) + " 智慧币");
        ssb.setSpan(new AbsoluteSizeSpan(20, true), 3, 4 + getDoubleString(mPrice).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 3, 4 + getDoubleString(mPrice).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPayCount.setText(ssb);
    }

    /**
     * Runs only after the page is filled. It blocks on a missing required address, sends click
     * analytics, then either creates an order with the checked method or, for coin with too little
     * balance, opens a recharge flow.
     */
    @OnClick(R2.id.txt_submit)
    public void onClickPay() {
        if (!pageLoaded) {
            return;
        }

        // When needBlock says an address is required but missing, a dialog offers the address
        // editor and the tap ends here without an order.
        if (AddressSelectorView.needBlock(mBindActual, mAddressSelectorView.getAddress(), mAddressRequired)) {
            DialogUtils.showConfirmDialog(getActivityContext(),
                    "该订单包含实物商品，需填写收货地址，以便后续给您寄送",
                    "去填写",
                    (dialog, which) -> goToAddAddress(dialog, which),
                    "取消",
                    (dialog, which) -> dialog.dismiss());
            return;
        }

        // Cleared on every tap, so only a recharge started by this tap suppresses pay status
        // events.
        mRechargeCoin = false;

        // Analytics treats type 5 as a book ("1" with a book id) and any other type as an album
        // ("2" with an album id).
        final String packageType = (mType == 5) ? "1" : "2";
        final String bookId = (mType == 5) ? mProductId : "";
        final String albumId = (mType != 5) ? mProductId : "";
        CustomEventSender.onClickPayOrderPay(packageType, bookId, albumId);

        if (mType == 4) {
            SensorDataWrapper.productOrderDetailClick("立即支付", "课程", StringUtil.makeSafe(mProductId), mOriTitle);
        } else if (mType == 5) {
            SensorDataWrapper.productOrderDetailClick("立即支付", "单本", StringUtil.makeSafe(mProductId), mOriTitle);
        } else if (mType == 20) {
            SensorDataWrapper.productOrderDetailClick("立即支付", "训练营", String.valueOf(mPointCampId), mPointCampName);
        }

        // pay model: 2 alipay, 1 weixin, 6 coin
        if (mAlipayCheckBox.isChecked()) {
            mPayPresenter.onCreateOrder(mType, 2, mProductId, 1, null,
                    mSelectedCoupon != null ? mSelectedCoupon.getCouponUserId() : null,
                    mAddressSelectorView.getAddressId(), mBindActual);
        } else if (mWeixinCheckBox.isChecked()) {
            mPayPresenter.onCreateOrder(mType, 1, mProductId, 1, null,
                    mSelectedCoupon != null ? mSelectedCoupon.getCouponUserId() : null,
                    mAddressSelectorView.getAddressId(), mBindActual);
        } else if (mCoinCheckBox.isChecked()) {
            // A balance equal to the price is enough; for example balance 30 and price 30 pays
            // directly with coins.
            if (mBalance >= mPrice) {
                mPayPresenter.onCreateOrder(mType, 6, mProductId, 1, null,
                        mSelectedCoupon != null ? mSelectedCoupon.getCouponUserId() : null,
                        mAddressSelectorView.getAddressId(), mBindActual);
            } else {
                // Set before the recharge opens so pay status events from the recharge do not
                // finish this page.
                mRechargeCoin = true;
                // Type 4 recharges through the program provider with the shortfall computed from
                // price and balance, plus the album serialized to JSON; the balance is fetched
                // again when the flow emits.
                if (mType == 4) {
                    if (mAlbumDetailModel == null) {
                        return;
                    }
                    String jsonStr = new Gson().toJson(mAlbumDetailModel);
                    ProgramProviderManager.getProgramJumpProvider()
                            .launchAlbumCoinRechargeFragment(this,
                                    EbookProviderManager.getEbookDataProvider().getResultMinusDouble(mPrice, mBalance),
                                    mBalance, jsonStr)
                            .doOnNext(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    mGetBalancePresenter.onGetBalance();
                                }
                            }).subscribe();
                } else {
                    // Other types open the coin recharge dialog with the shortfall; for example
                    // price 30 and balance 12.5 passes 17.5.
                    CoinRechargeConfirmFragment.launch(this, 1, mPrice - mBalance, SELECT_COUNT, "", "", mFrom)
                            .doOnNext(this::refreshBalance)
                            .subscribe();
                }
            }
        }
    }

    /**
     * Selects WeChat alone and renders the total in yuan, like onClickAlipay.
     */
    @OnClick(R2.id.weixin_layout)
    public void onClickWeixin() {
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(true);
        mCoinCheckBox.setChecked(false);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("合计：¥ " + getDoubleString(mPrice));
        stringBuilder.setSpan(new AbsoluteSizeSpan(20, true), 4, stringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 3, stringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPayCount.setText(stringBuilder);
    }

    /**
     * Views must be bound before initPresenter, since it attaches the reload listener to
     * mLoadFailedView and the replies write to bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pay_activity_pay_order);
        unbinder = ButterKnife.bind(this);
        initPresenter();
        mTitle.setTitleText("确认支付");
        mTitle.showBackButton();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the coupon data held by the provider so a later page starts without this order's
        // coupons.
        CouponCompManager.getCouponMethodProvider().clearDataMethod();
    }

    /**
     * The error message is shown and the previous balance is kept (0 if none arrived), then the
     * row visibility is updated for the current price.
     */
    @Override
    public void onGetBalanceFailure(Throwable e) {
        ShowToast.Short(this, e.getMessage());
        hideOtherPayment();
    }

    /**
     * Nothing changes if the balance text view is null.
     */
    @Override
    public void onGetBalanceSuccess(double balance) {
        if (mTxtBalance == null) {
            return;
        }
        mBalance = balance;
        mTxtBalance.setText("余额：" + getDoubleString(mBalance));

        // Coin is selected, or stays selected, when the balance covers the price.
        // Otherwise Alipay is selected. hideOtherPayment then still forces coin for a zero price.
        if (mBalance >= mPrice) {
            onClickCoin();
        } else {
            onClickAlipay();
        }
        hideOtherPayment();
    }

    /**
     * Supplies the current user's token for the balance request.
     */
    @Override
    public String onGetBalanceUserToken() {
        return UserService.getInstance().getUserBean().getToken();
    }

    @Override
    public void onGetCampDetailFail(Throwable throwable) {
        detailFail(throwable);
    }

    /**
     * Camp replies fill the price and display fields directly, instead of through setData, then
     * follow the shared success path.
     */
    @Override
    public void onGetCampDetailSuccess(float price, String imgUrl, String title, String openTime,
                                       int pointCampId, String pointCampName, boolean buyFlag, boolean bindActual, UserAddressModel contact, int addressRequired) {
        // The float price goes through BigDecimal and is rounded half up to two places, so a float
        // near 19.9 stored as 19.8999996 becomes 19.9; the same value is used as payable and
        // original price.
        mPrice = mOriPrice = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        mOriImgUri = imgUrl;
        mOriTitle = title;
        mTxtTitle.setText(title);
        mTxtContent.setText("开营时间:" + openTime);
        mTxtPrice.setText("¥" + getDoubleString(mPrice));
        mFrom = getIntent().getStringExtra(FROM);
        mPointCampId = pointCampId;
        mPointCampName = pointCampName;
        mBindActual = bindActual;
        mContact = contact;
        mAddressRequired = addressRequired;
        // A null object leaves setData with nothing to do, and buyFlag decides whether the page
        // closes as already bought.
        detailSuccess(null, buyFlag);
    }

    /**
     * Shows the presenter's error message; the page stays open so the user can retry.
     */
    @Override
    public void onPayFailure(Throwable e) {
        ShowToast.Short(getActivityContext(), e.getMessage());

    }

    /**
     * Handles pay status events unless a coin recharge from the last tap is in progress. On
     * success, a book (type 5) is recorded as bought for the user, and the page finishes with
     * RESULT_PAY_SUCCESS.
     */
    @Subscribe
    public void onPaySuccess(PayStatusEvent payStatusEvent) {
        if (payStatusEvent.isPaySuccess() && !mRechargeCoin) {
            ShowToast.Short(getActivityContext(), "购买成功");
            if (mType == 5) {
                List<String> bookIds = new ArrayList<>();
                bookIds.add(mProductId);
                UserBookPermissionService.getInstance().addBuyed365Book(bookIds);
            }

            setResult(RESULT_PAY_SUCCESS);
            finish();
        }
    }

    /**
     * A null coupon, or one without after-money, restores the original price; otherwise the
     * after-money becomes mPrice. The total is redrawn in the current payment method.
     */
    @Override
    public void onSelectCoupon(CouponModel coupon) {
        mSelectedCoupon = coupon;
        CouponUtils.initPayCouponView(mClCoupon, coupon);
        if (coupon != null && coupon.getAfterMoney() != null) {
            mPrice = StringUtil.parseDouble(coupon.getAfterMoney());
        } else {
            mPrice = mOriPrice;
        }
        reloadPrice();
    }

    /**
     * Same extras as the other launch, but started for a result so the caller can receive
     * RESULT_PAY_SUCCESS.
     */
    public static void launch(Activity activity,
                              @PayConstant.ProductTypeModel int productType,
                              @NotNull String productId,
                              String from,
                              int requestCode) {
        Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra("productType", productType);
        intent.putExtra("goodsId", productId);
        intent.putExtra(FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called once the order is created. It refreshes the balance, stores the order number and type
     * under the pending-order config keys, and opens WXPayEntryActivity with the order's expiry,
     * popup type, title and product id.
     */
    @Override
    public void onPaySuccess(PayOrderModel responseModel, @PayConstant.ProductTypeModel int productType) {
        mGetBalancePresenter.onGetBalance();
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", responseModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        Intent intent = new Intent(getApplication(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", responseModel.getExpiredate());
        intent.putExtra("ProductType", 5);
        intent.putExtra("orderCompletePopupType", responseModel.getOrderCompletePopupType());
        intent.putExtra(TITLE, mOriTitle);
        intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
        startActivity(intent);
    }

    /**
     * Tells the base activity not to show its floating view on this page.
     */
    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
