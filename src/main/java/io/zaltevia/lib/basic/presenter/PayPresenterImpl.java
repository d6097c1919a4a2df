/*
 * Creates a payment order through ApiService, then either hands it to the Alipay or WeChat SDK or
 * reports success straight to the view. Both onCreateOrder overloads and onCreateOrderGiftCard
 * build the same chain: the order request runs on the io thread, a loading dialog is shown while
 * it runs, and the result is handled on the main thread. The pending order number and product type
 * are saved in AppConfigManager before the payment app is called. The Alipay result is then
 * forwarded in a Bundle through the app jump provider, while the WeChat request is sent through
 * the SDK and its result is not handled in this class.
 */
package io.zaltevia.lib.basic.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.mvp.BasePresenterImpl;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.pay.presenter.IPayPresenter;
import io.zaltevia.lib.basic.pay.presenter.IPayView;
import io.zaltevia.lib.basic.pay.web.WXPayExtData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PayPresenterImpl extends BasePresenterImpl implements IPayPresenter {

    /**
     * Held weakly. Each callback checks for a cleared view before using it, and a null view also
     * suppresses the loading dialog.
     */
    private WeakReference<IPayView> mView;

    public PayPresenterImpl(Context context, IPayView iPayView) {
        super(new WeakReference<Context>(context));
        mView = new WeakReference<IPayView>(iPayView);
    }


    /**
     * Builds a new presenter on every call; no instance is cached.
     */
    public static PayPresenterImpl getInstance(Context context, IPayView iPayView) {
        return new PayPresenterImpl(context, iPayView);
    }


    @Override
    public void onCreateOrder(@PayConstant.ProductTypeModel final int productType, @PayConstant.PayTypeModel final int orderType,
                              final String productId, int quantity, final Object giftCardInfo, final String couponId, final int addressId, final boolean bindActual) {
        // The shorter overload delegates with dialogDirectPayment fixed to false.
        onCreateOrder(productType, orderType, productId, quantity, giftCardInfo, couponId, false, addressId, bindActual);
    }

    @Override
    public void onCreateOrderGiftCard(final int productType, final int orderType,
                                      final String productId, int quantity, final Object giftCardInfo, final String couponId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PayOrderModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<PayOrderModel>> apply(Integer integer) throws Exception {
                        return ApiService.orderCreate(mRef.get(), productType, orderType, productId, 1, giftCardInfo, couponId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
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
                .subscribe(new Consumer<BaseJavaResponseModel<PayOrderModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<PayOrderModel> data) throws Exception {
                        if (mView.get() == null) {
                            return;
                        }
                        // Payment is requested only when orderType is not 6 and the order is not
                        // marked free; a null payload also takes this branch. Orders of type 6,
                        // and free orders, go straight to onPaySuccess. For example, orderType 2
                        // with a paid order goes to Alipay, and orderType 1 goes to WeChat. Any
                        // other type with a paid order produces no callback at all.
                        if (orderType != 6 && (data.getData() == null || !data.getData().isFree())) {
                            if (orderType == 2) {//如果是支付宝
                                // The gift-card path passes the fixed value 999 as the product
                                // type, both to the payment calls and to onPaySuccess, and it
                                // always passes false for dialogDirectPayment.
                                onRequestAlipay(data.getData(), 999, false);
                            } else if (orderType == 1) {//如果是微信支付
                                onRequestWeiXinpay(data.getData(), 999, false);
                            }
                        } else {
                            mView.get().onPaySuccess(data.getData(), 999);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onPayFailure(throwable);
                        }
                    }
                });
    }

    public void onRequestAlipay(final PayOrderModel orderInfo, @PayConstant.ProductTypeModel final int productType, final boolean dialogDirectPayment) {
        // The order number and product type are stored before the payment app is launched, so they
        // remain available after control leaves this class.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderInfo.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mRef.get());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo.getParams(), true);
                // 通知回调
                Bundle data = new Bundle();
                // Alipay's raw result string and the dialogDirectPayment flag travel together in
                // the Bundle under these two keys.
                data.putString("aliPayResult", result);
                data.putBoolean("DIALOG_DIRECT_PAYMENT", dialogDirectPayment);
                // This launch happens on the background pay thread, after pay has returned its
                // result.
                AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(data);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void onRequestWeiXinpay(PayOrderModel orderInfo, @PayConstant.ProductTypeModel int productType, boolean dialogDirectPayment) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", orderInfo.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);

        // Every signing field of the request is copied unchanged from the order model returned by
        // the server.
        PayReq req = new PayReq();
        req.appId = orderInfo.getAppId();
        req.partnerId = orderInfo.getPartnerId();
        req.prepayId = orderInfo.getPrepayId();
        req.packageValue = orderInfo.getPackageValue();
        req.nonceStr = orderInfo.getNonceStr();
        req.timeStamp = orderInfo.getTimestamp();
        req.sign = orderInfo.getSign();
        WXPayExtData payExtData = new WXPayExtData();
        payExtData.setDialogDirectPayment(dialogDirectPayment);
        // PayReq has no field for dialogDirectPayment, so the flag is carried as JSON in extData.
        req.extData = new Gson().toJson(payExtData);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mRef.get(), null);
        // The app is registered with the order's own appId immediately before sendReq.
        iwxapi.registerApp(req.appId);
        iwxapi.sendReq(req);
    }

    @Override
    public void onCreateOrder(@PayConstant.ProductTypeModel final int productType, @PayConstant.PayTypeModel final int orderType,
                              final String productId, int quantity, final Object giftCardInfo, final String couponId,
                              final boolean dialogDirectPayment,
                              final int addressId, final boolean bindActual) {

        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PayOrderModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<PayOrderModel>> apply(Integer integer) throws Exception {
                        return ApiService.orderCreate(mRef.get(), productType, orderType, productId, 1, giftCardInfo, couponId, addressId, bindActual);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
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
                .subscribe(new Consumer<BaseJavaResponseModel<PayOrderModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<PayOrderModel> data) throws Exception {
                        if (mView.get() == null) {
                            return;
                        }
                        // This uses the same decision as the gift-card path, but passes the
                        // caller's productType and dialogDirectPayment through to the payment and
                        // success calls.
                        if (orderType != 6 && (data.getData() == null || !data.getData().isFree())) {
                            if (orderType == 2) {//如果是支付宝
                                onRequestAlipay(data.getData(), productType, dialogDirectPayment);
                            } else if (orderType == 1) {//如果是微信支付
                                onRequestWeiXinpay(data.getData(), productType, dialogDirectPayment);
                            }
                        } else {
                            mView.get().onPaySuccess(data.getData(), productType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mView.get() != null) {
                            // Order-creation errors go to the view. Failures inside the Alipay or
                            // WeChat SDK calls are not caught by this chain.
                            mView.get().onPayFailure(throwable);
                        }
                    }
                });
    }
}
