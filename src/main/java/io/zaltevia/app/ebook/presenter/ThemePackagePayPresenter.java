/*
 * Drives the purchase of a theme package. It fetches the user's balance and the package's purchase
 * info for display, then creates an order on the server. The returned order goes to the Alipay or
 * WeChat Pay SDK, or is reported as paid at once, depending on the pay type. Before either SDK is
 * called, the order number and product type are saved in AppConfigManager under
 * PENDING_ORDER_NUMBER and PENDING_ORDER_TYPE. Network work runs on IO threads with results on the
 * main thread, while the blocking Alipay call gets its own thread. The host activity is held
 * weakly and checked before most view and dialog calls.
 */
package io.zaltevia.app.ebook.presenter;

import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.ebook.activity.EbookBaseActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.contract.ThemePackagePayContract;
import io.zaltevia.app.ebook.expose.entity.ThemePackagePurchaseInfoModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.api.ApiService;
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

    private WeakReference<EbookBaseActivity> mRef;
    private ThemePackagePayContract.ThemePackagePayView mView;

    public ThemePackagePayPresenter(ThemePackagePayContract.ThemePackagePayView view, EbookBaseActivity activity) {
        this.mRef = new WeakReference(activity);
        this.mView = view;
    }

    @Override
    public void onGetBalance() {
        // subscribeOn(io) moves both the trigger and the flatMap to an IO thread, so the user
        // token is read from UserService there, at subscription time.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getBalance(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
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

    public void onRequestAlipay(final PayOrderModel aliPayModel, @PayConstant.ProductTypeModel final int productType) {
        // Both values are written before the payment thread starts, so the pending order is
        // recorded whatever the payment later returns.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", aliPayModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new plain thread and
        // not on the thread that delivered the order.
        Runnable runnable = () -> this.payWithAlipay(aliPayModel);
        new Thread(runnable).start();
    }

    @Override
    public void onRequestThemePackageCreateOrder(int productType, int payType, final String packageTid, final int quantity, final boolean isGift) {
        // The response's data is expected to be a PayOrderModel whose contents fit payType;
        // dispatchPayResponse casts it without checking.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(integer -> EBookApi.createPackageOrder(payType, packageTid, quantity, isGift))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .doFinally(() -> hideLoading())
                .subscribe(model -> {
                    // For pay types 1 and 2, success here only means the order exists; no
                    // payment-success callback to the view comes from this presenter for those
                    // types.
                    dispatchPayResponse(payType, productType, model);
                }, throwable -> {
                    notifyPayFailed(throwable);
                });
    }

    /**
     * Used by the lambda chain in onRequestThemePackageCreateOrder; it does nothing if the
     * activity has been collected.
     */
    private void showLoading(Disposable disposable) throws Exception {
        if (mRef.get() != null) {
            mRef.get().showLoadingDialog();
        }
    }

    private void hideLoading() throws Exception {
        if (mRef.get() != null) {
            mRef.get().hideLoadingDialog();
        }
    }

    // payType: 2 = Alipay, 1 = WeChat Pay, 6 = paid directly
    private void dispatchPayResponse(int payType, int productType, BaseJavaResponseModel model) throws Exception {
        // Example: payType 1 copies the order's WeChat fields into a PayReq and sends it, and
        // payType 6 calls the view's success method at once with the order. Any other value, such
        // as 3, does nothing, and the view gets no callback; the same happens if the activity was
        // collected.
        if (mRef.get() != null) {
            if (payType == 2) {
                onRequestAlipay((PayOrderModel) model.getData(), productType);
            } else if (payType == 1) {
                onRequestWeiXinpay((PayOrderModel) model.getData(), productType);
            } else if (payType == 6) {
                mView.onResponseThemePackagePaySuccess((PayOrderModel) model.getData());
            }
        }
    }

    /**
     * This is the error path of order creation, including failed casts in dispatchPayResponse; it
     * is suppressed while the activity is gone or finishing.
     */
    private void notifyPayFailed(Throwable throwable) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing()) {
            mView.onResponseThemePackagePayFailed(throwable);
        }
    }

    @Override
    public void onRequestThemePackagePurchaseInfo(String packageTid) {
        // Follows the same IO-then-main-thread pattern, with the loading dialog, as the order
        // chain.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>> apply(Integer integer) throws Exception {
                        return EBookApi.getPackagePurchaseInfo(packageTid);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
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
                }).subscribe(new Consumer<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>>() {
            @Override
            public void accept(BaseJavaResponseModel<ThemePackagePurchaseInfoModel> model) throws Exception {
                // Unlike the failure path, success is delivered even while the activity is
                // finishing, as long as it still exists.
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
     * Reached from dispatchPayResponse on the main thread, because that call runs inside subscribe
     * after observeOn(mainThread).
     */
    public void onRequestWeiXinpay(PayOrderModel weixinPayModel, int productType) {
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", weixinPayModel.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);
        PayReq req = new PayReq();
        req.appId = weixinPayModel.getAppId();
        req.partnerId = weixinPayModel.getPartnerId();
        req.prepayId = weixinPayModel.getPrepayId();
        req.packageValue = weixinPayModel.getPackageValue();
        req.nonceStr = weixinPayModel.getNonceStr();
        req.timeStamp = weixinPayModel.getTimestamp();
        req.sign = weixinPayModel.getSign();
        // The API is created without an app id and then registered with the order's app id, so the
        // id sent by the server is the one used for this request.
        IWXAPI api = WXAPIFactory.createWXAPI(this.mRef.get(), null);
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    private void payWithAlipay(PayOrderModel aliPayModel) {
        // If params are empty, no payment is attempted and nothing follows: no navigation and no
        // view callback.
        if (StringUtil.isNotEmpty(aliPayModel.getParams())) {
            PayTask alipay = new PayTask(mRef.get());
            // Blocks this worker thread until Alipay returns its result string.
            String result = alipay.pay(aliPayModel.getParams(), true);
            Bundle bundle = new Bundle();
            bundle.putString("aliPayResult", result);
            // The raw result string is passed on, not parsed, under the key aliPayResult to the
            // screen opened by the app jump provider.
            AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(bundle);
        }
    }
}
