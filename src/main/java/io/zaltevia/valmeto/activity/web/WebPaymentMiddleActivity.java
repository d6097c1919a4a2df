/*
 * Abstract activity that turns payment requests from web pages into orders and launches the
 * matching payment channel. The payWith and payFeifanSku entry points parse a JSON string, keep
 * the product details in fields, set mOrderWays, and then either ask PayHelper's order creator for
 * an Alipay, WeChat or union-pay order or, for coins, fetch the balance. The creator callbacks
 * clear the busy flag and the spinner, record the pending order number and type in app config, and
 * hand the order to the channel SDK. Coin payments branch on the balance into a recharge flow or a
 * confirm fragment, and the success paths call subclass hooks and open the result activity.
 */
package io.zaltevia.valmeto.activity.web;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Window;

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
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.alipay.PayResult;
import io.zaltevia.valmeto.club.ClubFragment;
import io.zaltevia.valmeto.club.vip.CoinPayConfirmFragment;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.club.vip.CoinRechargeSuccessFragment;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.valmeto.helper.PayHelper;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.event.FeifanOpenVipEvent;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.event.PayDialogEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.model.CoinPayModel;
import io.zaltevia.lib.basic.pay.model.AlipaySubscriptionCreateResponseModel;
import io.zaltevia.lib.basic.pay.model.UnionPayActivityModel;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;
import io.zaltevia.lib.basic.pay.model.WxSubscribeOrderModel;
import io.zaltevia.lib.basic.pay.presenter.IGetBalancePresenter;
import io.zaltevia.lib.basic.pay.presenter.IGetBalanceView;
import io.zaltevia.lib.basic.pay.presenter.IPayView;
import io.zaltevia.lib.basic.pay.web.IPay;
import io.zaltevia.lib.basic.pay.web.WXPayExtData;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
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
 * 多个页面之间的支付的中转，跟web相关
 */

public abstract class WebPaymentMiddleActivity extends SkeletonUMBaseActivity implements PayHelper.WebPayment.PaymentCallback, IGetBalanceView, IPayView, IPay {

    /**
     * Progress dialog shown while an order or balance request is in flight. showDialogView
     * replaces it and hideDialogView dismisses it and sets it to null, so no more than one is open
     * at a time.
     */
    public ProgressDialog mSpinner;
    /**
     * years holds the count from the normal (365) flow and mMonths the count from the other flows;
     * onGetBalanceSuccess picks between them by mOrderWays.
     */
    private int years, mMonths;
    /**
     * Product id as a string from the web JSON. payWithInfo parses it to an int for order
     * creation, and the string is passed on to the coin confirm fragment and the result page.
     */
    private String mProductId;
    private UnionPayActivityModel mUnionPayActivityModel;

    /**
     * Set only by payFeifanSku. It is the first argument of the order creation call and the order
     * type given to the coin confirm page.
     */
    private int mProductType;
    /**
     * Price sent by the web page. In the normal flow a price of 0 makes onGetBalanceSuccess
     * compute years times getUnitPrice instead.
     */
    private double mDisplayPrice;
    private String mDisplayProductName;
    private String mDisplayProductDesc; //文案
    private int mJumpType; //是否直接支付跳转到商品内容  1 代表是

    /**
     * Busy guard: each payWith entry and payFeifanSku returns at once while it is false. It is set
     * false just before an order creation request and back to true in the create success and
     * failure callbacks; the coin route does not change it.
     */
    public boolean mIdle = true;


    /**
     * 见 {@link #mOrderWays}
     */
    private static final int ORDER_WAYS_NORMAL = 0;
    /**
     * 见 {@link #mOrderWays}
     */
    private static final int ORDER_WAYS_MONTH = 1;
    /**
     * Order way set by payWithInfoJointMember; the coin confirm page gets order type 30 for it.
     */
    private static final int ORDER_WAYS_JOINT_MEMBER = 2;
    /**
     * Order way set by payFeifanSku; the coin path uses mProductType as the order type and records
     * pending type 24 on success.
     */
    private static final int ORDER_WAYS_FEIFAN_VIP = 3;
    /**
     * 订单方式 0普通购买（365） 1包月购买（支付宝/微信） 2联合会员 3非凡会员
     */
    private int mOrderWays = ORDER_WAYS_NORMAL;
    /**
     * Balance fetcher created in onCreate. Every coin route calls it, and its result arrives in
     * onGetBalanceSuccess or onGetBalanceFailure.
     */
    private IGetBalancePresenter mBalancePresenter;
    /**
     * Set after an external authorization or subscription page is launched; onResume consumes it
     * once to open the result page with SENDING_AUTH.
     */
    private boolean mSendingAuth = false;

    //是否存在自动续费情况
    public static final String SENDING_AUTH = "sending_auth";

    /**
     * Matched in onActivityResult together with result code 8990.
     */
    public static final int REQUEST_CODE_USER_DETAIL = 1;

    /**
     * Order type 1 goes to paySuccess(orderId) and type 30 goes to jointMemberPaySuccess; any
     * other type carried by the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePaySuccessNotify(PayStatusEvent event) {
        int orderType = event.getOrderType();
        switch (orderType) {
            case 1:
                paySuccess(event.getOrderId());
                break;

            case 30:
                jointMemberPaySuccess(event.getOrderId(), orderType);
                break;
        }
    }


    /**
     * Closes this screen when the event marks payment as finished; a null event or a false flag
     * leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFeifanOpenVipEvent(FeifanOpenVipEvent event) {
        if (event != null && event.finishPay) {
            finish();
        }
    }

    /**
     * 微信支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeChatPayNotify(WeChatPayNotify event) {
        // The notify event carries no data, so the abstract paySuccess without an order id is
        // called.
        paySuccess();
    }

    /**
     * 需要登录，未登录时关闭此界面
     */
    public boolean needAuth = false;
    /**
     * Intent extra read into needAuth; onResume finishes the activity when it is true and the user
     * is logged out.
     */
    public static final String NEED_AUTH = "NEED_AUTH";

    public static final String OPEN_VIP = "OPEN_VIP";

    // 表明一些事件的发生的应用场景
    //必须传一个
    public static final String FROM = "FROM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter holds this activity only through a weak reference and uses the application
        // context for its request.
        mBalancePresenter = new GetBalancePresenterImpl(getApplicationContext(), this);
        needAuth = getIntent().getBooleanExtra(NEED_AUTH, false);
        // Defaults to true when the extra is absent. It is forwarded to the result pages and
        // serialized into WeChat extData.
        mCommonWebDirectPayment = getIntent().getBooleanExtra("DIALOG_DIRECT_PAYMENT", true);

    }

    /**
     * Message code for the Alipay result. Both Alipay launchers send it and handlerCallback
     * switches on it.
     */
    public static final int SDK_PAY_FLAG = 1;

    @Override
    public boolean handlerCallback(Message msg) {
        // A null message returns true without doing any work.
        if (msg == null)
            return true;
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Only resultStatus "9000" calls paySuccess; the result page shows every outcome.
                if ("9000".equals(payResult.getResultStatus())) {
                    paySuccess();
                }
                // The result activity gets the PayResult text, the caller's FROM extra and the
                // direct-payment flag.
                Intent intent = new Intent(WebPaymentMiddleActivity.this, WXPayEntryActivity.class);
                intent.putExtra(FROM, getIntent().getStringExtra(FROM));
                intent.putExtra("aliPayResult", payResult.toString());
                intent.putExtra("DIALOG_DIRECT_PAYMENT", mCommonWebDirectPayment);
                startActivity(intent);
            }
            default:
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A result of 8990 from the user-detail screen makes this activity
        // pass the login data provider's logout result code, with the same data, to its caller and
        // then close.
        if (resultCode == 8990 && requestCode == REQUEST_CODE_USER_DETAIL) {
            setResult(LoginCompManager.getLoginDataProvider().getLoginOutSuccessResultCodeData(), data);
            finish();
        }
    }

    /**
     * Records the product description and the pending order with type 30. It then runs the
     * blocking payV2 call on a new thread and posts the result map as an SDK_PAY_FLAG message.
     */
    private void initiateAlipayForJointMember(String orderNumber, String orderStr) {
        // 记录订单描述
        AppConfigManager.getInstance().setConfig("ORDER_PRODUCT_DESC", mDisplayProductDesc);

        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 30);
        final String payInfo = orderStr;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WebPaymentMiddleActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void initiateWePayForJointMember(String orderNumber, PayReq payReq) {
        // 记录订单描述
        AppConfigManager.getInstance().setConfig("ORDER_PRODUCT_DESC", mDisplayProductDesc);

        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 30);

        // The API is registered with the appId from the server response before the PayReq is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(WebPaymentMiddleActivity.this, null);
        api.registerApp(payReq.appId);
        api.sendReq(payReq);
    }

    /**
     * Opens WeChat's business web view with business type 12 and the pre_entrustweb_id as query
     * info. From payReq only the appId is used, to register the API.
     */
    private void initiateWePaySubscribe(String orderNumber, PayReq payReq, String preEntrustwebId) {
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String, String> reqInfo = new HashMap<>();
        reqInfo.put("pre_entrustweb_id", preEntrustwebId);
        req.queryInfo = reqInfo;

        IWXAPI api = WXAPIFactory.createWXAPI(WebPaymentMiddleActivity.this, null);
        api.registerApp(payReq.appId);
        api.sendReq(req);
    }

    /**
     * Records the pending order number, product type and jump type. It then starts payAlipayOrder
     * on a new thread so the blocking SDK call stays off the main thread.
     */
    private void initiateAlipay(String orderNumber, String orderStr, @PayConstant.ProductTypeModel int productType) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        AppConfigManager.getInstance().setConfig("PENDING_JUMP_TYPE", mJumpType);
        final String payInfo = orderStr;
        Runnable payRunnable = () -> payAlipayOrder(payInfo);
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on the worker thread. The result map goes back through mHandler as an SDK_PAY_FLAG
     * message for handlerCallback.
     */
    private void payAlipayOrder(String orderStr) {
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(orderStr, true);
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /**
     * Path for order type 20. It records the pending order with type 10, URL-encodes the signed
     * order string and opens it through an Alipay app scheme URI.
     */
    private void initiateAlipayAuth(String orderNumber, String orderStr) {

        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 10);
        Intent intent = new Intent();
        String alipaySignString = "";
        try {
            alipaySignString = URLEncoder.encode(orderStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run; if it did, the URI would carry an empty string.
            e.printStackTrace();
        }
        String aliAuthPageUrl = "alipays://platformapi/startapp?appId=20000067&url=" + alipaySignString;
        intent.setData(Uri.parse(aliAuthPageUrl));
        try {
            // Without the Alipay app, no activity handles the scheme. The user is told to install
            // it and mSendingAuth stays false, so onResume opens no result page.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ShowToast.Short(this, "连续包月需要支付宝客户端支持,请安装支付宝后再试");
            return;
        }
        mSendingAuth = true;
    }

    /**
     * Records pending type 1 whatever product was bought, plus the jump type, then sends the
     * PayReq.
     */
    private void initiateWePay(String orderNumber, PayReq payReq) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);
        AppConfigManager.getInstance().setConfig("PENDING_JUMP_TYPE", mJumpType);
        IWXAPI api = WXAPIFactory.createWXAPI(WebPaymentMiddleActivity.this, null);
        api.registerApp(payReq.appId);
        api.sendReq(payReq);
    }

    /**
     * Used for product type 24. It records the description and the given type, but not the jump
     * type, before sending the request.
     */
    private void initiateWePayForSku(String orderNumber, PayReq payReq, @PayConstant.ProductTypeModel int productType) {
        AppConfigManager.getInstance().setConfig("ORDER_PRODUCT_DESC", mDisplayProductDesc);

        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);

        IWXAPI api = WXAPIFactory.createWXAPI(WebPaymentMiddleActivity.this, null);
        api.registerApp(payReq.appId);
        api.sendReq(payReq);
    }

    @SuppressLint("CheckResult")
    public void payWithInfo(String payInfo) {

        // Ignores taps while an earlier order creation is still pending.
        if (!mIdle) {
            return;
        }
        mOrderWays = ORDER_WAYS_NORMAL;
        PayHelper.WebPayment.Pay365InfoJson payInfoJson = new Gson().fromJson(payInfo, PayHelper.WebPayment.Pay365InfoJson.class);
        years = payInfoJson.count;
        mJumpType = payInfoJson.jumpType;
        mProductId = payInfoJson.productId;
        mDisplayPrice = payInfoJson.price;
        // A non-numeric productId is logged and left as 0, and the order request still goes out
        // with 0.
        int productId = 0;
        try {
            productId = Integer.parseInt(mProductId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String payMethod;
        // A missing or empty payMethod falls back to coin, so the balance path is the default.
        if (payInfoJson.payMethod != null && !payInfoJson.payMethod.isEmpty()) {
            payMethod = payInfoJson.payMethod;
        } else {
            payMethod = "coin";
        }
        //UBT
        //点击支付
        CustomEventSender.saveCustomEvent("32");
        // The vip flag may be null; Boolean.TRUE.equals treats null as not vip, which reports an
        // open rather than a renewal.
        if (Boolean.TRUE.equals(userBean.getIs_vip())) {
            UBT.renewVip();
        } else {
            UBT.openVip();
        }

        // An unknown payMethod does nothing and leaves mIdle true.
        switch (payMethod) {
            case "alipay":
                showDialogView(getString(R.string.alipay_dialog));
                mIdle = false;
                // Passing this activity as both context and callback makes the create results
                // arrive in the onXxxCreateSuccess and onXxxCreateFailure methods below.
                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).aliPayCreate(userBean.getToken(), years, productId);
                break;
            case "wechatPay":
                showDialogView(getString(R.string.weixin_dialog));
                mIdle = false;

                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).weChatPayCreate(userBean.getToken(), years, productId);
                break;
            case "unionPay":
                showDialogView(getString(R.string.union_pay_dialog));
                mIdle = false;

                // Unlike the Alipay and WeChat calls, no user token is passed here.
                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).unionPayCreate(years, productId);
                break;
            case "coin":
                // Offline coin payment stops with a toast before any request is made.
                if (!NetWorkUtils.isNetConnect(this)) {
                    ShowToast.Short(this, "网络连接失败！");
                    return;
                }
                // The spinner is shown after the request starts. The balance result is delivered
                // to the main thread later, so the success or failure handler finds the spinner
                // and hides it.
                mBalancePresenter.onGetBalance();
                showDialogView("加载中...");
                break;
            default:
                break;
        }

    }

    /**
     * Joint-member entry: orders are created with product type 30, and the description stored here
     * is what the joint-member launchers record.
     */
    @SuppressLint("CheckResult")
    public void payWithInfoJointMember(String payInfo) {
        if (!mIdle) {
            return;
        }

        mOrderWays = ORDER_WAYS_JOINT_MEMBER;
        PayHelper.WebPayment.PayJointMemberInfoJson pay30InfoJson = new Gson().fromJson(payInfo, PayHelper.WebPayment.PayJointMemberInfoJson.class);
        mMonths = pay30InfoJson.count;
        String payMethod;
        if (pay30InfoJson.payMethod != null && !pay30InfoJson.payMethod.isEmpty()) {
            payMethod = pay30InfoJson.payMethod;
        } else {
            payMethod = "coin";
        }
        mProductId = pay30InfoJson.productId;
        mDisplayPrice = pay30InfoJson.price;
        mDisplayProductName = pay30InfoJson.productName;
        mDisplayProductDesc = pay30InfoJson.productDesc;
        switch (payMethod) {
            case "alipay":
                showDialogView(getString(R.string.alipay_dialog));
                mIdle = false;
                // Arguments are product type 30, channel code 2 on this Alipay route (1 on WeChat
                // below), the product id and the month count.
                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).onCreateOrder(30, 2, mProductId, mMonths);
                break;
            case "wechatPay":
                // WeChat must be installed before any spinner or order is created; otherwise a
                // toast is shown and mIdle stays true.
                if (!UmengSocialManager.isWeiXinInstalled(this)) {
                    ShowToast.Short(this, "请先安装微信客户端");
                    return;
                }

                showDialogView(getString(R.string.weixin_dialog));
                mIdle = false;

                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).onCreateOrder(30, 1, mProductId, mMonths);
                break;

            case "coin":
                if (!NetWorkUtils.isNetConnect(this)) {
                    ShowToast.Short(this, "网络连接失败！");
                    return;
                }
                mBalancePresenter.onGetBalance();
                showDialogView("加载中...");
                break;

            default:
                break;
        }
    }

    /**
     * Monthly-card entry: product type 10, with the channel code chosen from the JSON type field.
     */
    @SuppressLint("CheckResult")
    public void payWithInfoMonthCard(String payInfo) {
        if (!mIdle) {
            return;
        }
        mOrderWays = ORDER_WAYS_MONTH;
        PayHelper.WebPayment.Pay30InfoJson pay30InfoJson = new Gson().fromJson(payInfo, PayHelper.WebPayment.Pay30InfoJson.class);
        mMonths = pay30InfoJson.count;
        int receiveType = pay30InfoJson.type;
        String payMethod;
        if (pay30InfoJson.payMethod != null && !pay30InfoJson.payMethod.isEmpty()) {
            payMethod = pay30InfoJson.payMethod;
        } else {
            payMethod = "coin";
        }
        mProductId = pay30InfoJson.productId;
        mDisplayPrice = pay30InfoJson.price;
        mDisplayProductName = pay30InfoJson.productName;

        if (Boolean.TRUE.equals(userBean.getIs_vip())) {
            UBT.renewVip();
        } else {
            UBT.openVip();
        }

        switch (payMethod) {
            case "alipay":
                showDialogView(getString(R.string.alipay_dialog));
                mIdle = false;
                // Type 1 keeps code 2, and any other type gives 20, the value onRequestAlipay
                // routes to initiateAlipayAuth. For example, type 2 on Alipay creates order type
                // 20.
                int orderType = 2;
                if (receiveType != 1) {
                    orderType = 20;
                }

                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).onCreateOrder(10, orderType, mProductId, mMonths);

                break;
            case "wechatPay":
                if (!UmengSocialManager.isWeiXinInstalled(this)) {
                    ShowToast.Short(this, "请先安装微信客户端");
                    return;
                }

                showDialogView(getString(R.string.weixin_dialog));
                mIdle = false;

                // Same rule for WeChat: type 1 gives 1, and any other type gives 21, the code
                // onRequestWeiXinpay sends to the subscription web view.
                int wechatOrderType = 1;
                if (receiveType != 1) {
                    wechatOrderType = 21;
                }

                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).onCreateOrder(10, wechatOrderType, mProductId, mMonths);

                break;

            case "coin":
                if (!NetWorkUtils.isNetConnect(this)) {
                    ShowToast.Short(this, "网络连接失败！");
                    return;
                }
                mBalancePresenter.onGetBalance();
                showDialogView("加载中...");

                break;

            default:
                break;
        }
    }

    @Subscribe
    @SuppressLint("CheckResult")
    public void onOpenVip(OpenVipEvent openVipEvent) {
        // Opening tab 0 of the main activity and passing the order id to the web are exclusive
        // here: a flagged event clears its flag, navigates and returns.
        if (openVipEvent.isOpenBookMain()) {
            openVipEvent.setOpenBookMain(false);
            ARouter.getInstance().build("/app/MainActivity").withInt("tab", 0).navigation();
            return;
        }

        setOrderIdToWeb(openVipEvent.getOrderId());
        if (openVipEvent.isOpenBookMain()) {
            openVipEvent.setOpenBookMain(false);
            ARouter.getInstance().build("/app/MainActivity").withInt("tab", 0).navigation();
        }
    }

    @Subscribe
    public void onDialogEvent(PayDialogEvent event) {
        // A missing FROM extra becomes an empty string, so the equals checks never see null. Only
        // the three listed caller classes send anything, with source codes 1, 3 and 4.
        String name = getIntent().getStringExtra(FROM) != null ? getIntent().getStringExtra(FROM) : "";
        // Type 1 sends a close-dialog event and type 2 an owned gift card event; any other type
        // sends nothing.
        if (event.getEventType() == 1) {
            if (name.equals(BookDetailActivity.class.getName())) {
                CustomEventSender.closeDialog("2", "1");
            } else if (name.equals(ClubFragment.class.getName())) {
                CustomEventSender.closeDialog("2", "3");
            } else if (name.equals(ReadingFreeDetailActivity.class.getName())) {
                CustomEventSender.closeDialog("2", "4");
            }
        } else if (event.getEventType() == 2) {
            if (name.equals(BookDetailActivity.class.getName())) {
                CustomEventSender.enterOwnedGiftCardEvent("3", "", "", "1");
            } else if (name.equals(ClubFragment.class.getName())) {
                CustomEventSender.enterOwnedGiftCardEvent("3", "", "", "3");
            } else if (name.equals(ReadingFreeDetailActivity.class.getName())) {
                CustomEventSender.enterOwnedGiftCardEvent("3", "", "", "4");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity's window.
        hideDialogView();
        CustomEventSender.saveClickVipCancelEvent();
    }


    @Override
    public void showDialogView(String loadingText) {
        // Any open spinner is dismissed first, so repeated calls never stack dialogs.
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(loadingText);
        mSpinner.show();
        // Made non-cancelable, so back cannot dismiss it while a request is pending.
        mSpinner.setCancelable(false);
    }

    @Override
    public void onPaySuccess(PayOrderModel model, int productType) {
        // Records the pending order, then opens the result activity with the expiry date, popup
        // type, goods id and ProductType 1.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);

        Intent intent = new Intent(getApplication(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", model.getExpiredate());
        intent.putExtra("ProductType", 1);
        intent.putExtra("orderCompletePopupType", model.getOrderCompletePopupType());
        intent.putExtra("goodsId", mProductId);
        intent.putExtra("DIALOG_DIRECT_PAYMENT", mCommonWebDirectPayment);
        startActivity(intent);
    }

    @Override
    public void onPayFailure(Throwable e) {
        // Re-enables paying, closes the spinner and shows the error message.
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes the activity when auth is required and the user is logged out.
        if (!UserService.getInstance().isLoggedIn() && needAuth)
            finish();
        // Returning from the Alipay authorization or WeChat subscription page lands here. The flag
        // is cleared before the result page starts, so the page opens once per launch.
        if (mSendingAuth) {
            mSendingAuth = false;
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            intent.putExtra(FROM, getIntent().getStringExtra(FROM));
            intent.putExtra(SENDING_AUTH, true);
            intent.putExtra("DIALOG_DIRECT_PAYMENT", mCommonWebDirectPayment);
            startActivity(intent);
        }
    }

    /**
     * 将订单号设置给web，由子类实现
     *
     * @param orderId 订单号
     */
    public void setOrderIdToWeb(String orderId) {

    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from a payment app or another screen removes any leftover spinner.
        hideDialogView();
    }

    @Override
    public void hideDialogView() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    /**
     * 支付宝支付
     */
    @Override
    public void onAliPayCreateSuccess(AlipayCreateResponseModel model) {
        // Clears the busy flag and the spinner before launching the Alipay SDK.
        mIdle = true;
        hideDialogView();
        alipayWrapper(model);
    }

    @Override
    public void onAliPayCreateFailure(Throwable e) {
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    /**
     * Both overloads launch Alipay with product type 1, whichever model the order came from.
     */
    private void alipayWrapper(AlipayCreateResponseModel model) {
        initiateAlipay(model.orderNumber, model.params, 1);
    }

    private void alipayWrapper(AlipaySubscriptionCreateResponseModel model) {
        initiateAlipay(model.getOrderNumber(), model.getParams(), 1);
    }

    /**
     * 银联支付
     */
    @Override
    public void onUnionPayCreateSuccess(UnionPayOrderModel model) {
        mIdle = true;
        hideDialogView();
        // The single-argument callback uses product type 1; the other overload passes its type
        // through.
        onRequestUnionPay(model, 1);
    }

    @Override
    public void onUnionPayCreateSuccess(UnionPayOrderModel model, int productType) {
        mIdle = true;
        hideDialogView();
        onRequestUnionPay(model, productType);
    }

    @Override
    public void onUnionPayCreateFailure(Throwable e) {
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    /**
     * 微信支付
     */
    @Override
    public void onWeChatPayCreateSuccess(WePayPrepayResponseModel model) {
        mIdle = true;
        hideDialogView();
        PayReq payReq = new PayReq();
        payReq.appId = model.appId;
        payReq.partnerId = model.partnerId;
        payReq.prepayId = model.prepayId;
        payReq.packageValue = model.packageValue;
        payReq.nonceStr = model.nonceStr;
        payReq.timeStamp = model.timestamp;
        payReq.sign = model.sign;
        // extData holds the direct-payment flag serialized with Gson.
        WXPayExtData extData = new WXPayExtData();
        extData.setDialogDirectPayment(mCommonWebDirectPayment);
        payReq.extData = new Gson().toJson(extData);

        initiateWePay(model.orderNumber, payReq);
    }

    @Override
    public void onWeChatPayCreateFailure(Throwable e) {
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onAliPaySubscriptionCreateSuccess(AlipaySubscriptionCreateResponseModel model) {
        mIdle = true;
        hideDialogView();
        alipayWrapper(model);
    }

    @Override
    public void onAliPaySubscriptionCreateFailure(Throwable e) {
        mIdle = true;
        hideDialogView();
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onRequestCoinMonth(PayOrderModel model, @PayConstant.ProductTypeModel int orderType) {
        // Ignores the model and order type and runs the balance fetch again; its result goes
        // through onGetBalanceSuccess.
        mBalancePresenter.onGetBalance();
    }

    @Override
    public void onRequestWeiXinpay(PayOrderModel model, @PayConstant.ProductTypeModel int productType, int orderType) {
        mIdle = true;
        hideDialogView();
        // Order type 21 takes the subscription path. Here the PayReq carries only appId, nonce,
        // sign and extData, and the pre-entrust id comes from the escaped params JSON.
        if (orderType == 21) {
            PayReq payReq = new PayReq();
            WXPayExtData extData = new WXPayExtData();
            extData.setDialogDirectPayment(mCommonWebDirectPayment);
            payReq.extData = new Gson().toJson(extData);
            String entrustwebId = "";
            String params = model.getParams();
            if (StringUtil.isNotEmpty(params)) {
                // Every backslash is removed, which turns escaped quotes back into plain JSON
                // before Gson parses it.
                params = (params.replaceAll("\\\\", ""));
                Gson gson = new Gson();
                try {
                    WxSubscribeOrderModel orderModel = gson.fromJson(params, WxSubscribeOrderModel.class);
                    if (orderModel != null) {
                        payReq.appId = orderModel.getAppid();
                        payReq.nonceStr = orderModel.getNonce_str();
                        payReq.sign = orderModel.getSign();
                        entrustwebId = orderModel.getPre_entrustweb_id();
                    }
                } catch (Exception e) {
                    // 解析失败时使用空的签约id
                }
            }
            // Recorded as pending type 10 before the web view opens; setting mSendingAuth
            // afterwards makes onResume open the result page.
            AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", String.valueOf(model.getOrderNumber()));
            AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 10);
            initiateWePaySubscribe(model.getOrderNumber() + "", payReq, entrustwebId);
            mSendingAuth = true;
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = model.getAppId();
        payReq.partnerId = model.getPartnerId();
        payReq.prepayId = model.getPrepayId();
        payReq.packageValue = model.getPackageValue();
        payReq.nonceStr = model.getNonceStr();
        payReq.timeStamp = model.getTimestamp();
        payReq.sign = model.getSign();
        WXPayExtData extData = new WXPayExtData();
        extData.setDialogDirectPayment(mCommonWebDirectPayment);
        payReq.extData = new Gson().toJson(extData);

        // Product type 30 uses the joint-member launcher, 24 rebuilds the request from the params
        // JSON, and every other type goes through initiateWePay.
        if (productType == 30) {
            initiateWePayForJointMember(String.valueOf(model.getOrderNumber()), payReq);
        } else if (productType == 24) {
            PayReq payReq1 = new PayReq();
            // For type 24 the fields come from model.getParams parsed as a PayOrderModel. This
            // request has no extData, so the direct-payment flag is not sent.
            PayOrderModel orderModel = GsonUtils.fromJson(model.getParams(), PayOrderModel.class);
            payReq1.appId = orderModel.getAppId();
            payReq1.partnerId = orderModel.getPartnerId();
            payReq1.prepayId = orderModel.getPrepayId();
            payReq1.packageValue = orderModel.getPackageValue();
            payReq1.nonceStr = orderModel.getNonceStr();
            payReq1.timeStamp = orderModel.getTimestamp();
            payReq1.sign = orderModel.getSign();
            initiateWePayForSku(model.getOrderNumber(), payReq1, productType);
        } else {
            initiateWePay(model.getOrderNumber() + "", payReq);
        }
    }

    @Override
    public void onRequestAlipay(PayOrderModel model, @PayConstant.ProductTypeModel int productType, int orderType) {
        mIdle = true;
        hideDialogView();
        // orderType is checked before productType, so an order of type 20 goes to
        // initiateAlipayAuth even when its product type is 30.
        if (orderType == 20) {
            initiateAlipayAuth(model.getOrderNumber() + "", model.getParams());
        } else if (productType == 30) {
            initiateAlipayForJointMember(String.valueOf(model.getOrderNumber()), model.getParams());
        } else {
            initiateAlipay(String.valueOf(model.getOrderNumber()), model.getParams(), productType);
        }
    }


    public void onRequestUnionPay(UnionPayOrderModel model, @PayConstant.ProductTypeModel int productType) {
        String activityPop = null;
        Intent currentIntent = getIntent();
        if (null != currentIntent) {
            activityPop = currentIntent.getStringExtra(WebPaymentMiddleActivity.FROM);
        }
        // Hands the order model, product type and jump type to the union-pay transition screen by
        // route path; the enter extra is an empty string.
        ARouter.getInstance().build("/app/UnionPayTransitionActivity")
                .withSerializable("UnionPayOrderModel", model)
                .withInt("productType", productType)
                .withString("enter", "")
                .withInt("jumpType", mJumpType)
                .navigation();
    }

    public void payFeifanSku(String payInfo) {
        if (!mIdle) {
            return;
        }
        // Standard-product entry. Unlike the other entries it reads productType and creates orders
        // through onCreateOrderFeiFan with the price as a string, using channel codes 2, 1 and 15.
        mOrderWays = ORDER_WAYS_FEIFAN_VIP;
        PayHelper.WebPayment.PayStandardProductInfoJson pay30InfoJson = new Gson().fromJson(payInfo, PayHelper.WebPayment.PayStandardProductInfoJson.class);
        mMonths = pay30InfoJson.count;
        mJumpType = pay30InfoJson.jumpType;
        mProductId = pay30InfoJson.productId;
        mProductType = pay30InfoJson.productType;
        mDisplayPrice = pay30InfoJson.price;
        mDisplayProductName = pay30InfoJson.productName;
        // isNullOrEmpty covers both the null and empty cases that the other entries test
        // separately.
        String payMethod =
                StringUtil.isNullOrEmpty(pay30InfoJson.payMethod) ? "coin" : pay30InfoJson.payMethod;
        switch (payMethod) {
            case "alipay":
                showDialogView(getString(R.string.alipay_dialog));
                mIdle = false;
                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).onCreateOrderFeiFan(mProductType, 2, mProductId, String.valueOf(mDisplayPrice));
                break;
            case "wechatPay":
                showDialogView(getString(R.string.weixin_dialog));
                mIdle = false;

                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).onCreateOrderFeiFan(
                        mProductType, 1, mProductId, String.valueOf(mDisplayPrice));
                break;
            case "unionPay":
                showDialogView(getString(R.string.union_pay_dialog));
                mIdle = false;
                PayHelper.WebPayment.RenewPayCreate.newInstance(this, this).onCreateOrderFeiFan(mProductType, 15, mProductId, String.valueOf(mDisplayPrice));
                break;
            case "coin":
                if (!NetWorkUtils.isNetConnect(this)) {
                    ShowToast.Short(this, "网络连接失败！");
                    return;
                }
                mBalancePresenter.onGetBalance();
                showDialogView("加载中...");
                break;
            default:
                break;
        }

    }

    /**
     * Fetches the coin balance on the io scheduler and delivers it on the main thread. Because the
     * view is held weakly, a pending request does not keep a finished activity alive, and results
     * are dropped once the view is gone.
     */
    public static class GetBalancePresenterImpl implements IGetBalancePresenter {

        private WeakReference<Context> mContext;
        private WeakReference<IGetBalanceView> mView;

        public GetBalancePresenterImpl(Context context, IGetBalanceView view) {
            mContext = new WeakReference<Context>(context);
            mView = new WeakReference<IGetBalanceView>(view);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onGetBalance() {
            // The token is read from the view through onGetBalanceUserToken when the request
            // starts.
            ApiService.getBalance(mContext.get(), mView.get().onGetBalanceUserToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Double>() {
                        @Override
                        public void accept(@NonNull Double it) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetBalanceSuccess(it);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetBalanceFailure(throwable);
                            }
                        }
                    });
        }
    }

    @Override
    public String onGetBalanceUserToken() {
        // The token comes from the current user bean in UserService.
        return UserService.getInstance().getUserBean().getToken();
    }

    @Override
    public void onGetBalanceFailure(Throwable e) {
        // The failure is only logged and the spinner closed; no message is shown to the user.
        Log.e("onGetBalanceFailure", "获取余额失败", e);
        hideDialogView();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onGetBalanceSuccess(double balance) {
        // Both the first balance check and a recharge poll that reaches the price end here.
        hideDialogView();

        final boolean isNormalOrder = mOrderWays == ORDER_WAYS_NORMAL;
        final int count = isNormalOrder ? years : mMonths;

        double price = mDisplayPrice;
        // Example: a normal order of 2 years with price 0 and no server setting costs 2 × 365 =
        // 730, so a balance of 500 goes to recharge and 800 goes straight to confirmation. The
        // other order ways use mDisplayPrice as given, even when it is 0.
        if (price == 0 && isNormalOrder) {
            price = years * getUnitPrice();
        }

        // 商品名称，普通订单不传
        String productName = isNormalOrder ? null : mDisplayProductName;

        // A balance equal to the price counts as enough.
        if (balance < price) {
            jumpCoinRechargePage(balance, isNormalOrder, count, price, productName);
        } else {
            jumpConfirmPayByCoinPage(isNormalOrder, count, price, productName);
        }
    }

    /**
     * 每年的单价，取服务端配置，默认365
     */
    public static double getUnitPrice() {
        return ServerSideConfigManager.getInstance().loadConfig().getDouble("order.priceperyear", 365);
    }

    /**
     * 跳转金币充值页，充值后轮询余额再进入金币支付确认页
     */
    @SuppressLint("CheckResult")
    private void jumpCoinRechargePage(double balance, boolean isNormalOrder, int count, double price, String productName) {
        // Polling state read by pollBalanceAfterRecharge. The flag lets only the first poll that
        // reaches the price trigger onGetBalanceSuccess.
        mRechargePrice = price;
        mRechargePolling = true;

        // After the recharge confirm and success fragments, a 300 ms interval limited to 10 ticks
        // polls the balance, so polling lasts about three seconds.
        CoinRechargeConfirmFragment.launch(this, count, price, balance, productName)
                .flatMap(it -> launchRechargeSuccess(it))
                .flatMap(it -> Observable.interval(300, TimeUnit.MILLISECONDS))
                .take(10)
                .doOnNext(it -> pollBalanceAfterRecharge((Long) it))
                .takeUntil(it -> balance >= price)
                .filter(it -> balance >= price)
                .flatMap(it -> launchCoinPayConfirm(count, price, productName, isNormalOrder, (Long) it))
                .subscribe(coinPayModel -> dispatchCoinPayMonthOrNormal((CoinPayModel) coinPayModel), throwable -> ((Throwable) throwable).printStackTrace());
    }

    /**
     * 确认金币订单页
     */
    @SuppressLint("CheckResult")
    private void jumpConfirmPayByCoinPage(boolean isNormalOrder, int count, double price, String productName) {
        // The default of -1 is passed for normal and monthly orders; joint members use 30 and the
        // standard-product flow uses mProductType.
        int orderType = -1;
        if(mOrderWays == ORDER_WAYS_JOINT_MEMBER){
            orderType = 30;
        }
        else if (mOrderWays == ORDER_WAYS_FEIFAN_VIP) {
            orderType = mProductType;
        }
        // Each coin pay result goes through dispatchCoinPaySuccess, which handles all four order
        // ways.
        CoinPayConfirmFragment.launch(this, count, price, productName, isNormalOrder, mProductId, orderType)
                .doOnNext(it -> dispatchCoinPaySuccess(it))
                .subscribe();
    }

    private ObservableSource launchRechargeSuccess(Integer count) throws Exception {
        // Opens the recharge success fragment with the value emitted by the recharge confirm
        // fragment.
        return CoinRechargeSuccessFragment.launch(WebPaymentMiddleActivity.this, count);
    }

    @SuppressLint("CheckResult")
    private void pollBalanceAfterRecharge(Long minutes) throws Exception {
        ApiService.getBalance(getApplicationContext(), onGetBalanceUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    if (mRechargePolling && it >= mRechargePrice) {
                        mRechargePolling = false;
                        onGetBalanceSuccess(it);
                    }
                }, Throwable::printStackTrace);
        runOnUiThread(this::refreshBalance);
    }

    private boolean mRechargePolling;
    private double mRechargePrice;

    /**
     * 提供被子类刷新页面的回调
     */
    public abstract void refreshBalance();

    private boolean mCommonWebDirectPayment = true;

    /**
     * 调起确认金币支付页面
     */
    private ObservableSource launchCoinPayConfirm(int count, double price, String productName, boolean isNormalOrder, Long minutes) throws Exception {
        // Unlike jumpConfirmPayByCoinPage, this launch passes no order type.
        return CoinPayConfirmFragment.launch(WebPaymentMiddleActivity.this, count, price, productName, isNormalOrder, mProductId);
    }


    /**
     * Handles only monthly and normal orders; any other order way falls through with no action.
     */
    private void dispatchCoinPayMonthOrNormal(CoinPayModel coinPayModel) throws Exception {
        if (coinPayModel != null && coinPayModel.getExpiredate() != null) {
            switch (mOrderWays) {
                case ORDER_WAYS_MONTH:
                    payCoinSuccessMonth(coinPayModel);
                    break;
                case ORDER_WAYS_NORMAL:
                    payCoinSuccessNormal(coinPayModel);
                    break;
            }
        }
    }

    private void dispatchCoinPaySuccess(CoinPayModel coinPayModel) throws Exception {
        // A null model or a missing expiry date is treated as not paid, and nothing happens.
        if (coinPayModel != null && coinPayModel.getExpiredate() != null) {
            switch (mOrderWays) {
                case ORDER_WAYS_MONTH:
                    payCoinSuccessMonth(coinPayModel);
                    break;
                case ORDER_WAYS_NORMAL:
                    payCoinSuccessNormal(coinPayModel);
                    break;
                case ORDER_WAYS_JOINT_MEMBER:
                    payCoinSuccessJointMember(coinPayModel);
                    break;
                case ORDER_WAYS_FEIFAN_VIP:
                    payCoinSuccessFeifanVip(coinPayModel);
                    break;
            }
        }
    }

    /**
     * Refreshes user info and records pending type 1. With jump type 1 it calls
     * paySuccess(orderId) and stops; otherwise it calls paySuccess() and opens the result page
     * with the expiry date and years.
     */
    private void payCoinSuccessNormal(@NonNull CoinPayModel coinPayModel) {
        UserService.getInstance().updateUserInfo(getApplicationContext());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", coinPayModel.getOrderId());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);
        if (mJumpType == 1) {
            paySuccess(coinPayModel.getOrderId());
            return;
        }
        paySuccess();
        Intent intent = new Intent(getApplication(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", coinPayModel.getExpiredate());
        intent.putExtra("years", years);
        intent.putExtra("orderCompletePopupType", coinPayModel.getOrderCompletePopupType());
        intent.putExtra(FROM, getIntent().getStringExtra(FROM));
        intent.putExtra("DIALOG_DIRECT_PAYMENT", mCommonWebDirectPayment);
        startActivity(intent);
    }

    /**
     * Records pending type 11 and opens the result page without checking the jump type.
     */
    private void payCoinSuccessMonth(@NonNull CoinPayModel coinPayModel) {
        UserService.getInstance().updateUserInfo(getApplicationContext());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", coinPayModel.getOrderId());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 11);
        paySuccess();
        Intent intent = new Intent(getApplication(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", coinPayModel.getExpiredate());
        intent.putExtra("orderCompletePopupType", coinPayModel.getOrderCompletePopupType());
        intent.putExtra("DIALOG_DIRECT_PAYMENT", mCommonWebDirectPayment);
        startActivity(intent);
    }

    private void payCoinSuccessJointMember(@NonNull CoinPayModel coinPayModel) {
        UserService.getInstance().updateUserInfo(getApplicationContext());
        // Uses the order number rather than the order id, and opens no result page here.
        jointMemberPaySuccess(coinPayModel.getOrderNumber(), 30);
    }

    /**
     * Same jump-type split as the normal path, recording type 24; mMonths is sent under the years
     * extra.
     */
    private void payCoinSuccessFeifanVip(CoinPayModel coinPayModel){
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", coinPayModel.getOrderId());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 24);
        if (mJumpType == 1) {
            paySuccess(coinPayModel.getOrderId());
            return;
        }
        paySuccess();
        Intent intent = new Intent(getApplication(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", coinPayModel.getExpiredate());
        intent.putExtra("years", mMonths);
        intent.putExtra("orderCompletePopupType", coinPayModel.getOrderCompletePopupType());
        intent.putExtra("DIALOG_DIRECT_PAYMENT", mCommonWebDirectPayment);
        startActivity(intent);
    }

    /**
     * 提供给子类重写的支付成功回调
     */
    public void paySuccess(String orderId) {

    }

    /**
     * 提供给子类重写的联合会员支付成功回调
     */
    public void jointMemberPaySuccess(String orderId, int orderType) {

    }

    /**
     * Called with no order id after a WeChat notify, a 9000 Alipay result, and coin payments that
     * reach the result page.
     */
    public abstract void paySuccess();


    /**
     * Marker event with no fields; handleWeChatPayNotify reacts to it.
     */
    public static class WeChatPayNotify {
        public WeChatPayNotify() {

        }
    }
}
