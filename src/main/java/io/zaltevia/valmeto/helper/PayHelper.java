/*
 * Starts in-app payments. RenewPayCreate asks the server for an order on the io scheduler, through
 * AppApi, ApiService or the Feifan provider. It hands the result, on the main thread for the first
 * two, to an IPay listener held only by weak reference, so a released listener silently gets
 * nothing. aliPay and weXinPay take an order that has already been created, record it in
 * AppConfigManager as the pending order with type 2 and open the Alipay or WeChat SDK. Both return
 * cold Observables, so nothing is stored or launched until the caller subscribes.
 */
package io.zaltevia.valmeto.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.pay.model.AlipaySubscriptionCreateResponseModel;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;
import io.zaltevia.lib.basic.pay.web.IPay;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class PayHelper {

    /**
     * Nothing happens until the returned Observable is subscribed. On subscription the order
     * number and type 2 are saved as PENDING_ORDER_NUMBER and PENDING_ORDER_TYPE before the Alipay
     * SDK starts, so the pending order is on record first. Both doOnNext steps run on the io
     * thread, because the subscribeOn nearest the source decides where just emits.
     */
    public static Observable<AlipayCreateResponseModel> aliPay(final FragmentActivity activity, AlipayCreateResponseModel model) {

        Observable<AlipayCreateResponseModel> observable = Observable.just(model);
        return observable
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@NonNull AlipayCreateResponseModel e) throws Exception {
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", e.orderNumber);
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 2);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@NonNull AlipayCreateResponseModel model) throws Exception {
                        // PayTask.pay blocks until the Alipay flow returns, which is why this step
                        // runs on a background thread. Its result string is then passed to
                        // WXPayEntryActivity in the aliPayResult extra.
                        PayTask alipay = new PayTask(activity);
                        final Intent intent = new Intent(activity, WXPayEntryActivity.class);
                        final String result = alipay.pay(model.params, true);
                        intent.putExtra("aliPayResult", result);
                        activity.startActivity(intent);
                    }
                });
    }


    /**
     * Works like aliPay: a cold Observable that first saves the order number and type 2 as the
     * pending order on the io thread. After observeOn, it builds and sends the WeChat PayReq on a
     * new thread.
     */
    public static Observable<WePayPrepayResponseModel> weXinPay(final Context context, WePayPrepayResponseModel responseModel) {
        Observable<WePayPrepayResponseModel> model = Observable.just(responseModel);
        return model.subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@NonNull WePayPrepayResponseModel responseModel) throws Exception {
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", responseModel.orderNumber);
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 2);
                    }
                })
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@NonNull WePayPrepayResponseModel model) throws Exception {
                        // Every PayReq field is copied straight from the server's prepay response.
                        // The request is sent only after registerApp with that same appId, since
                        // the IWXAPI here is created without one.
                        PayReq payReq = new PayReq();
                        payReq.appId = model.appId;
                        payReq.partnerId = model.partnerId;
                        payReq.prepayId = model.prepayId;
                        payReq.packageValue = model.packageValue;
                        payReq.nonceStr = model.nonceStr;
                        payReq.timeStamp = model.timestamp;
                        payReq.sign = model.sign;
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
                        wxapi.registerApp(payReq.appId);
                        wxapi.sendReq(payReq);
                    }
                });
    }

    /**
     * 购买跳转结果页 是否显示原生页面
     */
    public static final int JUMP_ORIGINAL_RESULT_PAGE = 0;
    /**
     * The other value for the result-page choice described above: 1 picks the web page and 0 the
     * native one.
     */
    public static final int JUMP_WEB_RESULT_PAGE = 1;

    /**
     * Groups the method names, parameter holders and callback interface used by web-started
     * payments; the class itself has only static members.
     */
    public static class WebPayment implements Serializable {
        public static final String PAYMENT_ALI = "alipay";
        public static final String PAYMENT_WECHAT = "wechatPay";
        public static final String PAYMENT_UNION = "unionPay";
        public static final String PAYMENT_COIN = "coin";

        public @interface PaymentLocalStr {

        }

        /**
         * 包一年
         */
        public static final class Pay365InfoJson implements Serializable {
            public String productId;
            public String payMethod;
            public double price;
            public int count;
            public int jumpType;
        }

        /**
         * Same shape as Pay365InfoJson, but it carries productName and a type field instead of
         * jumpType; TYPE_MONTH and TYPE_SUBSCRIPTION are the constants declared beside it.
         */
        public static final class Pay30InfoJson implements Serializable {

            public static final int TYPE_MONTH = 1;
            public static final int TYPE_SUBSCRIPTION = 2;

            public String productId;
            public String payMethod;
            public double price;
            public String productName;
            public int count;
            public int type;
        }

        /**
         * 全产品联合会员
         */
        public static final class PayJointMemberInfoJson implements Serializable {
            public String productId;
            public String payMethod;
            public double price;
            public String productName;
            public String productDesc;
            public int count;
        }

        /**
         *  通用支付参数
         */
        public static final class PayStandardProductInfoJson implements Serializable{
            public String productId;
            @PaymentLocalStr
            public String payMethod;
            /**
             * Marked with PayConstant.ProductTypeModel, the same annotation the order-creation
             * methods below put on productType.
             */
            @PayConstant.ProductTypeModel
            public int productType;
            public double price;
            public String productName;
            public String productDesc;
            public int count;
            public int jumpType;
        }

        /**
         * Pairs a success and a failure callback for each of four order kinds: WeChat, Alipay,
         * Alipay subscription and UnionPay.
         */
        public interface PaymentCallback {
            void onWeChatPayCreateSuccess(WePayPrepayResponseModel weChatPayCreateResult);
            void onWeChatPayCreateFailure(Throwable throwable);
            void onAliPayCreateSuccess(AlipayCreateResponseModel alipayCreateResponseModel);
            void onAliPayCreateFailure(Throwable throwable);
            void onAliPaySubscriptionCreateSuccess(AlipaySubscriptionCreateResponseModel alipaySubscriptionCreateResponseModel);
            void onAliPaySubscriptionCreateFailure(Throwable throwable);
            void onUnionPayCreateSuccess(UnionPayOrderModel unionPayCreateResult);
            void onUnionPayCreateFailure(Throwable throwable);
        }

        /**
         * Holds the context and IPay only weakly. Every callback checks the IPay reference first
         * and returns quietly if it has been cleared, and the context may also be null by the time
         * a request starts. The lint suppression covers onCreateOrder and onCreateOrderFeiFan,
         * which drop the Disposable from subscribe, so the caller cannot cancel those requests.
         */
        @SuppressLint("CheckResult")
        public static class RenewPayCreate {
            private final WeakReference<Context> mActivity;
            private final WeakReference<IPay> mPayImpl;

            /**
             * Private, so instances come only from newInstance.
             */
            private RenewPayCreate(Context context, IPay pay) {
                mActivity = new WeakReference<>(context);
                mPayImpl = new WeakReference<>(pay);
            }

            public static RenewPayCreate newInstance(Context context, IPay pay) {
                return new RenewPayCreate(context, pay);
            }

            public Disposable weChatPayCreate(String token, int years) {
                return weChatPayCreate(token, years, 0);
            }

            /**
             * Just(1) is only a trigger: the AppApi call is made inside flatMap on the io thread
             * right after subscribe, and its result or error reaches IPay on the main thread.
             * Disposing the returned Disposable stops delivery. The two-argument overload passes
             * productId 0.
             */
            public Disposable weChatPayCreate(String token, int years, int productId) {
                return Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<WePayPrepayResponseModel>>() {
                            @Override
                            public ObservableSource<WePayPrepayResponseModel> apply(Integer integer) throws Exception {
                                return AppApi.weixinPayRenewCreate(mActivity.get(), token, years, productId);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WePayPrepayResponseModel>() {
                            @Override
                            public void accept(WePayPrepayResponseModel weChatPayCreateResult) throws Exception {
                                // The listener may have been collected while the request ran; then
                                // the result is dropped.
                                if (mPayImpl.get() == null) {
                                    return;
                                }
                                mPayImpl.get().onWeChatPayCreateSuccess(weChatPayCreateResult);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mPayImpl.get() == null) {
                                    return;
                                }
                                mPayImpl.get().onWeChatPayCreateFailure(throwable);
                            }
                        });
            }


            public Disposable aliPayCreate(String token, int years) {
                return aliPayCreate(token, years, 0);
            }

            /**
             * Mirrors weChatPayCreate for Alipay through AppApi.alipayRenewCreate, delivering to
             * onAliPayCreateSuccess or onAliPayCreateFailure; the two-argument overload passes
             * productId 0.
             */
            public Disposable aliPayCreate(String token, int years, int productId) {
                return Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<AlipayCreateResponseModel>>() {
                            @Override
                            public ObservableSource<AlipayCreateResponseModel> apply(Integer integer) throws Exception {
                                return AppApi.alipayRenewCreate(mActivity.get(), token, years, productId);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AlipayCreateResponseModel>() {
                            @Override
                            public void accept(AlipayCreateResponseModel model) throws Exception {
                                if (mPayImpl.get() == null) {
                                    return;
                                }
                                mPayImpl.get().onAliPayCreateSuccess(model);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mPayImpl.get() == null) {
                                    return;
                                }
                                mPayImpl.get().onAliPayCreateFailure(throwable);
                            }
                        });
            }

            public Disposable unionPayCreate(int years) {
                return unionPayCreate(years, 0);
            }

            /**
             * ApiService.unionOrderCreate returns the server envelope, so success is decided in
             * handleUnionPayResponse and a thrown error goes to handleUnionPayFailure. The
             * one-argument overload passes nodeId 0.
             */
            public Disposable unionPayCreate(int years, int nodeId) {
                return Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .flatMap(integer -> ApiService.unionOrderCreate(years, nodeId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> handleUnionPayResponse(model),
                                throwable -> handleUnionPayFailure(throwable));
            }

            private void handleUnionPayResponse(BaseJavaResponseModel<UnionPayOrderModel> model) throws Exception {
                if (mPayImpl.get() == null) {
                    return;
                }

                // A reply that arrives but reports failure still becomes onUnionPayCreateFailure,
                // carrying the server message or the fallback text meaning order creation failed.
                if (model.responseSuccess()) {
                    mPayImpl.get().onUnionPayCreateSuccess(model.getData());
                } else {
                    mPayImpl.get().onUnionPayCreateFailure(new RuntimeException(model.getMsgWithFallback("创建订单失败")));
                }
            }

            private void handleUnionPayFailure(Throwable throwable) throws Exception {
                if (mPayImpl.get() == null) {
                    return;
                }
                mPayImpl.get().onUnionPayCreateFailure(throwable);
            }

            /**
             * Routes a server order reply for onCreateOrderFeiFan. Any status other than "0000" is
             * a failure carrying the server message. Otherwise payType picks the IPay call: 1 or
             * 21 goes to WeChat, 2 or 20 to Alipay, 11 to the coin-month call, 15 to UnionPay, and
             * 6 straight to onPaySuccess. Any other value calls nothing.
             */
            private void handlePayResponse(@PayConstant.PayTypeModel int payType,
                                           @PayConstant.ProductTypeModel int productType,
                                           BaseJavaResponseModel<PayOrderModel> model) throws Exception {
                IPay pay = mPayImpl.get();
                if (pay == null) {
                    return;
                }
                // Comparing from the literal sends a null status down the failure path instead of
                // throwing.
                if (!"0000".equals(model.getStatus())) {
                    pay.onPayFailure(new RuntimeException(model.getMsg()));
                    return;
                }
                // 支付类型
                switch (payType) {
                    case 1:
                    case 21:
                        pay.onRequestWeiXinpay(model.getData(), productType, payType);
                        break;
                    case 2:
                    case 20:
                        pay.onRequestAlipay(model.getData(), productType, payType);
                        break;
                    case 11:
                        pay.onRequestCoinMonth(model.getData(), productType);
                        break;
                    case 15:
                        // The UnionPay order arrives as a JSON string in params. The order number
                        // is a string in the reply but a long in UnionPayOrderModel: "12345"
                        // becomes 12345, while a non-numeric value such as "A12" ends in
                        // onUnionPayCreateFailure. A params string that parses to null also fails.
                        UnionPayOrderModel unionPayOrderModel = GsonUtils.fromJson(model.getData().getParams(), UnionPayOrderModel.class);
                        if (unionPayOrderModel != null) {
                            try {
                                unionPayOrderModel.setOrderNumber(Long.parseLong(model.getData().getOrderNumber()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                pay.onUnionPayCreateFailure(new RuntimeException("云闪付下单失败"));
                                return;
                            }
                            pay.onUnionPayCreateSuccess(unionPayOrderModel, productType);
                        } else {
                            pay.onUnionPayCreateFailure(new RuntimeException("云闪付下单失败"));
                        }
                        break;
                    case 6:
                        pay.onPaySuccess(model.getData(), productType);
                        break;
                    default:
                        break;
                }
            }

            /**
             * Does the same routing as handlePayResponse inline, for ApiService.orderCreate, which
             * runs on the io thread after observeOn moves the trigger there. Its switch has no
             * case 15, so that order type reaches default and no IPay method fires. Thrown errors
             * go to onPayFailure.
             */
            public void onCreateOrder(@PayConstant.ProductTypeModel int productType,
                                      @PayConstant.PayTypeModel int orderType, String productId, int count) {
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PayOrderModel>>>() {
                            @Override
                            public ObservableSource<BaseJavaResponseModel<PayOrderModel>> apply(Integer integer) throws Exception {
                                return ApiService.orderCreate(mActivity.get(), productType, orderType, productId,
                                        count, null, null);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseJavaResponseModel<PayOrderModel>>() {
                            @Override
                            public void accept(BaseJavaResponseModel<PayOrderModel> model) throws Exception {
                                IPay pay = mPayImpl.get();
                                if (pay == null) {
                                    return;
                                }
                                if (!"0000".equals(model.getStatus())) {
                                    pay.onPayFailure(new RuntimeException(model.getMsg()));
                                    return;
                                }
                                // 支付类型
                                switch (orderType) {
                                    case 1:
                                    case 21:
                                        pay.onRequestWeiXinpay(model.getData(), productType, orderType);
                                        break;
                                    case 2:
                                    case 20:
                                        pay.onRequestAlipay(model.getData(), productType, orderType);
                                        break;
                                    case 6:
                                        pay.onPaySuccess(model.getData(), productType);
                                        break;
                                    case 11:
                                        pay.onRequestCoinMonth(model.getData(), productType);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mPayImpl.get() == null) {
                                    return;
                                }
                                mPayImpl.get().onPayFailure(throwable);
                            }
                        });
            }

            public void onCreateOrderFeiFan(@PayConstant.ProductTypeModel int productType,
                                            @PayConstant.PayTypeModel int orderType, String productId,
                                            String productName) {
                onCreateOrderFeiFan(productType, orderType, productId, productName, "", 0, false);
            }

            /**
             * Leaves order creation, and the thread it runs on, to the Feifan provider's
             * Observable, since no scheduler is set here. The reply goes through handlePayResponse
             * with orderType as payType. The four-argument overload passes an empty planId, skuId
             * 0 and isCurrentCycle false.
             */
            public void onCreateOrderFeiFan(@PayConstant.ProductTypeModel int productType,
                                            @PayConstant.PayTypeModel int orderType, String productId,
                                            String productName, String planId, int skuId, boolean isCurrentCycle) {
                FeifanProviderManager.getFeifanMethondProvider().onCreateOrderFeiFan(productType, orderType, productId, productName, planId, skuId, isCurrentCycle)
                        .subscribe(
                                model -> handlePayResponse(orderType, productType, model),
                                throwable -> handlePayFailure(throwable)
                        );
            }

            /**
             * Forwards a Feifan order error to onPayFailure unless the listener has been cleared.
             */
            private void handlePayFailure(Throwable throwable) throws Exception {
                if (mPayImpl.get() == null) {
                    return;
                }
                mPayImpl.get().onPayFailure(throwable);
            }

        }
    }
}
