/*
 * Implements the purchase presenter as RxJava chains that call the app's HTTP APIs, show a
 * progress dialog while a request runs, and pass results back to the view. The view and the
 * activity are held only through weak references, so any callback may find them gone, and most
 * callbacks skip delivery in that case. The dialog field is shared by every request:
 * showDialogView replaces it and hideDialogView dismisses and clears it. Recharges run in two
 * steps: a create call hands an order model to the view, and the recharge methods take such a
 * model, record it as the pending order in AppConfigManager and open the payment client.
 */
package io.zaltevia.valmeto.knowledgemarket.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Window;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.valmeto.api.AlbumInfoAndUserBalanceModel;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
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

/**
 * 购买逻辑处理
 */
public class PurchasePresenter implements PurchaseContract.PurchasePresenter {

    /**
     * A weak reference does not keep the view reachable, so get() can return null in any callback.
     * The field itself is set once in the constructor.
     */
    private WeakReference<PurchaseContract.PurchaseView> mView;
    /**
     * The activity is the Context for API calls, dialogs, toasts and both payment SDKs, and it is
     * held weakly in the same way as the view.
     */
    private WeakReference<Activity> mRef;
    /**
     * Holds the dialog that is showing now, or null when none is. showDialogView sets it and
     * hideDialogView clears it.
     */
    private ProgressDialog mSpinner;

    public PurchasePresenter(PurchaseContract.PurchaseView view, Activity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    /**
     * Does nothing when no dialog is open. Nulling the field lets a later doFinally skip the
     * dismiss.
     */
    private void hideDialogView() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    /**
     * Replaces mSpinner without dismissing any earlier dialog. It dereferences mRef.get()
     * directly, so the activity must still be reachable when a request subscribes.
     */
    private void showDialogView(String message) {
        mSpinner = new ProgressDialog(mRef.get());
        // The window feature has to be requested before show(), because Android rejects it once
        // the dialog's content has been created.
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(message);
        mSpinner.show();
        // The dialog can be cancelled with back, which only closes it: the request chain is not
        // disposed and still delivers its result.
        mSpinner.setCancelable(true);
    }

    /**
     * 用于异步加载专辑详情和用户账户
     *
     * @param albumId
     */
    @Override
    public void onRequestAlbumInfoAndUserBalance(final long albumId) {
        // zip waits for both the album detail and the balance, then pairs the first item of each
        // into one model. If either source errors, the combined stream errors, so the view gets
        // OnResultFailure and never a partial result.
        Observable.zip(
                Observable.just(1).flatMap(new Function<Integer,
                        ObservableSource<AlbumDetailResponseModel>>() {
                    @Override
                    public ObservableSource<AlbumDetailResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                        // Wrapping the call in just(1).flatMap builds the API request, and reads
                        // the user token, only when zip subscribes.
                        Observable<AlbumDetailResponseModel> mObservable = AppApi.getAlbumDetail(mRef.get(),
                                UserService.getInstance().getUserBean().getToken(),
                                albumId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        return mObservable;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Each source toasts its own error before zip sees it, so the final error
                        // consumer only logs and notifies the view.
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                }),
                Observable.just(1).flatMap(new Function<Integer, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(Integer integer) throws Exception {

                        Observable<Double> mObservable = AppApi.getBalance(mRef.get(),
                                UserService.getInstance().getUserBean().getToken())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        return mObservable;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                }),
                new BiFunction<AlbumDetailResponseModel, Double, AlbumInfoAndUserBalanceModel>() {
                    @Override
                    public AlbumInfoAndUserBalanceModel apply(@io.reactivex.annotations.NonNull AlbumDetailResponseModel albumDetailResponseModel, @io.reactivex.annotations.NonNull Double balance) throws Exception {
                        return new AlbumInfoAndUserBalanceModel(albumDetailResponseModel, balance);
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                // With no subscribeOn on the outer chain, this runs on the thread that called the
                // method, so that thread must be able to show a dialog.
                showDialogView("订单信息确认中...");
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally runs once after success, error or disposal, so the dialog is closed in
                // every case.
                hideDialogView();
            }
        }).subscribe(new Consumer<AlbumInfoAndUserBalanceModel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull AlbumInfoAndUserBalanceModel model) throws Exception {
                if (mView != null && mView.get() != null) {
                    mView.get().onResultAlbumInfoAndUserBalance(model);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                Log.e("purchase", throwable.getMessage(), throwable);
                if (mView != null && mView.get() != null) {
                    mView.get().OnResultFailure();
                }
            }
        });

    }

    /**
     * 拉起客户端支付宝
     *
     * @param model
     */
    @Override
    public void onRequestAlipayRecharge(AlipayCreateResponseModel model) {
        // Stores the order number and type before the activity check, so the pending order is
        // recorded even when the stream then fails.
        Observable.just(model).doOnNext(new Consumer<AlipayCreateResponseModel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel responseModel) throws Exception {
                AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", responseModel.orderNumber);
                AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 2);
            }
        }).doOnNext(new Consumer<AlipayCreateResponseModel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel responseModel) throws Exception {
                // Fails the stream when the activity is gone. The error consumer only logs, so the
                // user sees nothing.
                if ((mRef.get()) == null) {
                    throw new NullPointerException("activity is null");
                }

            }
        })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel responseModel) throws Exception {
                        if (mRef != null && mRef.get() != null) {
                            PayTask alipay = new PayTask(mRef.get());
                            Intent intent = new Intent(mRef.get(), WXPayEntryActivity.class);
                            // The string returned by pay is passed to WXPayEntryActivity as the
                            // extra aliPayResult.
                            intent.putExtra("aliPayResult", alipay.pay(responseModel.params, true));
                            mRef.get().startActivity(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        Log.e("AlipayError", throwable.getMessage());
                    }
                });
    }

    /**
     * 请求支付宝订单
     *
     * @param productId
     */
    @Override
    public void onRequestAlipayRechargeCreate(final int productId) {
        // observeOn(io) makes the flatMap, and so the create request, run on an io thread.
        // subscribeOn(main) subscribes upstream on the main thread. The subscriber runs on
        // whatever thread the returned observable emits on.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<AlipayCreateResponseModel>>() {
            @Override
            public ObservableSource<AlipayCreateResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                return AppApi.alipayRechargeCreate(productId);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                // The dialog text comes from resources through the activity, so this needs
                // mRef.get() to be non-null at subscribe time.
                showDialogView(mRef.get().getString(R.string.alipay_dialog));
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideDialogView();
            }
        }).subscribe(new Consumer<AlipayCreateResponseModel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull AlipayCreateResponseModel responseModel) throws Exception {
                if (mView != null && mView.get() != null) {
                    mView.get().onResultAlipayRechargeCreate(responseModel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // A failed create shows only a toast; the view gets no failure callback.
                if (mRef != null && mRef.get() != null) {
                    ShowToast.Short(mRef.get(), throwable.getMessage());
                }
            }
        });

    }

    /**
     * 请求充值选项
     */
    @Override
    public void onRequestRechargeList() {
        // The request is built on an io thread and the result is delivered on the main thread.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<RechargeListModel>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<RechargeListModel>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                return AppJavaApi.getRechargeProduct("");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<RechargeListModel>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull BaseJavaResponseModel<RechargeListModel> rechargeListModel) throws Exception {
                if (mView != null && mView.get() != null) {
                    // The view receives the product list taken out of the response's data wrapper.
                    mView.get().onResultRechargeList(rechargeListModel.getData().getProducts());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // On error the view is told through OnResultFailure and the user also sees a
                // toast, unlike the balance and create requests, which only toast.
                if (mView != null && mView.get() != null) {
                    mView.get().OnResultFailure();
                }
                if (mRef != null && mRef.get() != null) {
                    ShowToast.Short(mRef.get(), throwable.getMessage());
                }
            }
        });

    }

    /***
     * 用于加载账户余额
     */
    @Override
    public void onRequestUserAccountBalance() {
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<Double>>() {
            @Override
            public ObservableSource<Double> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                // The current user's token is read when the io thread runs this function, not when
                // the method is called.
                return AppApi.getBalance(mRef.get(), UserService.getInstance().getUserBean().getToken());
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                showDialogView("订单信息确认中...");
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideDialogView();
            }
        }).subscribe(new Consumer<Double>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Double aDouble) throws Exception {
                // Only get() is checked, because mView is assigned in the constructor and never
                // reassigned.
                if (mView.get() != null) {
                    mView.get().onResultUserAccountBalance(aDouble);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // Errors are only toasted, and no view callback follows.
                ShowToast.Short(mRef.get(), throwable.getMessage());
            }
        });

    }

    /**
     * 拉起客户端微信支付
     */
    @Override
    public void onRequestWinXinRecharge(WePayPrepayResponseModel model) {
        // Checks the activity before storing the pending order, the reverse of the Alipay order,
        // so no pending order is saved when the activity is gone.
        Observable.just(model).doOnNext(new Consumer<WePayPrepayResponseModel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel responseModel) throws Exception {
                if ((mRef.get()) == null) {
                    throw new NullPointerException("activity is null");
                }
            }
        }).doOnNext(new Consumer<WePayPrepayResponseModel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel responseModel) throws Exception {
                AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", responseModel.orderNumber);
                AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 2);
            }
        })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel responseModel) throws Exception {
                        if (mRef != null && mRef.get() != null) {
                            // Copies the prepay fields from the server response into PayReq one
                            // for one; timestamp maps to timeStamp.
                            PayReq req = new PayReq();
                            req.appId = responseModel.appId;
                            req.partnerId = responseModel.partnerId;
                            req.prepayId = responseModel.prepayId;
                            req.packageValue = responseModel.packageValue;
                            req.nonceStr = responseModel.nonceStr;
                            req.timeStamp = responseModel.timestamp;
                            req.sign = responseModel.sign;
                            // Registers the app id from the response before sendReq. sendReq hands
                            // the request to the WeChat client and returns without the payment
                            // outcome, so this chain never sees the result.
                            IWXAPI api = WXAPIFactory.createWXAPI(mRef.get(), null);
                            api.registerApp(req.appId);
                            api.sendReq(req);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        Log.e("WeiXinPayError", throwable.getMessage());
                    }
                });

    }

    /**
     * 请求微信订单
     *
     * @param productId
     */
    @Override
    public void onRequestWinXinRechargeCreate(final int productId) {
        // Returns silently when the activity is gone, before any dialog or request.
        if (mRef == null || mRef.get() == null) {
            return;
        }
        // Checks for the client on the calling thread, so a missing install gives a toast without
        // showing a dialog.
        if (!UmengSocialManager.isWeiXinInstalled((mRef.get()))) {
            ShowToast.Short(mRef.get(), "请先安装微信客户端");
            return;
        }
        Observable.just(1).observeOn(Schedulers.io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        // Checks again inside the chain on an io thread. A missing client becomes
                        // an error whose message the error consumer shows as a toast.
                        if (!UmengSocialManager.isWeiXinInstalled(mRef.get())) {
                            throw new Exception("请先安装微信客户端");
                        }
                    }
                }).flatMap(new Function<Integer, ObservableSource<WePayPrepayResponseModel>>() {
            @Override
            public ObservableSource<WePayPrepayResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                return AppApi.weixinPayRechargeCreate(productId);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                showDialogView(mRef.get().getString(R.string.weixin_dialog));
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideDialogView();
            }
        }).subscribe(new Consumer<WePayPrepayResponseModel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull WePayPrepayResponseModel responseModel) throws Exception {
                if (mView != null && mView.get() != null) {
                    mView.get().onResultWinXinRechargeCreate(responseModel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                if (mRef != null && mRef.get() != null) {
                    // As with the Alipay create, a failure is shown only as a toast.
                    ShowToast.Short(mRef.get(), throwable.getMessage());
                }
            }
        });

    }

    /**
     * 请求智慧币购买
     *
     * @param albumId
     */
    @Override
    public void onRequestWisdomCoinPay(final long albumId) {
        // Buys the album with coins using the current token, on an io thread, and delivers the
        // answer on the main thread.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                return AppApi.coinBuyAlbum(mRef.get(), UserService.getInstance().getUserBean().getToken(), albumId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                showDialogView("购买中。。");
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideDialogView();
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                if (mView.get() != null) {
                    mView.get().onResultWisdomCoinPay();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // The view gets no failure callback; the user only sees the error message as a
                // toast.
                ShowToast.Short(mRef.get(), throwable.getMessage());
            }
        });
    }
}
