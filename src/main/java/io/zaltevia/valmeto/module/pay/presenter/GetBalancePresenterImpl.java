/*
 * Fetches the user's balance asynchronously and reports it to a view held through a weak
 * reference. onGetBalance runs the ApiService call on an io thread with the token that the view
 * supplies, shows a loading dialog on subscribe, moves to the main thread for the result and hides
 * the dialog when the stream ends. The view receives either the balance or the throwable.
 */
package io.zaltevia.valmeto.module.pay.presenter;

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
     * Weak, so the presenter does not keep a destroyed view alive; once the view is cleared, get()
     * returns null, which the result callbacks check.
     */
    private WeakReference<IGetBalanceView> mView;

    public GetBalancePresenterImpl(Context context, IGetBalanceView view) {
        super(new WeakReference<>(context));
        this.mView = new WeakReference<>(view);
    }

    @Override
    public void onGetBalance() {
        // just(1) only seeds the chain, so the request itself starts inside flatMap on the io
        // scheduler rather than on the calling thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getBalance(mRef.get(),mView.get().onGetBalanceUserToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs on the subscribing thread before the io work is scheduled, and is
                    // skipped once the context reference mRef is cleared.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null)
                        showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    // Runs after success or error, on the main thread, so the dialog is hidden in
                    // both cases.
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(@NonNull Double balance) throws Exception {
                        if (mView.get() != null)
                        mView.get().onGetBalanceSuccess(balance);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView.get() != null)
                        mView.get().onGetBalanceFailure(throwable);
                    }
                });
    }
}
