package io.zaltevia.valmeto.ebook.presenter;

import android.app.Activity;
import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * The request path that the e-book presenters of this package share: the call runs on the io
 * thread, with the loading dialog when asked, and its answer or error reaches the screen on the
 * main thread only while that screen is still open. A null answer reaches nobody.
 */
final class EBookRequests {

    private EBookRequests() {
    }

    static <T> Disposable request(final WeakReference<? extends Activity> ref,
                                  Callable<Observable<BaseJavaResponseModel<T>>> call, final boolean showLoading,
                                  final Consumer<BaseJavaResponseModel<T>> onResponse, final Consumer<Throwable> onError) {
        return Observable.defer(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<T>>() {
                    @Override
                    public boolean showLoadingDialog() {
                        return showLoading;
                    }

                    @Override
                    public Context getContext() {
                        return ref.get();
                    }
                })
                .subscribe(response -> {
                    if (isOpen(ref) && response != null) {
                        onResponse.accept(response);
                    }
                }, throwable -> {
                    if (isOpen(ref)) {
                        onError.accept(throwable);
                    }
                });
    }

    private static boolean isOpen(WeakReference<? extends Activity> ref) {
        return ref.get() != null && !ref.get().isFinishing();
    }
}
