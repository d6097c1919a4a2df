/*
 * Fetches the current user's balance as a Double and passes it to the view, or passes on the
 * failure. The view supplies the user token itself, through onGetBalanceUserToken, at the moment
 * the request runs on the io thread. The context reference mRef and the loading-dialog helpers
 * come from BasePresenterImpl, which receives the context wrapped in a weak reference. The dialog
 * is shown when the chain is subscribed and hidden on every way the chain can end.
 */
package io.zaltevia.lib.basic.presenter;

import android.content.Context;

import io.zaltevia.baselibrary.base.mvp.BasePresenterImpl;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.pay.presenter.IGetBalancePresenter;
import io.zaltevia.lib.basic.pay.presenter.IGetBalanceView;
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

public class GetBalancePresenterImpl extends BasePresenterImpl implements IGetBalancePresenter {

    /**
     * Held weakly so that a slow balance request does not keep a closed screen in memory; every
     * use below checks for a cleared reference first.
     */
    private WeakReference<IGetBalanceView> mView;

    public GetBalancePresenterImpl(Context context, IGetBalanceView iGetBalanceView) {
        super(new WeakReference<Context>(context));
        mView = new WeakReference<IGetBalanceView>(iGetBalanceView);
    }

    @Override
    public void onGetBalance() {

        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(@NonNull Integer integer) throws Exception {
                        // The token is read here, on the io thread, rather than when onGetBalance
                        // is called.
                        return ApiService.getBalance(mRef.get(), mView.get().onGetBalanceUserToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(@NonNull Double aDouble) throws Exception {
                        // Results for a view that has since been collected are silently discarded.
                        if (mView.get() != null) {
                            mView.get().onGetBalanceSuccess(aDouble);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onGetBalanceFailure(throwable);
                        }
                    }
                });
    }
}
