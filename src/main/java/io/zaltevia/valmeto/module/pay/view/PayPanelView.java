/*
 * Shows a selectable list of payment modes and starts the payment for the checked one: Alipay (2),
 * WeChat (1), coin balance (3) or UnionPay (44). A host fills the list with one of the set*PayMode
 * methods, binds an Activity with bindLifeCycle, then calls onClickPay; without a bound Activity
 * that call does nothing. Alipay, WeChat and UnionPay first request an order through PayHelper
 * with this view as the callback, showing a non-cancelable spinner until the matching success or
 * failure callback hides it. Coin payment instead compares the cached user balance with the price,
 * opens a confirm or recharge fragment, then refreshes the stored balance. Rx subscriptions are
 * collected in one CompositeDisposable that unSubscribe clears.
 */
package io.zaltevia.valmeto.module.pay.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.user.dao.UserBeanDaoHelper;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.vip.CoinPayConfirmFragment;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.helper.PayHelper;
import io.zaltevia.valmeto.module.pay.model.PayModeModel;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.manager.PayActivityManager;
import io.zaltevia.lib.basic.model.CoinPayModel;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;
import io.zaltevia.lib.basic.pay.presenter.IPayView;
import io.zaltevia.lib.basic.pay.web.IPay;
import io.zaltevia.lib.basic.pay.web.WXPayExtData;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PayPanelView extends FrameLayout implements IPayView, IPay {

    /**
     * Rows in display order; rebuilt from scratch by each set*PayMode call and pushed to the
     * adapter with replaceAll.
     */
    private List<PayModeModel> mPayModeList = new ArrayList<>();
    private QuickAdapter<PayModeModel> mAdapter;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ProgressDialog mSpinner;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Host Activity for launching fragments, PayTask and the result screen; the coin flows cast it
     * to AppCompatActivity, so it must be one when coin payment is offered. Cleared by
     * unSubscribe.
     */
    private Activity mBindActivity;

    private OnPayPanelListener mListener;
    /**
     * Kept from the last onClickPay so the asynchronous success callbacks can store it as the
     * pending order type.
     */
    private int mProductType;
    private int mYearCount;
    /**
     * Payment mode code of the checked row; it drives both the checkbox state in convert and the
     * branch taken in onClickPay.
     */
    private int mSelectPayModeType;
    private boolean mDialogDirectPayment;

    public PayPanelView(@NonNull Context context) {
        this(context, null);
    }

    public PayPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as the root attaches the layout directly into the FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_base_recyclerview, this);
        mRecyclerView = rootView.findViewById(R.id.rc_root);
        initAdapter();
        // Creates the disposable container up front so that subscriptions added before any
        // explicit subscribe call are kept.
        subscribe();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new QuickAdapter<PayModeModel>(mContext, R.layout.item_pay_panel) {
            @Override
            public void convert(BaseAdapterHelper helper, PayModeModel item) {
                int payMode = item.getPayModeType();
                String hint = "";
                String balanceDetail = "";
                // 3: coin balance
                if (payMode == 3) {
                    UserBean userBean = UserService.getInstance().getUserBean();
                    Double accountBalance = userBean.getAccountBalance();
                    if (accountBalance == null) {
                        accountBalance = 0.0;
                    }
                    balanceDetail = String.format(getResources().getString(R.string.balance_detail), accountBalance);
                }
                // 2: Alipay
                if (payMode == 2) {
                    hint = PayActivityManager.getInstance().getActivityText();
                }
                int payModeSubIconId = item.getPayModeSubIconId();
                // The secondary icon is shown only when the model carries a non-zero resource id,
                // which getPayModeModel sets for UnionPay alone.
                helper.setVisible(R.id.iv_pay_sub, payModeSubIconId != 0);
                if (payModeSubIconId != 0) {
                    helper.setImageResource(R.id.iv_pay_sub, payModeSubIconId);
                }
                // 44: UnionPay
                helper.setVisible(R.id.tv_recommend, payMode == 44);
                helper.setImageResource(R.id.iv_pay, item.getPayModeIconId())
                        .setText(R.id.tv_pay_name, item.getPayModeName())
                        .setText(R.id.tv_pay_balance_hint, balanceDetail)
                        .setText(R.id.tv_pay_hint, hint)
                        .setChecked(R.id.cb_pay, payMode == mSelectPayModeType)
                        .setOnClickListener(R.id.ll_root, v -> {
                            int tmpPayMode = payMode;
                            onPayModeClick(tmpPayMode, v);
                        });
            }

            // Records the new selection and redraws every row so the previously checked box
            // clears, then tells the listener which mode was picked.
            private void onPayModeClick(int payModeType, View v) {
                mSelectPayModeType = payModeType;
                mAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onClickPayMode(payModeType);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    public void subscribe() {
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * After this the container is null, so addDisposable silently drops new subscriptions until
     * subscribe is called again.
     */
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        mBindActivity = null;
    }

    public void addDisposable(@NonNull Disposable disposable) {
        // Guards both a cleared (null) container and a disposed one; in either case the disposable
        // is not tracked.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(disposable);
        }
    }

    public void bindLifeCycle(Activity activity) {
        mBindActivity = activity;
    }

    /**
     * Requires a selection set by a set*PayMode call or a row click; an unset selection of 0
     * reaches the default branch and throws. The three stored fields are read later by the order
     * callbacks and the coin flows.
     */
    public void onClickPay(int productType, int yearCount, double payMoney, boolean directPayment) {
        if (mBindActivity == null) {
            return;
        }
        mProductType = productType;
        mYearCount = yearCount;
        mDialogDirectPayment = directPayment;
        switch (mSelectPayModeType) {
            case 2:
                showDialogView(mContext.getString(R.string.alipay_dialog));
                // PayHelper reports back through onAliPayCreateSuccess or onAliPayCreateFailure on
                // this view, which is where the spinner is hidden.
                addDisposable(
                        PayHelper.WebPayment.RenewPayCreate.newInstance(mContext, this)
                                .aliPayCreate(UserService.getInstance().getUserBean().getToken(),
                                        yearCount));
                break;
            case 1:
                showDialogView(mContext.getString(R.string.weixin_dialog));
                addDisposable(
                        PayHelper.WebPayment.RenewPayCreate.newInstance(mContext, this)
                                .weChatPayCreate(UserService.getInstance().getUserBean().getToken(),
                                        yearCount));
                break;
            case 3:
                // Coin payment checks connectivity before touching the balance, since both
                // follow-up pages need the network.
                if (!NetWorkUtils.isNetConnect(mContext)) {
                    ShowToast.Short(mContext, "网络连接失败！");
                    break;
                }
                UserBean userBean = UserService.getInstance().getUserBean();

                Double accountBalance = userBean.getAccountBalance() == null
                        ? 0 : userBean.getAccountBalance();
                // Example: balance 30.0 and price 45.0 go to the recharge page; balance 50.0 and
                // the same price go straight to the confirm page.
                if (accountBalance < payMoney) {
                    jumpCoinRechargePage(accountBalance, yearCount, payMoney);
                } else {
                    jumpCoinPayConfirmPage(yearCount, payMoney);
                }
                break;
            case 44:
                showDialogView(mContext.getString(R.string.union_pay_dialog));
                addDisposable(
                        PayHelper.WebPayment.RenewPayCreate.newInstance(mContext, this)
                                .unionPayCreate(yearCount));
                break;
            default:
                throw new IllegalStateException("Unexpected 支付方式类型: " + mSelectPayModeType);
        }
    }

    /**
     * Dismisses any spinner still showing first, so repeated calls never stack dialogs. Cancelable
     * is turned off so the user cannot close it before a callback calls hideDialogView.
     */
    public void showDialogView(String message) {

        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }

        mSpinner = new ProgressDialog(mContext);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(message);
        mSpinner.show();
        mSpinner.setCancelable(false);
    }

    public void hideDialogView() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    @Override
    public void onAliPayCreateSuccess(AlipayCreateResponseModel response) {
        hideDialogView();
        // The pending order number and product type are recorded in the app config before the
        // external payment starts.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", response.orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", mProductType);
        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a separate thread
        // instead of the UI thread.
        Runnable payRunnable = () -> launchAlipay(response);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onAliPayCreateFailure(Throwable e) {
        hideDialogView();
        ShowToast.Short(mContext, e.getMessage());
    }

    @Override
    public void onUnionPayCreateSuccess(UnionPayOrderModel response) {
        hideDialogView();
        if (mListener != null) {
            // This callback reports a fixed product type of 1; the two-argument overload below
            // forwards the type it receives.
            mListener.onRequestUnionPay(response, 1);
        }
    }

    @Override
    public void onUnionPayCreateFailure(Throwable e) {
        hideDialogView();
        ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
    }

    @Override
    public void onWeChatPayCreateSuccess(WePayPrepayResponseModel response) {
        hideDialogView();
        // Copies the prepay fields from the server response one to one into the WeChat SDK
        // request.
        PayReq request = new PayReq();
        request.appId = response.appId;
        request.partnerId = response.partnerId;
        request.prepayId = response.prepayId;
        request.packageValue = response.packageValue;
        request.nonceStr = response.nonceStr;
        request.timeStamp = response.timestamp;
        request.sign = response.sign;
        WXPayExtData wxPayExtData = new WXPayExtData();
        wxPayExtData.setDialogDirectPayment(mDialogDirectPayment);
        // The direct-payment flag travels inside the request as JSON in extData.
        request.extData = new Gson().toJson(wxPayExtData);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", response.orderNumber);
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", mProductType);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        // The app id from the response is registered with the WeChat API before the request is
        // sent.
        api.registerApp(request.appId);
        api.sendReq(request);
    }

    @Override
    public void onWeChatPayCreateFailure(Throwable e) {
        hideDialogView();
        ShowToast.Short(mContext, e.getMessage());
    }

    public void setOnPayPanelListener(OnPayPanelListener listener) {
        mListener = listener;
    }

    /**
     * Offers Alipay, WeChat and coin balance in that order; with a selection of 0 the second
     * entry, WeChat, becomes checked.
     */
    public void setAllPayMode(int selectPayModeType) {
        mPayModeList.clear();
        mPayModeList.add(getPayModeModel(2));
        mPayModeList.add(getPayModeModel(1));
        mPayModeList.add(getPayModeModel(3));
        mSelectPayModeType = getSelectPayModeType(selectPayModeType);
        mAdapter.replaceAll(mPayModeList);
    }

    /**
     * Same as setAllPayMode without the coin row, so a selection of 0 again resolves to WeChat.
     */
    public void setCommonPayMode(int selectPayModeType) {
        mPayModeList.clear();
        mPayModeList.add(getPayModeModel(2));
        mPayModeList.add(getPayModeModel(1));
        mSelectPayModeType = getSelectPayModeType(selectPayModeType);
        mAdapter.replaceAll(mPayModeList);
    }

    /**
     * 设置自定义支付方式
     *
     * @param payModeArray      支付方式类型列表
     * @param selectPayModeType 默认选中的支付方式，0 时自动选择
     */
    public void setCustomPayMode(List<Integer> payModeArray, int selectPayModeType) {
        // An empty list returns early, leaving the previous rows and selection untouched.
        if (payModeArray.isEmpty()) {
            return;
        }
        mPayModeList.clear();
        for (int i = 0; i < payModeArray.size(); i++) {
            // Unknown codes give a null model and are skipped. Example: [44, 2, 99] yields rows
            // UnionPay and Alipay, and a selection of 0 then resolves to Alipay.
            PayModeModel payModeModel = getPayModeModel(payModeArray.get(i));
            if (payModeModel != null) {
                mPayModeList.add(payModeModel);
            }
        }
        mSelectPayModeType = getSelectPayModeType(selectPayModeType);
        mAdapter.replaceAll(mPayModeList);
    }

    /**
     * A non-zero selection is returned as given, even if no row has that code. For 0 the second
     * row is chosen when there are at least two, otherwise the first.
     */
    private int getSelectPayModeType(int selectPayModeType) {
        if (selectPayModeType == 0) {
            if (mPayModeList.size() > 1) {
                return mPayModeList.get(1).getPayModeType();
            }
            return mPayModeList.get(0).getPayModeType();
        }
        return selectPayModeType;
    }

    /**
     * Maps a mode code to its display model with name and icon; any other code returns null.
     */
    private PayModeModel getPayModeModel(int payModeType) {
        PayModeModel result = null;
        switch (payModeType) {
            case 2:
                result = new PayModeModel(2, mContext.getString(R.string.pay_mode_alipay), R.mipmap.bookclub_zhifubao);
                break;
            case 1:
                result = new PayModeModel(1, mContext.getString(R.string.pay_mode_weixin), R.mipmap.bookclub_weixin);
                break;
            case 3:
                result = new PayModeModel(3, mContext.getString(R.string.pay_mode_coin), R.mipmap.icon_coin);
                break;
            case 44:
                result = new PayModeModel(44, mContext.getString(R.string.pay_mode_unionpay), R.mipmap.icon_union_pay_app);
                result.setPayModeSubIconId(R.mipmap.icon_union_pay_yinlian);
                break;
            default:
                break;
        }
        return result;
    }


    private void handleCoinPayResult(@NonNull CoinPayModel coinPayModel) throws Exception {
        coinPaySuccess(coinPayModel);
    }

    /**
     * The emitted payment result is not used; it only triggers a fresh balance request for the
     * current user's token.
     */
    private ObservableSource<Double> fetchBalanceAfterPay(CoinPayModel ignore) throws Exception {
        return ApiService.getBalance(mBindActivity, UserService.getInstance().getUserBean().getToken());
    }

    /**
     * Saves the server balance into the cached user and its DAO, then redraws so the coin row
     * shows the new amount.
     */
    private void updateAccountBalance(Double balance) throws Exception {
        UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean != null) {
            userBean.setAccountBalance(balance);
            UserBeanDaoHelper.getInstance().addData(userBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    private ObservableSource<Double> fetchBalanceAfterRecharge(Integer ignore) throws Exception {
        return ApiService.getBalance(mBindActivity, UserService.getInstance().getUserBean().getToken());
    }

    /**
     * After a recharge the balance is stored and onClickPay is run again with the same arguments,
     * which re-checks the new balance against the price and normally moves on to the confirm page.
     */
    private void onRechargeBalanceUpdated(int yearCount, double payMoney, Double balance) throws Exception {
        UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean != null) {
            userBean.setAccountBalance(balance);
            UserBeanDaoHelper.getInstance().addData(userBean);
        }
        mAdapter.notifyDataSetChanged();
        onClickPay(mProductType, yearCount, payMoney, mDialogDirectPayment);
    }

    /**
     * Opens WXPayEntryActivity with the coin result, the year count taken from the last onClickPay
     * and the popup type; the direct-payment flag is always true here, unlike the other modes.
     */
    private void coinPaySuccess(CoinPayModel coinPayModel) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", coinPayModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", mProductType);
        Intent intent = new Intent(BaseLibApplication.getApplication(), WXPayEntryActivity.class);
        intent.putExtra("coinPayResult", coinPayModel.getExpiredate());
        intent.putExtra("years", mYearCount);
        intent.putExtra("orderCompletePopupType", coinPayModel.getOrderCompletePopupType());
        intent.putExtra("DIALOG_DIRECT_PAYMENT", true);
        mBindActivity.startActivity(intent);
    }

    private void jumpCoinPayConfirmPage(int yearCount, double payMoney) {
        // Once the confirm fragment emits a payment result, the result screen is opened, the
        // balance is fetched and applied on the main thread. Errors in this chain are swallowed by
        // the empty consumer.
        Disposable disposable = CoinPayConfirmFragment.launch((AppCompatActivity) mBindActivity, yearCount, payMoney)
                .doOnNext(this::handleCoinPayResult)
                .subscribeOn(Schedulers.io())
                .flatMap(this::fetchBalanceAfterPay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateAccountBalance, Functions.emptyConsumer());
        addDisposable(disposable);
    }

    private void jumpCoinRechargePage(double accountBalance, int yearCount, double payMoney) {
        // Unlike the confirm flow, errors in the recharge chain are shown to the user as a toast.
        Disposable disposable = CoinRechargeConfirmFragment.launch((AppCompatActivity) mBindActivity, yearCount, payMoney, accountBalance)
                .subscribeOn(Schedulers.io())
                .flatMap(this::fetchBalanceAfterRecharge)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(balance -> onRechargeBalanceUpdated(yearCount, payMoney, balance),
                        e -> ShowToast.Short(mContext, e.getMessage()));
        addDisposable(disposable);
    }

    private void launchAlipay(AlipayCreateResponseModel response) {
        PayTask alipay = new PayTask(mBindActivity);
        // The returned result string and the direct-payment flag are handed to the result screen
        // through the app jump provider.
        String result = alipay.pay(response.params, true);
        Bundle bundle = new Bundle();
        bundle.putString("aliPayResult", result);
        bundle.putBoolean("DIALOG_DIRECT_PAYMENT", mDialogDirectPayment);
        AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(bundle);
    }

    /**
     * The IPayView callbacks with empty bodies take no action in this panel; only the UnionPay
     * overload below does work.
     */
    @Override
    public void onPaySuccess(PayOrderModel response, int productType) {

    }

    @Override
    public void onRequestAlipay(PayOrderModel response, int productType, int payType) {

    }

    @Override
    public void onRequestWeiXinpay(PayOrderModel response, int productType, int payType) {

    }

    @Override
    public void onUnionPayCreateSuccess(UnionPayOrderModel response, int productType) {
        hideDialogView();
        if (mListener != null) {
            mListener.onRequestUnionPay(response, productType);
        }
    }

    @Override
    public void onRequestCoinMonth(PayOrderModel response, int productType) {

    }

    @Override
    public void onPayFailure(Throwable throwable) {

    }

    /**
     * Both methods have empty default bodies, so a host subclass overrides only the events it
     * needs.
     */
    public abstract static class OnPayPanelListener {
        /**
         * 请求银联支付参数成功
         *
         * @param response    请求参数
         * @param productType 产品类型
         */
        public void onRequestUnionPay(UnionPayOrderModel response, @PayConstant.ProductTypeModel int productType) {
        }

        /**
         * 点击支付方式回调
         *
         * @param payModeType 支付方式
         */
        public void onClickPayMode(int payModeType) {

        }

    }
}
