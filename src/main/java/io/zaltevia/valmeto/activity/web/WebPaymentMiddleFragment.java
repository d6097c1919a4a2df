/*
 * Routes purchase requests from a web page to Alipay, WeChat Pay, UnionPay or in-app coin payment.
 * The entry points payWithInfo, payWithInfoMonthCard and payFeifanSku parse a JSON string with
 * Gson and record the order kind in mOrderWays, along with count, product and price fields. They
 * then either ask PayHelper.WebPayment.RenewPayCreate to create an order, or fetch the coin
 * balance through GetBalancePresenterImpl. Order-creation results come back through the IPay and
 * IPayView callbacks, which reset mIdle, hide the spinner and launch the matching SDK. Coin
 * payment goes through the recharge and confirm fragments. onViewCreated must run before any entry
 * point, because it creates the balance presenter and the handler.
 */
package io.zaltevia.valmeto.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.alipay.PayResult;
import io.zaltevia.valmeto.club.giftcard.mygift.LazyloadFragment;
import io.zaltevia.valmeto.club.vip.CoinPayConfirmFragment;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.club.vip.CoinRechargeSuccessFragment;
import io.zaltevia.valmeto.helper.PayHelper;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.model.CoinPayModel;
import io.zaltevia.lib.basic.pay.model.AlipaySubscriptionCreateResponseModel;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;
import io.zaltevia.lib.basic.pay.model.WxSubscribeOrderModel;
import io.zaltevia.lib.basic.pay.presenter.IGetBalancePresenter;
import io.zaltevia.lib.basic.pay.presenter.IGetBalanceView;
import io.zaltevia.lib.basic.pay.presenter.IPayView;
import io.zaltevia.lib.basic.pay.web.IPay;
import io.zaltevia.lib.basic.pay.web.WXPayExtData;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply paySuccess and refreshBalance. The casts in payWithInfo and
 * payWithInfoMonthCard require getActivityContext() to be a BaseActivity.
 */
public abstract class WebPaymentMiddleFragment extends LazyloadFragment implements PayHelper.WebPayment.PaymentCallback, IGetBalanceView, IPayView, IPay {
    public static final String SOURCE = "source";//支付来源
    /**
     * Values of mOrderWays. They choose which count, price and success handler a coin payment
     * uses.
     */
    private static final int ORDER_WAYS_NORMAL = 0;
    private static final int ORDER_WAYS_MONTH = 1;
    private static final int ORDER_WAYS_FEIFAN_VIP = 3;
    /**
     * Intent extra key that onRequestUnionPay reads from the host activity's intent and forwards
     * as the enter argument.
     */
    public static final String FROM = "FROM";
    /**
     * 阿里支付
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Request code that onActivityResult checks together with result code 8990. It shares the
     * value 1 with SDK_PAY_FLAG, but one is for activity results and the other for handler
     * messages.
     */
    public static final int REQUEST_CODE_USER_DETAIL = 1;
    public static final String OPEN_VIP = "OPEN_VIP";
    public static final String NEED_AUTH = "NEED_AUTH";
    /**
     * Boolean extra that onResume sets to true on the WXPayEntryActivity intent after an
     * authorization page was opened.
     */
    public static final String SENDING_AUTH = "sending_auth";


    /**
     * The one progress dialog owned by showDialogView and hideDialogView. It is null whenever no
     * dialog is showing.
     */
    public ProgressDialog mSpinner;
    //============================================================================================
    /**
     * handler callback
     *
     * @param message
     * @return
     */
    public boolean handlerCallback(Message message) {
        // A null message is reported as handled (true) and nothing else happens.
        if (message == null) {
            return true;
        }
        if (message.what == SDK_PAY_FLAG) {
            // payWithAlipaySdk puts the Map returned by PayTask.payV2 into obj, and this cast
            // relies on that.
            Map<String, String> callbackParam = (Map<String, String>) message.obj;
            PayResult payResult = new PayResult(callbackParam);

            // paySuccess runs only when resultStatus is "9000". WXPayEntryActivity opens on every
            // outcome and receives the PayResult string.
            if (callbackParam != null && "9000".equals(callbackParam.get("resultStatus"))) {
                paySuccess();
            }
            Intent intent = new Intent(getActivityContext(), WXPayEntryActivity.class);
            intent.putExtra("aliPayResult", payResult.toString());
            intent.putExtra("DIALOG_DIRECT_PAYMENT", true);
            startActivity(intent);
        }

        return true;
    }

    /**
     * Handler.Callback that holds the activity weakly, so pending messages do not keep it alive.
     * Once the activity has been collected, messages are left unhandled (false).
     */
    public class WeakReferenceHander implements Handler.Callback {
        public WeakReference<AppCompatActivity> weak;

        public WeakReferenceHander(AppCompatActivity activity) {
            weak = new WeakReference<>(activity);
        }

        /**
         * @return True if no further handling is desired
         */
        @Override
        public boolean handleMessage(Message message) {
            // weak is set in the constructor, so in practice this only checks whether the activity
            // has been collected.
            if (weak != null && weak.get() == null) return false;
            // An exception thrown by handlerCallback is printed, and the message is then reported
            // as not handled.
            try {
                return handlerCallback(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Handler(Callback) binds to the looper of the calling thread. Called from onViewCreated, that
     * is the main thread, so handlerCallback runs on the UI thread even though payWithAlipaySdk
     * posts from a worker thread.
     */
    private void initHandler() {
        mHandler = new Handler(new WeakReferenceHander(getActivityContext()));
    }


    /**
     * Set in onViewCreated through initHandler. payWithAlipaySdk posts its result here.
     */
    private Handler mHandler;
    /**
     * 支付状态标识
     */
    public boolean mIdle = true;//当前fragment支付状态标识。未在支付流程过程中之前为true。用于防止用户点击支付按钮后，频繁点击走支付流程。

    /**
     * 每年的单价，取自服务端配置
     *
     * @return
     */

    public static double getUnitPrice() {
        // Reads order.priceperyear from the server-side config, with 365.0 as the default.
        // onGetBalanceSuccess multiplies it by years for normal orders: with the default, 2 years
        // cost 730.0.
        return ServerSideConfigManager.getInstance().loadConfig().getDouble("order.priceperyear", 365.0);
    }

    /**
     * Written at the start of each entry point and read later by onGetBalanceSuccess and both coin
     * result handlers. The value in force when a callback arrives decides the route.
     */
    private int mOrderWays = ORDER_WAYS_NORMAL;

    /**
     * 购买的年数
     */
    private int years;

    /**
     * 购买的月数（或数量）
     */
    private int mMonths;

    /**
     * Product id from the latest entry point call. It is passed to CoinPayConfirmFragment and sent
     * as goodsId in onPaySuccess.
     */
    private String mProductId;

    /**
     * Written only by payFeifanSku and passed as the first argument of onCreateOrderFeiFan.
     */
    private int mProductType;

    /**
     * Price read from the web JSON. It is the coin price for non-normal orders and is sent as a
     * string when payFeifanSku creates an order.
     */
    private double mDisplayPrice;

    /**
     * Written only by payWithInfoMonthCard. It is passed as displayName to the coin pages for
     * non-normal orders.
     */
    private String mDisplayProductName;

    /**
     * Set after an Alipay authorization scheme or a WeChat business web view has been launched.
     * onResume uses it to open the result page once.
     */
    private boolean mSendingAuth = false;

    /**
     * Called from handlerCallback, from handleWeChatPayNotify and from each coin success method,
     * always before WXPayEntryActivity is started.
     */
    public abstract void paySuccess();

    /**
     * 刷新页面上的余额。
     */
    public abstract void refreshBalance();

    /**
     * Runs on the main thread. It receives WebPaymentMiddleActivity.WeChatPayNotify, which is a
     * different type from the nested WeChatPayNotify class declared below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeChatPayNotify(WebPaymentMiddleActivity.WeChatPayNotify event) {
        paySuccess();
    }

    /**
     * 阿里支付
     * </p>
     * 必须异步调用
     *
     * @param orderInfo 订单参数
     */
    private void payWithAlipaySdk(String orderInfo) {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(getActivity());
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // The result map rides in obj with what set to SDK_PAY_FLAG. That hands it to
        // handlerCallback on the main thread.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    //============================================================================================

    /**
     * 启动支付宝
     */
    private void initiateAlipay(String orderNumber, String params, @PayConstant.ProductTypeModel int productType) {
        // The pending order number and type are written to AppConfigManager before paying. The
        // WeChat and coin paths write the same two keys.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        // payWithAlipaySdk blocks, so each payment gets a fresh thread instead of running on the
        // UI thread.
        Runnable payRunnable = () -> payWithAlipaySdk(params);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 启动支付宝授权页面
     */
    private void initiateAlipayAuth(String orderNumber, String params) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 10);

        // params goes inside a query parameter, so it is URL-encoded. UTF-8 is always supported,
        // so the catch does not fire in practice, and url keeps its empty default only in that
        // case.
        String url = "";
        try {
            url = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String alipayScheme = "alipays://platformapi/startapp?appId=20000067&url=" + url;
        Intent alipayIntent = new Intent();
        alipayIntent.setData(Uri.parse(alipayScheme));
        // startActivity throws ActivityNotFoundException when no app handles the alipays scheme.
        // In that case a toast is shown and mSendingAuth stays false, so onResume will not open
        // the result page.
        try {
            startActivity(alipayIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ShowToast.Short(getActivityContext(), "连续包月需要支付宝客户端支持,请安装支付宝后再试");
            return;
        }
        // Set only after the scheme launched, so the next onResume, normally on returning from
        // Alipay, opens WXPayEntryActivity with SENDING_AUTH.
        mSendingAuth = true;
    }

    //============================================================================================
    private void alipayWrapper(AlipayCreateResponseModel resultModel) {
        // Both overloads start the SDK payment with product type 1, whichever response model they
        // get.
        initiateAlipay(resultModel.orderNumber, resultModel.params, 1);
    }

    private void alipayWrapper(AlipaySubscriptionCreateResponseModel resultModel) {
        initiateAlipay(resultModel.getOrderNumber(), resultModel.getParams(), 1);
    }
    //============================================================================================

    /**
     * 启动微信
     */
    private void initiateWePay(String orderNumber, PayReq request) {
        // Order number and type 1 are stored before the request, in the same way as
        // initiateAlipay.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);
        // The API is created with a null app id, then registered with the appId that came with the
        // order, before sendReq hands the PayReq to the WeChat client.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivityContext(), null);
        api.registerApp(request.appId);
        //调用微信支付
        api.sendReq(request);
    }

    /**
     * 启动微信授权页面
     */
    private void initiateWePaySubscribe(String orderNumber, PayReq request, String entrustwebId) {
        // Opens the WeChat business web view with businessType 12. The query map carries the
        // pre_entrustweb_id parsed in onRequestWeiXinpay. Of request, only appId is read here, for
        // registration.
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String, String> map = new HashMap<>();
        map.put("pre_entrustweb_id", entrustwebId);
        req.queryInfo = map;

        IWXAPI api = WXAPIFactory.createWXAPI(getActivityContext(), null);
        api.registerApp(request.appId);
        api.sendReq(req);
    }
    //============================================================================================

    private ObservableSource<Integer> launchRechargeSuccess(Integer integer) throws Exception {
        return CoinRechargeSuccessFragment.launch(getActivity(), integer);
    }

    private IGetBalancePresenter mBalancePresenter;

    /**
     * volatile because refreshBalanceOnTick writes it from an io scheduler thread, while the
     * takeUntil and filter predicates read it on the interval's computation thread.
     */
    private volatile double mPolledBalance;

    /**
     * 选择使用余额购买之后，当前余额不足时，
     * 跳转余额的充值页面
     */

    @SuppressLint("CheckResult")
    private void jumpCoinRechargePage(double balance, boolean isOneYear, int buyYears, double price, String displayName) {
        // Seeds the polled balance with the balance just fetched. Example: balance 100 and price
        // 365. The confirm page opens only after a poll returns at least 365, and if all 10 polls
        // stay below that, the chain completes without opening anything.
        mPolledBalance = balance;
        //跳转充值页面
        CoinRechargeConfirmFragment.launch(getActivityContext(), buyYears, price, balance, displayName)
                .flatMap(integer -> launchRechargeSuccess(integer))
                .flatMap(integer -> Observable.interval(300, TimeUnit.MILLISECONDS))
                .take(10)
                .doOnNext((Long tick) -> {
                    // After a recharge succeeds, the chain ticks every 300 ms at most 10 times
                    // (about 3 seconds) and refreshes the balance on each tick. takeUntil and
                    // filter together let through at most one tick, the first on which the polled
                    // balance >= price holds, so the coin confirm page opens at most once.
                    refreshBalanceOnTick(tick);
                })
                .takeUntil((Long data) -> mPolledBalance >= price)
                .filter((Long data) -> mPolledBalance >= price)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Long tick) -> launchCoinPayConfirm(buyYears, price, displayName, isOneYear, tick))
                .subscribe((CoinPayModel model) -> {
                    // Receives the CoinPayModel from the confirm page opened after recharging. It
                    // completes the order through the same mOrderWays routing as the direct coin
                    // path.
                    handleCoinRechargeResult(model);
                }, Throwable::printStackTrace);
    }

    /**
     * The tick value s is ignored. mProductId is read at the moment the tick passes the filter.
     */
    private ObservableSource<CoinPayModel> launchCoinPayConfirm(int yearsCount, double price, String displayName, boolean isOneYear, Long s) throws Exception {
        return CoinPayConfirmFragment.launch(getActivity(), yearsCount, price, displayName, isOneYear, mProductId);
    }

    @SuppressLint("CheckResult")
    private void refreshBalanceOnTick(Long aLong) throws Exception {
        // The request is started on the io scheduler and this method does not wait for it. Its
        // value reaches mPolledBalance later, so the predicates checking the current tick may
        // still see a value from an earlier poll.
        ApiService.getBalance(getActivityContext(), onGetBalanceUserToken())
                .subscribeOn(Schedulers.io())
                .subscribe(value -> mPolledBalance = value, Throwable::printStackTrace);
        // Ticks arrive on a scheduler thread, so refreshBalance is moved to the UI thread.
        getActivityContext().runOnUiThread(() -> refreshBalance());
    }

    /**
     * 
     * @param isOneYear 是否按年购买
     * @param years 要支付的年数或月数
     * @param price 价格
     * @param displayName 商品名称
     */
    @SuppressLint("CheckResult")
    private void jumpConfirmPayByCoinPage(boolean isOneYear, int years, double price, String displayName) {
        // Used when the balance already covers the price. The CoinPayModel the confirm page emits
        // is handled in doOnNext.
        CoinPayConfirmFragment
                .launch(getActivityContext(), years, price, displayName, isOneYear, mProductId)
                .doOnNext((CoinPayModel model) -> {
                    handleCoinPayConfirmResult(model);
                }).subscribe();
    }
    //============================================================================================

    private void handleCoinPayConfirmResult(CoinPayModel model) throws Exception {
        // A null model or a null expire date returns without running any success handler. The
        // route then follows mOrderWays as it is when the result arrives.
        if (model == null || model.getExpiredate() == null) {
            return;
        }
        switch (mOrderWays) {
            case ORDER_WAYS_FEIFAN_VIP:
                payCoinSuccessFeifanVip(model);
                break;
            case ORDER_WAYS_MONTH:
                payCoinSuccessMonth(model);
                break;
            case ORDER_WAYS_NORMAL:
                payCoinSuccessNormal(model);
                break;
        }
    }

    /**
     * 子类可覆盖，把订单号传给页面。
     *
     * @param orderId 订单号
     */
    public void setOrderIdToWeb(String orderId) {
    }

    private void handleCoinRechargeResult(CoinPayModel model) throws Exception {
        // Same null guard and routing as handleCoinPayConfirmResult, but reached through the
        // recharge-then-poll chain.
        if (model == null || model.getExpiredate() == null) {
            return;
        }
        // Only feifan, month and normal orders are routed here. Any other mOrderWays value does nothing.
        switch (mOrderWays) {
            case ORDER_WAYS_FEIFAN_VIP:
                payCoinSuccessFeifanVip(model);
                break;
            case ORDER_WAYS_MONTH:
                payCoinSuccessMonth(model);
                break;
            case ORDER_WAYS_NORMAL:
                payCoinSuccessNormal(model);
                break;
        }
    }

    /**
     * Records pending type 24 with the coin order id and sends mMonths as the years extra. Unlike
     * the month and normal handlers, it does not refresh user info or set DIALOG_DIRECT_PAYMENT,
     * and it builds the intent from the application context.
     */
    private void payCoinSuccessFeifanVip(CoinPayModel model) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.getOrderId());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 24);
        paySuccess();
        final Intent intent =
                new Intent(BaseLibApplication.getApplication(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", model.getExpiredate());
        intent.putExtra("years", mMonths);
        intent.putExtra("orderCompletePopupType", model.getOrderCompletePopupType());
        startActivity(intent);
    }

    private void payCoinSuccessMonth(@NonNull CoinPayModel model) {
        // User info is refreshed before the pending order is stored and the result page opened.
        UserService.getInstance().updateUserInfo(getActivityContext());

        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.getOrderId());
        // Type 11 marks a month order. No years extra is sent; the page gets only the expire date,
        // the popup type and the direct-payment flag.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 11);
        paySuccess();
        final Intent intent =
                new Intent(getActivityContext(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", model.getExpiredate());
        intent.putExtra("orderCompletePopupType", model.getOrderCompletePopupType());
        intent.putExtra("DIALOG_DIRECT_PAYMENT", true);
        startActivity(intent);
    }

    private void payCoinSuccessNormal(@NonNull CoinPayModel model) {
        UserService.getInstance().updateUserInfo(getActivityContext());

        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.getOrderId());
        // Type 1 is recorded, and the years field from payWithInfo is sent as the years extra.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);
        paySuccess();
        final Intent intent =
                new Intent(getActivityContext(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", model.getExpiredate());
        intent.putExtra("years", years);
        intent.putExtra("orderCompletePopupType", model.getOrderCompletePopupType());
        intent.putExtra("DIALOG_DIRECT_PAYMENT", true);
        startActivity(intent);
    }

    /**
     * 从Web页面拿到的支付信息。
     */
    @SuppressLint("CheckResult")
    public void payWithInfo(String data) {
        // Ignored while a payment request is already pending.
        if (!mIdle) {
            return;
        }
        mOrderWays = ORDER_WAYS_NORMAL;
        final Gson gson = new Gson();
        // Parses Pay365InfoJson. A missing or empty payMethod falls back to coin, and an unknown
        // value falls through to default and does nothing.
        PayHelper.WebPayment.Pay365InfoJson webInfo = gson.fromJson(data, PayHelper.WebPayment.Pay365InfoJson.class);
        int years = webInfo.count;
        this.years = years;
        mProductId = webInfo.productId;
        // A non-numeric productId prints the stack trace and leaves yId at 0. For example, "12"
        // gives 12 and "abc" gives 0.
        int yId = 0;
        try {
            yId = Integer.parseInt(mProductId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String payMethod = webInfo.payMethod;
        if (payMethod == null || payMethod.isEmpty()) {
            payMethod = "coin";
        }
        switch (payMethod) {
            case "alipay":
                // The spinner is shown and mIdle cleared before the request is sent, so repeated
                // taps are ignored until a create callback sets mIdle back to true.
                showDialogView(getString(R.string.alipay_dialog));
                mIdle = false;
                PayHelper.WebPayment.RenewPayCreate.newInstance((BaseActivity) getActivityContext(), this)
                        .aliPayCreate(userBean.getToken(), years, yId);
                break;
            case "wechatPay":
                // The WeChat client is checked before the spinner appears, so a missing client
                // leaves mIdle true and nothing is sent.
                if (!UmengSocialManager.isWeiXinInstalled(getActivityContext())) {
                    ShowToast.Short(getActivityContext(), "请先安装微信客户端");
                    return;
                }
                showDialogView(getString(R.string.weixin_dialog));
                mIdle = false;
                PayHelper.WebPayment.RenewPayCreate.newInstance((BaseActivity) getActivityContext(), this)
                        .weChatPayCreate(userBean.getToken(), years, yId);
                break;
            case "coin":
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    ShowToast.Short(getActivityContext(), "网络连接失败！");
                    return;
                }
                // The balance result comes through observeOn(mainThread), which posts to the main
                // looper, so it is handled after showDialogView below has run. onGetBalanceSuccess
                // then hides the spinner.
                mBalancePresenter.onGetBalance();
                showDialogView("加载中...");
                break;

            default:

                break;
        }
    }

    /**
     * 购买连续包月开通VIP
     *
     * @param Data
     */
    @SuppressLint("CheckResult")
    public void payWithInfoMonthCard(String Data) {
        if (!mIdle) return;
        mOrderWays = ORDER_WAYS_MONTH;
        Gson gson = new Gson();
        // Parses Pay30InfoJson. Product id, price and name are stored before the switch so that
        // onGetBalanceSuccess can price a coin payment from them.
        PayHelper.WebPayment.Pay30InfoJson webInfo = gson.fromJson(Data, PayHelper.WebPayment.Pay30InfoJson.class);
        int months = webInfo.count;
        mMonths = months;
        int type = webInfo.type;

        String payMethod = webInfo.payMethod;
        if (payMethod == null || payMethod.isEmpty()) {
            payMethod = "coin";
        }

        mProductId = webInfo.productId;
        mDisplayPrice = webInfo.price;
        mDisplayProductName = webInfo.productName;

        switch (payMethod) {
            case "alipay":
                showDialogView(getString(R.string.alipay_dialog));
                mIdle = false;

                // type 1 keeps subscribeWays at 2, and any other type uses 20. For example, type 0
                // gives 20.
                int subscribeWays = 2;
                if (type != 1) {
                    subscribeWays = 20;
                }
                PayHelper.WebPayment.RenewPayCreate.newInstance((BaseActivity) getActivityContext(), this)
                        .onCreateOrder(10, subscribeWays, mProductId, mMonths);
                break;
            case "wechatPay":
                if (!UmengSocialManager.isWeiXinInstalled(getActivityContext())) {
                    ShowToast.Short(getActivityContext(), "请先安装微信客户端");
                    return;
                }
                showDialogView(getString(R.string.weixin_dialog));
                mIdle = false;
                // The same choice for WeChat: type 1 keeps 1, and any other type uses 21.
                int payWays = 1;
                if (type != 1) {
                    payWays = 21;
                }
                PayHelper.WebPayment.RenewPayCreate.newInstance((BaseActivity) getActivityContext(), this)
                        .onCreateOrder(10, payWays, mProductId, mMonths);
                break;
            case "coin":
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    ShowToast.Short(getActivityContext(), "网络连接失败！");
                    return;
                }
                mBalancePresenter.onGetBalance();
                showDialogView("加载中...");
                break;

            default:

                break;
        }
    }

    @Override
    public void onAliPaySubscriptionCreateFailure(Throwable throwable) {
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    @Override
    public void onAliPaySubscriptionCreateSuccess(AlipaySubscriptionCreateResponseModel resultModel) {
        mIdle = true;
        hideDialogView();

        alipayWrapper(resultModel);
    }

    /**
     * 从授权页面返回后打开 WXPayEntryActivity
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the activity starts, so a later resume does not open the
        // result page a second time.
        if (mSendingAuth) {
            mSendingAuth = false;
            Intent intent = new Intent(getActivityContext(), WXPayEntryActivity.class);
            intent.putExtra(SENDING_AUTH, true);
            intent.putExtra("DIALOG_DIRECT_PAYMENT", true);
            startActivity(intent);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onGetBalanceSuccess(double balance) {
        hideDialogView();
        boolean isOneYear = mOrderWays == ORDER_WAYS_NORMAL;
        int years = isOneYear ? this.years : mMonths;
        double price = isOneYear ? (double) this.years * getUnitPrice() : this.mDisplayPrice;
        String displayName = isOneYear ? null : this.mDisplayProductName;
        // Equal amounts count as enough: a balance of 730 against a price of 730 goes to the
        // confirm page.
        if (balance < price) {
            //跳转充值页面
            jumpCoinRechargePage(balance, isOneYear, years, price, displayName);
        } else {
            //直接跳转到确认支付页面。
            jumpConfirmPayByCoinPage(isOneYear, years, price, displayName);
        }

    }

    @Override
    public void onGetBalanceFailure(Throwable e) {
        Log.e("onGetBalanceFailure", "获取余额失败", e);
        hideDialogView();
    }

    @Override
    public String onGetBalanceUserToken() {
        return UserService.getInstance().getUserBean().getToken();
    }

    /**
     * 点击开通会员按钮后
     */
    @SuppressLint("CheckResult")
    @Subscribe
    public void onOpenVip(OpenVipEvent update) {
        //OpenVipEvent.isOpenBookMain判断是否需要在开通vip后启动首页
        if (update.isOpenBookMain()) {
            // The flag is reset on the shared event object, so subscribers handling the same post
            // later see it false. Navigation goes to /app/MainActivity at tab 0, and
            // setOrderIdToWeb is skipped.
            update.setOpenBookMain(false);
            ARouter.getInstance().build("/app/MainActivity")
                    .withInt("tab", 0)
                    .navigation();
            return;
        }
        setOrderIdToWeb(update.getOrderId());
    }

    public void payFeifanSku(String value) {
        if (!mIdle) return;

        mOrderWays = ORDER_WAYS_FEIFAN_VIP;

        final Gson gson = new Gson();
        // Parses PayStandardProductInfoJson. It stores count, product id, type and price, and uses
        // StringUtil for the empty payMethod check before falling back to coin.
        PayHelper.WebPayment.PayStandardProductInfoJson jsonObject = gson.fromJson(value, PayHelper.WebPayment.PayStandardProductInfoJson.class);
        mMonths = jsonObject.count;
        mProductId = jsonObject.productId;
        mProductType = jsonObject.productType;
        mDisplayPrice = jsonObject.price;

        String buyWays = jsonObject.payMethod;
        if (StringUtil.isNullOrEmpty(buyWays)) {
            buyWays = "coin";
        }
        switch (buyWays) {
            case "alipay"://阿里
                showDialogView(getString(R.string.alipay_dialog));
                mIdle = false;
                // The price is sent as String.valueOf(double), so 68 is sent as "68.0".
                PayHelper.WebPayment.RenewPayCreate.newInstance((getActivityContext()), this)
                        .onCreateOrderFeiFan(mProductType, 2, mProductId, String.valueOf(mDisplayPrice));
                break;

            case "wechatPay"://微信
                showDialogView(getString(R.string.weixin_dialog));
                mIdle = false;
                PayHelper.WebPayment.RenewPayCreate.newInstance((getActivityContext()), this)
                        .onCreateOrderFeiFan(mProductType, 1, mProductId, String.valueOf(mDisplayPrice));
                break;

            case "unionPay"://银联
                showDialogView(getString(R.string.union_pay_dialog));
                mIdle = false;
                PayHelper.WebPayment.RenewPayCreate.newInstance((getActivityContext()), this)
                        .onCreateOrderFeiFan(mProductType, 15, mProductId, String.valueOf(mDisplayPrice));
                break;

            case "coin":
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    ShowToast.Short(getActivityContext(), "网络连接失败！");
                    return;
                }
                // Coin payment for feifan orders uses mMonths and mDisplayPrice through
                // onGetBalanceSuccess, because mOrderWays is not NORMAL.
                mBalancePresenter.onGetBalance();
                showDialogView("加载中...");
                break;

            default:

                break;
        }
    }

    @Override
    public void onRequestAlipay(PayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType, int orderType) {
        // orderType 20 opens the Alipay authorization scheme, and any other value pays through the
        // SDK with type 1. The "" + concatenation turns the order number into a String whatever
        // its declared type.
        mIdle = true;
        hideDialogView();
        if (orderType == 20) {
            initiateAlipayAuth("" + payOrderModel.getOrderNumber(), payOrderModel.getParams());
            return;
        }
        initiateAlipay("" + payOrderModel.getOrderNumber(), payOrderModel.getParams(), 1);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestCoinMonth(PayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType) {
        // Only fetches the balance again. onGetBalanceSuccess then prices and routes by mOrderWays
        // as usual.
        mBalancePresenter.onGetBalance();
    }

    @Override
    public void onAliPayCreateFailure(Throwable throwable) {
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    @Override
    public void onAliPayCreateSuccess(AlipayCreateResponseModel resultModel) {
        // The plain Alipay order from payWithInfo is passed to the SDK through alipayWrapper.
        mIdle = true;
        hideDialogView();
        alipayWrapper(resultModel);
    }

    @Override
    public void onWeChatPayCreateFailure(Throwable throwable) {
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    @Override
    public void onWeChatPayCreateSuccess(WePayPrepayResponseModel resultModel) {
        mIdle = true;
        hideDialogView();

        // The prepay fields are copied one-to-one into the PayReq. extData carries WXPayExtData as
        // JSON with dialogDirectPayment true, and WeChat returns extData with the payment
        // response.
        PayReq request = new PayReq();
        request.appId = resultModel.appId;
        request.partnerId = resultModel.partnerId;
        request.prepayId = resultModel.prepayId;
        request.packageValue = resultModel.packageValue;
        request.nonceStr = resultModel.nonceStr;
        request.timeStamp = resultModel.timestamp;
        request.sign = resultModel.sign;

        final WXPayExtData wxPayExtData = new WXPayExtData();
        wxPayExtData.setDialogDirectPayment(true);
        request.extData = new Gson().toJson(wxPayExtData);

        initiateWePay(resultModel.orderNumber, request);
    }

    @Override
    public void onRequestWeiXinpay(PayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType, int orderType) {
        // orderType 21 starts a WeChat subscription authorization and returns. Other values build
        // an ordinary PayReq.
        mIdle = true;
        hideDialogView();
        if (orderType == 21) {
            PayReq request = new PayReq();
            final WXPayExtData wxPayExtData = new WXPayExtData();
            wxPayExtData.setDialogDirectPayment(true);
            request.extData = new Gson().toJson(wxPayExtData);
            String pre_entrustweb_id = "";
            String params = payOrderModel.getParams();
            if (StringUtil.isNotEmpty(params)) {
                // Removes every backslash, so an escaped quote \" becomes " before Gson parses the
                // string. Backslashes inside values are removed as well.
                params = params.replaceAll("\\\\", "");
                final Gson gson = new Gson();
                // A parse failure is swallowed. appId, nonceStr and sign stay null, and
                // pre_entrustweb_id stays empty.
                try {
                    WxSubscribeOrderModel wxSubscribeOrderModel = gson.fromJson(params, WxSubscribeOrderModel.class);
                    if (wxSubscribeOrderModel != null) {
                        request.appId = wxSubscribeOrderModel.getAppid();
                        request.nonceStr = wxSubscribeOrderModel.getNonce_str();
                        request.sign = wxSubscribeOrderModel.getSign();
                        pre_entrustweb_id = wxSubscribeOrderModel.getPre_entrustweb_id();
                    }
                } catch (Exception e) {

                }
            }
            // Pending type 10 is stored here, because initiateWePaySubscribe does not write
            // AppConfigManager.
            AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", String.valueOf(payOrderModel.getOrderNumber()));
            AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 10);
            initiateWePaySubscribe("" + payOrderModel.getOrderNumber(), request, pre_entrustweb_id);

            // Set after the request is sent, so onResume opens the result page when the user comes
            // back from WeChat.
            mSendingAuth = true;
            return;
        }
        PayReq request = new PayReq();
        // For product type 24, the payment fields are nested JSON inside params, so the model is
        // parsed again from it. The order number at the end then comes from that inner model.
        if (productType == 24) {
            payOrderModel = GsonUtils.fromJson(payOrderModel.getParams(), PayOrderModel.class);
        }
        request.appId = payOrderModel.getAppId();
        request.partnerId = payOrderModel.getPartnerId();
        request.prepayId = payOrderModel.getPrepayId();
        request.packageValue = payOrderModel.getPackageValue();
        request.nonceStr = payOrderModel.getNonceStr();
        request.timeStamp = payOrderModel.getTimestamp();
        request.sign = payOrderModel.getSign();

        final WXPayExtData wxPayExtData = new WXPayExtData();
        wxPayExtData.setDialogDirectPayment(true);
        request.extData = new Gson().toJson(wxPayExtData);

        initiateWePay("" + payOrderModel.getOrderNumber(), request);
    }

    public void onRequestUnionPay(UnionPayOrderModel model, @PayConstant.ProductTypeModel int productType) {
        String from = "";
        // Without an activity or intent, from stays empty. getStringExtra returns null when the
        // FROM extra is absent, and that null is forwarded as enter.
        if (getActivity() != null && getActivity().getIntent() != null) {
            from = getActivity().getIntent().getStringExtra(FROM);
        }
        ARouter.getInstance()
                .build("/app/UnionPayTransitionActivity")
                .withSerializable("UnionPayOrderModel", model)
                .withInt("productType", productType)
                .withString("enter", from)
                .navigation();
    }

    @Override
    public void onUnionPayCreateFailure(Throwable e) {
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onUnionPayCreateSuccess(UnionPayOrderModel unionPayOrderModel) {
        // The one-argument variant always passes product type 1 to onRequestUnionPay.
        mIdle = true;
        hideDialogView();

        onRequestUnionPay(unionPayOrderModel, 1);
    }

    @Override
    public void onPayFailure(Throwable e) {
        // Restores the idle state and shows the failure message in a toast.
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onPaySuccess(PayOrderModel payOrderModel, int productType) {
        // Stores the order number and product type, then opens the result page with ProductType
        // fixed at 1 and the latest mProductId as goodsId. mIdle and the spinner are left as they
        // are.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", payOrderModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        final Intent intent = new Intent(getActivityContext(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", payOrderModel.getExpiredate());
        intent.putExtra("ProductType", 1);
        intent.putExtra("orderCompletePopupType", payOrderModel.getOrderCompletePopupType());
        intent.putExtra("DIALOG_DIRECT_PAYMENT", true);
        intent.putExtra("goodsId", mProductId);
        startActivity(intent);
    }

    @Override
    public void onUnionPayCreateSuccess(UnionPayOrderModel payOrderModel, int productType) {
        // Forwards the product type given by the caller instead of the fixed 1 used by the
        // one-argument overload.
        mIdle = true;
        hideDialogView();

        onRequestUnionPay(payOrderModel, productType);
    }

    /**
     * Empty marker class. handleWeChatPayNotify subscribes to
     * WebPaymentMiddleActivity.WeChatPayNotify, not to this type.
     */
    public static class WeChatPayNotify {
    }

    /**
     * Holds both the context and the view weakly. Balance results are delivered on the main thread
     * and dropped once the view has been collected.
     */
    public static class GetBalancePresenterImpl implements IGetBalancePresenter {

        private WeakReference<Context> mContext;
        private WeakReference<IGetBalanceView> mView;

        public GetBalancePresenterImpl(Context context, IGetBalanceView view) {
            mContext = new WeakReference<>(context);
            mView = new WeakReference<>(view);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onGetBalance() {
            // The user token is taken from the view when the request is built. The request runs on
            // the io scheduler.
            ApiService.getBalance(mContext.get(), mView.get().onGetBalanceUserToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Double>() {
                        @Override
                        public void accept(@NonNull Double balance) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetBalanceSuccess(balance);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetBalanceFailure(e);
                            }
                        }
                    });
        }
    }

    public void hideDialogView() {
        // Can be called repeatedly: after the first call mSpinner is null and nothing happens.
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    public void showDialogView(String content) {
        // Any dialog already showing is dismissed first, so at most one spinner exists at a time.
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }

        mSpinner = new ProgressDialog(getActivityContext());
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(content);
        mSpinner.show();
        // The dialog cannot be cancelled by the user, so it stays until hideDialogView or
        // onDestroy closes it.
        mSpinner.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any spinner so the dialog does not outlive the fragment.
        hideDialogView();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The balance presenter and handler are created here. The entry points and
        // payWithAlipaySdk rely on both, so they need the view to have been created first.
        mBalancePresenter = new GetBalancePresenterImpl(getActivityContext(), this);
        initHandler();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Result code 8990 for REQUEST_CODE_USER_DETAIL makes the host activity finish. It passes
        // the result code from the login data provider and forwards the returned intent.
        if (resultCode == 8990 && requestCode == REQUEST_CODE_USER_DETAIL) {
            activity.setResult(LoginCompManager.getLoginDataProvider().getLoginOutSuccessResultCodeData(), intent);
            activity.finish();
        }
    }

}
