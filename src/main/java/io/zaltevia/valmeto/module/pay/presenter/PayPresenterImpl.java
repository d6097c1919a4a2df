/*
 * Creates payment orders on the server and hands each one to the matching channel: the Alipay SDK,
 * the WeChat SDK, or, for wallet payments, straight to the view as a success. Both order methods
 * run the same RxJava chain. The API call is made on the IO scheduler, results come back on the
 * main thread, a loading dialog wraps the request, and errors go to IPayView.onPayFailure. The
 * view and the context are held through weak references, so callbacks check that the view is still
 * alive. Each SDK request method saves the order number and product code in AppConfigManager under
 * the pending-order keys before launching.
 */
package io.zaltevia.valmeto.module.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.mvp.BasePresenterImpl;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.FeiFanPayOrderModel;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.module.pay.PayConstant;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 付费模块
 */
public class PayPresenterImpl extends BasePresenterImpl implements IPayPresenter {

    /**
     * Weak so that a finished screen can be collected while a request is in flight; view callbacks
     * are skipped when it returns null.
     */
    private WeakReference<IPayView> mView;

    public PayPresenterImpl(Context context, IPayView view) {
        super(new WeakReference<>(context));
        mView = new WeakReference<>(view);
    }

    /**
     * Returns a new presenter on each call; no instance is cached.
     */
    public static PayPresenterImpl getInstance(Context context, IPayView view) {
        return new PayPresenterImpl(context, view);
    }

    @Override
    public void onCreateOrder(@PayConstant.ProductTypeModel int productType,
                              @PayConstant.PayTypeModel int payType,
                              String productId,
                              int metricId,
                              Object giftCardInfo) {
        // just(1) only starts the chain and its value is ignored; observeOn(io) moves the flatMap,
        // and with it the API call, onto an IO thread. The Disposable from subscribe is not stored
        // and unSubscribe is empty, so nothing here cancels the request once it starts.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PayOrderModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<PayOrderModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.orderCreate(mRef.get(),productType,payType,productId,1,giftCardInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs on the thread that called onCreateOrder, at subscribe time, so the
                        // dialog is shown before the request starts.
                        if (mView.get() != null) {
                            showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success and after error alike, so the dialog is
                        // hidden even when the view is gone, unlike the guarded show above.
                        hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<PayOrderModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<PayOrderModel> model) throws Exception {
                                   // The order is dispatched only while the view is alive. An
                                   // exception thrown in this consumer, for example from a null
                                   // getData(), is passed by RxJava to the error consumer and
                                   // reported through onPayFailure.
                                   if (mView.get() != null) {
                                       if (payType == PayConstant.PAY_TYPE_ALIPAY) {
                                           onRequestAlipay(model.getData(),productType);
                                       } else if (payType == PayConstant.PAY_TYPE_WEPAY) {
                                           onRequestWeiXinpay(model.getData(),productType);
                                       }
                                       else if(payType == PayConstant.PAY_TYPE_BOINGPAY){
                                           // Wallet payments need no SDK step, so the order goes
                                           // straight to onPaySuccess. Any other pay code, such as
                                           // 20, 21 or 24, produces no callback at all.
                                           mView.get().onPaySuccess(model.getData(),productType);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mView.get() != null) {
                                    mView.get().onPayFailure(throwable);
                                }
                            }
                        });
    }

    @Override
    public void onCreateOrderFeiFan(@PayConstant.ProductTypeModel int productType,
                                    @PayConstant.PayTypeModel int payType,
                                    String key,
                                    String price) {
        // Same chain as onCreateOrder, but it calls feifanOrderCreate with a key and a price
        // string and gets back a FeiFanPayOrderModel, which is reshaped for each channel.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<FeiFanPayOrderModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<FeiFanPayOrderModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.feifanOrderCreate(mRef.get(), productType, payType, key, price);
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
                .subscribe(new Consumer<BaseJavaResponseModel<FeiFanPayOrderModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<FeiFanPayOrderModel> model) throws Exception {
                                   // Unlike onCreateOrder, a null order body is skipped silently
                                   // here instead of failing, so no callback fires in that case.
                                   if (mView.get() != null && model.getData() != null) {
                                       Gson gson = new Gson();
                                       if (payType == PayConstant.PAY_TYPE_ALIPAY) {
                                           // Alipay takes the FeiFan model directly, because only
                                           // its order number and params string are read.
                                           onRequestFeiFanAlipay(model.getData(), productType);
                                       } else if (payType == PayConstant.PAY_TYPE_WEPAY) {
                                           // For WeChat the params field holds a JSON object. It
                                           // is parsed into a PayOrderModel so the shared WeChat
                                           // path can read appId, prepayId and the other fields.
                                           // Malformed JSON throws and ends up in onPayFailure.
                                           onRequestWeiXinpay(gson.fromJson(model.getData().getParams(), PayOrderModel.class), productType);
                                       } else if (payType == PayConstant.PAY_TYPE_BOINGPAY || model.getData().isFree()) {
                                           // Reached for wallet payments, or for a free order only
                                           // when the pay code matched neither SDK branch. The
                                           // FeiFan model is round-tripped through JSON, so fields
                                           // whose names match PayOrderModel are copied and the
                                           // rest keep their defaults.
                                           mView.get().onPaySuccess(gson.fromJson(gson.toJson(model.getData()), PayOrderModel.class), productType);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mView.get() != null) {
                                    mView.get().onPayFailure(throwable);
                                }
                            }
                        });
    }

    /**
     * Saves the pending order, then runs the Alipay request on a new thread and forwards the SDK's
     * result string to WXPayEntryActivity as the aliPayResult extra.
     */
    public void onRequestAlipay(PayOrderModel payOrderModel,@PayConstant.ProductTypeModel int productType) {
        // Written before the SDK starts, so the pending order is recorded whether or not the
        // payment completes.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", payOrderModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The stored context must be an Activity. Otherwise this cast throws on the raw
                // worker thread, outside the Rx error handling, and onPayFailure is never called.
                PayTask alipay = new PayTask((Activity) mRef.get());
                Intent intent = new Intent(mRef.get(), WXPayEntryActivity.class);
                // pay blocks until the Alipay flow ends and then returns its result string.
                String result = alipay.pay(payOrderModel.getParams(), true);
                intent.putExtra("aliPayResult", result);
                // The activity is started whatever the result says, and reading aliPayResult is
                // left to that screen.
                mRef.get().startActivity(intent);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Same flow as onRequestAlipay, but it takes the FeiFan order model in place of PayOrderModel.
     */
    public void onRequestFeiFanAlipay(FeiFanPayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", payOrderModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mRef.get());
                Intent intent = new Intent(mRef.get(), WXPayEntryActivity.class);
                String result = alipay.pay(payOrderModel.getParams(), true);
                intent.putExtra("aliPayResult", result);
                mRef.get().startActivity(intent);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds a WeChat PayReq from the signed order fields returned by the server and sends it
     * through the WeChat SDK; no outcome is returned from this method.
     */
    public void onRequestWeiXinpay(PayOrderModel payOrderModel, @PayConstant.ProductTypeModel int productType) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", payOrderModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        PayReq request = new PayReq();
        request.appId = payOrderModel.getAppId();
        request.partnerId = payOrderModel.getPartnerId();
        request.prepayId = payOrderModel.getPrepayId();
        request.packageValue = payOrderModel.getPackageValue();
        request.nonceStr = payOrderModel.getNonceStr();
        request.timeStamp = payOrderModel.getTimestamp();
        request.sign = payOrderModel.getSign();
        //注册微信支付
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mRef.get(), null);
        // The API is created without an app id and registered with the order's own appId just
        // before sending, so each order's appId is the one used.
        msgApi.registerApp(request.appId);
        msgApi.sendReq(request);
    }

    /**
     * Empty because this presenter stores no subscriptions to start or stop.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
