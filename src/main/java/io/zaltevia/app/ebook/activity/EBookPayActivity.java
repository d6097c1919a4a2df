/*
 * Runs the e-book checkout screen. onCreate binds views, wires the listeners, builds the
 * presenter, shows any coupon passed in and asks the presenter for purchase info and the coin
 * balance. The presenter's callbacks fill the page, and the shown price is picked from the model
 * by user role. mEbookPrice keeps the price before any coupon, while mPrice holds what will be
 * charged, which is the coupon's after-money when one is applied. The pay button turns the checked
 * pay row into an order request, or a coin recharge when the balance is too low. Either a
 * pay-success callback or a PayStatusEvent posts EBookPaySuccessEvent and closes the page.
 */
package io.zaltevia.app.ebook.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.ebook.bean.EBookPurchaseInfoModel;
import io.zaltevia.app.ebook.contract.EBookPayContract;
import io.zaltevia.app.ebook.presenter.EBookPayPresenter;
import io.zaltevia.app.ebook.utils.EBookPriceUtils;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.app.module365.expose.jump.I365JumpProvider;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.search.expose.jump.ICouponJumpProvider;
import io.zaltevia.app.search.expose.listener.listeners.PreLoadCouponListener;
import io.zaltevia.app.search.expose.listener.listeners.SelectCouponListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.app.search.expose.model.OrderMyCouponModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.address.EditAddressActivity;
import io.zaltevia.lib.basic.address.MyAddressActivity;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.view.AddressSelectorView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 电子书支付界面
 */
@Route(path = "/ebook/EBookPayActivity")
public class EBookPayActivity extends EbookBaseActivity implements EBookPayContract.EBookPayView, SelectCouponListener {

    /**
     * 打开 Toast 时长（毫秒）
     */
    private static final int TOAST_DUR = 1000;

    /**
     * 电子书id
     */
    @Autowired(name = "ebook_id")
    public String mEbookId;

    /**
     * Presenter
     */
    private EBookPayPresenter mEBookPayPresenter;

    /**
     * Coupon currently applied. It can come from the route extra, from the coupon preload or from
     * the coupon picker, and null means none. When set, its after-money replaces mPrice.
     */
    @Autowired(name = "COUPON")
    public CouponModel prePageModel;

    /**
     * Coupon row. It only gets a click listener, opening the coupon picker, when initCouponView
     * runs with a coupon present.
     */
    public ConstraintLayout mClCoupon;

    /**
     * 标题
     */
    public TitleView mTitleView;

    /**
     * 大图
     */
    public AppCompatImageView mIvIcon;

    /**
     * Shown only when the purchase info carries a non-empty watermark URL, and hidden otherwise.
     */
    public AppCompatImageView mIvWatermark;

    /**
     * 电子书标题
     */
    public AppCompatTextView mTvTitle;

    /**
     * 电子书作者
     */
    public AppCompatTextView mTvContent;

    /**
     * Visible only for a VIP user whose price came from vipPreferentialPrice.
     */
    public AppCompatImageView mIvVip;

    /**
     * 电子书购买价格
     */
    public AppCompatTextView mTvRmbSymbol;
    /**
     * Always shows "¥" plus mEbookPrice. Coupons change mTvPayCount, never this view.
     */
    public AppCompatTextView mTvPrice;

    /**
     * 支付宝支付
     */
    public RelativeLayout mRlAlipay;
    /**
     * The three pay checkboxes are kept mutually exclusive by the row click handlers. If none is
     * checked and the price is above zero, a pay click creates no order.
     */
    public AppCompatCheckBox mCbAlipay;
    /**
     * 微信支付
     */
    public RelativeLayout mRlWeixin;
    public AppCompatCheckBox mCbWeixin;
    /**
     * 智慧币支付
     */
    public RelativeLayout mRlCoin;
    /**
     * Filled by onGetBalanceSuccess with the balance formatted through EBookPriceUtils.
     */
    public AppCompatTextView mTvBalance;
    public AppCompatCheckBox mCbCoin;

    /**
     * 电子书购买须知
     */
    public AppCompatTextView mTvBuyInfo;

    /**
     * 支付金额显示
     */
    public AppCompatTextView mTvPayCount;
    public AppCompatTextView mTvPay;

    /**
     * Shown for load failures other than a NullPointerException or a ResourceLoseException. Its
     * reload button re-requests the data.
     */
    public LoadFailedView mLoadFailedView;

    /**
     * Shown when loading the purchase info fails with a NullPointerException or a
     * ResourceLoseException.
     */
    public EmptyView mEmptyView;

    /**
     * Visible only when the e-book is bound to a physical item (bindActual). Its address id is
     * sent with every order.
     */
    public AddressSelectorView mAddressSelectorView;

    /**
     * Null until a successful, not-yet-purchased response arrives. The pay handler does nothing
     * while it or mPrice is null.
     */
    private EBookPurchaseInfoModel mEBookPurchaseInfoModel;

    /**
     * Boxed so that null means the balance has not arrived yet. The coin branch of the pay handler
     * checks for null before comparing.
     */
    private Double mBalance;

    /**
     * 电子书价格（未使用优惠券）
     */
    private String mEbookPrice;

    /**
     * 用于在结算时提示：此次支付用了多少智慧币
     */
    private String mPrice;

    /**
     * True while a coin recharge launched from the pay button is in progress, so a PayStatusEvent
     * from that recharge does not close the page. Each pay click with a positive price resets it
     * to false first.
     */
    private boolean mRechargeCoin = false;

    /**
     * 页面是否成功加载。购买信息是否获取成功
     */
    private boolean pageLoaded = false;

    /**
     * Views are bound first because every later step uses them, and the presenter is created
     * before requestData calls it. initCouponView runs before the data request, so a routed
     * coupon's price shows at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_pay);
        initView();
        initTitleView();
        setClickListener();
        getPresenter();
        initCouponView();
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the coupon provider's preloaded data for this page. preloadCouponData also clears
        // it before each preload.
        CouponCompManager.getCouponMethodProvider().clearDataMethod();
    }

    private void initView() {
        mTitleView = findViewById(R.id.activity_ebook_pay_title_view);
        mIvIcon = findViewById(R.id.activity_ebook_pay_iv_icon);
        mIvWatermark = findViewById(R.id.activity_ebook_pay_iv_watermark);
        mTvTitle = findViewById(R.id.activity_ebook_pay_tv_title);
        mTvContent = findViewById(R.id.activity_ebook_pay_tv_content);
        mIvVip = findViewById(R.id.activity_ebook_pay_iv_vip);
        mTvRmbSymbol = findViewById(R.id.activity_ebook_pay_tv_rmb_symbol);
        mTvPrice = findViewById(R.id.activity_ebook_pay_tv_price);

        mRlAlipay = findViewById(R.id.activity_ebook_pay_rl_alipay);
        mCbAlipay = findViewById(R.id.activity_ebook_pay_cb_alipay);
        mRlWeixin = findViewById(R.id.activity_ebook_pay_rl_weixin);
        mCbWeixin = findViewById(R.id.activity_ebook_pay_cb_weixin);
        mRlCoin = findViewById(R.id.activity_ebook_pay_rl_coin);
        mTvBalance = findViewById(R.id.activity_ebook_pay_tv_balance);
        mCbCoin = findViewById(R.id.activity_ebook_pay_cb_coin);

        mTvBuyInfo = findViewById(R.id.activity_ebook_pay_tv_buy_info);
        mTvPayCount = findViewById(R.id.activity_ebook_pay_tv_pay_count);
        mTvPay = findViewById(R.id.activity_ebook_pay_tv_pay);
        mClCoupon = findViewById(R.id.cl_coupon);
        mLoadFailedView = findViewById(R.id.load_failed_view);
        mEmptyView = findViewById(R.id.empty_view);
        mAddressSelectorView = findViewById(R.id.address_selector);
    }

    /**
     * Sets the "confirm pay" title, shows the back button and hides the title's bottom line.
     */
    private void initTitleView() {
        mTitleView.setTitleText(getResources().getString(
                R.string.confirm_pay));
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
    }

    private void setClickListener() {
        mRlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when not already selected. It unchecks the other two rows and shows
                // mPrice as a plain amount, e.g. "12.5", with the ¥ symbol visible.
                if (!mCbAlipay.isChecked()) {
                    mCbAlipay.setChecked(true);
                    mCbWeixin.setChecked(false);
                    mCbCoin.setChecked(false);
                    mTvPayCount.setText("" + mPrice);
                    mTvRmbSymbol.setVisibility(View.VISIBLE);
                }
            }
        });

        mRlWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!mCbWeixin.isChecked()) {
                    mCbWeixin.setChecked(true);
                    mCbAlipay.setChecked(false);
                    mCbCoin.setChecked(false);
                    mTvPayCount.setText("" + mPrice);
                    mTvRmbSymbol.setVisibility(View.VISIBLE);
                }
            }
        });

        mRlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting coin payment shows mPrice followed by a space and the coin unit
                // string, e.g. "12.5 " plus that unit, and hides the ¥ symbol.
                if (!mCbCoin.isChecked()) {
                    mCbCoin.setChecked(true);
                    mCbWeixin.setChecked(false);
                    mCbAlipay.setChecked(false);
                    mTvPayCount.setText(mPrice + " " + getResources().getString(R.string.zhihuibi));
                    mTvRmbSymbol.setVisibility(View.GONE);
                }
            }
        });

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until a non-purchased purchase-info response has loaded. An
                // already-bought e-book never sets pageLoaded.
                if (!pageLoaded) return;
                // With no coupon, an empty coupon user id is sent with the order.
                String couponUserId = prePageModel != null ? prePageModel.getCouponUserId() : "";
                if (mEBookPurchaseInfoModel != null) {
                    SensorDataWrapper.productOrderDetailClick("立即支付", "电子书", StringUtil.makeSafe(mEbookId), mEBookPurchaseInfoModel.title);
                }
                if (mPrice != null && mEBookPurchaseInfoModel != null) {
                    // When AddressSelectorView.needBlock decides, from bindActual, the chosen
                    // address and addressRequired, that an address is still needed, a dialog
                    // offers to open the address editor and the payment stops here.
                    if (mEBookPurchaseInfoModel != null && AddressSelectorView.needBlock(mEBookPurchaseInfoModel.bindActual, mAddressSelectorView.getAddress(), mEBookPurchaseInfoModel.addressRequired)) {
                        DialogUtils.showConfirmDialog(getActivityContext(), "该订单包含实物商品，需填写收货地址，以便后续给您寄送", "去填写",
                                (dialog, which) -> goToEditAddress(dialog, which), "取消",
                                (dialog, which) -> dialog.dismiss());
                        return;
                    }
                    // A price of zero or less, e.g. a coupon bringing "5" down to "0", creates the
                    // order at once with the same second argument as the coin branch, whatever row
                    // is checked.
                    if (Double.valueOf(mPrice) <= 0) {
                        mEBookPayPresenter.onRequestEBookCreateOrder(8, 6, mEbookId,
                                couponUserId, mAddressSelectorView.getAddressId(),
                                mEBookPurchaseInfoModel.bindActual);
                    } else {
                        // Clears any earlier recharge state so the PayStatusEvent from this
                        // payment can close the page.
                        mRechargeCoin = false;
                        // The second argument follows the checked row: 2 for the Alipay row, 1 for
                        // the WeChat row and 6 for the coin row.
                        if (mCbAlipay.isChecked()) {
                            mEBookPayPresenter.onRequestEBookCreateOrder(8, 2, mEbookId, couponUserId,
                                    mAddressSelectorView.getAddressId(), mEBookPurchaseInfoModel.bindActual);
                        } else if (mCbWeixin.isChecked()) {
                            mEBookPayPresenter.onRequestEBookCreateOrder(8, 1, mEbookId, couponUserId,
                                    mAddressSelectorView.getAddressId(), mEBookPurchaseInfoModel.bindActual);
                        } else if (mCbCoin.isChecked()) {
                            // A missing balance is requested again.
                            if (mBalance == null) {
                                mEBookPayPresenter.onGetBalance();
                                // The click is dropped. The user must tap again once
                                // onGetBalanceSuccess has set mBalance.
                                ShowToast.Short(getActivityContext(), "余额获取中，请稍后重试");
                                return;
                            }
                            try {
                                // Example: balance 10.0 and mPrice "12.5" fails this check, so the
                                // recharge screen opens with a shortfall of 12.5 - 10.0 = 2.5.
                                if (mBalance >= StringUtil.parseDouble(mPrice)) {
                                    mEBookPayPresenter.onRequestEBookCreateOrder(8, 6,
                                            mEbookId, couponUserId,
                                            mAddressSelectorView.getAddressId(), mEBookPurchaseInfoModel.bindActual);
                                } else {
                                    // Set before launching, so the PayStatusEvent produced by the
                                    // recharge is ignored by onPaySuccess.
                                    mRechargeCoin = true;
                                    I365JumpProvider appJumpProvider = AppProviderManager.getAppJumpProvider();
                                    // The recharge result only triggers a balance refresh. The
                                    // order is not placed, so the user taps pay again once the new
                                    // balance is in.
                                    appJumpProvider.launchCoinRechargeConfirmFragment(EBookPayActivity.this,
                                            1, StringUtil.parseDouble(mPrice) - mBalance,
                                            12, "", "", EBookPayActivity.class.getName())
                                            .doOnNext(result -> {
                                                refreshBalance(result);
                                            }).subscribe();
                                }
                            } catch (Exception e) {
                                // A parse or launch failure is only printed, and the click ends
                                // with no order and no message.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            private void goToEditAddress(DialogInterface dialogInterface, int whichButton) {
                // Opens the address editor with false, the same call the address view's add button
                // makes, then closes the dialog.
                EditAddressActivity.launch(getActivityContext(), false);
                dialogInterface.dismiss();
            }

            private void refreshBalance(Integer result) throws Exception {
                // The recharge result value is not used. A fresh balance is fetched so the next
                // coin payment compares against it.
                mEBookPayPresenter.onGetBalance();
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Without a network connection the failure view stays, with its see-more button
                // shown. Otherwise the data is requested again and the view is hidden.
                if (!NetWorkUtils.isNetConnect(EBookPayActivity.this)) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    return;
                }
                requestData();
                mLoadFailedView.setVisibility(View.GONE);
            }
        });
    }

    private void getPresenter() {
        mEBookPayPresenter = new EBookPayPresenter(this, this);
    }

    private void requestData() {
        // Purchase info and balance are requested independently, so either callback may arrive
        // first.
        mEBookPayPresenter.onRequestEBookPurchaseInfo(mEbookId, 8);
        mEBookPayPresenter.onGetBalance();
    }

    /**
     * Runs at creation and again when a preloaded coupon is adopted. With a coupon, the pay amount
     * and mPrice become its after-money, and tapping the row opens the picker with the current
     * coupon, the undiscounted price and this activity as the SelectCouponListener.
     */
    private void initCouponView() {
        CouponUtils.preloadCouponView(mClCoupon, prePageModel);
        if (prePageModel != null) {
            setTvPayCountText(prePageModel.getAfterMoney());
            mPrice = prePageModel.getAfterMoney();
            mClCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ICouponJumpProvider couponJumpProvider = CouponCompManager.getCouponJumpProvider();
                    couponJumpProvider.jumpPayOrderCouponFragment(getActivityContext(), 8, mEbookId,
                            prePageModel, String.valueOf(mEbookPrice), EBookPayActivity.this);
                }
            });
        }
    }

    private void buySuccess() {
        // Other screens learn of the purchase through this event, keyed by the e-book id, before
        // the page closes.
        EventBus.getDefault().post(new EBookPaySuccessEvent(mEbookId));
        finish();
    }

    @Override
    public void onResponseEBookPurchaseInfoSuccess(EBookPurchaseInfoModel model) {
        // A null model leaves the page unloaded, so the pay button keeps ignoring clicks.
        if (model == null) return;
        if (model.purchased) {
            // Already owned: a toast is shown and the page finishes when it is dismissed.
            // pageLoaded stays false meanwhile.
            ShowToast.durSet(getActivityContext(), getString(R.string
                    .pay_already_buy), TOAST_DUR, new ShowToast.ToastDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
            return;
        }
        pageLoaded = true;
        mEBookPurchaseInfoModel = model;
        mTvTitle.setText(model.title);
        mTvContent.setText(model.author);
        mTvBuyInfo.setText(model.buyNotice);
        SensorDataWrapper.productOrderDetailView("电子书", StringUtil.makeSafe(mEbookId), model.title);

        // 加载icon
        if (StringUtil.isNotEmpty(model.coverUrl)) {
            Picasso.get().load(model.coverUrl).into(mIvIcon);
        }
        // 加载水印
        if (StringUtil.isNotEmpty(model.watermark)) {
            Picasso.get().load(model.watermark).into(mIvWatermark);
            mIvWatermark.setVisibility(View.VISIBLE);
        } else {
            mIvWatermark.setVisibility(View.GONE);
        }

        // Price choice: a VIP user gets vipPreferentialPrice if it is non-empty, else
        // preferentialPrice, else salesPrice. Anyone else gets preferentialPrice if it is
        // non-empty, else salesPrice. Each stored price is decoded with XORUtils before display
        // and before being kept in mEbookPrice.
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
            if (StringUtil.isNotEmpty(model.preferentialPrice)) {
                if (StringUtil.isNotEmpty(model.vipPreferentialPrice)) {
                    mTvPrice.setText("¥" + XORUtils.decrypt(model.vipPreferentialPrice));
                    mTvPayCount.setText(XORUtils.decrypt(model.vipPreferentialPrice));
                    mIvVip.setVisibility(View.VISIBLE);
                    mEbookPrice = XORUtils.decrypt(model.vipPreferentialPrice);
                } else {
                    mTvPrice.setText("¥" + XORUtils.decrypt(model.preferentialPrice));
                    mTvPayCount.setText(XORUtils.decrypt(model.preferentialPrice));
                    mIvVip.setVisibility(View.GONE);
                    mEbookPrice = XORUtils.decrypt(model.preferentialPrice);
                }
            } else {
                if (StringUtil.isNotEmpty(model.vipPreferentialPrice)) {
                    mTvPrice.setText("¥" + XORUtils.decrypt(model.vipPreferentialPrice));
                    mTvPayCount.setText(XORUtils.decrypt(model.vipPreferentialPrice));
                    mIvVip.setVisibility(View.VISIBLE);
                    mEbookPrice = XORUtils.decrypt(model.vipPreferentialPrice);
                } else {
                    mTvPrice.setText("¥" + XORUtils.decrypt(model.salesPrice));
                    mTvPayCount.setText(XORUtils.decrypt(model.salesPrice));
                    mIvVip.setVisibility(View.GONE);
                    mEbookPrice = XORUtils.decrypt(model.salesPrice);
                }
            }
        } else {
            mIvVip.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(model.preferentialPrice)) {
                mTvPrice.setText("¥" + XORUtils.decrypt(model.preferentialPrice));
                mTvPayCount.setText(XORUtils.decrypt(model.preferentialPrice));
                mEbookPrice = XORUtils.decrypt(model.preferentialPrice);
            } else {
                mTvPrice.setText("¥" + XORUtils.decrypt(model.salesPrice));
                mTvPayCount.setText(XORUtils.decrypt(model.salesPrice));
                mEbookPrice = XORUtils.decrypt(model.salesPrice);
            }
        }
        // A coupon already in place overrides the pay amount. Without one, mPrice is the e-book
        // price, and coupons are preloaded only when that price is above zero: "9.9" preloads, "0"
        // does not.
        if (prePageModel != null) {
            setTvPayCountText(prePageModel.getAfterMoney());
            mPrice = prePageModel.getAfterMoney();
        } else {
            mPrice = mEbookPrice;
            BigDecimal bigDecimal = new BigDecimal(mEbookPrice);
            if (bigDecimal.compareTo(BigDecimal.ZERO) == 1) {
                preloadCouponData();
            }
        }
        // Must run after mEBookPurchaseInfoModel is assigned, because initAddressView reads
        // bindActual and contact from it.
        initAddressView();
    }

    @Override
    public void onResponseEBookPurchaseInfoFailed(Throwable e) {
        // These two error types mean there is nothing to show, so the empty view appears instead
        // of the retry view.
        if (e instanceof NullPointerException || e instanceof ResourceLoseException) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(e);
        }
    }

    @Override
    public void onResponseEBookPaySuccess(PayOrderModel model, int payMethod) {
        // payMethod is not used. Every successful pay response ends the same way.
        buySuccess();
    }

    @Override
    public void onResponseEBookPayFailed(Throwable e) {
        // The failure message is only toasted, and the page stays open so the user can try again.
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onGetBalanceSuccess(double balance) {
        // Stored for the coin-payment comparison in the pay handler, and shown formatted as the
        // balance text.
        mBalance = balance;
        String balancePrice = EBookPriceUtils.getBalancePrice("" + balance);
        mTvBalance.setText("余额：" + balancePrice);
    }

    /**
     * A failure leaves mBalance unchanged, so it stays null if the balance never loaded and the
     * coin branch requests it again.
     */
    @Override
    public void onGetBalanceFailed(Throwable e) {

    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Subscribe
    public void onPaySuccess(PayStatusEvent event) {
        // Only a successful payment that is not a coin recharge completes the purchase.
        if (event.isPaySuccess() && !mRechargeCoin) {
            purchaseSuccess();
        }
    }

    private void purchaseSuccess() {
        buySuccess();
    }

    private void setTvPayCountText(String price) {
        // A null or empty price, e.g. a coupon without after-money, leaves the current text
        // untouched.
        if (StringUtil.isNullOrEmpty(price)) {
            return;
        }

        // The coin row adds the coin unit after the amount. The other rows show the bare amount.
        if (mCbCoin.isChecked()) {
            mTvPayCount.setText(price + " " + getResources().getString(R.string.zhihuibi));
        } else {
            mTvPayCount.setText("" + price);
        }
    }

    @Override
    public void onSelectCoupon(CouponModel couponModel) {
        // A null coupon means the coupon was removed, so mPrice and the pay amount fall back to
        // the undiscounted mEbookPrice. Otherwise both take the coupon's after-money.
        CouponUtils.initPayCouponView(mClCoupon, couponModel);
        prePageModel = couponModel;
        if (couponModel == null) {
            mPrice = mEbookPrice;
            setTvPayCountText(mEbookPrice);
            return;
        }
        mPrice = couponModel.getAfterMoney();
        setTvPayCountText(couponModel.getAfterMoney());
    }

    private void preloadCouponData() {
        CouponCompManager.getCouponMethodProvider().clearDataMethod();
        // The preload is asked for coupons valid for this e-book at the undiscounted price.
        CouponCompManager.getCouponMethodProvider().preLoadCouponMethod(8, mEbookId, String.valueOf(mEbookPrice), new PreLoadCouponListener() {
            @Override
            public void onPreloadCoupon(OrderMyCouponModel orderMyCouponModel) {
                // The reply is dropped if the page is gone, if no coupon is usable, or if a coupon
                // is already applied. Otherwise the first usable coupon is adopted and
                // initCouponView shows it and updates mPrice.
                if (isDestroyed()) return;
                if (orderMyCouponModel.getUsableList() != null && !orderMyCouponModel.getUsableList().isEmpty()) {
                    if (prePageModel != null) return;

                    prePageModel = orderMyCouponModel.getUsableList().get(0);

                    initCouponView();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the current address unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Both request codes are handled alike: the address comes back in the
        // "SelectionModeResult" extra and replaces the selector's address.
        if (requestCode == 1001 || requestCode == 1002) {
            final UserAddressModel userAddressModel = (UserAddressModel) data.getSerializableExtra("SelectionModeResult");
            mAddressSelectorView.setAddress(userAddressModel);
        }
    }

    private void initAddressView() {
        // Shown only for orders bound to a physical item, and pre-filled with the contact from the
        // purchase info. Adding opens the address editor, and tapping the address opens the
        // address list in selection mode.
        mAddressSelectorView.setVisibility(mEBookPurchaseInfoModel.bindActual ? View.VISIBLE : View.GONE);
        mAddressSelectorView.setAddress(mEBookPurchaseInfoModel.contact);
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
}
