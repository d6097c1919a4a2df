/*
 * Fetches the user's balance and a theme package's purchase info, creates a package order, and
 * starts the payment step that matches the order type. Each request is an RxJava chain: a dummy
 * item starts it, the network call runs on the io scheduler, and the result reaches the view on
 * the Android main thread. The activity is held weakly and is null-checked before use in the order
 * and purchase-info chains. Before handing off, both payment launchers save the order number and
 * product type under PENDING_ORDER_NUMBER and PENDING_ORDER_TYPE in AppConfigManager.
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
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.bean.ThemePackagePurchaseInfoModel;
import io.zaltevia.valmeto.ebook.contract.ThemePackagePayContract;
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

public class ThemePackagePayPresenter implements ThemePackagePayContract.ThemePackagePayPresenter {

    /**
     * Held weakly so a pending request does not keep the activity alive. get() can return null
     * after the activity is collected, which is why the callbacks check it.
     */
    private WeakReference<EbookBaseActivity> mRef;
    /**
     * The view is held strongly for the presenter's whole lifetime.
     */
    private ThemePackagePayContract.ThemePackagePayView mView;

    public ThemePackagePayPresenter(ThemePackagePayContract.ThemePackagePayView view , EbookBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onGetBalance() {
        // Observable.just(1) only starts the chain. subscribeOn(io) runs the balance request off
        // the main thread. The Disposable is not kept, so nothing here cancels the request.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(@NonNull Integer integer) throws Exception {
                        // The weakly held activity is used as the Context, and the token comes
                        // from the logged-in user held by UserService.
                        return ApiService.getBalance((Context)mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(@NonNull Double balance) throws Exception {
                        mView.onGetBalanceSuccess(balance);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onGetBalanceFailed(throwable);
                    }
                });
    }

    /**
     * The pending order is saved before the payment thread starts, so the entries exist even if
     * the params turn out to be empty and no payment UI opens.
     */
    public void onRequestAlipay(PayOrderModel model , @PayConstant.ProductTypeModel int productType) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        // PayTask.pay blocks its calling thread until the payment flow returns, so it runs on a
        // separate thread rather than on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // When the server sent no payment params, the runnable does nothing and no result
                // screen is started.
                if (StringUtil.isNotEmpty(model.getParams())) {
                    PayTask alipay = new PayTask(mRef.get());
                    String result = alipay.pay(model.getParams(), true);
                    // The raw Alipay result string is passed to WXPayEntryActivity in the
                    // "aliPayResult" extra, so the same screen receives the outcome of both
                    // payment routes.
                    Intent intent = new Intent(mRef.get(), WXPayEntryActivity.class);
                    intent.putExtra("aliPayResult", result);
                    mRef.get().startActivity(intent);
                }
            }
        };

        new Thread(payRunnable).start();
    }

    @Override
    public void onRequestThemePackageCreateOrder(int productType, int orderType, String packageTid) {
        // Here observeOn(io) comes before flatMap, so the order request runs on an io thread after
        // just(1) emits on the subscribing thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PayOrderModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<PayOrderModel>> apply(Integer integer) throws Exception {
                        return EBookApi.createPackageOrder(orderType, packageTid);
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
                    public void accept(BaseJavaResponseModel<PayOrderModel> model) throws Exception {
                        if (mRef.get() != null) {
                            // orderType picks the route: 2 opens Alipay, 1 opens WeChat Pay, and 6
                            // reports success to the view directly with no external payment step.
                            // Any other value, for example 3, receives the order and does nothing
                            // with it.
                            if (orderType == 2) {
                                onRequestAlipay(model.getData() , productType);
                            } else if (orderType == 1) {
                                onRequestWeiXinpay(model.getData() , productType);
                            } else if (orderType == 6) {
                                mView.onResponseThemePackagePaySuccess(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors reach the view only while the activity still exists and is not
                        // finishing, so a closing screen is not updated.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseThemePackagePayFailed(throwable);
                        }
                    }
                });
    }

    @Override
    public void onRequestThemePackagePurchaseInfo(String packageTid) {
        // This follows the same loading-dialog and threading pattern as the order request, but it
        // only returns the purchase info to the view.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>> apply(Integer integer) throws Exception {
                        return EBookApi.getPackagePurchaseInfo(packageTid);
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
                .subscribe(new Consumer<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ThemePackagePurchaseInfoModel> model) throws Exception {
                        if (mRef.get() != null) {
                            mView.onResponseThemePackagePurchaseInfoSuccess(model.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseThemePackagePurchaseInfoFailed(throwable);
                        }
                    }
                });
    }

    /**
     * The fields of PayReq are copied unchanged from the server's order. registerApp uses the
     * order's own appId because the IWXAPI is created with a null appId, and it must run before
     * sendReq.
     */
    public void onRequestWeiXinpay(PayOrderModel model , int productType) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        PayReq payReq = new PayReq();
        payReq.appId = model.getAppId();
        payReq.partnerId = model.getPartnerId();
        payReq.prepayId = model.getPrepayId();
        payReq.packageValue = model.getPackageValue();
        payReq.nonceStr = model.getNonceStr();
        payReq.timeStamp = model.getTimestamp();
        payReq.sign = model.getSign();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mRef.get(), null);
        wxapi.registerApp(payReq.appId);
        wxapi.sendReq(payReq);
    }
}
