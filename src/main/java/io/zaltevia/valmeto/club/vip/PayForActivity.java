/*
 * Lets a logged-in user buy or renew membership for one to three years and pay by Alipay, WeChat
 * Pay or the in-app coin balance. onCreate binds the views and starts loading an optional promo
 * image; onResume fills the user panel, shows the price as years times a server-configured yearly
 * price, and refreshes the balance through a small presenter. onClickPay dispatches on the checked
 * method: the two external methods create an order on a background thread through RenewPayCreate
 * and then hand the signed data to the payment SDK, while coin payment runs through confirmation
 * dialogs, optionally after a recharge. mIdle and the progress dialog are shared state that block
 * a second attempt until the order request has returned.
 */
package io.zaltevia.valmeto.club.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.baselibrary.utils.ButtonUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activitiesdoubleeleven.ActivityBigEventManager;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.alipay.PayResult;
import io.zaltevia.valmeto.api.AlipayCreateResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.model.CoinPayModel;
import io.zaltevia.valmeto.api.ExtensionModel;
import io.zaltevia.valmeto.api.WePayPrepayResponseModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.club.ClubFragment;
import io.zaltevia.valmeto.club.personal.UserMessageActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.valmeto.event.OpenVipEvent;
import io.zaltevia.valmeto.event.PayDialogEvent;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.valmeto.module.pay.presenter.IGetBalancePresenter;
import io.zaltevia.valmeto.module.pay.presenter.IGetBalanceView;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * @desc   支付开会员页面
 */
public class PayForActivity extends SkeletonUMBaseActivity implements IGetBalanceView{

    /**
     * Extra key holding the name of the screen that opened this page; it is forwarded to
     * WXPayEntryActivity and compared against class names in onDialogEvent.
     */
    public  static final String FROM                     = "FROM";
    /**
     * Request code for the user detail screen, matched in onActivityResult.
     */
    private static final int    REQUEST_CODE_USER_DETAIL = 0x0001;
    /**
     * Extra key read once in onCreate; when true, onResume reloads the user from the server before
     * filling the panel.
     */
    private static final String REFRESH_USER_INFO        = "REFRESH_USER_INFO";
    /**
     * Extra key whose mere presence changes how onOpenVip reacts.
     */
    private static final String SOURCE                   = "source";
    @InjectView(R.id.title_view)            TitleView             mTitleView;           //标题
    @InjectView(R.id.tv_years)              AppCompatTextView     mYearsTextView;       //年份
    @InjectView(R.id.total_price)           AppCompatTextView     mTotalPriceTextView;  //总金额
    @InjectView(R.id.check_alipay)          AppCompatCheckBox     mAlipayCheckBox;      //支付宝选中
    @InjectView(R.id.check_weixin)          AppCompatCheckBox     mWeixinCheckBox;      //微信选中
    @InjectView(R.id.user_name)             AppCompatTextView     mUserName;            //用户名
    @InjectView(R.id.expire_time)           AppCompatTextView     mExpireTime;          //到期时间
    @InjectView(R.id.alipay_layout)         RelativeLayout        mAlipayLayout;        //支付宝选中，整个区域
    @InjectView(R.id.weixin_layout)         RelativeLayout        mWeixinLayout;        //微信选中，整个区域
    @InjectView(R.id.btn_pay)               AppCompatButton       mBtnPay;              //确认支付
    @InjectView(R.id.coin_layout)           RelativeLayout        mCoinLayout;          //读书币支付，整个区域
    @InjectView(R.id.check_coin)            AppCompatCheckBox     mCoinCheckBox;        //读书币支付选中
    @InjectView(R.id.balance)               AppCompatTextView     mBalanceView;         //余额
    @InjectView(R.id.iv_extension)          AppCompatImageView    mIvExtension;         //拓展位

    /**
     * False from the moment an Alipay or WeChat order request starts until its create callback
     * runs; onClickPay returns early while it is false.
     */
    private              boolean            mIdle = true;                               //无操作
    /**
     * Kept within 1..3 by the increase and decrease handlers, and multiplied by the unit price for
     * every shown and charged amount.
     */
    private              int                mYears        = 1;                          //年份
    /**
     * Boxed so that null means no balance has loaded yet; the coin path ignores the pay tap until
     * the first successful fetch.
     */
    private              Double             mBalance;                                   //余额
    private              boolean            mRefreshUserInfo;                           //是否刷新用户信息

    /**
     * Message what-value posted from the Alipay worker thread and matched in handlerCallback.
     */
    private static final int SDK_PAY_FLAG = 1;

    private IGetBalancePresenter mBalancePresenter;

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Sets neither FROM nor source, so onOpenVip takes its official-activity branch for pages
     * opened this way.
     */
    public static Intent createIntent(Context context, boolean refreshUserInfo) {
        Intent intent = new Intent(context, PayForActivity.class);
        intent.putExtra(REFRESH_USER_INFO,refreshUserInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfor);
        // Must follow setContentView, since injection searches the inflated layout for each view.
        ButterKnife.inject(this);
        mRefreshUserInfo = getIntent().getBooleanExtra(REFRESH_USER_INFO, false);
        mTitleView.setTitleText(getString(R.string.open_vip));
        mTitleView.showBackButton();
        // Only the WeChat box is forced off here; the other boxes keep the state declared in the
        // layout.
        mWeixinCheckBox.setChecked(false);
        CustomEventSender.setAppPageLoadedEvent("13","","","","","");
        // The presenter holds this activity only through a weak reference, so a pending balance
        // request does not keep it alive.
        mBalancePresenter = new GetBalancePresenterImpl(getApplicationContext(),this);

        // userBean comes from the base class; the image loads asynchronously and appears only if
        // the server returns an image URL.
        new ExtensionConfig(this).getExtensionConfig(userBean.getToken());
    }

    /**
     * Fetches the promo config with the user's token and reports back only while the activity
     * still exists; the weak reference stops the in-flight request from holding the activity.
     */
    private static class ExtensionConfig{
        private final WeakReference<PayForActivity> mActivity;

        public ExtensionConfig(PayForActivity activity) {
            mActivity = new WeakReference<PayForActivity>(activity);
        }

        public void getExtensionConfig(final String token) {
            Observable
                    .just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<ExtensionModel>>() {
                        @Override
                        public Observable<ExtensionModel> apply(Integer integer) throws Exception {
                            // Runs on the io scheduler because observeOn precedes this flatMap.
                            return AppApi.getExtensionConfig(mActivity.get(),token);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ExtensionModel>() {
                        @Override
                        public void accept(ExtensionModel model) throws Exception {
                            // The activity may have been collected while the request ran; in that
                            // case the result is simply dropped.
                            if(mActivity.get()!=null){
                                mActivity.get().onGetExtensionConfigSuccess(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if(mActivity.get()!=null){
                                mActivity.get().onGetExtensionConfigFailure(e);
                            }
                        }
                    });

        }
    }

    /**
     * An empty URL returns at once, leaving the image view in its layout state with no click
     * handler.
     */
    private void onGetExtensionConfigSuccess(final ExtensionModel model) {
        if (TextUtils.isEmpty(model.imgUrl)) {
            return;
        }
        mIvExtension.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(model.imgUrl)) {
            // The image is loaded through RoundTransform with 6 dp converted to pixels for the
            // current display.
            Picasso.get().load(model.imgUrl).transform(new RoundTransform(DensityUtil.dpToPx(this, 6))).into(mIvExtension);
        }
        //点击拓展位跳转
        RxView.clicks(mIvExtension).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                UBT.extensionClick();
                CustomEventSender.saveBannerClickEvent("5","","1","","","","","","","","","","");
                JumpManager.getInstance().jump(PayForActivity.this, model.fields.jumpUrl);
            }
        });
    }

    private void onGetExtensionConfigFailure(Throwable e) {
        // Only a toast is shown; the image view is left as the layout declared it.
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whether or not a payment happened.
        CustomEventSender.saveClickVipCancelEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8990 from the user detail screen closes this page, passing that
        // screen's data on with result 90001.
        if(resultCode == 8990 && requestCode == REQUEST_CODE_USER_DETAIL) {
            setResult(90001, data);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users leave before any panel or balance work, since those read the user's
        // token.
        if(!UserService.getInstance().isLoggedIn()){
            finish();
            return;
        }

        // With the refresh flag the panel is filled only after a successful reload; a failed or
        // false reload leaves the panel text unchanged.
        if(mRefreshUserInfo){
            //刷新用户信息
            UserService.getInstance().ObserveUpdateUserInfo(getActivityContext()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull Boolean isSuccess) throws Exception {
                    if(isSuccess){
                        setVipView();
                    }
                }
            }, Functions.emptyConsumer());
        } else {
            setVipView();
        }
        // Price and balance refresh on every resume in both branches; setVipView refreshes them
        // once more when it runs.
        updatePriceDisplay();

        mBalancePresenter.onGetBalance();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the progress dialog whenever the activity returns from being stopped, so one left
        // from a pay attempt does not linger.
        hideDialogView();
    }

    /**
     * Non-members see a not-member note and the open label; members see the formatted expiry date,
     * with the open label for trial members and the renew label otherwise.
     */
    private void setVipView() {
        mUserName.setText(userBean.getUsername());
        String strBtnPay;
        if(!userBean.getIs_vip()){
            mExpireTime.setText("您还不是VIP");
            strBtnPay = "立即开通";
        }else {
            mExpireTime.setText(CalendarUtils.getFormatTime(userBean.getExpire_time(), "yyyy年MM月dd日 到期"));
            strBtnPay = userBean.getIs_trial() ? "立即开通" : "立即续费";
        }
        mBtnPay.setText(strBtnPay);
        updatePriceDisplay();
        mBalancePresenter.onGetBalance();
    }

    private void updatePriceDisplay() {
        mYearsTextView.setText(mYears + "");
        // Example: mYears 2 with a configured price of 365 shows 2 and 730.0, since the double
        // product is turned into text directly.
        mTotalPriceTextView.setText(mYears * getUnitPrice() + "");
    }

    /**
     * 年付
     */
    private static double getUnitPrice(){
        // Read from server-side config on every call, so a changed value shows on the next update;
        // 365 is used when order.priceperyear is absent.
        return ServerSideConfigManager.getInstance().loadConfig().getDouble("order.priceperyear", 365);
    }

    @OnClick(R.id.btn_inc)
    public void onClickIncrease() {
        // Upper bound of three years; the toast explains the limit and mYears stays unchanged.
        if (mYears >= 3) {
            ShowToast.Short(this, R.string.limit_member_year_top);
            return;
        }
        mYears++;
        updatePriceDisplay();
    }

    @OnClick(R.id.btn_dec)
    public void onClickDecrease() {
        // Lower bound of one year, mirroring the increase handler.
        if (mYears <= 1) {
            ShowToast.Short(this, R.string.limit_member_year_bottom);
            return;
        }
        mYears--;
        updatePriceDisplay();
    }

    /**
     * The three method handlers each check one box and clear the other two, so the independent
     * check boxes act like a single choice.
     */
    @OnClick(R.id.alipay_layout)
    public void onClickAlipay() {
        mAlipayCheckBox.setChecked(true);
        mWeixinCheckBox.setChecked(false);
        mCoinCheckBox.setChecked(false);
    }

    @OnClick(R.id.weixin_layout)
    public void onClickWeixin() {
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(true);
        mCoinCheckBox.setChecked(false);
    }

    @OnClick(R.id.coin_layout)
    public void onClickCoin() {
        mCoinCheckBox.setChecked(true);
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(false);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.btn_pay)
    public void onClickPay() {
        // Two guards: ButtonUtil judges repeat clicks by the button id, and mIdle blocks a new
        // attempt while an order request is in flight.
        if (!ButtonUtil.isClickable(R.id.btn_pay)) {
            return;
        }
        if (!mIdle) {
            return;
        }

        CustomEventSender.saveCustomEvent("32");

        // Members are tracked as renewing and non-members as opening.
        if(userBean.getIs_vip())
            UBT.renewVip();
        else
            UBT.openVip();
        // For Alipay and WeChat, mIdle goes false after the dialog is shown and is restored by the
        // create callbacks or the SDK hand-off.
        if (mAlipayCheckBox.isChecked()) {
            showDialogView(getString(R.string.alipay_dialog));
            mIdle = false;
            new RenewPayCreate(this).aliPayCreate(userBean.getToken(),mYears);
        } else if (mWeixinCheckBox.isChecked()) {
            // Installation is checked before any dialog or order, so a missing client leaves mIdle
            // true and nothing is created.
            if (!UmengSocialManager.isWeiXinInstalled(this)) {
                ShowToast.Short(this, "请先安装微信客户端");
                return;
            }
            showDialogView(getString(R.string.weixin_dialog));
            mIdle = false;
            new RenewPayCreate(this).weixinPayCreate(userBean.getToken(),mYears);
        } else if (mCoinCheckBox.isChecked()) {
            // Without network a toast is shown; with no balance loaded yet the tap is ignored
            // without feedback.
            if (!NetWorkUtils.isNetConnect(this)) {
                ShowToast.Short(this, "网络链接失败！");
                return;
            }
            Double balance = mBalance;
            if (balance == null) {
                return;
            }

            // Example: two years at 365 cost 730; a balance of 500 takes the recharge branch,
            // while 730 or more goes straight to payment confirmation.
            if (balance < mYears * getUnitPrice()) {
                CoinRechargeConfirmFragment.launch(this, mYears, mYears * getUnitPrice(), mBalance)
                        .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(@NonNull Integer coin) throws Exception {
                                // The coin amount from the recharge confirmation is passed to the
                                // success dialog, whose emission starts the polling below.
                                return CoinRechargeSuccessFragment.launch(PayForActivity.this, coin);
                            }
                        })
                        .flatMap(new Function<Integer, ObservableSource<Long>>() {
                            @Override
                            public ObservableSource<Long> apply(Integer integer) throws Exception {
                                // Ticks every 300 ms on the main thread; take(10) caps it at ten
                                // ticks, about three seconds, after which the chain completes
                                // without paying.
                                return Observable.interval(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        })
                        .take(10)
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Starts an asynchronous fetch whose result lands in mBalance
                                // later, so the checks below see the value set by an earlier tick.
                                mBalancePresenter.onGetBalance();
                            }
                        })
                        .takeUntil(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) throws Exception {
                                // takeUntil lets through the first tick where the balance covers
                                // the price and then completes, so at most one payment
                                // confirmation opens.
                                return mBalance >= mYears * getUnitPrice();
                            }
                        })
                        .filter(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) throws Exception {
                                // Drops the earlier ticks that takeUntil still passes downstream.
                                return mBalance >= mYears * getUnitPrice();
                            }
                        })
                        .flatMap(new Function<Long, Observable<CoinPayModel>>() {
                            @Override
                            public Observable<CoinPayModel> apply(@NonNull Long aLong) throws Exception {
                                return CoinPayConfirmFragment.launch(PayForActivity.this, mYears, mYears * getUnitPrice());
                            }
                        })
                        .subscribe(new Consumer<CoinPayModel>() {
                            @Override
                            public void accept(@NonNull CoinPayModel coinPayModel) throws Exception {
                                // Only a result with an expiry date counts as paid: the expiry
                                // text, user info and balance are refreshed, the order is stored
                                // as pending with type 1, and the result screen opens with the
                                // years, popup type and FROM.
                                if(coinPayModel!=null&&coinPayModel.getExpiredate()!=null) {
                                    mExpireTime.setText(CalendarUtils.getFormatTime(coinPayModel.getExpiredate(),
                                            "yyyy年MM月dd日 到期"));
                                    UserService.getInstance().updateUserInfo(getApplicationContext());
                                    mBalancePresenter.onGetBalance();

                                    // The pending order number and type 1 are stored the same way
                                    // on the Alipay, WeChat and coin paths.
                                    AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", coinPayModel.getOrderId());
                                    AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);

                                    Intent intent = new Intent(getApplication(), WXPayEntryActivity.class);
                                    intent.putExtra("coinPayResult", coinPayModel.getExpiredate());
                                    intent.putExtra("years",mYears);
                                    intent.putExtra("orderCompletePopupType",coinPayModel.getOrderCompletePopupType());
                                    intent.putExtra(FROM, getIntent().getStringExtra(FROM));
                                    startActivity(intent);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any error in the chain is only logged; the screen state is left
                                // as it was.
                                Log.e("PayForActivity", throwable.getMessage(), throwable);
                            }
                        });
            } else {
                // Balance already covers the price, so only the confirmation dialog runs, with the
                // same success handling as the recharge branch.
                CoinPayConfirmFragment.launch(this, mYears, mYears * getUnitPrice())
                        .doOnNext(new Consumer<CoinPayModel>() {
                            @Override
                            public void accept(@NonNull CoinPayModel coinPayModel) throws Exception {
                                if(coinPayModel!=null&&coinPayModel.getExpiredate()!=null) {
                                    mExpireTime.setText(CalendarUtils.getFormatTime(coinPayModel.getExpiredate(),
                                            "yyyy年MM月dd日 到期"));
                                    UserService.getInstance().updateUserInfo(getApplicationContext());
                                    mBalancePresenter.onGetBalance();
                                    AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", coinPayModel.getOrderId());
                                    AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);

                                    Intent intent = new Intent(getApplication(), WXPayEntryActivity.class);
                                    intent.putExtra("coinPayResult", coinPayModel.getExpiredate());
                                    intent.putExtra("years",mYears);
                                    intent.putExtra("orderCompletePopupType",coinPayModel.getOrderCompletePopupType());
                                    intent.putExtra(FROM, getIntent().getStringExtra(FROM));
                                    startActivity(intent);
                                }
                            }
                        })
                        .subscribe();
            }
        }
    }

    /**
     * Records the order as pending, then runs PayTask.payV2 on a new thread because it blocks
     * until the Alipay flow ends; its result map is posted to mHandler as an SDK_PAY_FLAG message
     * for handlerCallback.
     */
    private void initiateAlipay(final AlipayCreateResponseModel model) {

        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // mIdle and the dialog are reset as soon as the worker starts, before the payment
                // itself finishes.
                mIdle = true;
                hideDialogView();
                if (model != null && !StringUtil.isNullOrEmpty(model.params)) {
                    AlipayCreateResponseModel alipayCreateResponseModel = model;
                    PayTask alipay = new PayTask(PayForActivity.this);
                    // The true argument asks the SDK to show its own loading indicator while it
                    // works.
                    Map<String, String> result = alipay.payV2(alipayCreateResponseModel.params, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Copies the signed prepay fields from the server response into a PayReq and sends it to the
     * WeChat client; the busy flag and dialog are cleared right after sending.
     */
    private void initiateWePay(WePayPrepayResponseModel response) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", response.orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);

        PayReq request = new PayReq();
        request.appId = response.appId;
        request.partnerId = response.partnerId;
        request.prepayId = response.prepayId;
        request.packageValue = response.packageValue;
        request.nonceStr = response.nonceStr;
        request.timeStamp = response.timestamp;
        request.sign = response.sign;

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // The app id is registered from the order response before the request is sent.
        msgApi.registerApp(request.appId);
        msgApi.sendReq(request);
        mIdle = true;
        hideDialogView();
    }

    @Override
    protected Map<String, String> getParams(int type) {
        return null;
    }

    @Override
    protected boolean handlerCallback(Message msg) {
        // A null message is reported as handled without doing anything.
        if(msg == null) return true;

        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // The raw SDK map is wrapped in PayResult and passed on as text together with
                // FROM.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                Intent intent = new Intent(PayForActivity.this, WXPayEntryActivity.class);
                intent.putExtra(FROM, getIntent().getStringExtra(FROM));
                intent.putExtra("aliPayResult", payResult.toString());
                startActivity(intent);
                break;
            }
        }
        return true;
    }

    /**
     * Creates a renewal order for the given token and years on the io scheduler and reports to the
     * activity on the main thread, dropping the outcome if the activity is gone; both methods
     * follow this pattern and differ only in API call and callbacks.
     */
    private static class RenewPayCreate {
        private final WeakReference<PayForActivity> mActivity;

        public RenewPayCreate(PayForActivity activity) {
            mActivity = new WeakReference<PayForActivity>(activity);
        }

        private void weixinPayCreate(final String token, final int years) {
            Observable
                    .just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<WePayPrepayResponseModel>>() {
                        @Override
                        public ObservableSource<WePayPrepayResponseModel> apply(Integer integer) throws Exception {
                            return AppApi.weixinPayRenewCreate(mActivity.get(), token, years);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WePayPrepayResponseModel>() {
                        @Override
                        public void accept(WePayPrepayResponseModel model) throws Exception {
                            if(mActivity.get() != null) {
                                mActivity.get().onWexinPayCreateSuccess(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if(mActivity.get() != null) {
                                mActivity.get().onWexinPayCreateFailure(e);
                            }
                        }
                    });
        }

        private void aliPayCreate(final String token, final int years) {
            Observable
                    .just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<AlipayCreateResponseModel>>() {
                        @Override
                        public ObservableSource<AlipayCreateResponseModel> apply(Integer integer) throws Exception {
                            // The activity is read from the weak reference here, on the io thread,
                            // and may already be null.
                            return AppApi.alipayRenewCreate(mActivity.get(), token, years);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AlipayCreateResponseModel>() {
                        @Override
                        public void accept(AlipayCreateResponseModel model) throws Exception {
                            if(mActivity.get() != null) {
                                mActivity.get().onAliPayCreateSuccess(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if(mActivity.get() != null) {
                                mActivity.get().onAliPayCreateFailure(e);
                            }
                        }
                    });
        }
    }

    private void onWexinPayCreateSuccess(WePayPrepayResponseModel model) {
       // Success passes straight to the SDK hand-off, which clears mIdle and the dialog itself.
       initiateWePay(model);
    }

    private void onWexinPayCreateFailure(Throwable e) {
        // Failure restores mIdle and hides the dialog so the user can tap pay again, then shows
        // the error message.
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    private void onAliPayCreateSuccess(AlipayCreateResponseModel model) {
        initiateAlipay(model);
    }

    private void onAliPayCreateFailure(Throwable e) {
        // Same recovery as the WeChat failure path.
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @OnClick(R.id.user_vip_detail)
    public void onClickUserDetail() {
        Intent intent = new Intent(this, UserMessageActivity.class);
        // Started for a result so onActivityResult can close this page when the detail screen
        // reports code 8990.
        startActivityForResult(intent, REQUEST_CODE_USER_DETAIL);
    }

    @Override
    public void onGetBalanceFailure(Throwable err) {
        // Failure keeps the last mBalance, or null if none loaded, and changes no view.
        Log.e("onGetBalanceFailure", "获取余额失败", err);
    }

    @Override
    public void onGetBalanceSuccess(double balance) {
        mBalance = balance;
        // Example: 12.5 shows as 余额：12.50; String.format uses the default locale for the number.
        mBalanceView.setText("余额：" + String.format("%.2f", balance));
    }

    @Override
    public String onGetBalanceUserToken() {
        // Read from UserService on each call rather than from userBean.
        return UserService.getInstance().getUserBean().getToken();
    }

    /**
     * Loads the balance for the view's token and delivers it on the main thread; the view is held
     * weakly so pending loads do not keep the activity alive, and overlapping calls each deliver,
     * so the last response to arrive sets mBalance.
     */
    private static class GetBalancePresenterImpl implements IGetBalancePresenter {
        private WeakReference<Context> mContext;
        private WeakReference<IGetBalanceView> mView;

        public GetBalancePresenterImpl(Context context, IGetBalanceView view) {
            mContext = new WeakReference<Context>(context);
            mView = new WeakReference<IGetBalanceView>(view);
        }

        @Override
        public void onGetBalance() {
            // subscribeOn puts the whole chain, including the token lookup in flatMap, on the io
            // scheduler.
            Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<Double>>() {
                        @Override
                        public ObservableSource<Double> apply(@NonNull Integer integer) throws Exception {
                            return AppApi.getBalance(mContext.get(), mView.get().onGetBalanceUserToken());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Double>() {
                        @Override
                        public void accept(@NonNull Double balance) throws Exception {
                            if(mView.get() != null) {
                                mView.get().onGetBalanceSuccess(balance);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if(mView.get() != null) {
                                mView.get().onGetBalanceFailure(throwable);
                            }
                        }
                    });
        }
    }

    @Subscribe
    public void onDialogEvent(PayDialogEvent event) {
        // A missing FROM becomes an empty string, so none of the class-name cases match and no
        // event is sent.
        String source = getIntent().getStringExtra(FROM) != null ? getIntent().getStringExtra(FROM) : "";
        // Types 1 and 2 each send one analytics event tagged by the opening screen; other types or
        // other sources do nothing.
        if (event.getEventType() == 1 ) {
            if(source.equals(BookDetailActivity.class.getName())){
                CustomEventSender.closeDialog("2","1");
            }else if(source.equals(ClubFragment.class.getName())){
                CustomEventSender.closeDialog("2","3");
            }else if(source.equals(ReadingFreeDetailActivity.class.getName())){
                CustomEventSender.closeDialog("2","4");
            }
        }else if(event.getEventType() == 2){
            if(source.equals(BookDetailActivity.class.getName())){
                CustomEventSender.enterOwnedGiftCardEvent("3","","","1");
            }else if(source.equals(ClubFragment.class.getName())){
                CustomEventSender.enterOwnedGiftCardEvent("3","","","3");
            }else if(source.equals(ReadingFreeDetailActivity.class.getName())){
                CustomEventSender.enterOwnedGiftCardEvent("3","","","4");
            }
        }
    }

    //带来源打开时只返回结果；否则不在官方活动期间时先回到首页，再关闭当前页
    @Subscribe
    public void onOpenVip(OpenVipEvent event) {
        if (getIntent().getStringExtra(SOURCE) != null) {
            // Here the result is only set; the activity is not finished in this branch.
            setResult(7790);
        } else {
            ActivityBigEventManager.getInstance()
                    .duringOfficialActivities(getActivityContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean hasOfficialActivity) throws Exception {

                            if (!hasOfficialActivity) {
                                startActivity(MainActivity.createIntent(getActivityContext(), 0));
                            }
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error from the lookup is treated like no official activity: the
                            // home screen opens and this page closes.
                            startActivity(MainActivity.createIntent(getActivityContext(), 0));
                            finish();
                        }
                    });
        }
    }


    /**
     * A non-null source makes onOpenVip only set a result, while from travels on to the result
     * screen and the dialog analytics.
     */
    public static Intent createIntent(Context context, String source, String from) {
        Intent intent = new Intent(context, PayForActivity.class);
        intent.putExtra(SOURCE,source);
        intent.putExtra(FROM, from);
        return intent;
    }
}
