/*
 * Hands a server-prepared payment order to the WeChat or Alipay client SDK, and records that order
 * as pending before doing so. Both static pay methods wrap the response model in a cold
 * Observable, so nothing runs until a caller subscribes. Once subscribed, one step writes the
 * order number and type into AppConfig, a second step calls the payment SDK, and the same model is
 * then emitted onward. The nested WebPayment class holds payment-method names and a small JSON
 * holder. It also holds a helper that asks AppApi for a renewal order and reports the result to a
 * WebPaymentMiddleActivity on the main thread.
 */
package io.zaltevia.valmeto.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.valmeto.config.AppConfig;
import io.zaltevia.valmeto.activity.web.WebPaymentMiddleActivity;
import io.zaltevia.valmeto.api.AlipayCreateResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.WePayPrepayResponseModel;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Static helpers only; the class holds no state of its own, and the pending order lives in
 * AppConfig.
 */
public class PayUtil {



    //支付宝 微信支付方法
    public static io.reactivex.Observable<WePayPrepayResponseModel> payWithWechat(final Context context, WePayPrepayResponseModel responseModel) {
        // The save step runs first on the io scheduler, and observeOn then moves the SDK call to a
        // fresh thread, so the pending order is written before WeChat is opened. If saving throws,
        // the error ends the stream and no request is sent.
        return io.reactivex.Observable.just(responseModel)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new io.reactivex.functions.Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel wePayPrepayResponseModel) throws Exception {
                        savePendingOrder(wePayPrepayResponseModel);

                    }

                    public void savePendingOrder(@io.reactivex.annotations.NonNull WePayPrepayResponseModel wePayPrepayResponseModel) throws Exception{
                        // PENDING_ORDER_NUMBER and PENDING_ORDER_TYPE are plain keys, so a later
                        // order overwrites both and only one pending order is remembered at a
                        // time.
                        AppConfig.getInstance().putString("PENDING_ORDER_NUMBER", wePayPrepayResponseModel.orderNumber);
                        AppConfig.getInstance().putInt("PENDING_ORDER_TYPE", 2);

                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .doOnNext(new io.reactivex.functions.Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel wePayPrepayResponseModel) throws Exception {

                        sendWechatRequest(wePayPrepayResponseModel);
                    }

                    public void sendWechatRequest(@io.reactivex.annotations.NonNull WePayPrepayResponseModel wePayPrepayResponseModel) throws Exception{
                        // Each PayReq field is copied unchanged from the server response so that
                        // it still matches the sign the server produced.
                        PayReq request = new PayReq();
                        request.appId = wePayPrepayResponseModel.appId;
                        request.partnerId = wePayPrepayResponseModel.partnerId;
                        request.prepayId = wePayPrepayResponseModel.prepayId;
                        request.packageValue = wePayPrepayResponseModel.packageValue;
                        request.nonceStr = wePayPrepayResponseModel.nonceStr;
                        request.timeStamp = wePayPrepayResponseModel.timestamp;
                        request.sign = wePayPrepayResponseModel.sign;
                        // A new IWXAPI is created and registered on every call, using the appId
                        // taken from the response rather than from local configuration.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                        api.registerApp(request.appId);
                        api.sendReq(request);
                    }
                })
                ;
    }

    public static io.reactivex.Observable<AlipayCreateResponseModel> payWithAlipay(final Activity activity, AlipayCreateResponseModel model) {
        // Same two-step shape as payWithWechat: save the pending order, then run the Alipay SDK.
        // Both steps run off the main thread, which PayTask.pay needs because it blocks until the
        // user finishes or cancels the payment.
        return io.reactivex.Observable.just(model)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new io.reactivex.functions.Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {
                        savePendingOrder(alipayCreateResponseModel);

                    }

                    public void savePendingOrder(@io.reactivex.annotations.NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception{
                        AppConfig.getInstance().putString("PENDING_ORDER_NUMBER", alipayCreateResponseModel.orderNumber);
                        AppConfig.getInstance().putInt("PENDING_ORDER_TYPE", 2);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .doOnNext(new io.reactivex.functions.Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {
                        launchAlipay(alipayCreateResponseModel);
                    }

                    public void launchAlipay(@io.reactivex.annotations.NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception{
                        PayTask task = new PayTask(activity);
                        Intent intent = new Intent(activity, WXPayEntryActivity.class);
                        // The raw result string returned by task.pay is passed to
                        // WXPayEntryActivity as the aliPayResult extra. The second argument true
                        // asks the SDK to show its loading indicator.
                        intent.putExtra("aliPayResult", task.pay(alipayCreateResponseModel.params, true));
                        activity.startActivity(intent);
                    }
                })
                ;
    }

    /**
     * Groups the web-payment string constants for the coin, WeChat and Alipay payment methods,
     * together with the related helper and callback types.
     */
    public static class WebPayment implements Serializable {

        public static final String PAYMENT_COIN = "coin";
        public static final String PAYMENT_WECHAT = "wechatPay";
        public static final String PAYMENT_ALI = "alipay";

        /**
         * Serializable holder pairing a count with a payMethod string.
         */
        public static final class Pay365InfoJson implements Serializable {
            public int count;
            public String payMethod;
        }

        @SuppressLint("CheckResult")
        public static class PaymentRenewHelper {

            /**
             * Held weakly so a running network call does not keep the activity alive; every use
             * rechecks get() because it may return null at any time.
             */
            private final WeakReference<WebPaymentMiddleActivity> activityRef;

            /**
             * The constructor is private, so create is the only way to obtain an instance.
             */
            private PaymentRenewHelper(WebPaymentMiddleActivity context) {
                activityRef = new WeakReference<>(context);
            }

            public static PaymentRenewHelper create(WebPaymentMiddleActivity activity) {
                return new PaymentRenewHelper(activity);
            }

            /**
             * Requests a renewal order from AppApi.alipayRenewCreate on the io scheduler; the
             * value 1 from just only serves to trigger flatMap. The result or error is switched to
             * the main thread and passed to onAlipayCreated or onAlipayError. The Disposable
             * returned by subscribe is not kept, so the request cannot be cancelled from here.
             */
            public void renewAlipay(final String orderNumber, final int Id) {
                io.reactivex.Observable.just(1)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .flatMap(new io.reactivex.functions.Function<Integer, io.reactivex.ObservableSource<AlipayCreateResponseModel>>() {
                            @Override
                            public io.reactivex.ObservableSource<AlipayCreateResponseModel> apply(Integer integer) throws Exception {
                                // activityRef.get() is read on the io thread and may already be
                                // null at this point.
                                return AppApi.alipayRenewCreate(activityRef.get(), orderNumber, Id);
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<AlipayCreateResponseModel>() {
                            @Override
                            public void accept(AlipayCreateResponseModel responseModel) throws Exception {
                                handleResult(responseModel);
                            }

                            public void handleResult(AlipayCreateResponseModel responseModel) throws Exception{
                                // Results that arrive after the activity has been collected are
                                // dropped silently.
                                if (activityRef.get() != null) {
                                    activityRef.get().onAlipayCreated(responseModel);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception{
                                // Errors are likewise dropped when no activity is reachable.
                                if (activityRef.get() != null) {
                                    activityRef.get().onAlipayError(throwable);
                                }
                            }
                        });
            }

            /**
             * Mirrors renewAlipay, but uses AppApi.weixinPayRenewCreate and the onWechatPrepaid
             * and onWechatError callbacks. It only fetches prepay data and does not open WeChat
             * itself.
             */
            public void renewWechat(final String orderNumber, final int Id) {
                io.reactivex.Observable.just(1)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .flatMap(new io.reactivex.functions.Function<Integer, io.reactivex.ObservableSource<WePayPrepayResponseModel>>() {
                            @Override
                            public io.reactivex.ObservableSource<WePayPrepayResponseModel> apply(Integer integer) throws Exception {
                                return AppApi.weixinPayRenewCreate(activityRef.get(), orderNumber, Id);
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<WePayPrepayResponseModel>() {
                            @Override
                            public void accept(WePayPrepayResponseModel responseModel) throws Exception {
                                handleResult(responseModel);
                            }

                            public void handleResult(WePayPrepayResponseModel responseModel) throws Exception{
                                if (activityRef.get() != null) {
                                    activityRef.get().onWechatPrepaid(responseModel);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception{
                                if (activityRef.get() != null) {
                                    activityRef.get().onWechatError(throwable);
                                }
                            }
                        });
            }
        }

        /**
         * Provides one success callback and one error callback per payment method, with the same
         * names that PaymentRenewHelper calls on WebPaymentMiddleActivity.
         */
        public interface PaymentCallback {
            void onWechatPrepaid(WePayPrepayResponseModel model);

            void onWechatError(Throwable e);

            void onAlipayCreated(AlipayCreateResponseModel model);

            void onAlipayError(Throwable e);
        }

    }


}
