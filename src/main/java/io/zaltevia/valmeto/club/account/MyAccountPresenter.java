/*
 * Drives the account screen: it loads the balance and the recharge product list, and runs top-ups
 * through Alipay and WeChat Pay, each as one RxJava chain that does network or SDK work off the
 * main thread and reports back on it. Every step reaches the activity through one weak reference
 * and rechecks it, so a released screen is either skipped or turns the chain into its error path.
 * Paying takes two calls: a create method asks the server for an order and hands the response to
 * the view, and the matching pay method takes that response type, records the pending order number
 * and starts the payment SDK.
 */
package io.zaltevia.valmeto.club.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.zaltevia.lib.basic.api.ApiService;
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
import java.util.Objects;

public class MyAccountPresenter implements MyAccountContract.MyAccountPresenter {

    /**
     * Held weakly so a running chain does not keep the activity alive; any callback may find it
     * null once the screen is gone, hence the check before each use.
     */
    private final WeakReference<MyAccountActivity> mRef;

    public MyAccountPresenter(WeakReference<MyAccountActivity> mRef) {
        this.mRef = mRef;
    }

    /**
     * 获取余额和充值商品列表
     */
    private void getInfoFormService(final String token) {
        // Runs two requests in sequence, the balance first and then the product list, so the list
        // is fetched only after a balance has been received and shown. An error in either step
        // stops the chain and reaches the toast consumer with its message.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        // An empty or null token fails at once with a message that the error
                        // consumer shows as a toast, before any request is made.
                        if (StringUtil.isNullOrEmpty(token)) {
                            throw new NullPointerException("请先登录");
                        }
                        // Fails the chain early when the activity has already been released, since
                        // the balance request below takes it as its context.
                        Objects.requireNonNull(mRef.get());
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getBalance(mRef.get(), token);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Double>() {
                    @Override
                    public void accept(@NonNull Double aDouble) throws Exception {
                        MyAccountActivity activity = mRef.get();
                        if (activity != null) {
                            // The null test comes first so a missing balance is never unboxed;
                            // null and 0 both show "0.00", and any other value, such as 12.5, goes
                            // through the user_account_balance format string.
                            activity.onResultMoneyNumber(aDouble == null || aDouble == 0 ? "0.00" : String.format(activity.getString(R.string.user_account_balance), aDouble));
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Double, ObservableSource<BaseJavaResponseModel<RechargeListModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<RechargeListModel>> apply(@NonNull Double aDouble) throws Exception {
                        // Runs on the io thread again because of the preceding observeOn; the
                        // incoming balance is not used by this request.
                        return AppJavaApi.getRechargeProduct("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showDialogView("数据加载中。。");
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideDialogView();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<RechargeListModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<RechargeListModel> rechargeListModelBaseJavaResponseModel) throws Exception {
                        MyAccountContract.MyAccountView view = mRef.get();
                        if (view != null) {
                            // Passes only the product list from the response body; the balance
                            // already reached the view in the earlier step.
                            view.onResultPayForData(rechargeListModelBaseJavaResponseModel.getData().getProducts());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures from every step, including the token and activity checks above,
                        // end here as a short toast of the exception message.
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }


    /**
     * 加载个人中心信息
     */
    @Override
    public void onRequestLoadFormService(final String token){
        // Token validation happens inside the chain, so this entry point just forwards the value.
        getInfoFormService(token);
    }


    @Override
    public void onRequestAlipayCreate(final int rechargeId) {

        // Creates an Alipay order for the chosen recharge item while the alipay_dialog text is
        // shown, then passes the resulting model to the view; onRequestAlipay takes that same
        // model type.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<AlipayCreateResponseModel>>() {
                    @Override
                    public ObservableSource<AlipayCreateResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.alipayRechargeCreate(rechargeId);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showDialogView(mRef.get().getString(R.string.alipay_dialog));
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideDialogView();
                        }
                    }
                })
                .subscribe(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@NonNull AlipayCreateResponseModel model) throws Exception {
                        MyAccountContract.MyAccountView view = mRef.get();
                        if (view != null) {
                            view.onResultAlipayCreateSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestAlipay(final AlipayCreateResponseModel responseModel) {

        // Starts the Alipay payment for a created order: the order number and type are saved to
        // app config first, then the activity is checked, and only then is the SDK called on an io
        // thread.
        Observable.just(responseModel)
                .doOnNext(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@NonNull AlipayCreateResponseModel model) throws Exception {
                        // Saved before control passes to the payment SDK, so the order is on
                        // record whatever the payment does; type 2 is stored here and in the
                        // WeChat path alike.
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.orderNumber);
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 2);
                    }
                })
                .doOnNext(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {
                        // A released activity stops the chain here with the message "activity is
                        // null", which the error consumer only logs.
                        Objects.requireNonNull(mRef.get(), "activity is null");
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@NonNull AlipayCreateResponseModel model) throws Exception {
                        // PayTask.pay blocks until the Alipay flow returns a result, which is why
                        // this consumer runs on the io scheduler rather than the main thread.
                        PayTask alipay = new PayTask(mRef.get());
                        Intent intent = new Intent(mRef.get(), WXPayEntryActivity.class);
                        String result = alipay.pay(model.params, true);
                        // The raw result string goes to WXPayEntryActivity under the
                        // "aliPayResult" extra, so that screen receives the Alipay outcome as
                        // well.
                        intent.putExtra("aliPayResult", result);
                        mRef.get().startActivity(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Payment errors are only logged under the AlipayError tag; unlike the
                        // create step, no toast is shown.
                        Log.e("AlipayError", throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestWinXinPayCreate(final int rechargeId) {
        // Creates a WeChat prepay order. The install check runs before the request, so no order is
        // created when the client is missing, and its message reaches the user as a toast.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if (!UmengSocialManager.isWeiXinInstalled(mRef.get())) {
                            throw new Exception("请先安装微信客户端");
                        }
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<WePayPrepayResponseModel>>() {
                    @Override
                    public ObservableSource<WePayPrepayResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.weixinPayRechargeCreate(rechargeId);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showDialogView(mRef.get().getString(R.string.weixin_dialog));
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideDialogView();
                        }
                    }
                })
                .subscribe(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@NonNull WePayPrepayResponseModel model) throws Exception {
                        MyAccountContract.MyAccountView view = mRef.get();
                        if (view != null) {
                            view.onResultWeiXinCreateSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestWinXinPay(final WePayPrepayResponseModel responseModel) {
        // Launches WeChat Pay from a prepay response; here the activity check comes before the
        // pending order is saved, the reverse of the Alipay order, and the SDK call runs on an io
        // thread.
        Observable.just(responseModel)
                .doOnNext(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@NonNull WePayPrepayResponseModel model) throws Exception {
                        Objects.requireNonNull(mRef.get(), "activity is null");
                    }
                })
                .doOnNext(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@NonNull WePayPrepayResponseModel model) throws Exception {
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", model.orderNumber);
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 2);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@NonNull WePayPrepayResponseModel model) throws Exception {
                        // Each signed prepay field is copied unchanged from the server response
                        // into the SDK request; the model's timestamp maps to timeStamp.
                        PayReq req = new PayReq();
                        req.appId = model.appId;
                        req.partnerId = model.partnerId;
                        req.prepayId = model.prepayId;
                        req.packageValue = model.packageValue;
                        req.nonceStr = model.nonceStr;
                        req.timeStamp = model.timestamp;
                        req.sign = model.sign;
                        IWXAPI api = WXAPIFactory.createWXAPI(mRef.get(), null);
                        // The app id from the response is registered before sendReq, as the SDK
                        // dispatches requests only for a registered app.
                        api.registerApp(req.appId);
                        api.sendReq(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // As with Alipay, failures are only logged, here under the WeiXinPayError
                        // tag.
                        Log.e("WeiXinPayError", throwable.getMessage());
                    }
                });
    }
}
