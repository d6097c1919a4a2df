/*
 * Shows the checkout page for one e-book. It reads a goods ID and an optional coupon from the
 * launching intent, asks the presenter for purchase info and the coin balance, and fills in title,
 * cover, price and buy notice when those callbacks arrive. The price is chosen by user role and by
 * which encrypted price fields are non-empty, then decrypted with XORUtils into mEbookPrice.
 * mPrice holds the amount actually charged, which is the coupon's after-money whenever a coupon is
 * set. A coupon can come from the caller, from the first usable coupon preloaded when the price is
 * above zero, or from the coupon picker through onSelectCoupon. Tapping pay creates an order
 * through the presenter, or opens a coin recharge when the balance is short.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zaltevia.app.ebook.utils.EBookPriceUtils;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.search.expose.listener.listeners.PreLoadCouponListener;
import io.zaltevia.app.search.expose.listener.listeners.SelectCouponListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.app.search.expose.model.OrderMyCouponModel;
import io.zaltevia.baselibrary.http.ResourceLoseException;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.ebook.bean.EBookPurchaseInfoModel;
import io.zaltevia.valmeto.ebook.contract.EBookPayContract;
import io.zaltevia.valmeto.ebook.presenter.EBookPayPresenter;
import io.zaltevia.valmeto.ebook.utils.XORUtils;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.pay.model.PayOrderModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EBookPayActivity extends EbookBaseActivity implements EBookPayContract.EBookPayView, SelectCouponListener {

    public static final String EBOOK_ID = "EBOOK_ID";

    /**
     * Intent extra key under which the second showActivity overload stores a CouponModel;
     * getIntentData reads it back as a Serializable.
     */
    public static final String COUPON_KEY = "COUPON";
    /**
     * Passed to ShowToast.durSet when the book is already bought; the page finishes once that
     * toast is dismissed.
     */
    private static final int TOAST_DUR = 1000;
    public EmptyView mEmptyView;
    public TitleView mTitleView;

    public RelativeLayout mRlAlipay;
    public AppCompatCheckBox mCbAlipay;
    public RelativeLayout mRlWeixin;
    public AppCompatCheckBox mCbWeixin;
    public RelativeLayout mRlCoin;
    public AppCompatCheckBox mCbCoin;
    public AppCompatTextView mTvPay;
    public AppCompatTextView mTvTitle;
    public AppCompatTextView mTvContent;

    public AppCompatTextView mTvPayCount;
    public AppCompatTextView mTvRmbSymbol;
    public AppCompatTextView mTvPrice;
    public AppCompatTextView mTvBalance;
    public AppCompatTextView mTvBuyInfo;
    public AppCompatImageView mIvIcon;
    public AppCompatImageView mIvWatermark;
    public AppCompatImageView mIvVip;
    private EBookPayPresenter mEBookPayPresenter;
    /**
     * Coin balance from onGetBalanceSuccess. It stays null until the first balance reply, and the
     * coin branch of the pay button checks for that.
     */
    private Double mBalance;
    private String mEbookId;
    /**
     * Decrypted price chosen in onResponseEBookPurchaseInfoSuccess before any coupon is applied.
     * mPrice falls back to it when the coupon is cleared, and it is passed to the coupon provider
     * as a string.
     */
    private String mEbookPrice;
    public ConstraintLayout mClCoupon;
    /**
     * Amount to charge: the coupon's after-money when prePageModel is set, otherwise mEbookPrice.
     * It stays null until purchase info or a coupon sets it, and the pay button returns early
     * while it is null.
     */
    private String mPrice;
    /**
     * Set to true just before the recharge dialog opens, so onPaySuccess does not finish the page
     * on a pay event in that state. Every pay tap with a price above zero resets it to false.
     */
    private boolean mRechargeCoin = false;
    /**
     * Selected coupon. Its getCouponUserId is sent with each order, and its getAfterMoney replaces
     * the list price in mPrice.
     */
    private CouponModel prePageModel;
    /**
     * Becomes true only when purchase info for a book not yet bought arrives; pay taps before that
     * are dropped.
     */
    private boolean pageLoaded = false;

    /**
     * Last purchase info received; only its title is used here, for the pay-click tracking event.
     */
    private EBookPurchaseInfoModel mEBookPurchaseInfoModel;
    public LoadFailedView mLoadFailedView;

    /**
     * Posts EBookPaySuccessEvent on the default EventBus, shows a success toast and finishes the
     * page.
     */
    private void buySuccess() {
        EventBus.getDefault().post(new EBookPaySuccessEvent());
        ShowToast.Short(getActivityContext(), "购买成功");
        finish();
    }

    /**
     * The goods ID is read under the "goodsId" key that both showActivity overloads write. The
     * coupon extra may be absent, which leaves prePageModel null.
     */
    private void getIntentData() {
        mEbookId = getIntent().getStringExtra("goodsId");
        prePageModel=(CouponModel) getIntent().getSerializableExtra(COUPON_KEY);
    }

    /**
     * Must run before requestData, which calls into the presenter.
     */
    private void getPresenter() {
        mEBookPayPresenter = new EBookPayPresenter(EBookPayActivity.this, this);
    }


    /**
     * CouponUtils fills the coupon row from prePageModel. When a coupon is present, its
     * after-money becomes mPrice and the row opens the coupon picker with this activity as the
     * listener. With no coupon, the row gets no click listener here. This runs from onCreate and
     * again after a preloaded coupon is taken.
     */
    private void initCouponView() {
        CouponUtils.preloadCouponView(mClCoupon, prePageModel);
        if (prePageModel != null) {
            setTvPayCountText(prePageModel.getAfterMoney());
            mPrice = prePageModel.getAfterMoney();
            mClCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker receives the current coupon and the list price as a string, and
                    // its choice comes back through onSelectCoupon.
                    CouponCompManager.getCouponJumpProvider().
                            jumpPayOrderCouponFragment(getActivityContext(), 8, mEbookId, prePageModel, String.valueOf(mEbookPrice), EBookPayActivity.this);
                }
            });
        }

    }

    private void initTitleView() {
        mTitleView.setTitleText(getResources().getString(R.string.confirm_pay));
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
    }

    /**
     * Binds every view by ID. It must run right after setContentView and before anything touches
     * these fields.
     */
    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.activity_ebook_pay_title_view);
        mIvIcon = (AppCompatImageView) findViewById(R.id.activity_ebook_pay_iv_icon);
        mIvWatermark = (AppCompatImageView) findViewById(R.id.activity_ebook_pay_iv_watermark);
        mTvTitle = (AppCompatTextView) findViewById(R.id.activity_ebook_pay_tv_title);
        mTvContent = (AppCompatTextView) findViewById(R.id.activity_ebook_pay_tv_content);
        mIvVip = (AppCompatImageView) findViewById(R.id.activity_ebook_pay_iv_vip);
        mTvRmbSymbol = (AppCompatTextView) findViewById(R.id.activity_ebook_pay_tv_rmb_symbol);
        mTvPrice = (AppCompatTextView) findViewById(R.id.activity_ebook_pay_tv_price);

        mRlAlipay = (RelativeLayout) findViewById(R.id.activity_ebook_pay_rl_alipay);
        mCbAlipay = (AppCompatCheckBox) findViewById(R.id.activity_ebook_pay_cb_alipay);
        mRlWeixin = (RelativeLayout) findViewById(R.id.activity_ebook_pay_rl_weixin);
        mCbWeixin = (AppCompatCheckBox) findViewById(R.id.activity_ebook_pay_cb_weixin);
        mRlCoin = (RelativeLayout) findViewById(R.id.activity_ebook_pay_rl_coin);
        mTvBalance = (AppCompatTextView) findViewById(R.id.activity_ebook_pay_tv_balance);
        mCbCoin = (AppCompatCheckBox) findViewById(R.id.activity_ebook_pay_cb_coin);
        mTvBuyInfo = (AppCompatTextView) findViewById(R.id.activity_ebook_pay_tv_buy_info);

        mTvPayCount = (AppCompatTextView) findViewById(R.id.activity_ebook_pay_tv_pay_count);
        mTvPay = (AppCompatTextView) findViewById(R.id.activity_ebook_pay_tv_pay);
        mClCoupon = (ConstraintLayout) findViewById(R.id.cl_coupon);
        mLoadFailedView = (LoadFailedView) findViewById(R.id.load_failed_view);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
    }

    /**
     * Clears the coupon provider's data, then asks it for coupons that fit this book and price.
     * Only when the reply lists usable coupons and none is selected yet does it take the first one
     * and rebuild the coupon row, so a coupon passed in by the caller is never replaced.
     */
    private void preloadCouponData() {
        CouponCompManager.getCouponMethodProvider().clearDataMethod();
		CouponCompManager.getCouponMethodProvider().preLoadCouponMethod(8, mEbookId, String.valueOf(mEbookPrice),new PreLoadCouponListener() {
            @Override
            public void onPreloadCoupon(OrderMyCouponModel orderMyCouponModel) {
                // Replies that arrive after the activity is destroyed are dropped, so the views of
                // a finished page are not touched.
                if (isDestroyed()) {
                    return;
                }
                if (orderMyCouponModel.getUsableList() != null && !orderMyCouponModel.getUsableList().isEmpty() && prePageModel == null) {
                    prePageModel = orderMyCouponModel.getUsableList().get(0);
                    initCouponView();
                }
            }
        });
    }

    private void purchaseSuccess() {
        buySuccess();
    }

    /**
     * Sends the purchase-info and balance requests; their results come back through the view
     * callbacks below.
     */
    private void requestData() {
        mEBookPayPresenter.onRequestEBookPurchaseInfo(mEbookId, 8);
        mEBookPayPresenter.onGetBalance();
    }

    /**
     * The three payment rows behave like a radio group. Tapping an unchecked row checks its box,
     * unchecks the other two and rewrites the amount line. Tapping an already checked row does
     * nothing.
     */
    private void setClickListener() {
        mRlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCbAlipay.isChecked()) {
                    mCbAlipay.setChecked(true);
                    mCbWeixin.setChecked(false);
                    mCbCoin.setChecked(false);
                    // Cash rows show the bare amount and rely on mTvRmbSymbol for the currency
                    // sign.
                    mTvPayCount.setText(String.valueOf("" + mPrice));
                    mTvRmbSymbol.setVisibility(View.VISIBLE);
                }
            }
        });

        mRlWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCbWeixin.isChecked()) {
                    mCbWeixin.setChecked(true);
                    mCbAlipay.setChecked(false);
                    mCbCoin.setChecked(false);
                    mTvPayCount.setText(String.valueOf("" + mPrice));
                    mTvRmbSymbol.setVisibility(View.VISIBLE);
                }
            }
        });

        mRlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCbCoin.isChecked()) {
                    mCbCoin.setChecked(true);
                    mCbWeixin.setChecked(false);
                    mCbAlipay.setChecked(false);
                    // The coin row appends a space and the coin unit string and hides the currency
                    // sign; for example, 12.00 becomes "12.00 " followed by the unit.
                    mTvPayCount.setText(String.valueOf(mPrice + " " + getResources().getString(R.string.zhihuibi)));
                    mTvRmbSymbol.setVisibility(View.GONE);
                }
            }
        });

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pageLoaded) {
                    return;
                }

                // An empty string is sent when no coupon is selected.
                String couponUserId = "";
                if (prePageModel != null) {
                    couponUserId = prePageModel.getCouponUserId();
                }

                if (mEBookPurchaseInfoModel != null) {
                    // Tracking fires before the price checks, so the click is recorded even when
                    // the tap then returns without ordering.
                    SensorDataWrapper.productOrderDetailClick("立即支付", "电子书", StringUtil.makeSafe(mEbookId), mEBookPurchaseInfoModel.title);
                }
                if (mPrice == null) {
                    return;
                }
                // A price of zero or less, for example a coupon that brings 9.90 down to 0,
                // creates the order with second argument 6, whichever box is checked.
                if (Double.valueOf(mPrice) <= 0) {
                    mEBookPayPresenter.onRequestEBookCreateOrder(8, 6, mEbookId, couponUserId);
                } else {
                    // Cleared here so a pay event that follows this order is handled by
                    // onPaySuccess, even if an earlier tap opened a recharge.
                    mRechargeCoin = false;
                    // Each checked box maps to a different second argument (2, 1 or 6). With no
                    // box checked, the tap does nothing further.
                    if (mCbAlipay.isChecked()) {
                        mEBookPayPresenter.onRequestEBookCreateOrder(8, 2, mEbookId, couponUserId);
                    } else if (mCbWeixin.isChecked()) {
                        mEBookPayPresenter.onRequestEBookCreateOrder(8, 1, mEbookId, couponUserId);
                    } else if (mCbCoin.isChecked()) {
                        // A missing balance is requested again. The catch covers a price that
                        // does not parse. The tap then only logs the error.
                        if (mBalance == null) {
                            mEBookPayPresenter.onGetBalance();
                            ShowToast.Short(getActivityContext(), "余额获取中，请稍后重试");
                            return;
                        }
                        try {
                            // When coins cover the price, the order uses the same argument 6 as
                            // free orders. Otherwise the shortfall is recharged; for example, a
                            // price of 30 with a balance of 12.5 opens the recharge dialog for
                            // 17.5.
                            if (mBalance >= StringUtil.parseDouble(mPrice)) {
                                mEBookPayPresenter.onRequestEBookCreateOrder(8, 6, mEbookId, couponUserId);
                            } else {
                                mRechargeCoin = true;
                                CoinRechargeConfirmFragment.launch(EBookPayActivity.this, 1,
                                        StringUtil.parseDouble(mPrice) - mBalance.doubleValue(), 12, "", "",
                                        EBookPayActivity.class.getName())
                                        .doOnNext(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                // When the recharge dialog emits, the balance is
                                                // fetched again so the next tap compares against the
                                                // new amount. No order is placed automatically.
                                                mEBookPayPresenter.onGetBalance();
                                            }
                                        }).subscribe();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Offline, a retry only reveals the see-more button and leaves the failed view
                // showing. Online, both requests are sent again and the view is hidden.
                if (!NetWorkUtils.isNetConnect(EBookPayActivity.this)) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    requestData();
                    mLoadFailedView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Writes the charge amount in the format of the current payment choice; a null or empty amount
     * leaves the old text. For example, "8.5" shows as "8.5" for cash, or as "8.5 " followed by
     * the coin unit when mCbCoin is checked.
     */
    private void setTvPayCountText(String afterMoney) {
        if (StringUtil.isNullOrEmpty(afterMoney)) {
            return;
        }
        if(mCbCoin.isChecked())
            mTvPayCount.setText(String.valueOf(afterMoney + " " + getResources().getString(R.string.zhihuibi)));
        else
            mTvPayCount.setText(String.valueOf("" + afterMoney));

    }

    /**
     * Launches without a coupon; the page then preloads one itself when the price is above zero.
     */
    public static void showActivity(AppCompatActivity activity, String goodsId) {
        Intent intent = new Intent(activity, EBookPayActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
    }


    /**
     * Launches with a coupon already chosen, which stops the preload from picking another.
     */
    public static void showActivity(AppCompatActivity activity, String goodsId, CouponModel couponModel) {
        Intent intent = new Intent(activity, EBookPayActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra(COUPON_KEY,couponModel);
        activity.startActivity(intent);
    }

    /**
     * The order of these calls matters. Views are bound before the title and listeners are set,
     * intent data is read before initCouponView uses prePageModel, and the presenter exists before
     * requestData runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_pay);
        initView();
        initTitleView();
        getIntentData();
        setClickListener();
        getPresenter();
        initCouponView();
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the coupon provider data on the way out, as preloadCouponData also does before
        // each preload.
        CouponCompManager.getCouponMethodProvider().clearDataMethod();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Stores the balance for the coin-sufficiency check and shows it as formatted by
     * EBookPriceUtils.
     */
    @Override
    public void onGetBalanceSuccess(double balance) {
        mBalance = balance;
        mTvBalance.setText("余额：" + EBookPriceUtils.getBalancePrice("" + balance));
    }

    @Override
    public void onGetBalanceFailed(Throwable throwable) {
    }

    /**
     * EventBus handler. A successful pay status finishes the purchase only while mRechargeCoin is
     * false.
     */
    @Subscribe
    public void onPaySuccess(PayStatusEvent payStatusEvent) {
        if (payStatusEvent.isPaySuccess()) {
            if (!mRechargeCoin) {
                purchaseSuccess();
            }
        }
    }

    @Override
    public void onResponseEBookPayFailed(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    /**
     * Direct success path for an order; it finishes the page the same way a successful pay event
     * does.
     */
    @Override
    public void onResponseEBookPaySuccess(PayOrderModel payOrderModel, int payType) {
        purchaseSuccess();
    }

    @Override
    public void onResponseEBookPurchaseInfoFailed(Throwable throwable) {
        // A NullPointerException or ResourceLoseException shows the empty view instead of the
        // retry view. Other errors go to LoadFailedView.
        if (throwable instanceof NullPointerException || throwable instanceof ResourceLoseException) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(throwable);
        }
    }

    @Override
    public void onResponseEBookPurchaseInfoSuccess(EBookPurchaseInfoModel eBookPurchaseInfoModel) {
        // A null model leaves pageLoaded false, so the pay button stays inactive.
        if (eBookPurchaseInfoModel == null) {
            return;
        }
        // Already bought: a toast shows for TOAST_DUR and the page finishes when it is dismissed.
        // pageLoaded is never set in this case.
        if (eBookPurchaseInfoModel.purchased) {
            ShowToast.durSet(getActivityContext(), getString(R.string.pay_already_buy), TOAST_DUR, new ShowToast.ToastDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
            return;
        }
        pageLoaded = true;
        mEBookPurchaseInfoModel = eBookPurchaseInfoModel;
        mTvTitle.setText(eBookPurchaseInfoModel.title);
        mTvContent.setText(eBookPurchaseInfoModel.author);
        mTvBuyInfo.setText(eBookPurchaseInfoModel.buyNotice);

        SensorDataWrapper.productOrderDetailView("电子书", StringUtil.makeSafe(mEbookId), eBookPurchaseInfoModel.title);

        if (StringUtil.isNotEmpty(eBookPurchaseInfoModel.coverUrl)) {
            Picasso.get().load(eBookPurchaseInfoModel.coverUrl).into(mIvIcon);
        }

        if (StringUtil.isNotEmpty(eBookPurchaseInfoModel.watermark)) {
            Picasso.get().load(eBookPurchaseInfoModel.watermark).into(mIvWatermark);
            mIvWatermark.setVisibility(View.VISIBLE);
        } else {
            mIvWatermark.setVisibility(View.GONE);
        }

        // For VIP users, the price is vipPreferentialPrice first, then preferentialPrice, then
        // salesPrice, and the VIP badge shows only when the VIP price is used. Other users get
        // preferentialPrice over salesPrice and never see the badge. The chosen field is decrypted
        // for the price label with a "¥" prefix, for the pay count, and into mEbookPrice.
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
            if (StringUtil.isNotEmpty(eBookPurchaseInfoModel.preferentialPrice)) {
                // 有优惠价

                if (StringUtil.isNotEmpty(eBookPurchaseInfoModel.vipPreferentialPrice)) {
                    // 有会员价，显示会员价
                    mTvPrice.setText("¥" + XORUtils.decrypt(eBookPurchaseInfoModel.vipPreferentialPrice));
                    mTvPayCount.setText(XORUtils.decrypt(eBookPurchaseInfoModel.vipPreferentialPrice));
                    mIvVip.setVisibility(View.VISIBLE);
                    mEbookPrice = XORUtils.decrypt(eBookPurchaseInfoModel.vipPreferentialPrice);
                } else {
                    // 无会员价，显示优惠价

                    mTvPrice.setText("¥" + XORUtils.decrypt(eBookPurchaseInfoModel.preferentialPrice));
                    mTvPayCount.setText(XORUtils.decrypt(eBookPurchaseInfoModel.preferentialPrice));
                    mIvVip.setVisibility(View.GONE);
                    mEbookPrice = XORUtils.decrypt(eBookPurchaseInfoModel.preferentialPrice);

                }

            } else {
                // 无优惠价

                if (StringUtil.isNotEmpty(eBookPurchaseInfoModel.vipPreferentialPrice)) {
                    // 有会员优惠价，显示会员优惠价
                    mTvPrice.setText("¥" + XORUtils.decrypt(eBookPurchaseInfoModel.vipPreferentialPrice));
                    mTvPayCount.setText(XORUtils.decrypt(eBookPurchaseInfoModel.vipPreferentialPrice));
                    mIvVip.setVisibility(View.VISIBLE);
                    mEbookPrice = XORUtils.decrypt(eBookPurchaseInfoModel.vipPreferentialPrice);
                } else {
                    //无优惠价、无会员优惠价，显示原价
                    mTvPrice.setText("¥" + XORUtils.decrypt(eBookPurchaseInfoModel.salesPrice));
                    mTvPayCount.setText(XORUtils.decrypt(eBookPurchaseInfoModel.salesPrice));
                    mIvVip.setVisibility(View.GONE);
                    mEbookPrice = XORUtils.decrypt(eBookPurchaseInfoModel.salesPrice);
                }
            }
        } else {
            // 普通用户，不显示会员价
            mIvVip.setVisibility(View.GONE);

            if (StringUtil.isNotEmpty(eBookPurchaseInfoModel.preferentialPrice)) {
                // 有优惠价，显示优惠价
                mTvPrice.setText("¥" + XORUtils.decrypt(eBookPurchaseInfoModel.preferentialPrice));
                mTvPayCount.setText(XORUtils.decrypt(eBookPurchaseInfoModel.preferentialPrice));
                mEbookPrice = XORUtils.decrypt(eBookPurchaseInfoModel.preferentialPrice);
            } else {
                // 无优惠价，显示原价
                mTvPrice.setText("¥" + XORUtils.decrypt(eBookPurchaseInfoModel.salesPrice));
                mTvPayCount.setText(XORUtils.decrypt(eBookPurchaseInfoModel.salesPrice));
                mEbookPrice = XORUtils.decrypt(eBookPurchaseInfoModel.salesPrice);
            }

        }

        // A coupon that is already chosen sets the charged amount, and no preload happens.
        // Otherwise the list price is charged, and coupons are preloaded only when that price is
        // above zero; for example, "0.00" skips the preload.
        if (prePageModel != null) {
            setTvPayCountText(prePageModel.getAfterMoney());
            mPrice = prePageModel.getAfterMoney();
        } else {
            mPrice = mEbookPrice;
            BigDecimal decimal = new BigDecimal(mEbookPrice);
            if (decimal.compareTo(BigDecimal.ZERO) == 1) {
                preloadCouponData();
            }
        }
    }

    /**
     * Callback from the coupon picker. The row is redrawn through CouponUtils first. A null model
     * means no coupon, so the charge reverts to mEbookPrice; otherwise the coupon's after-money is
     * charged.
     */
    @Override
    public void onSelectCoupon(CouponModel couponModel) {
        CouponUtils.initPayCouponView(mClCoupon, couponModel);
        prePageModel = couponModel;
        if (prePageModel == null) {
            mPrice = mEbookPrice;
            setTvPayCountText(mPrice);
        } else {
            mPrice = prePageModel.getAfterMoney();
            setTvPayCountText(prePageModel.getAfterMoney());
        }
    }
}
