/*
 * Creates a membership order on the server and then finishes payment by pay type: a free result is
 * passed straight to the view, otherwise the order parameters go to the Alipay or WeChat payment
 * SDK. The order request runs on an io thread, and the base class's loading dialog is shown while
 * it runs and hidden on every outcome. Errors, including any thrown while handling the response,
 * go to the view's onPayFailure. Before either SDK starts, the order number and product type are
 * stored in AppConfigManager under the PENDING_ORDER_NUMBER and PENDING_ORDER_TYPE keys.
 */
package io.zaltevia.app.feifan.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.mvp.BasePresenterImpl;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.pay.presenter.IPayView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 非凡会员服务的支付 P 层
 */
public class FeifanPayPresenterImpl extends BasePresenterImpl implements FeifanIPayPresenter {

    /**
     * Weak, so the presenter does not hold on to a closed screen; each path that calls the view
     * checks get() for null first.
     */
    private WeakReference<IPayView> mView;

    public FeifanPayPresenterImpl(Context context, IPayView iPayView) {
        super(new WeakReference<Context>(context));
        this.mView = new WeakReference<IPayView>(iPayView);
    }

    /**
     * Returns a new instance on every call, not a shared one.
     */
    public static FeifanPayPresenterImpl getInstance(Context context, IPayView iPayView) {
        return new FeifanPayPresenterImpl(context, iPayView);
    }

    @Override
    public void onCreateOrderFeiFan(@PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int payType, String purchaseId, String campusIds, String remark, int buyCount, boolean checkCampus) {
        // just(1) seeds the chain, and observeOn(io) moves the flatMap, and with it the order
        // request, onto an io thread.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(integer -> createFeifanOrderObservable(productType, payType, purchaseId, campusIds, remark, buyCount, checkCampus, integer))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        if (mView.get() != null) {
                            showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
                .subscribe(responseModel -> handlePayResponse(payType, productType, responseModel), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onPayFailure(throwable);
                        }
                    }
                });
    }

    private ObservableSource<BaseJavaResponseModel<PayOrderModel>> createFeifanOrderObservable(int productType, int payType, String purchaseId, String campusIds, String remark, int buyCount, boolean checkCampus, Integer integer) throws Exception {
        // mRef is the context reference held by the base class, set from the constructor's
        // context.
        return FeifanApiService.feifanOrderCreate(mRef.get(), productType, payType, purchaseId, campusIds, remark, buyCount, checkCampus);
    }

    private void handlePayResponse(int payType, int productType, BaseJavaResponseModel<PayOrderModel> responseModel) throws Exception {
        // If the view is gone, no callback is made and no payment SDK is launched.
        if (mView.get() == null) {
            return;
        }

        // A response without data ends here, so the view gets neither a success call nor a failure
        // call.
        if (responseModel.getData() == null) {
            return;
        }

        // toJson followed by fromJson builds a new PayOrderModel from the data's serialized
        // fields, so the view gets a separate object from the response's.
        Gson gson = new Gson();
        //如果该用户购买该产品免费
        if (payType == 6 || responseModel.getData() != null && responseModel.getData().isFree()) {
            mView.get().onPaySuccess(gson.fromJson(gson.toJson(responseModel.getData()), PayOrderModel.class), productType);
            return;
        }

        // A paid order whose pay type is neither 2 nor 1 ends with no callback to the view.
        if (payType == 2) {
            //如果选择的是支付宝,需要调用支付宝支付
            onRequestFeiFanAlipay(responseModel.getData(), productType);

        } else if (payType == 1) {
            //如果选择的是微信支付,需要调用微信支付
            onRequestWeiXinpay(gson.fromJson(responseModel.getData().getParams(), PayOrderModel.class), productType);
        }
    }


    /**
     * 非凡支付宝支付
     *
     * @param payOrderModel 订单详情
     */
    public void onRequestFeiFanAlipay(PayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType) {
        // The order number and product type are stored before the payment starts.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", payOrderModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);

        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread that is
        // started for each call, not on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask((Activity) mRef.get());
                String result = alipay.pay(payOrderModel.getParams(), true);
                Bundle bundle = new Bundle();
                bundle.putString("aliPayResult", result);

                // The raw result string is forwarded under the key "aliPayResult" to the screen
                // opened by launchWXPayEntryActivity; this call is made from the background pay
                // thread.
                AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(bundle);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 非凡微信支付
     *
     * @param payOrderModel 订单支付各项参数
     */
    public void onRequestWeiXinpay(PayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", payOrderModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        // Each PayReq field is copied from the model that was parsed out of the params JSON.
        PayReq req = new PayReq();
        req.appId = payOrderModel.getAppId();
        req.partnerId = payOrderModel.getPartnerId();
        req.prepayId = payOrderModel.getPrepayId();
        req.packageValue = payOrderModel.getPackageValue();
        req.nonceStr = payOrderModel.getNonceStr();
        req.timeStamp = payOrderModel.getTimestamp();
        req.sign = payOrderModel.getSign();

        // The app is registered with the order's appId before sendReq passes the request to
        // WeChat.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mRef.get(), null);
        wxApi.registerApp(req.appId);
        wxApi.sendReq(req);
    }

}
