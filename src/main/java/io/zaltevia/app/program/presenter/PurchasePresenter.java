/*
 * Drives album purchase and account recharge: paying with the coin balance, listing recharge
 * products, creating WeChat or Alipay recharge orders, launching the matching payment SDK with
 * such an order, and loading album details together with the balance. Each operation is an RxJava
 * chain seeded by just(1) or by the order model, with network work on io threads. The activity and
 * view are held weakly and are usually checked before use. Several chains share one progress
 * dialog field, shown in doOnSubscribe and cleared in doFinally. The two SDK launch methods save
 * the order number and type 2 under pending-order config keys before paying.
 */
package io.zaltevia.app.program.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.contract.PurchaseContract;
import io.zaltevia.app.program.entity.AlbumInfoAndUserBalanceModel;
import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Description:购买服务(智慧币、微信、支付宝)
 */

public class PurchasePresenter implements PurchaseContract.PurchasePresenter {

    /**
     * The activity is the context for API calls, toasts, the progress dialog and both payment
     * SDKs. Because it is held weakly, get() may return null after the page is gone.
     */
    private WeakReference<Activity> mRef;
    /**
     * The view is held weakly as well, so result callbacks check get() before forwarding anything.
     */
    private WeakReference<PurchaseContract.PurchaseView> mView;

    /**
     * Holds only the most recently shown dialog. Starting a second chain while one is running
     * replaces the field, and hideDialogView then dismisses whichever dialog is stored at that
     * moment.
     */
    private ProgressDialog mSpinner;
    public PurchasePresenter(PurchaseContract.PurchaseView view, Activity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestWisdomCoinPay(final long albumID) {
        // The coin purchase runs on io with its result on the main thread. The dialog appears when
        // the chain is subscribed, and doFinally hides it on success and on error alike.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return ProgramApiService.coinBuyAlbum(mRef.get(), UserService.getInstance().getUserBean().getToken(), albumID);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        showDialogView("购买中。。");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideDialogView();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // Any emitted value counts as success. The Boolean from coinBuyAlbum is
                        // not inspected, so a false result still reaches onResultWisdomCoinPay.
                        if (mView.get() != null) {
                            mView.get().onResultWisdomCoinPay();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        // On failure only a toast with the exception message is shown. The view
                        // gets no failure callback here.
                        ShowToast.Short(mRef.get(), e.getMessage());
                    }
                });
    }

    @Override
    public void onRequestRechargeList() {
        // Fetches the recharge product list on an io thread and delivers only its products to the
        // view on the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<RechargeListModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<RechargeListModel>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return ProgramApiService.getRechargeProduct("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<RechargeListModel>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseJavaResponseModel<RechargeListModel> rechargeListModelBaseJavaResponseModel) throws Exception {
                        if (mView != null && mView.get() != null) {
                            // The response's data is used without a null check. If it is null, the
                            // exception thrown here is routed by RxJava's lambda observer to the
                            // error consumer below.
                            mView.get().onResultRechargeList(rechargeListModelBaseJavaResponseModel.getData().getProducts());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        // A failure first lets the view reset through OnResultFailure and then
                        // toasts the message. Each step is guarded separately, so one can run
                        // without the other.
                        if (mView != null && mView.get() != null) {
                            mView.get().OnResultFailure();
                        }
                        if (mRef != null && mRef.get() != null) {
                            ShowToast.Short(mRef.get(), e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onRequestWinXinRecharge(final WePayPrepayResponseModel rechargeInfoBean) {
        // Takes a prepay model from the WeChat create call and opens the WeChat payment request.
        // No dialog or view callback is involved.
        Observable.just(rechargeInfoBean)
                .doOnNext(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel rechargeInfoBean) throws Exception {
                        // This check runs before the pending-order write below. If the activity is
                        // gone, the chain fails here, the error consumer only logs it, and nothing
                        // is saved.
                        Objects.requireNonNull(mRef.get(), "activity is null");
                    }
                })
                .doOnNext(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel alipayCreateResponseModel) throws Exception {
                        // Saves the order number and type 2 under the pending-order keys before
                        // the SDK is invoked, so the values exist while the payment app is in the
                        // foreground.
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", alipayCreateResponseModel.orderNumber);
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 2);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Consumer<WePayPrepayResponseModel>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel rechargeInfoBean) throws Exception {
                                if (null != mRef && null != mRef.get()) {
                                    // The request is built by copying the server's prepay fields
                                    // one to one. The WeChat SDK needs all of them, including the
                                    // server-made sign, to accept the payment.
                                    PayReq req = new PayReq();
                                    req.appId = rechargeInfoBean.appId;
                                    req.partnerId = rechargeInfoBean.partnerId;//微信支付分配的商户号
                                    req.prepayId = rechargeInfoBean.prepayId;//预支付交易会话ID
                                    req.packageValue = rechargeInfoBean.packageValue;//扩展字段
                                    req.nonceStr = rechargeInfoBean.nonceStr;//随机字符串
                                    req.timeStamp = rechargeInfoBean.timestamp;//时间戳
                                    req.sign = rechargeInfoBean.sign;//签名

                                    // The API object is created without an app id and registered
                                    // with the order's appId just before sendReq, so the id always
                                    // matches the order being paid.
                                    IWXAPI api = WXAPIFactory.createWXAPI(mRef.get(), null);
                                    api.registerApp(req.appId);
                                    api.sendReq(req);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                                // SDK or null-activity errors are only logged and never reach the
                                // user or the view.
                                Log.e("WeiXinPayError", e.getMessage());
                            }
                        }
                );

    }

    @Override
    public void onRequestWinXinRechargeCreate(int productID) {

        // If the activity is already gone, the method returns before any dialog or request, so the
        // view hears nothing.
        if (mRef == null || mRef.get() == null) {
            return;
        }

        // Checking on the calling thread gives an immediate toast without starting the chain. The
        // doOnNext below repeats the check on io and turns a failure into an exception, whose
        // message the error consumer toasts.
        if (!UmengSocialManager.isWeiXinInstalled(mRef.get())) {
            ShowToast.Short(mRef.get(), "请先安装微信客户端");
            return;
        }

        // subscribeOn(main) subscribes on the main thread, and observeOn(io) right after just(1)
        // runs the install check and the order creation on io. doOnSubscribe shows the dialog on
        // the thread that calls subscribe.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .doOnNext(integer -> {
                    if (!UmengSocialManager.isWeiXinInstalled(mRef.get())) {
                        throw new Exception("请先安装微信客户端");
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<WePayPrepayResponseModel>>() {
                    @Override
                    public ObservableSource<WePayPrepayResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return ProgramApiService.weixinPayRechargeCreate(productID);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // The dialog text comes from a string resource, read through the activity
                        // that was checked non-null at the start of the method.
                        showDialogView(mRef.get().getString(R.string.weixin_dialog));
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideDialogView();
                    }
                })
                .subscribe(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(WePayPrepayResponseModel rechargeInfoBean) throws Exception {
                        if (mView != null && mView.get() != null) {
                            // The created prepay model is handed to the view, which can then pass
                            // it to onRequestWinXinRecharge.
                            mView.get().onResultWinXinRechargeCreate(rechargeInfoBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        if (mRef != null && mRef.get() != null) {
                            ShowToast.Short(mRef.get(), e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onRequestAlipayRecharge(final AlipayCreateResponseModel alipayCreateResponseModel) {
        // Works like the WeChat launch, except that the pending order is saved before the activity
        // check, so the config is written even when the activity has been collected.
        Observable.just(alipayCreateResponseModel)
                .doOnNext(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", alipayCreateResponseModel.orderNumber);
                        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 2);
                    }
                })
                .doOnNext(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {
                        Objects.requireNonNull(mRef.get(), "activity is null");
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Consumer<AlipayCreateResponseModel>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {
                                if (null != mRef && null != mRef.get()) {
                                    // PayTask.pay blocks until the Alipay flow returns a result
                                    // string, so here it runs on the io thread rather than the
                                    // main thread.
                                    PayTask payTask = new PayTask(mRef.get());
                                    Bundle bundle = new Bundle();
                                    // The result string is put in a bundle under aliPayResult and
                                    // handed to the app's jump provider to open its payment entry
                                    // screen.
                                    bundle.putString("aliPayResult",payTask.pay(alipayCreateResponseModel.params, true));
                                    AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(bundle);
                                    ARouter.getInstance().build("/common/SkeletonBaseActivity")
                                            .withString("aliPayResult", payTask.pay(alipayCreateResponseModel.params, true))
                                            .navigation(mRef.get());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                                Log.e("AlipayError", e.getMessage());
                            }
                        }
                );
    }

    @Override
    public void onRequestAlbumInfoAndUserBalance(final long albumID) {
        // zip waits for both the album detail and the balance and emits one combined model. For
        // example, detail D and balance 12.5 become AlbumInfoAndUserBalanceModel(D, 12.5). Each
        // inner request subscribes on io and emits on the main thread.
        Observable.zip(
                Observable.just(1)
                        .flatMap(new Function<Integer, ObservableSource<AlbumDetailResponseModel>>() {
                            @Override
                            public ObservableSource<AlbumDetailResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                                return ProgramApiService.getAlbumDetail(mRef.get(), UserService.getInstance().getUserBean().getToken(), albumID)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        }).doOnError(new Consumer<Throwable>() {
                    // An album-detail failure is toasted here first. zip then fails the whole
                    // chain, so the outer error consumer also runs.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                }),

                Observable.just(1)
                        .flatMap(new Function<Integer, ObservableSource<Double>>() {
                            @Override
                            public ObservableSource<Double> apply(Integer integer) throws Exception {
                                return ProgramApiService.getBalance(mRef.get(), UserService.getInstance().getUserBean().getToken())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                ShowToast.Short(mRef.get(), throwable.getMessage());
                            }
                        }), new BiFunction<AlbumDetailResponseModel, Double, AlbumInfoAndUserBalanceModel>() {
            @Override
            public AlbumInfoAndUserBalanceModel apply(@io.reactivex.annotations.NonNull AlbumDetailResponseModel albumDetailResponseModel, @io.reactivex.annotations.NonNull Double aDouble) throws Exception {
                return new AlbumInfoAndUserBalanceModel(albumDetailResponseModel, aDouble);
            }
        })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        showDialogView("订单信息确认中...");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideDialogView();
                    }
                })
                .subscribe(
                        new Consumer<AlbumInfoAndUserBalanceModel>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull AlbumInfoAndUserBalanceModel albumInfoAndUserBalanceModel) throws Exception {
                                if (mView != null && mView.get() != null) {
                                    mView.get().onResultAlbumInfoAndUserBalance(albumInfoAndUserBalanceModel);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                                // Logs with the stack trace, then lets the view reset. The inner
                                // doOnError hooks have already shown the toast.
                                Log.e("purchase", e.getMessage(), e);
                                if (mView != null && mView.get() != null) {
                                    mView.get().OnResultFailure();
                                }
                            }
                        }
                );
    }

    @Override
    public void onRequestAlipayRechargeCreate(final int productID) {
        // Same shape as the WeChat create chain, but with no install check. Order creation runs on
        // io after a main-thread subscription, and the dialog text comes from alipay_dialog.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<AlipayCreateResponseModel>>() {
                    @Override
                    public ObservableSource<AlipayCreateResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return ProgramApiService.alipayRechargeCreate(productID);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        showDialogView(mRef.get().getString(R.string.alipay_dialog));
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideDialogView();
                    }
                })
                .subscribe(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {
                        if (mView != null && mView.get() != null) {
                            // The Alipay order model goes to the view, which can then pass it to
                            // onRequestAlipayRecharge.
                            mView.get().onResultAlipayRechargeCreate(alipayCreateResponseModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        if (mRef != null && mRef.get() != null) {
                            ShowToast.Short(mRef.get(), e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onRequestUserAccountBalance() {
        // Fetches the balance on io and delivers it on the main thread, showing the same
        // confirmation dialog text used by the album-info request.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return ProgramApiService.getBalance(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        showDialogView("订单信息确认中...");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideDialogView();
                    }
                })
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Double aDouble) throws Exception {
                        // Only the view reference is checked here. The balance Double is forwarded
                        // as received.
                        if (mView.get() != null) {
                            mView.get().onResultUserAccountBalance(aDouble);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        ShowToast.Short(mRef.get(), e.getMessage());
                    }
                });
    }

    /**
     * Dismissing and then clearing the field makes repeated calls harmless. Every doFinally in
     * this class relies on this when both a success and a teardown path reach it.
     */
    private void hideDialogView() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    /**
     * A fresh dialog is created on each call, using the activity as its context. It becomes
     * cancelable only after show(). No cancel listener is set, so closing it leaves the request
     * running.
     */
    private void showDialogView(String message) {
        mSpinner = new ProgressDialog(mRef.get());
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(message);
        mSpinner.show();
        mSpinner.setCancelable(true);
    }

}
