/*
 * Runs the e-book purchase flow: it reads the account balance, creates an order, and loads the
 * data for the buy-now page. Each request runs on an IO thread, and its result comes back to the
 * view on the main thread. A created order goes to one of three places: the view as paid or free,
 * the Alipay SDK, or the WeChat SDK. The weakly held activity is used for the loading dialog, as
 * the SDK context, and as the gate for callbacks. Before either payment SDK starts, the order
 * number and product type are written to AppConfigManager.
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
import io.zaltevia.app.ebook.bean.EBookPurchaseInfoModel;
import io.zaltevia.app.ebook.contract.EBookPayContract;
import io.zaltevia.app.ebook.utils.EBookKit;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 支付 主 Presenter
 */
public class EBookPayPresenter implements EBookPayContract.EBookPayPresenter {

    /**
     * Held weakly so the presenter does not keep the activity reachable. Each use calls get()
     * again, and that can return null once the activity has been collected.
     */
    private WeakReference<EbookBaseActivity> mRef;
    private EBookPayContract.EBookPayView mView;

    public EBookPayPresenter(EBookPayContract.EBookPayView view, EbookBaseActivity activity) {
        super();
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    /**
     * 获取余额
     */
    @Override
    public void onGetBalance() {
        // The emitted 1 only triggers the chain and is ignored. subscribeOn puts the balance
        // request on the IO scheduler, and observeOn delivers the result or error to the view on
        // the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(this::requestBalance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBalanceSuccess, this::handleBalanceFailure);
    }

    /**
     * 生成电子书下单
     * @param ebookId
     * @param type
     * @param coverUrl
     * @param couponOrderNo
     * @param amount
     * @param isH5
     */
    @Override
    public void onRequestEBookCreateOrder(int ebookId, int type, String coverUrl, String couponOrderNo, int amount, boolean isH5) {
        // observeOn(io) moves the order creation off the caller's thread. doOnSubscribe shows the
        // dialog when subscribe is called. doFinally hides it after success, error or disposal, so
        // the dialog does not stay open on failure.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> createEBookOrder(ebookId, type, coverUrl, couponOrderNo, amount, isH5, integer))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showOrderLoading)
                .doFinally(this::hideOrderLoading)
                .subscribe((model) -> handleOrderResponse(type, ebookId, model), this::handleOrderFailure);
    }


    /**
     * 电子书立即购买页面接口
     * @param ebookId
     * @param type
     */
    @Override
    public void onRequestEBookPurchaseInfo(String ebookId, int type) {
        // Uses the same threading and dialog pattern as order creation. Here the book id is a
        // String, while order creation takes an int.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> EBookApi.getPurchaseInfo(ebookId,type))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showPurchaseLoading)
                .doFinally(this::hidePurchaseLoading)
                .subscribe(model -> handlePurchaseInfoSuccess(model), this::handlePurchaseInfoFailure);
    }



    /**
     * 发起微信支付
     * @param POrder
     * @param productType
     */
    public void onRequestWeiXinpay(PayOrderModel POrder, int productType) {
        //内容详情微信支付成功后需要的参数
        //订单id
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER",POrder.getOrderNumber());
        //产品类型  具体参考PayConstant.ProductTypeModel
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE",productType);


        // Every PayReq field is copied unchanged from the server-built order, so the request
        // carries whatever signature the server produced for those values.
        PayReq request = new PayReq();
        request.appId=POrder.getAppId();
        request.partnerId=POrder.getPartnerId();
        request.prepayId=POrder.getPrepayId();
        request.packageValue=POrder.getPackageValue();
        request.nonceStr=POrder.getNonceStr();
        request.timeStamp=POrder.getTimestamp();
        request.sign = POrder.getSign();
        // The WeChat API is created with the current activity, and the order's appId is registered
        // before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(mRef.get(), null);
        api.registerApp(request.appId);
        api.sendReq(request);
    }

    /**
     * 发起支付宝支付，结果交给支付结果页处理
     * @param POrder
     * @param productType
     */
    public void onRequestAlipay(final PayOrderModel POrder, @PayConstant.ProductTypeModel int productType) {
        // Written before the payment thread starts, so these values are stored before the SDK can
        // return any result.
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", POrder.getOrderNumber());
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", productType);

        //开了一个子线程加入异步处理防止阻塞ui线程
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // If the order has no params, nothing is launched and the view gets no callback.
                if (StringUtil.isNotEmpty(POrder.getParams())) {
                    PayTask alipay = new PayTask(mRef.get());
                    Bundle bundle = new Bundle();
                    // PayTask.pay blocks until the Alipay flow ends, which is why it runs off the
                    // UI thread. The raw result string goes under "aliPayResult" to the activity
                    // started by launchWXPayEntryActivity.
                    bundle.putString("aliPayResult", alipay.pay(POrder.getParams(),true));
                    AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(bundle);
                }
            }
        };
        // A plain new thread is started on each call. It is not part of any Rx chain, so nothing
        // here can cancel it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 查询余额
     */
    private ObservableSource<Double> requestBalance(Integer integer) throws Exception {
        // Needs a user bean, since its token is read here. The triggering integer is ignored.
        return ApiService.getBalance(mRef.get(),UserService.getInstance().getUserBean().getToken());
    }

    private void handleBalanceSuccess(Double balance) throws Exception {
        mView.onGetBalanceSuccess(balance);
    }

    private void handleBalanceFailure(Throwable e) throws Exception {
        mView.onGetBalanceFailed(e);
    }

    private ObservableSource<BaseJavaResponseModel<PayOrderModel>> createEBookOrder(int ebookId, int type, String coverUrl, String couponOrderNo, int amount, boolean isH5, Integer integer) throws Exception {
        // The triggering integer is ignored, and the arguments are forwarded along with a fixed 1.
        return EBookApi.eBookCreate(mRef.get(), ebookId, type, coverUrl, 1, couponOrderNo, amount, isH5);
    }

    private void showOrderLoading(Disposable disposable) throws Exception {
        if (mRef.get() != null) {
            mRef.get().showLoadingDialog();
        }
    }

    private void hideOrderLoading() throws Exception {
        if (mRef.get() != null) {
            mRef.get().hideLoadingDialog();
        }
    }

    /**
     * The success path checks only that the activity exists, while the failure path also checks
     * isFinishing.
     */
    private void handleOrderResponse(int type, int ebookId, BaseJavaResponseModel<PayOrderModel> model) throws Exception {
        if (mRef.get() != null) {
            // Type 6, or an order the server marks as free, ends at the success callback without
            // any payment. Type 2 goes to Alipay, type 1 goes to WeChat, and any other type does
            // nothing. For example, type 1 with isFree true is treated as paid.
            if (type == 6 || (model.getData() != null && model.getData().isFree())) {
                String addShelfMag = model.getData().getAddShelfMag();
                // The shelf toast only appears when the server sent a non-empty message. The
                // success callback runs either way.
                if (StringUtil.isNotEmpty(addShelfMag)) {
                    EBookKit.showToastPaySuccess(mRef.get(), addShelfMag);
                }
                mView.onResponseEBookPaySuccess(model.getData(), ebookId);
            } else if (type == 2) {
                onRequestAlipay(model.getData(), ebookId);
            } else if (type == 1) {
                onRequestWeiXinpay(model.getData(), ebookId);
            }
        }
    }

    /**
     * Errors reach the view only while the activity is alive and not finishing. Otherwise they are
     * dropped.
     */
    private void handleOrderFailure(Throwable e) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing()) {
            mView.onResponseEBookPayFailed(e);
        }
    }


    /**
     * Uses the same activity loading dialog as order creation, so overlapping requests share one
     * dialog.
     */
    private void showPurchaseLoading(Disposable disposable) throws Exception {
        if (mRef.get() != null) {
            mRef.get().showLoadingDialog();
        }
    }

    private void hidePurchaseLoading() throws Exception {
        if (mRef.get() != null) {
            mRef.get().hideLoadingDialog();
        }
    }

    /**
     * The data is forwarded even if it is null.
     */
    private void handlePurchaseInfoSuccess(BaseJavaResponseModel<EBookPurchaseInfoModel> response) throws Exception {
        if (mRef.get() != null) {
            mView.onResponseEBookPurchaseInfoSuccess(response.getData());
        }
    }

    private void handlePurchaseInfoFailure(Throwable e) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing()) {
            mView.onResponseEBookPurchaseInfoFailed(e);
        }
    }
}
