/*
 * Runs the e-book purchase flow: it reads the wallet balance and the purchase info, creates an
 * order on the server, and then sends that order to Alipay or WeChat Pay according to the order
 * type. onRequestEBookCreateOrder is the hub. Once the order arrives on the main thread, a free
 * order or order type 6 goes straight to the view as a success, type 2 goes to onRequestAlipay and
 * type 1 goes to onRequestWeiXinpay. Both payment methods first store the order number and product
 * type in AppConfigManager under PENDING_ORDER_NUMBER and PENDING_ORDER_TYPE. The activity is held
 * weakly and shows a loading dialog while orders and purchase info are requested.
 */
package io.zaltevia.valmeto.ebook.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.bean.EBookPurchaseInfoModel;
import io.zaltevia.valmeto.ebook.contract.EBookPayContract;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.manager.AppConfigManager;
import io.zaltevia.lib.basic.pay.PayConstant;
import io.zaltevia.lib.basic.pay.model.PayOrderModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EBookPayPresenter implements EBookPayContract.EBookPayPresenter{

    private EBookPayContract.EBookPayView mView;
    private WeakReference<EbookBaseActivity> mRef;

    public EBookPayPresenter(EBookPayContract.EBookPayView view,EbookBaseActivity context) {
        this.mRef = new WeakReference<>(context);
        this.mView = view;
    }

    @Override
    public void onGetBalance() {
        // Unlike the other requests, this chain uses subscribeOn, so the whole flatMap, including
        // reading the user's token, runs on an IO thread. If reading the token throws, for example
        // because there is no user bean, the exception goes to the error consumer.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getBalance(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(@NonNull Double d) throws Exception {
                        // The balance goes to the view with no check on whether the activity is
                        // still alive.
                        mView.onGetBalanceSuccess(d);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onGetBalanceFailed(throwable);
                    }
                });
    }

    /**
     * The pending order number and type are written before the payment thread starts, so they are
     * already stored by the time the result activity is launched.
     */
    public void onRequestAlipay(final PayOrderModel model,@PayConstant.ProductTypeModel int type) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", type);
        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new plain
        // thread instead of the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // When the order has no params, the thread ends without starting any activity and
                // without reporting anything to the view.
                if (StringUtil.isNotEmpty(model.getParams())) {
                    PayTask alipay = new PayTask(mRef.get());
                    Intent intent = new Intent(mRef.get(), WXPayEntryActivity.class);
                    boolean isSDKPay = true;
                    // The string returned by Alipay is passed as the "aliPayResult" extra to
                    // WXPayEntryActivity, which is started from this background thread.
                    intent.putExtra("aliPayResult", alipay.pay(model.getParams(), isSDKPay));
                    mRef.get().startActivity(intent);
                }

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onRequestEBookCreateOrder(final int productType,final int orderType, String productId, String couponId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PayOrderModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<PayOrderModel>> apply(Integer integer) throws Exception {
                        // The API call runs on an IO thread because the observeOn comes before
                        // flatMap.
                        return AppJavaApi.eBookCreate(mRef.get(), productType, orderType, productId, 1, couponId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<PayOrderModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<PayOrderModel> result) throws Exception {
                                   // Success only checks that the activity still exists, while the
                                   // error branch also requires that it is not finishing.
                                   if (mRef.get() != null) {
                                       // Worked cases: orderType 6 reports success even when
                                       // getData() is null; orderType 2 with isFree() true reports
                                       // success and skips Alipay; orderType 2 with a paid order
                                       // goes to Alipay and orderType 1 to WeChat. Any other type
                                       // with a paid order does nothing.
                                       if (orderType == 6 || (result.getData() != null && result.getData().isFree())) {
                                           mView.onResponseEBookPaySuccess(result.getData(),productType);
                                       } else if (orderType == 2) {
                                           onRequestAlipay(result.getData(),productType);
                                       } else if (orderType == 1) {
                                           onRequestWeiXinpay(result.getData(),productType);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mRef.get() != null&&!mRef.get().isFinishing()) {
                                    mView.onResponseEBookPayFailed(throwable);
                                }
                            }
                        });
    }

    @Override
    public void onRequestEBookPurchaseInfo(final String ebookId, final int productType) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<EBookPurchaseInfoModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<EBookPurchaseInfoModel>> apply(Integer integer) throws Exception {
                        // Unlike order creation, this call takes only the book id and product
                        // type, not the activity.
                        return AppJavaApi.getPurchaseInfo(ebookId,productType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<EBookPurchaseInfoModel>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<EBookPurchaseInfoModel> data) throws Exception {
                                   if (mRef.get() != null) {
                                       // getData() is passed to the view as it is, including null.
                                       mView.onResponseEBookPurchaseInfoSuccess(data.getData());
                                   }
                               }
                           }
                        ,new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mRef.get() != null&&!mRef.get().isFinishing()) {
                                    mView.onResponseEBookPurchaseInfoFailed(throwable);
                                }
                            }
                        });
    }

    /**
     * Copies the seven signing fields from the server's order into a WeChat PayReq and sends it.
     * sendReq only hands the request over, so the payment outcome does not come back through this
     * method or the view.
     */
    public void onRequestWeiXinpay(PayOrderModel model, int productType) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        //构建支付请求
        PayReq request = new PayReq();
        request.appId = model.getAppId();
        request.partnerId = model.getPartnerId();
        request.prepayId = model.getPrepayId();
        request.packageValue = model.getPackageValue();
        request.nonceStr = model.getNonceStr();
        request.timeStamp = model.getTimestamp();
        request.sign = model.getSign();
        // The API is created with no app id and then registered with the id that the order
        // carries, so the id always follows the server's response.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mRef.get(), null);
        wxapi.registerApp(request.appId);
        //发起支付请求
        wxapi.sendReq(request);
    }
}
