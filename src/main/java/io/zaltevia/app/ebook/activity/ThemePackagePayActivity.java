/*
 * Runs the confirm-payment page for a theme package of e-books and places its order through
 * ThemePackagePayPresenter. onCreate binds the views, wires the listeners, builds the presenter
 * and asks it for the purchase info and the coin balance. The presenter answers through the
 * ThemePackagePayView callbacks, which fill the page and set mPrice, mBalance and pageLoaded. The
 * pay button reads those fields, the checked payment box and the address selector to pick which
 * order to request, or it opens a coin recharge for the shortfall. Success arrives either as a
 * presenter callback or as a PayStatusEvent; both post EBookPaySuccessEvent, toast and finish.
 */
package io.zaltevia.app.ebook.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.ebook.contract.ThemePackagePayContract;
import io.zaltevia.app.ebook.expose.entity.ThemePackagePurchaseInfoModel;
import io.zaltevia.app.ebook.pop.PayEBookListPopup;
import io.zaltevia.app.ebook.presenter.ThemePackagePayPresenter;
import io.zaltevia.app.ebook.utils.EBookPriceUtils;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.http.exception.ResourceLoseException;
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
import io.zaltevia.lib.basic.view.AddressSelectorView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/ebook/ThemePackagePayActivity")
public class ThemePackagePayActivity extends EbookBaseActivity implements ThemePackagePayContract.ThemePackagePayView {

    /**
     * Duration passed to ShowToast.durSet for the already-bought notice; the page finishes from
     * that toast's dismiss listener.
     */
    private static final int TOAST_DUR = 1000;
    public TitleView mTitleView;
    public RelativeLayout mRlImg1;
    public AppCompatImageView mIvDefaultImg;
    public AppCompatTextView mTvNumber;
    public RelativeLayout mRlImg2;
    public AppCompatImageView mIvImg1;
    public AppCompatImageView mIvImg2;
    public AppCompatImageView mIvImg3;
    public AppCompatTextView mTvTitle;
    public AppCompatTextView mTvContent;
    public AppCompatImageView mIvVip;
    public LinearLayoutCompat mLlNumber;
    public AppCompatTextView mTvRmbSymbol;
    public AppCompatTextView mTvPrice;
    public RelativeLayout mRlAlipay;
    public AppCompatCheckBox mCbAlipay;
    public RelativeLayout mRlWeixin;
    public AppCompatCheckBox mCbWeixin;
    public RelativeLayout mRlCoin;
    public AppCompatTextView mTvBalance;
    public AppCompatCheckBox mCbCoin;
    public AppCompatTextView mTvBuyInfo;
    public AppCompatTextView mTvPayCount;
    public AppCompatTextView mTvCoinText;
    public AppCompatTextView mTvPay;
    public LoadFailedView mLoadFailedView;
    public EmptyView mEmptyView;
    public AddressSelectorView mAddressSelectorView;

    /**
     * Package id taken from the PACKAGE_TID intent extra by the companion injector; it is sent
     * with the purchase-info request and with every order request.
     */
    @Autowired(name = "PACKAGE_TID")
    public String mPackageTid;
    private ThemePackagePayPresenter mThemePackagePayPresenter;
    private ThemePackagePurchaseInfoModel mThemePackagePurchaseInfoModel;
    /**
     * Decrypted price string, null until purchase info loads; the pay and payment-row listeners
     * reuse it, and the pay click parses it.
     */
    private String mPrice;
    /**
     * Boxed coin balance, null until onGetBalanceSuccess stores it; the coin path compares it
     * against the price.
     */
    private Double mBalance;
    /**
     * True while a coin recharge started from the pay button is pending, so that onPaySuccess
     * ignores the recharge's own PayStatusEvent; every click that takes the paid-order branch
     * first resets it to false.
     */
    private boolean mRechargeCoin = false;
    /**
     * Set to 0, 1 or 2 by the Alipay, WeChat and coin row listeners.
     */
    private int mBuyType = 0;
    /**
     * Becomes true only when purchase info for a package that is not yet bought arrives; until
     * then the pay button does nothing.
     */
    private boolean pageLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run first because the title and listener setup dereference the view
        // fields, and the presenter must exist before requestData calls it; the listeners only
        // touch the presenter at click time.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_package_pay);
        initView();
        initTitleView();
        setClickListener();
        getPresenter();
        requestData();
    }

    private void getPresenter() {
        mThemePackagePayPresenter = new ThemePackagePayPresenter(this, this);
    }

    private void initTitleView() {
        mTitleView.setTitleText(getResources().getString(R.string.confirm_pay));
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.activity_theme_package_pay_title_view);
        mRlImg1 = (RelativeLayout) findViewById(R.id.activity_theme_package_pay_rl_img1);
        mIvDefaultImg = (AppCompatImageView) findViewById(R.id.activity_theme_package_pay_iv_default_img);
        mTvNumber = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_number);
        mRlImg2 = (RelativeLayout) findViewById(R.id.activity_theme_package_pay_rl_img2);
        mIvImg1 = (AppCompatImageView) findViewById(R.id.activity_theme_package_pay_iv_img1);
        mIvImg2 = (AppCompatImageView) findViewById(R.id.activity_theme_package_pay_iv_img2);
        mIvImg3 = (AppCompatImageView) findViewById(R.id.activity_theme_package_pay_iv_img3);
        mTvTitle = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_title);
        mTvContent = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_content);
        mIvVip = (AppCompatImageView) findViewById(R.id.activity_theme_package_pay_iv_vip);
        mLlNumber = (LinearLayoutCompat) findViewById(R.id.activity_theme_package_pay_ll_number);
        mTvRmbSymbol = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_rmb_symbol);
        mTvPrice = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_price);
        mRlAlipay = (RelativeLayout) findViewById(R.id.activity_theme_package_pay_rl_alipay);
        mCbAlipay = (AppCompatCheckBox) findViewById(R.id.activity_theme_package_pay_cb_alipay);
        mRlWeixin = (RelativeLayout) findViewById(R.id.activity_theme_package_pay_rl_weixin);
        mCbWeixin = (AppCompatCheckBox) findViewById(R.id.activity_theme_package_pay_cb_weixin);
        mRlCoin = (RelativeLayout) findViewById(R.id.activity_theme_package_pay_rl_coin);
        mTvBalance = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_balance);
        mCbCoin = (AppCompatCheckBox) findViewById(R.id.activity_theme_package_pay_cb_coin);
        mTvBuyInfo = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_buy_info);
        mTvPayCount = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_pay_count);
        mTvCoinText = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_coin_text);
        mTvPay = (AppCompatTextView) findViewById(R.id.activity_theme_package_pay_tv_pay);
        mLoadFailedView = (LoadFailedView) findViewById(R.id.load_failed_view);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        mAddressSelectorView = (AddressSelectorView) findViewById(R.id.address_selector);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Posts EBookPaySuccessEvent, shows the purchase-success toast and closes the page, the same
     * steps that onResponseThemePackagePaySuccess and onPaySuccess run inline.
     */
    private void purchaseSuccess() {
        EventBus.getDefault().post(new EBookPaySuccessEvent());
        ShowToast.Short(getActivityContext(), "购买成功");
        finish();
    }

    private void setClickListener() {
        mLlNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book-list popup opens only when loaded info holds a non-empty ebookList;
                // before loading, or for an empty list, the tap does nothing.
                if (mThemePackagePurchaseInfoModel != null && mThemePackagePurchaseInfoModel.ebookList != null && mThemePackagePurchaseInfoModel.ebookList.size() != 0) {
                    PayEBookListPopup.Builder builder = new PayEBookListPopup.Builder(ThemePackagePayActivity.this);
                    builder.showAtLocation(mTitleView, Gravity.BOTTOM, 0, 0).setListData(mThemePackagePurchaseInfoModel.ebookList).create().show();
                }
            }
        });
        mRlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three payment rows act as a radio group: a tap on an unchecked row checks
                // it, clears the other two boxes and shows the price with the currency symbol; a
                // tap on the row already checked changes nothing.
                if (!mCbAlipay.isChecked()) {
                    mCbAlipay.setChecked(true);
                    mCbWeixin.setChecked(false);
                    mCbCoin.setChecked(false);
                    mTvPayCount.setText(mPrice);
                    mTvCoinText.setVisibility(View.GONE);
                    mTvRmbSymbol.setVisibility(View.VISIBLE);
                    mBuyType = 0;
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
                    mTvPayCount.setText(mPrice);
                    mTvCoinText.setVisibility(View.GONE);
                    mTvRmbSymbol.setVisibility(View.VISIBLE);
                    mBuyType = 1;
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
                    mTvPayCount.setText(mPrice);
                    // The coin row swaps the currency symbol for the coin label, while the amount
                    // shown stays mPrice.
                    mTvCoinText.setVisibility(View.VISIBLE);
                    mTvRmbSymbol.setVisibility(View.GONE);
                    mBuyType = 2;
                }
            }
        });
        mTvPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns early until unpurchased purchase info has loaded, since mPrice and the
                // model would still be null.
                if (!pageLoaded) {
                    return;
                }
                if (null == mThemePackagePurchaseInfoModel) {
                    return;
                }
                // When the package binds a physical item and the required address is missing, the
                // dialog offers the address editor and no order is requested.
                if (AddressSelectorView.needBlock(mThemePackagePurchaseInfoModel.bindActual,
                        mAddressSelectorView.getAddress(),
                        mThemePackagePurchaseInfoModel.addressRequired)) {
                    DialogUtils.showConfirmDialog(getActivityContext(), "该订单包含实物商品，需填写收货地址，以便后续给您寄送", "去填写",
                            (dialog1, which) -> goToEditAddress(dialog1, which), "取消", (dialog12, which) -> dialog12.dismiss());
                    return;
                }

                // A price that parses to zero or less, e.g. 0.00, takes the free-order request
                // with code 6 no matter which box is checked.
                if (Double.valueOf(mPrice) <= 0.0) {
                    //金额为0，走创建免费订单
                    mThemePackagePayPresenter.onRequestThemePackageCreateOrder(8, 6, mPackageTid, mAddressSelectorView.getAddressId(), mThemePackagePurchaseInfoModel.bindActual);
                } else {
                    //金额大于0，走创建普通订单
                    mRechargeCoin = false;
                    // The second argument follows the checked box: 2 for Alipay, 1 for WeChat, 6
                    // for coin; the first argument is 8 in every request here. If no box is
                    // checked, no order is sent.
                    if (mCbAlipay.isChecked()) {
                        mThemePackagePayPresenter.onRequestThemePackageCreateOrder(8, 2, mPackageTid, mAddressSelectorView.getAddressId(), mThemePackagePurchaseInfoModel.bindActual);
                    } else {
                        if (mCbWeixin.isChecked()) {
                            mThemePackagePayPresenter.onRequestThemePackageCreateOrder(8, 1, mPackageTid, mAddressSelectorView.getAddressId(), mThemePackagePurchaseInfoModel.bindActual);
                        } else {
                            if (mCbCoin.isChecked()) {
                                try {
                                    // Example: a price of 30.00 and a balance of 12.50 opens the
                                    // recharge for the 17.50 shortfall; a balance of 30.00 or more
                                    // orders directly with code 6.
                                    if (mBalance >= Double.parseDouble(mPrice)) {
                                        mThemePackagePayPresenter.onRequestThemePackageCreateOrder(8, 6, mPackageTid, mAddressSelectorView.getAddressId(), mThemePackagePurchaseInfoModel.bindActual);
                                    } else {
                                        // Set before launching so that the PayStatusEvent from the
                                        // recharge does not finish the page as a purchase.
                                        mRechargeCoin = true;
                                        // Each value the recharge observable emits only triggers a
                                        // fresh balance request; the purchase is not placed
                                        // automatically, so the user taps pay again with the new
                                        // balance.
                                        AppProviderManager.getAppJumpProvider().launchCoinRechargeConfirmFragment(ThemePackagePayActivity.this, 1,
                                                Double.parseDouble(mPrice) - mBalance, 12, "", "", ThemePackagePayActivity.class.getName())
                                                .doOnNext(integer -> refreshBalanceAfterRecharge(integer))
                                                .subscribe();
                                    }
                                } catch (Exception e) {
                                    // Any exception from parsing, comparing or launching the
                                    // recharge is only printed, and the click ends without an
                                    // order.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // The emitted integer is ignored; only the balance is reloaded.
            private void refreshBalanceAfterRecharge(Integer o) throws Exception {
                mThemePackagePayPresenter.onGetBalance();
            }

            // Opens the address editor, then dismisses the confirm dialog.
            private void goToEditAddress(DialogInterface dialog, int which) {
                EditAddressActivity.launch(getActivityContext(), false);
                dialog.dismiss();
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Without a network the retry only reveals the see-more button; with a network it
                // repeats both requests and hides the failure view.
                if (!NetWorkUtils.isNetConnect(ThemePackagePayActivity.this)) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    requestData();
                    mLoadFailedView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestData() {
        // Purchase info and balance are requested together and answered through separate callbacks
        // that may arrive in either order; the coin path needs both.
        mThemePackagePayPresenter.onRequestThemePackagePurchaseInfo(mPackageTid);
        mThemePackagePayPresenter.onGetBalance();
    }

    @Override
    public void onResponseThemePackagePurchaseInfoSuccess(ThemePackagePurchaseInfoModel themePackagePurchaseInfoModel) {
        // A null model leaves the page unchanged, with pageLoaded still false.
        if (themePackagePurchaseInfoModel == null) {
            return;
        }
        // An already purchased package shows a notice and finishes when the toast is dismissed, so
        // pay is never enabled.
        if (themePackagePurchaseInfoModel.purchased) {
            //已购买
            ShowToast.durSet(getActivityContext(), getString(R.string.pay_already_buy), TOAST_DUR, new ShowToast.ToastDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
            return;
        }
        pageLoaded = true;
        mThemePackagePurchaseInfoModel = themePackagePurchaseInfoModel;
        mTvTitle.setText(themePackagePurchaseInfoModel.title);
        mTvContent.setText(themePackagePurchaseInfoModel.subTitle);
        mTvBuyInfo.setText(themePackagePurchaseInfoModel.buyNotice);
        // Joins the two string resources around totalCount, e.g. prefix + 12 + suffix.
        mTvNumber.setText(getResources().getString(R.string.all_total) + themePackagePurchaseInfoModel.totalCount + getResources().getString(R.string.volume));
        int iconType = themePackagePurchaseInfoModel.iconType;
        // iconType 1 shows the three-cover layout and 2 the single-cover layout; any other value
        // leaves both containers as the layout declared them.
        if (1 == iconType) {
            mRlImg1.setVisibility(View.GONE);
            mRlImg2.setVisibility(View.VISIBLE);
            // Covers are set only when at least three icons exist; with fewer, the three image
            // views keep what they show. Each empty URL falls back to the empty-book drawable,
            // which Picasso also uses while loading and on error.
            if (3 <= themePackagePurchaseInfoModel.icons.length) {
                if (StringUtil.isNotEmpty(themePackagePurchaseInfoModel.icons[0])) {
                    Picasso.get()
                            .load(themePackagePurchaseInfoModel.icons[0])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(mIvImg1);
                } else {
                    mIvImg1.setImageResource(R.drawable.bg_ebook_empty_img);
                }

                if (StringUtil.isNotEmpty(themePackagePurchaseInfoModel.icons[1])) {
                    Picasso.get()
                            .load(themePackagePurchaseInfoModel.icons[1])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(mIvImg2);
                } else {
                    mIvImg2.setImageResource(R.drawable.bg_ebook_empty_img);
                }

                if (StringUtil.isNotEmpty(themePackagePurchaseInfoModel.icons[2])) {
                    Picasso.get()
                            .load(themePackagePurchaseInfoModel.icons[2])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(mIvImg3);
                } else {
                    mIvImg3.setImageResource(R.drawable.bg_ebook_empty_img);
                }
            }
        } else if (2 == iconType) {
            mRlImg1.setVisibility(View.VISIBLE);
            mRlImg2.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(themePackagePurchaseInfoModel.iconSpec)) {
                Picasso.get()
                        .load(themePackagePurchaseInfoModel.iconSpec)
                        .error(R.drawable.bg_ebook_empty_img)
                        .placeholder(R.drawable.bg_ebook_empty_img)
                        .into(mIvDefaultImg);
            } else {
                mIvDefaultImg.setImageResource(R.drawable.bg_ebook_empty_img);
            }
        }
        // The price arrives encrypted and is decrypted for each of its three uses; mPrice keeps
        // the plain string for the listeners.
        mTvPrice.setText("¥" + XORUtils.decrypt(themePackagePurchaseInfoModel.price));
        mTvPayCount.setText(XORUtils.decrypt(themePackagePurchaseInfoModel.price));
        mPrice = XORUtils.decrypt(themePackagePurchaseInfoModel.price);
        // Runs last because it reads the model stored above.
        initAddressView();
    }

    private void initAddressView() {
        // The selector is shown only for packages that bind a physical item, and it is pre-filled
        // with the contact the response carried.
        mAddressSelectorView.setVisibility(mThemePackagePurchaseInfoModel.bindActual ? View.VISIBLE : View.GONE);
        mAddressSelectorView.setAddress(mThemePackagePurchaseInfoModel.contact);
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

    @Override
    public void onResponseThemePackagePurchaseInfoFailed(Throwable throwable) {
        // A NullPointerException or ResourceLoseException shows the empty view; any other error is
        // handed to the load-failed view, if it exists.
        if (throwable instanceof NullPointerException || throwable instanceof ResourceLoseException) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        }
    }

    @Override
    public void onResponseThemePackagePaySuccess(PayOrderModel payOrderModel) {
        // Same completion steps as purchaseSuccess.
        EventBus.getDefault().post(new EBookPaySuccessEvent());
        ShowToast.Short(getActivityContext(), "购买成功");
        finish();
    }

    @Override
    public void onResponseThemePackagePayFailed(Throwable throwable) {
        // Shows the error's message as a short toast and leaves the page open, so pay can be
        // tapped again.
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 1001 or 1002 update the selector, which takes the
        // UserAddressModel read from the SelectionModeResult extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001 || requestCode == 1002) {
                UserAddressModel address = (UserAddressModel) data.getSerializableExtra("SelectionModeResult");
                mAddressSelectorView.setAddress(address);
            }
        }
    }

    @Subscribe
    public void onPaySuccess(PayStatusEvent successEvent) {
        if (successEvent.isPaySuccess()) {
            // A successful pay status that arrives while a coin recharge is pending is left to the
            // recharge flow; any other successful status completes the purchase like
            // onResponseThemePackagePaySuccess.
            if (!mRechargeCoin) { //如果是购买的时候充值的 ，忽略这个事件，由充值控制逻辑
                EventBus.getDefault().post(new EBookPaySuccessEvent());
                ShowToast.Short(getActivityContext(), "购买成功");
                finish();
            }
        }
    }


    @Override
    public void onGetBalanceSuccess(double responseData) {
        // The stored balance feeds the coin-path comparison, and the label shows it after the
        // balance prefix, formatted by EBookPriceUtils.
        mBalance = responseData;
        mTvBalance.setText("余额：" + EBookPriceUtils.getBalancePrice("" + responseData));
    }

    @Override
    public void onGetBalanceFailed(Throwable throwable) {

    }
}
