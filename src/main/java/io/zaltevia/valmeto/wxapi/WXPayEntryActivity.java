/*
 * Shows the outcome of a payment returned by the WeChat SDK, an Alipay result string, a
 * coinPayResult extra or a UnionPay result, and then routes the user onward. onCreate injects the
 * route extras, binds views and calls initPayType. initPayType reads the pending order number and
 * type from AppConfigManager and picks one entry path; most paths reach checkOrderStatus, which
 * starts an OrderCheckingTimerTask that polls the server every five seconds. The task reports
 * through the PayStatusView callbacks, which branch on the stored order type to draw the VIP,
 * month-card, Feifan or camp result, post EventBus events, or close the page. The spinner, the
 * order fields and mIsSuccess are shared across these paths, and mIsSuccess decides what the back
 * key and several buttons do.
 */
package io.zaltevia.valmeto.wxapi;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.web.WebPaymentMiddleActivity;
import io.zaltevia.valmeto.alipay.PayResult;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.club.giftcard.PaySuccessGiftCardFragment;
import io.zaltevia.valmeto.invoice.InvoiceContract;
import io.zaltevia.valmeto.invoice.OrderDetailActivity;
import io.zaltevia.valmeto.invoice.OrderDetailPresenterImpl;
import io.zaltevia.valmeto.invoice.data.OrderDetailModel;
import io.zaltevia.valmeto.invoice.data.ProductModel;
import io.zaltevia.valmeto.viewpicture.SimpleViewPictureFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.FeifanOpenVipEvent;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.manager.ActivitiesManager;
import io.zaltevia.lib.basic.manager.PayActivityManager;
import io.zaltevia.lib.basic.manager.UmengTagManager;
import io.zaltevia.lib.basic.pay.model.UnionPayActivityModel;
import io.zaltevia.lib.basic.pay.web.WXPayExtData;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Besides handling the WeChat SDK callback, the class implements both the pay-status and the
 * order-detail view contracts, so the poll task and the camp order-detail presenter call back into
 * it.
 */
@Route(path = "/app/WXPayEntryActivity")
public class WXPayEntryActivity extends SkeletonBaseActivity implements IWXAPIEventHandler, PayStatusContract.PayStatusView, InvoiceContract.OrderDetail.OrderDetailView {


    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.main_layout)
    public RelativeLayout mMainLayout;
    @BindView(R.id.container_month_card)
    public ConstraintLayout mContainerMonthCard;
    @BindView(R.id.text_status)
    public AppCompatTextView mTextStatus;
    @BindView(R.id.text_feifan_status)
    public AppCompatTextView mTextFeifanStatus;
    @BindView(R.id.text_month_vip_expire)
    public AppCompatTextView mTextMonthVipExpire;
    @BindView(R.id.text_subscription)
    public AppCompatTextView mTextSubscription;
    @BindView(R.id.text_status_fail)
    public AppCompatTextView mTextStatusFail;
    @BindView(R.id.text_order_number)
    public AppCompatTextView mTextOrderNumber;
    @BindView(R.id.stub_text_fail_1)
    public AppCompatTextView mStubTextFail1;
    @BindView(R.id.stub_text_fail_2)
    public AppCompatTextView mStubTextFail2;
    @BindView(R.id.stub_status_success)
    public AppCompatImageView mStubStatusSuccess;
    @BindView(R.id.func_month_back)
    public AppCompatTextView mFuncMonthBack;
    @BindView(R.id.order_result_camp_container)
    public View mOrderResultCampContainer;
    /**
     * Route extras filled by ARouter injection in onCreate, before initPayType reads them; a
     * non-empty mPayResultStr selects the Alipay path.
     */
    @Autowired(name = "aliPayResult")
    public String mPayResultStr;
    @Autowired(name = "coinPayResult")
    public long mExpireTime = 0;
    @Autowired(name = "DIALOG_DIRECT_PAYMENT")
    public boolean mDialogDirectPayment;
    @Autowired(name = "orderCompletePopupType")
    public int mOrderCompletePopupType;
    @Autowired(name = "years")
    public long mYears;
    @Autowired(name = "UNION_PAY_RESULT")
    public String mUnionPayResult;
    @Autowired(name = "UNION_PAY_ACTIVITY")
    public String mUnionPayActivity;
    @Autowired(name = "UNION_PAY_IS_BY_POP")
    public boolean mUnionPayIsByPop;
    @BindView(R.id.cl_feifan_buy_success)
    public ConstraintLayout mClFeifanBuySuccess;
    @BindView(R.id.tv_account_name)
    public AppCompatTextView mTvAccountName;
    @BindView(R.id.tv_feifan_description)
    public AppCompatTextView mTvFeifanDescription;
    @BindView(R.id.func_my_own)
    public AppCompatTextView mFuncMyOwn;
    @BindView(R.id.func_contact)
    public AppCompatTextView mFuncContact;
    @BindView(R.id.func_extra_activity)
    public AppCompatTextView mFuncExtraActivity;
    @BindView(R.id.tv_vip_tag)
    public AppCompatTextView mTvVipTag;

    @BindView(R.id.rl_wx_service)
    public RelativeLayout mRlWxService;
    /**
     * Set true only by gotoSuccess and gotoSuccessMonth and false by gotoFailure; the back key,
     * the title back button, the contact button and the month-back button read it to decide
     * whether to post OpenVipEvent.
     */
    private boolean mIsSuccess = false;
    /**
     * Created once by checkOrderStatus and never reset to null, so it also serves as the guard
     * that keeps a second poll from starting; every result path dismisses it if it exists.
     */
    private ProgressDialog mSpinner;
    private Unbinder mUnbinder;
    /**
     * Loaded from PENDING_JUMP_TYPE; onPaySuccess shows the VIP success page for order type 1 only
     * while this is 0.
     */
    private int mResultPageType;
    private IWXAPI mWxApi;
    /**
     * Kept so onDestroy can dispose the running poll stream.
     */
    private OrderCheckingTimerTask mOrderCheckingTask;

    /**
     * Requests sent from WeChat to the app are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Called by IWXAPI.handleIntent with WeChat's result. On ERR_OK the SDK result alone does not
     * end the flow: the extData JSON, if present, may overwrite mDialogDirectPayment, and then the
     * server is polled. Cancel and communication errors show a toast and close the page; any other
     * code is ignored and leaves the page open.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        mAccountName = "微信钱包";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp instanceof PayResp) {
                    PayResp payResp = (PayResp) baseResp;
                    String extData = payResp.extData;
                    if (StringUtil.isNotEmpty(extData)) {
                        // Gson returns null for a JSON null literal, hence the check below; a
                        // malformed extData string makes fromJson throw.
                        WXPayExtData wxExtData = new Gson().fromJson(extData, WXPayExtData.class);
                        if (wxExtData != null) {
                            mDialogDirectPayment = wxExtData.isDialogDirectPayment();
                        }
                    }
                }
                checkOrderStatus();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_COMM:
                CustomEventSender.saveClickVipCancelEvent();
                ShowToast.Short(this, "支付失败,请重新支付");
                finish();
                break;
            default:
                break;
        }
    }

    private void checkOrderStatus() {

        // Posted on every call, even when the guard below returns early, so WeChatPayNotify
        // subscribers are notified each time a result arrives.
        EventBus.getDefault().post(new WebPaymentMiddleActivity.WeChatPayNotify());

        // A non-null spinner means polling has already started in this activity; returning here
        // keeps a second result, for example one delivered through onNewIntent, from starting a
        // second poll task.
        if (mSpinner != null) {
            return;
        }

        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage("订单处理中，请稍候.....");
        mSpinner.show();
        // Not cancelable, so the spinner stays up until one of the result callbacks dismisses it.
        mSpinner.setCancelable(false);

        String token = UserService.getInstance().getUserBean().getToken();
        // The activity is passed both as the Context for the request and as the view for the
        // callbacks; the task holds both weakly.
        mOrderCheckingTask = new OrderCheckingTimerTask(this, this);
        mOrderCheckingTask.pollPayStatus(token, mOrderNumber);
    }

    /**
     * Order types 1, 10, 11 and 30 stay on this page and show the failure layout with the order
     * number. Every other type posts a failed PayStatusEvent carrying the type, shows a toast and
     * closes.
     */
    @Override
    public void onPayFailure(String failureMsg) {
        if (mOrderType == 1 || mOrderType == 10 || mOrderType == 11
                || mOrderType == 30) {
            gotoFailure();
        } else {
            PayStatusEvent event = new PayStatusEvent(false);
            event.setOrderType(mOrderType);
            EventBus.getDefault().post(event);
            ShowToast.Long(getBaseContext(), "交易失败，若交易记录中显示成功，请拨打客服电话处理");

            if (mSpinner != null) {
                mSpinner.dismiss();
            }

            finish();
        }
    }

    /**
     * Reached when the poll stream errors, which ends polling. Here only types 1 and 10 show the
     * failure layout; every other type posts a PayStatusEvent built with true, dismisses the
     * spinner and closes.
     */
    @Override
    public void onGetPayStatusFailure(Throwable throwable) {
        LogUtil.e("payStatus", throwable.getMessage());
        if (mOrderType == 1 || mOrderType == 10) {
            gotoFailure();
        } else {
            EventBus.getDefault().post(new PayStatusEvent(true));

            if (mSpinner != null) {
                mSpinner.dismiss();
            }

            finish();
        }
    }

    /**
     * Called for product types 10 and 11; it stores the popup type the server sent before drawing
     * the month-card result.
     */
    @Override
    public void onPayMonthSuccess(final String productName, long expireTime, long nextTime, double nextPrice, int orderCompletePopupType) {
        mOrderCompletePopupType = orderCompletePopupType;
        gotoSuccessMonth(expireTime, nextTime, nextPrice, orderCompletePopupType);
    }

    /**
     * Branches on the stored order type, not on the response. Type 1 with jump type 0 gets the VIP
     * page, 20 loads camp details, 21 and 22 the Feifan purchase page, and 24 the Feifan VIP page.
     * All others, including type 1 with a non-zero jump type, post a successful PayStatusEvent
     * with the type and order id and close.
     */
    @Override
    public void onPaySuccess(final long expireTime, long years, int orderCompletePopupType) {
        if (mOrderType == 1 && mResultPageType == 0) {
            mOrderCompletePopupType = orderCompletePopupType;
            gotoSuccess(expireTime, years);
        } else if (mOrderType == 20) {
            mOrderCompletePopupType = orderCompletePopupType;
            requestCampDetail();
        } else if (mOrderType == 22 || mOrderType == 21) {
            mOrderCompletePopupType = orderCompletePopupType;
            EventBus.getDefault().post(new PayStatusEvent(true));
            showFeiFanSuccess();
        } else if (mOrderType == 24) {
            mOrderCompletePopupType = orderCompletePopupType;
            showFeifanVipSuccess(expireTime, years);
        } else {
            PayStatusEvent event = new PayStatusEvent(true);
            event.setOrderType(mOrderType);
            event.setOrderId(mOrderNumber);
            EventBus.getDefault().post(event);


            if (mSpinner != null) {
                mSpinner.dismiss();
            }

            finish();
        }
    }

    /**
     * The presenter answers through onGetOrderDetailSuccess or onGetOrderDetailFailed.
     * Long.parseLong throws NumberFormatException when the stored order number is null, empty or
     * not numeric.
     */
    private void requestCampDetail() {
        OrderDetailPresenterImpl orderDetailPresenter = new OrderDetailPresenterImpl(this);
        orderDetailPresenter.onGetOrderDetail(Long.parseLong(mOrderNumber), mOrderType);
    }


    /**
     * Shows the VIP success layout. It then writes the new expiry and VIP flags into userBean and
     * saves the bean through UserService, stops audio playback and refreshes the push tag from the
     * updated bean.
     */
    private void gotoSuccess(long expireTime, long years) {
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
        mIsSuccess = true;
        changeStatusView(true);

        mTitleView.setTitleText("付费成功");
        mTextStatus.setText("恭喜您，知阅学堂VIP付费成功！");
        mTextMonthVipExpire.setText(String.format("VIP有效期至：%s", CalendarUtils.getFormatTime(expireTime, "yyyy年MM月dd日")));
        mTextSubscription.setVisibility(View.GONE);

        resetUserInfo(expireTime);
        UserService.getInstance().updateUserBean(userBean);
        AudioService.stopAudioWithHideFloatView(false);

        UmengTagManager.setUmengTag(userBean, PushAgent.getInstance(this), 2);

        if (StringUtil.isNotEmpty(mPayResultStr)) {
            //拉取支付宝支付活动开关
            PayActivityManager.getInstance().loadActivityConfig(this);
        }
        // gotoSuccess is reached only for order type 1, so this call always asks for routing.
        checkAndRouteEvent(mOrderType == 1);
    }


    /**
     * With shouldRoute false nothing happens, so the month-card page neither forwards an event nor
     * shows the popup from here.
     */
    @SuppressLint("CheckResult")
    private void checkAndRouteEvent(boolean shouldRoute) {
        if (!shouldRoute) {
            return;
        }

        //弹窗支付、直接支付或活动期间：转发开通结果并关闭页面
        if (mUnionPayIsByPop || mDialogDirectPayment || (ActivitiesManager.getInstance().duringOfficialActivities() || ActivitiesManager.getInstance().duringEncoreActivities())) {
            OpenVipEvent openVipEvent = OpenVipEvent.instance;
            openVipEvent.setOrderId(mOrderNumber);
            EventBus.getDefault().post(openVipEvent);
            // Same per-user flag the back paths set: the key SP_8_ followed by the uid, stored as
            // true in the zaltevia_normal preferences.
            SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), true);
            finish();
        } else {
            maybeShowPopup();
        }
    }

    /**
     * Month-card variant of gotoSuccess. The renewal line is shown only when nextTime is positive,
     * with the next charge date and nextPrice trimmed by NumberUtil. It passes false to
     * checkAndRouteEvent, so the page stays open and no event is posted.
     */
    private void gotoSuccessMonth(long expireTime, long nextTime, double nextPrice, long orderCompletePopupType) {
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
        mIsSuccess = true;
        changeStatusView(true);

        mTitleView.setTitleText("付费成功");
        mTextStatus.setText("恭喜您，VIP付费成功！");
        mTextMonthVipExpire.setText(String.format("VIP有效期至：%s", CalendarUtils.getFormatTime(expireTime, "yyyy年MM月dd日")));
        mTextSubscription.setVisibility(nextTime > 0 ? View.VISIBLE : View.GONE);
        mTextSubscription.setText(String.format("您已开启了自动续费功能，将于%s\n以%s元的价格自动续期。",
                CalendarUtils.getFormatTime(nextTime, "yyyy年MM月dd日"),
                NumberUtil.trimUselessZero(nextPrice)));

        resetUserInfo(expireTime);
        UserService.getInstance().updateUserBean(userBean);
        AudioService.stopAudioWithHideFloatView(false);

        UmengTagManager.setUmengTag(userBean, PushAgent.getInstance(this), 2);
        checkAndRouteEvent(false);
    }


    /**
     * Changes the userBean field in place; both success pages save it through UserService right
     * after.
     */
    private void resetUserInfo(long expireTime) {
        userBean.setExpire_time(expireTime);
        userBean.setIs_vip(true);
        userBean.setIs_trial(false);
        userBean.setUserStatus("-1");
    }


    /**
     * Keeps the activity open on the failure layout with the order number, where the contact
     * button is visible.
     */
    private void gotoFailure() {
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
        mIsSuccess = false;
        changeStatusView(false);
        mTitleView.setTitleText("订单失败");
        mTextOrderNumber.setText("订单号：" + mOrderNumber);
    }


    /**
     * Switches the month-card container between its success and failure states by toggling paired
     * widgets. INVISIBLE keeps a widget's layout space while GONE removes it. The WeChat service
     * banner is only ever made visible here and is never hidden again.
     */
    private void changeStatusView(boolean isSuccess) {
        if (isSuccess) {
            mStubStatusSuccess.setImageResource(R.mipmap.ic_month_card_payment_status_success);
            mTextStatus.setVisibility(View.VISIBLE);
            mTextMonthVipExpire.setVisibility(View.VISIBLE);
            mTextSubscription.setVisibility(View.VISIBLE);
            mFuncMonthBack.setVisibility(View.VISIBLE);
            mTextStatusFail.setVisibility(View.INVISIBLE);
            mTextOrderNumber.setVisibility(View.INVISIBLE);
            mStubTextFail1.setVisibility(View.INVISIBLE);
            mStubTextFail2.setVisibility(View.INVISIBLE);
            mFuncContact.setVisibility(View.GONE);
            //如果没有关注微信服务号，显示关注微信服务号view
            if (UserService.getInstance().getUserBean().getWxSubscribedStatus() == 0) {
                mRlWxService.setVisibility(View.VISIBLE);
            }
        } else {
            mStubStatusSuccess.setImageResource(R.mipmap.ic_month_card_payment_status_fail);
            mTextStatus.setVisibility(View.INVISIBLE);
            mTextMonthVipExpire.setVisibility(View.INVISIBLE);
            mTextSubscription.setVisibility(View.INVISIBLE);
            mFuncMonthBack.setVisibility(View.GONE);
            mTextStatusFail.setVisibility(View.VISIBLE);
            mTextOrderNumber.setVisibility(View.VISIBLE);
            mStubTextFail1.setVisibility(View.VISIBLE);
            mStubTextFail2.setVisibility(View.VISIBLE);
            mFuncContact.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loaded by initPayType from AppConfigManager. mOrderType drives nearly every branch in the
     * result callbacks, and mOrderNumber goes to the poll and is parsed as a long for camp orders.
     */
    private String mOrderNumber;
    private String mOrderProductDesc;
    private int mOrderType;
    private String mAccountName;

    private static final String DEFAULT_WALLET_NAME = "支付工具";

    /**
     * 获取订单信息
     */
    private void initPayType() {
        mOrderNumber = AppConfigManager.getInstance().getString("PENDING_ORDER_NUMBER");
        mOrderProductDesc = AppConfigManager.getInstance().getString("ORDER_PRODUCT_DESC");
        mOrderType = AppConfigManager.getInstance().getInt("PENDING_ORDER_TYPE", 1);
        mResultPageType = AppConfigManager.getInstance().getInt("PENDING_JUMP_TYPE", 0);
        // Entry paths are tried in a fixed order: a true sending_auth extra, then a non-empty
        // Alipay result, then a coinPayResult extra, then a UnionPay result, and finally the
        // WeChat SDK intent. Only the first match runs, so an intent carrying both an Alipay
        // result and coinPayResult is handled as Alipay.
        Intent intent = getIntent();
        if (intent.hasExtra("sending_auth") && intent.getBooleanExtra("sending_auth", false)) {
            checkOrderStatus();
        } else if (!TextUtils.isEmpty(mPayResultStr)) {
            processAlipayResult();
        } else if (intent.hasExtra("coinPayResult")) {
            // The expiry defaults to 0 and is used only for type 24 here. Types 1, 10 and 11 still
            // poll the server and take the expiry from its answer.
            long expireTime = intent.getLongExtra("coinPayResult", 0);
            // Same type split as onPaySuccess, except that types 10 and 11 also poll here and the
            // camp and Feifan branches run without polling.
            if (mOrderType == 1 || mOrderType == 10 || mOrderType == 11) {
                checkOrderStatus();
                UBT.virtualcurrencyRenewComplete();
            } else if (mOrderType == 20) {
                requestCampDetail();
            } else if (mOrderType == 22 || mOrderType == 21) {
                EventBus.getDefault().post(new PayStatusEvent(true));
                showFeiFanSuccess();
            } else if (mOrderType == 24) {
                showFeifanVipSuccess(expireTime, mYears);
            } else {
                PayStatusEvent event = new PayStatusEvent(true);
                event.setOrderType(mOrderType);
                event.setOrderId(mOrderNumber);
                EventBus.getDefault().post(event);

                finish();
            }
        } else if (StringUtil.isNotEmpty(mUnionPayResult)) {
            processUnionPayResult();
        } else {
            new PayStatusEvent(true);
            // Falls through to the WeChat SDK, which decodes the intent and calls onReq or onResp.
            mWxApi.handleIntent(intent, this);
        }
    }

    /**
     * The Alipay status alone never marks success. Both the success code and the pending code go
     * on to the server poll, and any other status, including a missing one, is treated as a failed
     * payment.
     */
    private void processAlipayResult() {
        mAccountName = "支付宝钱包";
        PayResult payResult = new PayResult(mPayResultStr);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            checkOrderStatus();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            //支付进行中
            ShowToast.Short(this, "支付结果确认中");
            //此时需要检测订单状态
            checkOrderStatus();
        } else {
            CustomEventSender.saveClickVipCancelEvent();
            ShowToast.Short(this, "支付失败,请重新支付");
            finish();
        }
    }

    /**
     * The UnionPay result string is not inspected; the server poll decides the outcome.
     */
    private void processUnionPayResult() {
        checkOrderStatus();
    }

    /**
     * Polls the pay-status endpoint on an RxJava interval until the server reports a final state
     * or three pending answers arrive. It holds the context and view through WeakReference, so the
     * running stream does not keep the activity reachable, and every callback checks for a cleared
     * view. mNeedPoll both stops the stream and lets at most one status callback reach the view;
     * the owner disposes mDisposable in onDestroy.
     */
    public static class OrderCheckingTimerTask implements PayStatusContract.PayStatusPresenter {
        /**
         * Pending answers allowed before giving up. With ticks at 0 s, 5 s and 10 s, three pending
         * (status 0) answers raise retryTime to 1, 2 and 3, and the third answer triggers
         * onPayFailure.
         */
        private static final int MAX_RETRY_TIMES = 3;
        private final WeakReference<Context> mContext;
        private final WeakReference<PayStatusContract.PayStatusView> mView;
        /**
         * Written on the main thread in doOnNext and read by takeUntil on the interval's
         * scheduler.
         */
        private boolean mNeedPoll = true;
        private int retryTime = 0;
        private Disposable mDisposable;

        public OrderCheckingTimerTask(Context context, PayStatusContract.PayStatusView view) {
            mContext = new WeakReference<>(context);
            mView = new WeakReference<>(view);
        }

        @SuppressLint("CheckResult")
        @Override
        public void pollPayStatus(final String userToken, final String orderNumber) {
            mDisposable = Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<Long>>() {
                        @Override
                        public ObservableSource<Long> apply(Integer integer) throws Exception {
                            // The first request fires immediately, then one every 5000 ms. flatMap
                            // does not wait for a slow request, so answers may overlap or arrive
                            // out of order.
                            return Observable.interval(0, 5000, TimeUnit.MILLISECONDS);
                        }
                    })
                    .takeUntil(new Predicate<Long>() {
                        @Override
                        public boolean test(Long aLong) throws Exception {
                            // takeUntil forwards the tick that makes this true before completing,
                            // so one more request can go out after a final answer. The mNeedPoll
                            // checks below keep that late answer from causing a second callback.
                            return !mNeedPoll;
                        }
                    })
                    .flatMap(new Function<Long, ObservableSource<JSONObject>>() {
                        @Override
                        public ObservableSource<JSONObject> apply(Long aLong) throws Exception {
                            return AppApi.requestPayStatus(mContext.get(), userToken, orderNumber);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) throws Exception {
                            // optInt returns 0 for a missing key, so an answer without orderStatus
                            // counts as pending.
                            int orderStatus = jsonObject.optInt("orderStatus");
                            final int orderCompletePopupType = jsonObject.optInt("orderCompletePopupType");
                            switch (orderStatus) {
                                // default shares the case-0 branch, so any status other than 2, 3,
                                // 4 or 5 also counts as a pending retry.
                                default:
                                case 0:
                                    retryTime++;
                                    if (retryTime >= MAX_RETRY_TIMES) {
                                        // Fires once, when retryTime first reaches 3; later
                                        // pending answers still increment retryTime but find
                                        // mNeedPoll false.
                                        if (mView.get() != null && mNeedPoll) {
                                            mView.get().onPayFailure(null);
                                        }
                                        mNeedPoll = false;
                                    }
                                    break;
                                case 2:
                                    if (mView.get() != null && mNeedPoll) {
                                        // productType from the response, not the stored order
                                        // type, selects the month-card callback for 10 and 11. A
                                        // missing productType reads as 0 and takes the other
                                        // branch.
                                        int productType = jsonObject.optInt("productType");
                                        if (10 == productType || 11 == productType) {
                                            //Vip_month
                                            final String productName = jsonObject.optString("productName");
                                            final long nextTime = jsonObject.optLong("nextTime");
                                            final double nextPrice = jsonObject.optDouble("price");
                                            final long expireTime = jsonObject.optLong("expireTime");
                                            mView.get().onPayMonthSuccess(productName, expireTime, nextTime, nextPrice, orderCompletePopupType);
                                        } else {
                                            final long expireTime = jsonObject.optLong("expireTime");
                                            final long years = jsonObject.optLong("years");
                                            mView.get().onPaySuccess(expireTime, years, orderCompletePopupType);
                                            // A non-empty addShelfMag additionally shows an ebook
                                            // toast through the provider, using the weakly held
                                            // context.
                                            String addShelfMag = jsonObject.optString("addShelfMag");
                                            if (StringUtil.isNotEmpty(addShelfMag)) {
                                                EbookProviderManager.getEbookMethodProvider().showToastPaySuccess(mContext.get(), addShelfMag);
                                            }
                                        }
                                    }
                                    // Set even when the view is gone, so a success status always
                                    // stops polling.
                                    mNeedPoll = false;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    if (mView.get() != null && mNeedPoll) {
                                        mView.get().onPayFailure(null);
                                    }
                                    mNeedPoll = false;
                                    break;
                            }
                        }
                    })
                    .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetPayStatusFailure(throwable);
                            }
                        }
                    });
        }
    }

    /**
     * setIntent makes later getIntent calls return the new intent, and handleIntent passes it to
     * onResp, where the mSpinner guard keeps a second poll from starting.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    /**
     * Order matters: the layout must exist before ButterKnife binds the views, injection fills the
     * route fields that initPayType reads, and mWxApi must exist before initPayType, whose last
     * branch hands the intent to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_information);
        ARouter.getInstance().inject(this);
        mUnbinder = ButterKnife.bind(this);

        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        mTitleView.showBackButton();
        // Mirrors the back key: on success it posts OpenVipEvent and stores the per-user SP_8_
        // flag before closing; returning true marks the click as handled.
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                if (mIsSuccess) {
                    EventBus.getDefault().post(OpenVipEvent.instance);
                    SharePreferencesUtil.getInstance().put(WXPayEntryActivity.this, "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), true);
                }
                finish();
                return true;
            }
        });
        initPayType();
    }

    /**
     * Resets PENDING_JUMP_TYPE so the next read yields 0 unless it is set again, and disposes the
     * poll so no callback reaches this destroyed page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfigManager.getInstance().setConfig("PENDING_JUMP_TYPE", 0);
        if (mOrderCheckingTask != null && mOrderCheckingTask.mDisposable != null) {
            mOrderCheckingTask.mDisposable.dispose();
        }
    }

    /**
     * For the back key it posts OpenVipEvent on success, stores the flag and finishes, then still
     * passes the event to the superclass; other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsSuccess) {
                EventBus.getDefault().post(OpenVipEvent.instance);
                SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), true);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the camp container before falling back to the failure layout.
     */
    @Override
    public void onGetOrderDetailFailed(String errorMsg) {
        mOrderResultCampContainer.setVisibility(View.GONE);
        gotoFailure();
    }

    /**
     * Draws the camp result; an order type other than 20 or an empty product list falls back to
     * the failure layout. Only the first product is shown. WeChat id and QR code together show
     * both with the normal prompt. Only the id shows it with the add-WeChat prompt and hides the
     * QR view, only the QR code hides the id, and neither hides every contact view.
     */
    @Override
    public void onGetOrderDetailSuccess(OrderDetailModel data) {
        final ProductModel.ExtendsInfo extendsInfo;
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
        if (mOrderType != 20) {
            gotoFailure();
            return;
        }

        List<ProductModel> products = data.getProducts();
        if (products == null || products.isEmpty()) {
            gotoFailure();
            return;
        }
        mTitleView.setTitleText("订单成功");
        EventBus.getDefault().post(new PayStatusEvent(true));

        ProductModel productModel = products.get(0);
        extendsInfo = productModel.getExtendsInfo();

        mOrderResultCampContainer.setVisibility(View.VISIBLE);
        // Per-user flag KEY_NEW_BUY_CAMP_ followed by the uid, stored as true in zaltevia_normal.
        SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "KEY_NEW_BUY_CAMP_" + UserService.getInstance().getUserBean().getUid(), true);
        ((AppCompatTextView) mOrderResultCampContainer.findViewById(R.id.camp_title)).setText(productModel.getProductName());

        mOrderResultCampContainer.setOnClickListener((view) -> {
            // consume all touch events of mOrderResultCampContainer
        });

        if (extendsInfo == null) {
            hideCampLayout();
        } else {
            final String weChat = extendsInfo.getWechat();
            final String qrCodeUrl = extendsInfo.getQrCodeImg();
            String guideDoc = extendsInfo.getGuideDoc();
            // A default prompt is used when the server sends no guide text.
            if (StringUtil.isNullOrEmpty(guideDoc)) {
                guideDoc = "请点击复制微信号：";
            }

            if (StringUtil.isNotEmpty(weChat) && StringUtil.isNotEmpty(qrCodeUrl)) {
                setCampWeChatText(weChat, guideDoc);
                mOrderResultCampContainer.findViewById(R.id.tv_wechat_prompt).setVisibility(View.VISIBLE);
                mOrderResultCampContainer.findViewById(R.id.tv_wechat_other_prompt).setVisibility(View.GONE);
                initCampQrCodeView(qrCodeUrl);

            } else if (StringUtil.isNotEmpty(weChat) && StringUtil.isNullOrEmpty(qrCodeUrl)) {
                setCampWeChatText(weChat, guideDoc);
                mOrderResultCampContainer.findViewById(R.id.tv_wechat_prompt).setVisibility(View.GONE);
                mOrderResultCampContainer.findViewById(R.id.tv_wechat_other_prompt).setVisibility(View.VISIBLE);
                ((AppCompatTextView) mOrderResultCampContainer.findViewById(R.id.tv_wechat_other_prompt)).setText("点击添加上方微信，\n发送已购截图帮你备注，开营前拉你入群");
                mOrderResultCampContainer.findViewById(R.id.iv_join_camp_qr_code).setVisibility(View.GONE);

            } else if (StringUtil.isNullOrEmpty(weChat) && StringUtil.isNotEmpty(qrCodeUrl)) {
                mOrderResultCampContainer.findViewById(R.id.camp_wechat).setVisibility(View.GONE);
                mOrderResultCampContainer.findViewById(R.id.tv_wechat_prompt).setVisibility(View.GONE);
                mOrderResultCampContainer.findViewById(R.id.tv_wechat_other_prompt).setVisibility(View.VISIBLE);
                initCampQrCodeView(qrCodeUrl);

            } else {
                hideCampLayout();
            }

            // The admission button is shown and wired only when an admission image exists.
            if (!TextUtils.isEmpty(extendsInfo.getAdmissionImg())) {
                mOrderResultCampContainer.findViewById(R.id.func_show_admission_image).setVisibility(View.VISIBLE);
                mOrderResultCampContainer.findViewById(R.id.func_show_admission_image).setOnClickListener((view -> {
                    onAdmissionImageClick(extendsInfo, view);

                }));
            }

            // The copy listener is attached whenever extendsInfo exists, even in branches that hid
            // the id view.
            mOrderResultCampContainer.findViewById(R.id.camp_wechat).setOnClickListener((view -> {
                copyWechatNumber(extendsInfo, view);
            }));
        }
        // The underline spans the whole text, from 0 to its length of 4.
        SpannableString orderDetailText = new SpannableString("查看订单");
        orderDetailText.setSpan(new UnderlineSpan(), 0, orderDetailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        View orderDetail = mOrderResultCampContainer.findViewById(R.id.func_order_detail);
        orderDetail.setOnClickListener((this::onOrderDetailClick));
        ((AppCompatTextView) orderDetail).setText(orderDetailText);
    }

    private void onAdmissionImageClick(ProductModel.ExtendsInfo extendsInfo, View view) {
        showAdmissionImage(extendsInfo);
    }

    /**
     * Hides every contact view inside the camp container but leaves the container and its title
     * visible.
     */
    private void hideCampLayout() {
        if (mOrderResultCampContainer == null) {
            return;
        }
        mOrderResultCampContainer.findViewById(R.id.func_show_admission_image).setVisibility(View.GONE);
        mOrderResultCampContainer.findViewById(R.id.camp_wechat).setVisibility(View.GONE);
        mOrderResultCampContainer.findViewById(R.id.iv_join_camp_qr_code).setVisibility(View.GONE);
        mOrderResultCampContainer.findViewById(R.id.tv_wechat_prompt).setVisibility(View.GONE);
        mOrderResultCampContainer.findViewById(R.id.tv_wechat_other_prompt).setVisibility(View.GONE);
    }

    /**
     * Popup type 1 launches the gift-card fragment, and any other type shows no popup; the
     * extra-activity button logic runs either way.
     */
    private void maybeShowPopup() {
        if (mOrderCompletePopupType == 1) {
            PaySuccessGiftCardFragment.launch(getActivityContext(), mOrderCompletePopupType, mOrderNumber, 1);
        }
        afterSchedule();
    }

    /**
     * The extra activity button appears only when UNION_PAY_ACTIVITY yields a non-null model whose
     * check passes, and its click opens the model's url. A missing value, a null model or a failed
     * check hides the button.
     */
    private void afterSchedule() {
        if (StringUtil.isNotEmpty(mUnionPayActivity)) {
            UnionPayActivityModel activityModel = UnionPayActivityModel.fromJson(mUnionPayActivity);
            if (activityModel != null && activityModel.check()) {
                mFuncExtraActivity.setVisibility(View.VISIBLE);
                mFuncExtraActivity.setText(activityModel.getBtName());
                mFuncExtraActivity.setOnClickListener((view) -> {
                    openActivityUrl(activityModel, view);
                });
            } else {
                mFuncExtraActivity.setVisibility(View.GONE);
            }
        } else {
            mFuncExtraActivity.setVisibility(View.GONE);
        }
    }

    /**
     * Uri.parse does not validate the url; startActivity throws ActivityNotFoundException if no
     * app handles it.
     */
    private void openActivityUrl(UnionPayActivityModel activityModel, View view) {
        Uri uri = Uri.parse(activityModel.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Copies the camp's WeChat id to the clipboard, confirms with a toast and records the click.
     */
    private void copyWechatNumber(ProductModel.ExtendsInfo extendsInfo, View view) {
        io.zaltevia.baselibrary.utils.TextUtils.copyText(getActivityContext(), extendsInfo.getWechat());
        ShowToast.Short(getActivityContext(), "复制成功");
        SensorDataWrapper.trainingCampClick("微信号");
    }

    /**
     * Parses the stored order number the same way requestCampDetail does, with the same
     * NumberFormatException on non-numeric input.
     */
    private void onOrderDetailClick(View view) {
        routeToOrderDetail(Long.parseLong(mOrderNumber));
    }


    /**
     * Passes 20, the same camp order type this page handles.
     */
    private void routeToOrderDetail(long orderId) {
        SensorDataWrapper.trainingCampClick("查看订单");
        OrderDetailActivity.launch(this, orderId, 20);
    }

    /**
     * Builds the guide text followed by the WeChat id and colours only the id. With the default
     * 9-character guide and an id of length 3, the builder has length 12 and the colour span
     * covers 9 to 12.
     */
    private void setCampWeChatText(String weChat, String guideDoc) {
        if (StringUtil.isNullOrEmpty(weChat) || mOrderResultCampContainer == null) {
            return;
        }
        SpannableStringBuilder campWeChat = new SpannableStringBuilder(guideDoc).append(weChat);
        campWeChat.setSpan(new ForegroundColorSpan(Color.parseColor("#7FA3FF")), campWeChat.length() - weChat.length(), campWeChat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView campWeChatText = (AppCompatTextView) mOrderResultCampContainer.findViewById(R.id.camp_wechat);
        campWeChatText.setVisibility(View.VISIBLE);
        campWeChatText.setText(campWeChat);
    }

    /**
     * Loads the QR image through Glide and makes it tappable; the tap opens a picture viewer with
     * the url passed as both image arguments.
     */
    private void initCampQrCodeView(final String qrCodeUrl) {
        if (StringUtil.isNullOrEmpty(qrCodeUrl) || (mOrderResultCampContainer == null)) {
            return;
        }
        AppCompatImageView campQrCodeView = mOrderResultCampContainer.findViewById(R.id.iv_join_camp_qr_code);
        GlideLoadUtil.getInstance().loadImg(this, qrCodeUrl, campQrCodeView);
        campQrCodeView.setVisibility(View.VISIBLE);
        campQrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleViewPictureFragment.launch(WXPayEntryActivity.this, qrCodeUrl, qrCodeUrl, 12);
            }
        });
    }

    /**
     * Records two analytics events, then opens the camp share dialog with the admission image,
     * anchored to mMainLayout.
     */
    private void showAdmissionImage(ProductModel.ExtendsInfo extendsInfo) {
        SensorDataWrapper.trainingCampClick("入学通知书");
        SensorDataWrapper.appShareClick("训练营入学通知书", String.valueOf(extendsInfo.getCampId()), extendsInfo.getCampName());
        CampCompManager.getCampMethodProvider().showCampShareAdmissionDialog(getActivityContext(), extendsInfo.getAdmissionImg(), extendsInfo.getCampId(), extendsInfo.getCampName(), mMainLayout);
    }

    /**
     * The contact button is visible only on the failure layout; there it opens the help center,
     * and the page closes in every case.
     */
    @OnClick(R.id.func_contact)
    public void onClickContact() {
        if (!mIsSuccess) {
            UBT.helpIn();
            CustomEventSender.myHelpCenterClickEvent("1");
            ARouter.getInstance().build("/app/HelpCenterActivity").navigation();
        }
        finish();
    }

    /**
     * On success it posts an OpenVipEvent requesting the book main page and stores the per-user
     * flag; the page closes in every case.
     */
    @OnClick(R.id.func_month_back)
    public void onClickMonthBack() {
        if (mIsSuccess) {
            EventBus.getDefault().post(OpenVipEvent.requireInstanceWithOpenBookMain(true));
            SharePreferencesUtil.getInstance().put(this, "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), true);
        }
        finish();
    }

    /**
     * Type 24 opens the Feifan book list. Other types open the purchased list.
     */
    @OnClick(R.id.func_my_own)
    public void onClickMyOwn() {
        if (mOrderType == 24) {
            FeifanProviderManager.getFeifanJumpProvider().jumpFeifanBookListActivity();
            SensorDataWrapper.ffBuyVipSuccess0Click("进入非凡首页");
            finish();
        } else {
            // Type 22 selects tab 3; any other type, for example 21, selects tab 1.
            int tabIndex = mOrderType == 22 ? 3 : 1;
            AppProviderManager.getAppJumpProvider().launchMyPurchasedActivity(getActivityContext(), tabIndex);
            finish();
        }
    }

    /**
     * Replaces the month-card container with the Feifan purchase layout showing the account name,
     * and dismisses the spinner.
     */
    private void showFeiFanSuccess() {
        mTitleView.setTitleText("付费成功");
        mClFeifanBuySuccess.setVisibility(View.VISIBLE);
        mContainerMonthCard.setVisibility(View.GONE);
        mTvAccountName.setText("购买账号：" + UserService.getInstance().getUserBean().getUsername());
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
        mTvVipTag.setVisibility(View.GONE);
    }

    /**
     * Records the load event, refreshes the Feifan user, reuses the Feifan layout with VIP texts
     * and hides the description and tag before posting the close event.
     */
    private void showFeifanVipSuccess(long expireTime, long years) {
        if (mSpinner != null) {
            mSpinner.dismiss();
        }
        SensorDataWrapper.ffBuyVipSuccess0Load();
        FeifanProviderManager.getFeifanMethondProvider().refreshFeifanUser();
        mTitleView.setTitleText("开通成功");
        mTextFeifanStatus.setText("开通成功");
        mClFeifanBuySuccess.setVisibility(View.VISIBLE);
        mContainerMonthCard.setVisibility(View.GONE);
        mTvAccountName.setText(getString(R.string.ff_vip_desc));
        mTvAccountName.setMaxLines(20);
        mFuncMyOwn.setText(getString(R.string.ff_vip_enter_home));
        mTvFeifanDescription.setVisibility(View.GONE);
        mTvVipTag.setVisibility(View.GONE);

        // notify that the Feifan VIP has been opened
        EventBus.getDefault().post(FeifanOpenVipEvent.CLOSE_INSTANCE);
    }

    /**
     * Request code 10000 matches the one onClickFollowWxService uses for the account page. Result
     * 20000 runs the follow flow again, which now reaches the guide if the user bound WeChat.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == 20000) {
            //处理绑定微信回调
            onClickFollowWxService();
        }
    }

    /**
     * 跳到关注微信服务号新手引导显示
     */
    @OnClick({2131430689, 2131429294})
    public void onClickFollowWxService() {
        // Users with WeChat bound go to the service-account guide with the page source set;
        // unbound users open the account page for result 10000, handled in onActivityResult.
        if (UserService.getInstance().getUserBean().getBindWeChat()) {
            ARouter.getInstance().build("/app/WxServiceNumberGuideFollowActivity")
                    .withString("SENSOR_DATA_PAGE_SOURCE", "VIP付费成功页").navigation();
        } else {
            //未绑定微信，去授权绑定
            ARouter.getInstance().build("/app/AccountActivity")
                    .withBoolean("NEED_FINISH_FOR_RESULT", true)
                    .navigation(getActivityContext(), 10000);
        }
    }
}
