/*
 * Loads the account balance and the order count for MyAccountActivityNew on an IO thread and
 * delivers the results to the activity on the main thread. The activity is held through a weak
 * reference, and callbacks look it up again each time they run, so a collected activity is not
 * kept alive. Each request's Disposable is passed to the activity's addDisposable so the activity
 * can cancel it. The balance request shows a loading dialog while it runs and reports errors as a
 * toast. The order count request reports errors through onResultOrderCountFailed.
 */
package io.zaltevia.valmeto.invoice;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.invoice.data.OrderCountModel;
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

/**
 * @name 我的账户
 */
public class MyAccountNewPresenterImpl implements InvoiceContract.MyAccountNew.MyAccountNewPresenter {

    /**
     * Weak, so a pending request does not stop the activity from being garbage collected. get()
     * returns null once it has been collected.
     */
    private WeakReference<MyAccountActivityNew> mRef;

    public MyAccountNewPresenterImpl(final MyAccountActivityNew pRef) {
        mRef = new WeakReference<>(pRef);
    }

    @Override
    public void onRequestBalance(final String token) {
        // just(1) is only a trigger: the value is ignored and the real work happens in the flatMap
        // on the IO scheduler.
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer pInteger) throws Exception {
                        // A null or empty token ends the stream before any network call. The error
                        // consumer then shows the exception's message, which asks the user to log
                        // in, as a toast.
                        if (StringUtil.isNullOrEmpty(token)) {
                            throw new NullPointerException("请先登录");
                        }
                        // Throws if the activity is already gone, so the error path runs instead
                        // of calling the API with a null context.
                        Objects.requireNonNull(mRef.get());
                    }
                })
                .flatMap(new Function<Integer, Observable<Double>>() {
                    @Override
                    public Observable<Double> apply(@NonNull Integer pInteger) throws Exception {
                        return ApiService.getBalance((Context) mRef.get(), token);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable pDisposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showDialogView("数据加载中…");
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
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(@NonNull Double pDouble) throws Exception {
                        // Example: a null or 0.0 result shows "0.00". Any other value, such as
                        // 12.5, is formatted through the user_account_balance string resource.
                        String strAccountBalance = "0.00";
                        if (pDouble != null && pDouble != 0.00) {
                            strAccountBalance = String.format(mRef.get().getString(R.string.user_account_balance), pDouble);
                        }
                        if (mRef.get() != null) {
                            mRef.get().onResultMoneyNumber(strAccountBalance);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable pThrowable) throws Exception {
                        if (mRef.get() != null) {
                            // Shows the throwable's own message, for example the login message
                            // thrown above.
                            ShowToast.Short(mRef.get(), pThrowable.getMessage());
                        }
                    }
                });
        // Registered after subscribe returns. If the activity is already gone, the disposable is
        // not tracked anywhere.
        if (mRef.get() != null) {
            mRef.get().addDisposable(disposable);
        }
    }

    @Override
    public void onRequestOrderCount() {
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<OrderCountModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<OrderCountModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getOrderCount();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<OrderCountModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<OrderCountModel> model) throws Exception {

                        if (mRef.get() != null) {
                            // Success requires a non-null model, non-null data and status "0000".
                            // Anything else counts as failure.
                            if (model != null && model.getData() != null && "0000".equals(model.getStatus())) {
                                mRef.get().onResultOrderCountSuccess(model.getData().getOrderCount());
                            } else {
                                // The failure text is the server's msg when a model arrived,
                                // otherwise a fixed message saying the order count failed to load.
                                mRef.get().onResultOrderCountFailed(model == null ? "加载订单数量失败" : model.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() != null) {
                            // Network and parse errors all report the same fixed text, not the
                            // exception message.
                            mRef.get().onResultOrderCountFailed("加载订单数量失败");
                        }
                    }
                });
        if (mRef.get() != null) {
            mRef.get().addDisposable(disposable);
        }
    }
}
