/*
 * Shows a purchase screen for a theme package of e-books and lets the user pay through one of
 * three method rows or from a coin balance. onCreate binds the views, reads the package id from
 * the intent, builds the presenter and asks it for both the package details and the balance. The
 * presenter answers through the view callbacks: the info callback fills the page, decrypts the
 * price into mPrice and sets pageLoaded. Only after that does the pay button create an order.
 * Success arrives either directly from the presenter or as a PayStatusEvent, and both paths post
 * EBookPaySuccessEvent and close the screen.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.app.ebook.utils.EBookPriceUtils;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.http.ResourceLoseException;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.ebook.bean.ThemePackagePurchaseInfoModel;
import io.zaltevia.valmeto.ebook.contract.ThemePackagePayContract;
import io.zaltevia.valmeto.ebook.pop.PayEBookListPopup;
import io.zaltevia.valmeto.ebook.presenter.ThemePackagePayPresenter;
import io.zaltevia.valmeto.ebook.utils.XORUtils;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.pay.model.PayOrderModel;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThemePackagePayActivity extends EbookBaseActivity implements ThemePackagePayContract.ThemePackagePayView{

    /**
     * Duration handed to ShowToast.durSet for the already-bought notice; the screen finishes when
     * that toast is dismissed.
     */
    private static final int TOAST_DUR = 1000;

    /**
     * True while a coin shortfall is being topped up, so a PayStatusEvent from that top-up is not
     * taken as the package purchase; the next pay tap resets it to false.
     */
    private boolean mRechargeCoin = false;

    /**
     * Index of the selected method row: 0 for mRlAlipay, 1 for mRlWeixin, 2 for mRlCoin, set by
     * the row click handlers.
     */
    private int mBuyType = 0;

    /**
     * Held once the info callback accepts a non-null, not yet purchased model; the book-count
     * popup reads its ebookList.
     */
    private ThemePackagePurchaseInfoModel mThemePackagePurchaseInfoModel;

    public TitleView mTitleView;

    public AppCompatTextView mTvNumber;

    public RelativeLayout mRlImg1;

    public AppCompatImageView mIvDefaultImg;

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

    private ThemePackagePayPresenter mThemePackagePayPresenter;

    /**
     * Boxed and null until the first onGetBalanceSuccess, so the coin comparison can fail before
     * the balance arrives.
     */
    private Double mBalance;
    /**
     * Decrypted price text, null until the purchase info has loaded; it is parsed as a double at
     * pay time.
     */
    private String mPrice;
    /**
     * Package id read from the "goodsId" extra and sent with every info and order request.
     */
    private String mPackageTid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before the title and listeners use them, and the
        // id and presenter must exist before requestData sends them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_package_pay);
        initView();
        initTitleView();
        getIntentData();
        setClickListener();
        getPresenter();
        requestData();
    }

    private void getIntentData() {
        // Matches the extra key written by showActivity; without it mPackageTid stays null.
        mPackageTid = getIntent().getStringExtra("goodsId");
    }

    private void getPresenter() {
        mThemePackagePayPresenter = new ThemePackagePayPresenter(this,this);
    }

    private void purchaseSuccess() {
        EventBus.getDefault().post(new EBookPaySuccessEvent());
        ShowToast.Short(getActivityContext(), "购买成功");
        finish();
    }

    private void setClickListener() {
        // Tapping the book count opens a bottom popup listing the package's books, but only when a
        // model with a non-empty ebookList has loaded.
        mLlNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mThemePackagePurchaseInfoModel != null && mThemePackagePurchaseInfoModel.ebookList != null && mThemePackagePurchaseInfoModel.ebookList.size() != 0){
                    PayEBookListPopup payEBookListPopup = new PayEBookListPopup.Builder(ThemePackagePayActivity.this)
                            .showAtLocation(mTitleView, Gravity.BOTTOM, 0, 0)
                            .setListData(mThemePackagePurchaseInfoModel.ebookList)
                            .create();
                    payEBookListPopup.show();
                }
            }
        });
        // The three method rows behave like radio buttons: tapping an unchecked row checks it and
        // clears the other two, and tapping the checked row does nothing.
        mRlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCbAlipay.isChecked()){
                    mCbAlipay.setChecked(true);
                    mCbWeixin.setChecked(false);
                    mCbCoin.setChecked(false);
                    mTvPayCount.setText(mPrice);
                    // The amount text stays mPrice for every method; only the unit changes, with
                    // the currency symbol shown here and the coin label hidden.
                    mTvCoinText.setVisibility(View.GONE);
                    mTvRmbSymbol.setVisibility(View.VISIBLE);
                    mBuyType = 0;
                }

            }
        });

        mRlWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCbWeixin.isChecked()){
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
                if (!mCbCoin.isChecked()){
                    mCbCoin.setChecked(true);
                    mCbWeixin.setChecked(false);
                    mCbAlipay.setChecked(false);
                    mTvPayCount.setText(mPrice);
                    // For coins the coin label replaces the currency symbol, so the same number
                    // reads as a coin amount.
                    mTvCoinText.setVisibility(View.VISIBLE);
                    mTvRmbSymbol.setVisibility(View.GONE);
                    mBuyType = 2;
                }
            }
        });

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a valid, not yet purchased package has loaded, which also
                // keeps mPrice from being parsed while still null.
                if (!pageLoaded){
                    return;
                }
                // A price of zero or less, for example "0.00", skips the method choice and creates
                // the order with the same codes the coin path uses when the balance is enough.
                if (Double.valueOf(mPrice) <= 0){
                    //购买
                    mThemePackagePayPresenter.onRequestThemePackageCreateOrder(8,6,mPackageTid);
                }else {
                    mRechargeCoin = false;
                    // The first checked box in the order mCbAlipay, mCbWeixin, mCbCoin picks the
                    // order codes; if none is checked, the tap creates nothing.
                    if (mCbAlipay.isChecked()) {
                        mThemePackagePayPresenter.onRequestThemePackageCreateOrder(8,2,mPackageTid);
                    } else if (mCbWeixin.isChecked()) {
                        mThemePackagePayPresenter.onRequestThemePackageCreateOrder(8,1,mPackageTid);
                    } else if (mCbCoin.isChecked()) {
                        try {
                            // For example, a balance of 10.0 and a price of "12.5" fail this test,
                            // so the recharge dialog is launched with a shortfall of 2.5.
                            if (mBalance >= Double.parseDouble(mPrice)) {
                                //购买
                                mThemePackagePayPresenter.onRequestThemePackageCreateOrder(8,6,mPackageTid);
                            } else {
                                // Set before the recharge so the PayStatusEvent that the top-up
                                // may post does not close this screen as if the package were
                                // bought.
                                mRechargeCoin = true;
                                CoinRechargeConfirmFragment.launch(
                                        ThemePackagePayActivity.this,
                                        1,
                                        Double.parseDouble(mPrice) - mBalance, 12,
                                        "","", ThemePackagePayActivity.class.getName())
                                        .doOnNext(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                // After the recharge dialog emits, only the balance
                                                // is fetched again; the user must tap pay once more
                                                // to create the package order.
                                                mThemePackagePayPresenter.onGetBalance();
                                            }
                                        }).subscribe();
                            }
                        } catch (Exception e) {
                            // A price that does not parse or a balance that has not arrived yet
                            // ends up here, so the tap simply has no effect.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Without a network the reload only shows the button on the failure view; with
                // one, the data is requested again and the failure view is hidden.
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
        // Both requests go out together; the info answer enables paying, and the balance answer
        // feeds the coin check and the balance label.
        mThemePackagePayPresenter.onRequestThemePackagePurchaseInfo(mPackageTid);
        mThemePackagePayPresenter.onGetBalance();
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
        mLoadFailedView = (LoadFailedView)findViewById(R.id.load_failed_view);
        mEmptyView = (EmptyView)findViewById(R.id.empty_view);
    }

    /**
     * Entry point for other screens; the package id travels under the "goodsId" key that
     * getIntentData reads back.
     */
    public static void showActivity(AppCompatActivity activity,String tid){
        Intent intent = new Intent(activity,ThemePackagePayActivity.class);
        intent.putExtra("goodsId",tid);
        activity.startActivity(intent);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onGetBalanceSuccess(double balance) {
        // Stored for the coin check, and shown after a "余额：" prefix using EBookPriceUtils
        // formatting of the number's string form.
        this.mBalance = balance;
        mTvBalance.setText("余额："+ EBookPriceUtils.getBalancePrice("" + balance));
    }

    /**
     * Becomes true only in onResponseThemePackagePurchaseInfoSuccess, after the null and
     * already-purchased checks, and is never reset here.
     */
    private boolean pageLoaded = false;

    @Override
    public void onResponseThemePackagePurchaseInfoSuccess(ThemePackagePurchaseInfoModel themePackagePurchaseInfoModel) {
        if (themePackagePurchaseInfoModel == null){
            return;
        }
        // An already-bought package shows a notice and closes once it is dismissed, leaving
        // pageLoaded false so the pay button stays inert meanwhile.
        if (themePackagePurchaseInfoModel.purchased) {
            ShowToast.durSet(getActivityContext(), getString(R.string.pay_already_buy), TOAST_DUR, new ShowToast.ToastDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
            return;
        }
        pageLoaded = true;
        this.mThemePackagePurchaseInfoModel = themePackagePurchaseInfoModel;
        mTvTitle.setText(mThemePackagePurchaseInfoModel.title);
        mTvContent.setText(mThemePackagePurchaseInfoModel.subTitle);
        mTvBuyInfo.setText(mThemePackagePurchaseInfoModel.buyNotice);
        // The count label joins the all_total string, totalCount and the volume string with no
        // spaces added.
        mTvNumber.setText(getResources().getString(R.string.all_total)+ mThemePackagePurchaseInfoModel.totalCount+ getResources().getString(R.string.volume));
        int iconType = mThemePackagePurchaseInfoModel.iconType;
        // iconType 1 shows the row of three covers, 2 shows the single cover, and any other value
        // leaves both layouts as the XML set them.
        if (1 == iconType) {
            mRlImg1.setVisibility(View.GONE);
            mRlImg2.setVisibility(View.VISIBLE);
            String[] icons = mThemePackagePurchaseInfoModel.icons;
            // The covers load only when at least three icons are present; with fewer, the three
            // image views keep whatever they held before.
            if (3<=icons.length) {
                // Each cover loads from its URL with the empty-book image as placeholder and as
                // error image, and an empty URL sets that image directly.
                if (StringUtil.isNotEmpty(icons[0])) {
                    Picasso.get()
                            .load(mThemePackagePurchaseInfoModel.icons[0])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(mIvImg1);
                }else {
                    mIvImg1.setImageResource(R.drawable.bg_ebook_empty_img);
                }
                if (StringUtil.isNotEmpty(mThemePackagePurchaseInfoModel.icons[1])) {
                    Picasso.get()
                            .load(mThemePackagePurchaseInfoModel.icons[1])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(mIvImg2);
                }else {
                    mIvImg2.setImageResource(R.drawable.bg_ebook_empty_img);
                }
                if (StringUtil.isNotEmpty(mThemePackagePurchaseInfoModel.icons[2])) {
                    Picasso.get()
                            .load(mThemePackagePurchaseInfoModel.icons[2])
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(mIvImg3);
                }else {
                    mIvImg3.setImageResource(R.drawable.bg_ebook_empty_img);
                }
            }
        }else if(2 == iconType){
            mRlImg1.setVisibility(View.VISIBLE);
            mRlImg2.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(mThemePackagePurchaseInfoModel.iconSpec)){
                Picasso.get()
                        .load(mThemePackagePurchaseInfoModel.iconSpec)
                        .error(R.drawable.bg_ebook_empty_img)
                        .placeholder(R.drawable.bg_ebook_empty_img)
                        .into(mIvDefaultImg);
            }else{
                mIvDefaultImg.setImageResource(R.drawable.bg_ebook_empty_img);
            }
        }
        // The price field arrives encoded and is decoded here for the price label, the amount
        // label and mPrice; mPrice is assigned last.
        mTvPrice.setText("¥" + XORUtils.decrypt(mThemePackagePurchaseInfoModel.price));
        mTvPayCount.setText(XORUtils.decrypt(mThemePackagePurchaseInfoModel.price));
        mPrice = XORUtils.decrypt(mThemePackagePurchaseInfoModel.price);
    }

    @Override
    public void onResponseThemePackagePayFailed(Throwable e) {
        // Shows the error's own message, so a null message gives an empty toast.
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onGetBalanceFailed(Throwable e) {

    }

    /**
     * A NullPointerException or ResourceLoseException is taken as a missing resource and shows the
     * empty page; any other error goes to the load-failed view, which is given the throwable.
     */
    @Override
    public void onResponseThemePackagePurchaseInfoFailed(Throwable e) {
        //资源丢失时显示空页面
        if (e instanceof NullPointerException || e instanceof ResourceLoseException) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if(mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(e);
            }
        }
    }

    @Override
    public void onResponseThemePackagePaySuccess(PayOrderModel payOrderModel) {
        // Same steps as purchaseSuccess: notify listeners of the e-book purchase, show a success
        // toast and close the screen.
        EventBus.getDefault().post(new EBookPaySuccessEvent());
        ShowToast.Short(getActivityContext(), "购买成功");
        finish();
    }

    /**
     * Reached through the EventBus subscription whenever some payment flow posts a PayStatusEvent.
     */
    @Subscribe
    public void onPaySuccess(PayStatusEvent payStatusEvent) {
        if (payStatusEvent.isPaySuccess()) {
            // A success during a coin top-up is ignored here, so the screen stays open for the
            // actual package payment.
            if (!mRechargeCoin){
                EventBus.getDefault().post(new EBookPaySuccessEvent());
                ShowToast.Short(getActivityContext(), "购买成功");
                finish();
            }
        }
    }
}
